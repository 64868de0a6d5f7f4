/*
 * Holds the shared keys and codes for push handling: JSON field names read from push payloads,
 * method names that tell push kinds apart, and integer alarm type codes for device and platform
 * pushes. In the V20 and MALARM groups each code is built by adding one to the one before it, so
 * its value follows from its place in the chain; the JK codes are fixed literals instead. Two
 * mutable static strings for a password-change tip are shared by any code that reads or writes
 * them.
 */
package com.dratelor.base.push;

public class JVAlarmConst {
	/**
	 * Keys read from a push payload object; JVPushDialog reads type, title, content, url and btn
	 * through these names.
	 */
	public static final String PUSH_PARAM_TYPE = "type";
	public static final String PUSH_PARAM_TITLE = "title";
	public static final String PUSH_PARAM_CONTENT = "content";
	public static final String PUSH_PARAM_URL = "url";
	public static final String PUSH_PARAM_BTN = "btn";
	public static final String PUSH_PARAM_TIME = "time";
	public static final String PUSH_PARAM_TITLE_NOTI = "title_noti";
	public static final String PUSH_PARAM_CONTENT_NOTI = "content_noti";
	public static final String PUSH_PARAM_LOGIN = "login";

	/**
	 * Method names carried by a push to tell picture ads, text ads and alarms apart.
	 */
	public static final String PUSH_METH_AD_PIC = "AdPush.PushPic";
	public static final String PUSH_METH_AD_TEXT = "AdPush.PushText";
	public static final String PUSH_METH_ALARM = "Push.PushAlarm";
	
	/**
	 * Both tip fields are non-final statics, so one writer changes the value for every reader in
	 * the process.
	 */
	public static String tipModifyPwdDefault = "Z";
	public static String tipModifyPwd = "";
	
	/**以下为V20设备推送的类型*/
	public static final int ALARM_TYPE_V20_NONE = 0;
	/** 硬盘错误**/
	public static final int ALARM_TYPE_V20_DISKERROR = 	1;					//1 硬盘错误
	/**
	 * V20 codes chain upward from DISKERROR = 1, each one more than its predecessor; for example
	 * DISKFULL = 1 + 1 = 2, and following the chain to the end gives EBIKE = 33.
	 */
	public static final int ALARM_TYPE_V20_DISKFULL = 	ALARM_TYPE_V20_DISKERROR + 1;		//2 硬盘满
	public static final int ALARM_TYPE_V20_DISCONNECT = ALARM_TYPE_V20_DISKFULL + 1;		//3 链接断开
	public static final int ALARM_TYPE_V20_GPIOIN = 	ALARM_TYPE_V20_DISCONNECT + 1;		//4 GPIO输入
	public static final int ALARM_TYPE_V20_MODBUS = 	ALARM_TYPE_V20_GPIOIN + 1;			//5 MODBUS
	public static final int ALARM_TYPE_V20_VIDEOLOST = 	ALARM_TYPE_V20_MODBUS + 1;			//6 视频丢失
	public static final int ALARM_TYPE_V20_MOTIONDETECT = ALARM_TYPE_V20_VIDEOLOST + 1;		//7 移动侦测
	public static final int ALARM_TYPE_V20_POWEROFF = 	ALARM_TYPE_V20_MOTIONDETECT + 1;	//8 断电告警
	public static final int ALARM_TYPE_V20_MANUALALARM = 	ALARM_TYPE_V20_POWEROFF + 1;	//9 手动告警
	/**
	 * Inserting a constant in the middle of this chain shifts every later code by one, which
	 * changes the numbers matched against incoming pushes.
	 */
	public static final int ALARM_TYPE_V20_IVP_ROI = 		ALARM_TYPE_V20_MANUALALARM + 1;	 //10 人员感兴趣
	public static final int ALARM_TYPE_V20_IVP_LINE = 		ALARM_TYPE_V20_IVP_ROI + 1;		//11 人员越线告警
	public static final int ALARM_TYPE_V20_IVP_CDE = 		ALARM_TYPE_V20_IVP_LINE + 1;	//12 人员离岗告警
	public static final int ALARM_TYPE_V20_IVP_OCL = 		ALARM_TYPE_V20_IVP_CDE + 1;		//13 人员遮挡
	public static final int ALARM_TYPE_V20_IVP_HIDE = 		ALARM_TYPE_V20_IVP_OCL + 1;		//14 隐私遮挡告警
	public static final int ALARM_TYPE_V20_IVP_SC = 		ALARM_TYPE_V20_IVP_HIDE + 1;	//15 场景变更告警
	public static final int ALARM_TYPE_V20_IVP_VF = 		ALARM_TYPE_V20_IVP_SC + 1;		//16 视频质量异常告警
	public static final int ALARM_TYPE_V20_IVP_FIRE = 		ALARM_TYPE_V20_IVP_VF + 1;		//17 火灾告警
	public static final int ALARM_TYPE_V20_IVP_HOVER = 		ALARM_TYPE_V20_IVP_FIRE + 1;	//18 悬停徘徊告警
	public static final int ALARM_TYPE_V20_IVP_FASTMOVE = 	ALARM_TYPE_V20_IVP_HOVER + 1;	//19 快速移动告警
	public static final int ALARM_TYPE_V20_IVP_REMOVEDOBJ = ALARM_TYPE_V20_IVP_FASTMOVE + 1;	//20 移除物品告警
	public static final int ALARM_TYPE_V20_IVP_ABANDONEDOBJ = ALARM_TYPE_V20_IVP_REMOVEDOBJ + 1;	//21 物品遗留告警
	public static final int ALARM_TYPE_V20_IVP_3dRATE = 	ALARM_TYPE_V20_IVP_ABANDONEDOBJ + 1;	//22 3D体温告警
	public static final int ALARM_TYPE_V20_ASD_RISE = 		 ALARM_TYPE_V20_IVP_3dRATE + 1;  //23 声音检测告警-分贝突升
	public static final int ALARM_TYPE_V20_ASD_DROP = 		ALARM_TYPE_V20_ASD_RISE + 1;  //24 声音检测告警-分贝突降
	public static final int ALARM_TYPE_V20_ASD_SCREAM = 		ALARM_TYPE_V20_ASD_DROP + 1;  //25 声音检测告警-疑似尖叫
	public static final int ALARM_TYPE_V20_FACEREC =		ALARM_TYPE_V20_ASD_SCREAM + 1; //26 人脸识别
	public static final int ALARM_TYPE_V20_PD =				ALARM_TYPE_V20_FACEREC + 1; //27 周界入侵
	public static final int ALARM_TYPE_V20_PDLEAVE =		ALARM_TYPE_V20_PD + 1;  //28 周界离开
	public static final int ALARM_TYPE_V20_FACE_DET =       ALARM_TYPE_V20_PDLEAVE + 1; // 29  人脸检测
	public static final int ALARM_TYPE_V20_FACE_RCG =       ALARM_TYPE_V20_FACE_DET + 1; // 30 人脸识别
	public static final int ALARM_TYPE_V20_FACE_MASK =      ALARM_TYPE_V20_FACE_RCG + 1; // 31 口罩人脸识别
	public static final int ALARM_TYPE_V20_FACE_NOMASK =    ALARM_TYPE_V20_FACE_MASK + 1;  // 32 非口罩人脸识别
	public static final int ALARM_TYPE_V20_EBIKE =          ALARM_TYPE_V20_FACE_NOMASK + 1;  // 33 电动车进入检测


	/** 推送支持的报警类型 **/
	public static final int MALARM_TYPE_MD 		 = 0;					// 移动侦测报警
	/**
	 * This group starts at MD = 0 and chains upward, so IpcAlmIn is 1 and the last entry, IVP_FM,
	 * is 14.
	 */
	public static final int MALARM_TYPE_IpcAlmIn = MALARM_TYPE_MD + 1;  // 外部输入
	public static final int MALARM_TYPE_NV 		 = MALARM_TYPE_IpcAlmIn + 1;  // 无效
	public static final int MALARM_TYPE_BOX 	 = MALARM_TYPE_NV + 1; // 盒子
	public static final int MALARM_TYPE_IN 	     = MALARM_TYPE_BOX + 1;// 外部报警
	public static final int MALARM_TYPE_IVP_ZONE = MALARM_TYPE_IN + 1; // 区域入侵
	public static final int MALARM_TYPE_IVP_HIDE = MALARM_TYPE_IVP_ZONE + 1; // 遮挡告警
	public static final int MALARM_TYPE_IVP_ASD  = MALARM_TYPE_IVP_HIDE + 1; // 声音异常
	public static final int MALARM_TYPE_IVP_FOCUS= MALARM_TYPE_IVP_ASD + 1; // 区域关注
	public static final int MALARM_TYPE_IVP_HOVER= MALARM_TYPE_IVP_FOCUS + 1; // 徘徊
	public static final int MALARM_TYPE_IVP_FIRE = MALARM_TYPE_IVP_HOVER + 1; // 火灾告警
	public static final int MALARM_TYPE_IVP_SC   = MALARM_TYPE_IVP_FIRE + 1; // 场景变换
	public static final int MALARM_TYPE_IVP_TL   = MALARM_TYPE_IVP_SC + 1; // 绊线检测
	public static final int MALARM_TYPE_IVP_CDE  = MALARM_TYPE_IVP_TL + 1; // 离岗告警
	public static final int MALARM_TYPE_IVP_FM   = MALARM_TYPE_IVP_CDE + 1; // 快速移动
	//地笼平台推送类型
	public static final int JK_ALARM_TYPE_MOVE = 7;
	/**
	 * The JK codes are literal values, not a chain, so their order here says nothing about their
	 * numbers: EXTERNAL is 4 while MOVE is 7.
	 */
	public static final int JK_ALARM_TYPE_EXTERNAL = 4;
	public static final int JK_ALARM_TYPE_INTELLIGENT = 9;
	/**此客户端的推送类型**/
	public static final int JK_ALARM_TYPE_THIRD = 11;	
	/**
	 * LOST_VIDEO (10) sits between INTELLIGENT (9) and THIRD (11); numbers also repeat across
	 * groups, such as V20 MOTIONDETECT and JK MOVE both being 7, so a code has to be read together
	 * with its group.
	 */
	public static final int JK_ALARM_TYPE_LOST_VIDEO = 10;
	/**人员检测推送类型**/
	public static final int JK_ALARM_TYPE_PERSON_DETECT = 18;

	
	//地笼平台推送解析字段对应，语音通话
	/**系统消息**/
	public static final String JK_ALARM_FIELD = "parm";
	/**方法**/
	public static final String JK_ALARM_FIELD_METH = "meth";
	
	/**
	 * Payload key names for platform alarm pushes are matched exactly as written, so any change
	 * here must match the field names the sender uses.
	 */
	public static final String JK_ALARM_FIELD_AMSG = "amsg";      //告警消息
	public static final String JK_ALARM_FIELD_AGUID = "aguid";    //告警 guid
	public static final String JK_ALARM_FIELD_ATSS = "atss";      // 告警时间戳
	public static final String JK_ALARM_FIELD_ASLN = "asln";      // 告警源编号
	public static final String JK_ALARM_FIELD_AVD = "avd";        //告警视频设备
	public static final String JK_ALARM_FIELD_APIC = "apic";      // 告警图片
	public static final String JK_ALARM_FIELD_ATYPE = "atype";    // 告警类型
	public static final String JK_ALARM_FIELD_DCN = "dcn";
	public static final String JK_ALARM_FIELD_DNAME = "dname";    //设备名称
	public static final String JK_ALARM_FIELD_DGUID = "dguid";   //设备id
	public static final String JK_ALARM_FIELD_DEVTYPE = "devtype";   //设备类型
}
