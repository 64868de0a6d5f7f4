/*
 * Shared constants for the dynamic news and Q&A module: two base request addresses and a form
 * upload address, endpoint method names used alongside them, integer message identifiers, ad
 * placement IDs, an ad platform key and third-party SDK tags. Nothing here holds state or logic,
 * so callers read the fields directly.
 */
package com.dratelor.consts;

/**
 * Every member is a static final field with a constant initializer, so Java inlines the values
 * into calling classes; changing one means recompiling those callers too.
 */
public class DynamicConst {
	/** 动态资讯模块的网络请求地址 */
	public static final String DYNAMIC_SUBJECT_URL = "http://app.service.example/fep/";
	/** 动态消息模块的网络请求地址 */
	public static final String DYNAMIC_MESSAGE_URL = "http://app.service.example/fep/message/";

    /** 获取广告列表接口名 */
    public static final String MESSAGE_GET_AD_LIST = "getAdList";

	/** 动态消息：历史互动消息-赞 */
	public static final String DYNAMIC_MESSAGE_NOTICE_FABULOUS = "getLikedNotificationList";
	/** 动态消息：历史互动消息-评论 */
	public static final String DYNAMIC_MESSAGE_NOTICE_COMMENT = "getCommentedNotificationList";
	/** 动态消息：历史互动消息-收藏 */
	public static final String DYNAMIC_MESSAGE_NOTICE_COLLECTION = "getFavListForUser";
	/** 动态消息：历史互动消息-问答 */
	public static final String DYNAMIC_MESSAGE_NOTICE_QA = "getAnsweredNotificationList";

	/** 详情界面：点赞接口 */
	public static final String DETAIL_OPERATE_FABULOUS = "saveLikeForInfomation";
    /**
     * Endpoint name for liking a comment on an information item, as opposed to
     * DETAIL_OPERATE_FABULOUS, which likes the item itself.
     */
    public static final String DETAIL_LIKE_COMMENT = "saveLikeForInfoComment";
    /**
     * Message identifier that goes with DETAIL_LIKE_COMMENT; its value 21 differs from
     * DETAIL_OPERATE_COMMENT_OK (10) and SCROLL_TO_END (11), so a handler switching on these
     * values can tell the three apart.
     */
    public static final int DETAIL_LIKE_COMMENT_OK = 21;
	/** 详情界面：发布评论接口 */
	public static final String DETAIL_OPERATE_COMMENT = "submitInfoComment";
	/** 详情界面：发布评论成功的消息标识 */
	public static final int DETAIL_OPERATE_COMMENT_OK = 10;
	/** 详情界面：收藏 */
	public static final String DETAIL_OPERATE_COLLECTION = "saveFavForInfomation";

	/** 回答ID列表 */
	public static final String ANSWER_ID_LIST = "answerIdList";

	/** 资讯问答，获取问题详情 */
	public static final String MESSAGE_QUESTION_DETAIL = "getQuestionDetail";
	/** 资讯问答，获取用户关注的问题列表 */
	public static final String MESSAGE_QA_CONCERT = "getQuestionListForUserAttention";
	/** 资讯问答，获取资讯评论列表 */
	public static final String MESSAGE_INFO_COMMENT = "getCommentListForInfo";
	/** 资讯问答，获取资讯详情 */
	public static final String MESSAGE_INFO_DETAIL = "getInfoDetail";
	/** 资讯问答，问题收藏与取消收藏 */
	public static final String MESSAGE_QUESTION_FAV = "saveFavForQuestion";



	/**
	 * Ad placement IDs in this file are 1, 2, 3, 4, 7 and 8, each distinct, so any new placement
	 * should take an unused number.
	 */
	public static final int PLACE_ID_DROP = 7;// 视频播放底部的悬窗广告
	public static final int PLACE_ID_SDK_USE = 8;//sdk的使用

	/**
	 * Placement for the information and message page, kept separate from the detail placement 3
	 * below.
	 */
	public static final int PLACE_ID_SERVICE = 1;// 资讯消息页广告位
	public static final int PLACE_ID_FLOAT = 3; // 详情

	public static final int PLACE_ID_HOME = 2;// 首页

	public static final int PLACE_ID_HOT = 4;// 热门问题

	/** 广告平台的AppKey */
	public static final String AD_APP_KEY = "YOUR_AD_APP_KEY";

	/**表单上传接口地址*/
	public static final String FORM_URL = "http://app.service.example/fep/common/upload/form";

	/**滑动到末尾的消息标识*/
	public static final int SCROLL_TO_END = 11;
	//登录
	public final static String DYNAMIC_LOGIN = "login";
	//注销
	public final static String DYNAMIC_LOGOUT = "logout";

	//更新用户信息
	public final static String DYNAMIC_UPDATE_USER_INFO = "updateUserInfo";

	//获取热点问题接口
	public static final String MSG_GET_HOTSPOT_QUESTION = "getHotspotQuestionList";


	//获取回答详情
	public static final String MSG_GET_ANSWER_DETAIL = "getAnswerDetail";


	//获取热点资讯新闻列表
	public static final String MSG_HOT_NEWS = "getHotNewsList";


	//收藏回答
	public static final String MSG_SAVE_FAV_ANSWER = "saveFavForAnswer";

	//点赞回答
	public static final String MSG_SAVE_LIKE_ANSWER = "saveLikeForAnswer";
	/**
	 * Holds the same string as MSG_SAVE_LIKE_ANSWER, so both names point at one endpoint and must
	 * change together.
	 */
	public static final String MSG_LIKE_FOR_ANSWER = "saveLikeForAnswer";

	//回答提交评论
	public static final String MSG_SUBMIT_ANSWER_COMMENT = "submitAnswerComment";

	//获取评论详情
	public static final String MSG_GET_ANSWER_COMMENT_DETAIL = "getAnswerCommentDetail";

	//删除回答评论
	public static final String MSG_DEL_ANS_COMMENT = "deleteAnswerComment";

	//删除回答回复
	public static final String MSG_DEL_ANS_COMMENT_REPLY = "deleteAnswerCommentReply";

	//评论的点赞
	public static final String MSG_SAVE_LIKE_ANSWER_COMMENT = "saveLikeForAnswerComment";

	//提交回复
	public static final String MSG_SUB_ANS_COMMENT_REPLY = "submitAnswerCommentReply";

	//更新通知状态
	public static final String MSG_UPDATE_NOTIFICATION_STATUS = "updateNotificationStatus";

	//提交回答
	public static final String MSG_SUBMIT_ANSWER = "submitAnswer";
    //提交问题
    public static final String MSG_SUBMIT_QUESTION = "submitQuestion";


	//有效ssp
	public static final String SDK_YOUXIAO_SSP = "ssp_android_sdk";
	/**
	 * Each SDK tag is a lowercase string with underscores, in the same form as SDK_YOUXIAO_SSP
	 * above.
	 */
	public static final String SDK_ADHUB_ADPOYMER = "adhub_adpoymer";
	public static final String SDK_JINAN_YDWAKEUP = "jinan_ydwakeup";
	public static final String SDK_JINAN_NOSENCE = "jinan_nosence";
	/**
	 * Another lowercase SDK tag, listed with the entries above and kept distinct from each of
	 * them.
	 */
	public static final String SDK_TYMAD = "tymad_sdk";

	//第三方sdk
	public static final String SDK_ADVSDK = "rihuo_advsdk";

}
