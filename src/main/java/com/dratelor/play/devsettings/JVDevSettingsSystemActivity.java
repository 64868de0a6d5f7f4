/*
 * Shows a three-row system menu for a connected device (restart, factory reset, reset password)
 * and turns each tap into a confirmation dialog or a raw command sent through Jni.sendSuperBytes
 * on the connection index taken from the intent. initSettings reads the intent extras and builds
 * the row list and adapter, which initUi then binds to the ListView, so initSettings must run
 * first. Device replies arrive in onHandler, where a JSON reply carrying flag 0x14 is passed to
 * checkPower. checkPower decides from the device's user list whether the password reset may go
 * ahead through setDevUserPwd, and it closes the wait dialog on every path.
 */
package com.dratelor.play.devsettings;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play.R;
import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.OctFunctionUtil;
import com.dratelor.play.bean.Device;
import com.dratelor.play.modularization.AppBridgeUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class JVDevSettingsSystemActivity extends DevSettingsBaseActivity implements AdapterView.OnItemClickListener{
    /*
     * 界面UI
     */
    private TopBarLayout topBarLayout;
    private ListView listView;

    /*
     * 适配器
     */
    private DevSettingsAdapter mAdapter;
    private ArrayList<DevConfig> optionsList;

    /*
     * 列表数据
     */
    private String[] mTitles;
    private int[] itemType;
    private String[] mTags;

	private CustomDialog.Builder builder;

	private String mName;
	private int deviceIndex;
	private String devFullNo;
	private ArrayList<Device> deviceList;
	private int connectIndex;
	public static final int SIZE_ID = 20; // id长度
	public static final int SIZE_PW = 20; // 密码长度
	public static final int SIZE_DESCRIPT = 32;

    @Override
    protected void initSettings() {
    	mName = getIntent().getStringExtra("name");
    	connectIndex = getIntent().getIntExtra("connectIndex", 0);
        // Copies the connection index into the inherited mIndex field as well as keeping it
        // locally for the command calls below.
        mIndex = connectIndex;
    	deviceIndex = getIntent().getIntExtra("deviceIndex", 0);
    	devFullNo = getIntent().getStringExtra("devFullNo");
        
        mTitles = getResources().getStringArray(R.array.array_devset_alarm_other);
        // One entry per row; the loop below reads itemType[i] for every title, so the string array
        // must not hold more than three entries or the loop throws.
        itemType = new int[] { 2, 2,  2};
        mTags = new String[] {"system_restart","system_reset",
        		 "system_resetpwd"};

        // 生成列表项
        optionsList = new ArrayList<DevConfig>();
        for (int i = 0; i < mTitles.length; i++) {
            DevConfig config = new DevConfig();
            config.setTitlePara(mTitles[i]);
            config.setItemType(itemType[i]);
            config.setEnable(true);
            optionsList.add(config);
        }

        mAdapter = new DevSettingsAdapter(this, optionsList);
        
        deviceList =  (ArrayList<Device>) AppBridgeUtil.getDeviceList(this);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devsettings_main);

        // 初始化顶部
        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, mName, this);

        // 设置adapter
        listView = (ListView) findViewById(R.id.devsettings_main_listview);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;

		}
    }
    
    @Override
	public void onHandler(int what, int arg0, int arg1, Object obj) {
		MyLog.e(getLocalClassName(), "onHandler: what = " + what + " arg1 = " + arg0 + " arg2 = " + arg1 + " obj = " + obj);
		
		switch (what) {
		// Only what 165 with arg1 81 is parsed here; every message, parsed or not, still reaches
		// super.onHandler at the end.
		case 165:
			// 受到设备反馈的数据
			switch (arg1) {
			case 81:
				try {
					JSONObject jsonData = JSONObject.parseObject(obj.toString());
					// A null or empty reply shows the error toast and closes the wait dialog; the
					// break leaves the arg1 switch without parsing further.
					if (jsonData == null || jsonData.isEmpty()) {
						ToastUtil.show(this, getString(R.string.devset_dev_return_error));
						dismissDialog();
						break;
					}
					// If the reply has no flag, unboxing the null Integer throws, and the catch
					// below closes the wait dialog.
					int extend_type = jsonData.getInteger("flag");
					switch (extend_type) {
					case 0x14://区分重置密码
						checkPower(jsonData);
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					dismissDialog();
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		super.onHandler(what, arg0, arg1, obj);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// One builder is reused for every tap; each branch overwrites its title, message and
		// buttons before creating a new dialog.
		if (builder == null) {
			builder = new CustomDialog.Builder(this);	
		}
		switch(position) {
		case 0://重启设备
			builder.setTitle(mTitles[position])
			.setMessage(getString(R.string.devset_system_restart))
			.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Unlike the factory-reset branch, restart opens no wait dialog and has no
					// reply handling in this class.
					Jni.sendSuperBytes(connectIndex, (byte) 0x51, true, 1, 0xa0, 0, 0, 0, new byte[0], 0);
					dialog.dismiss();
				}
			})
			.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			}).create().show();
			break;
		case 1://恢复出厂设置
			builder.setTitle(mTitles[position])
			.setMessage(getString(R.string.devset_system_reset))
			.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					createDialog("", true);
					MyLog.e(getLocalClassName(), "connectIndex = " + connectIndex);
					Jni.sendSuperBytes(connectIndex, (byte) 0x51, true, 1, 0xa1, 0, 0, 0, new byte[0], 0);
					dialog.dismiss();
				}
			})
			.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			}).create().show();
			break;
		case 2://重置设备密码
			// The password reset first asks the device for its user permissions; the answer comes
			// back through onHandler into checkPower.
			requestCheckPower();
			break;
		default:
			break;
		}
	}
	/**
	 * 重置设备密码
	 */
	private void requestCheckPower(){
		createDialog("", true);
		Log.i("设备管理员", "参数信息：index："+connectIndex);
		Jni.sendSuperBytes(connectIndex, (byte) 0x51, true, 4, 0x0003, 0x0004, 0, 0, new byte[0], 0);
	}
	/**
	 * 检查权限
	 * @param jsonData
	 */
	private void checkPower(JSONObject jsonData){
		Log.i("设备管理员", "信息："+jsonData);
		// Any extend_type other than 3 is treated as having no permission.
		int extendType=jsonData.getInteger("extend_type");
		if(extendType!=3){
			ToastUtil.show(this, getString(R.string.devset_system_resetpwd_nopower));
			dismissDialog();
			return;
		}
		String msg_map=jsonData.getString("extend_msg");
		// A null or empty user list becomes "", which the next check turns into a reset with an
		// empty description instead of a refusal.
		if (TextUtils.isEmpty(msg_map)) {
			msg_map="";
		}

		if("".equalsIgnoreCase(msg_map))
		{
			setDevUserPwd(this, connectIndex, "");
			dismissDialog();
			return ;
		}
		ArrayList<HashMap<String, String>> powerArray = OctFunctionUtil
		.genExtendArray(msg_map);
		for (int i = 0; i < powerArray.size(); i++) {
			// Only the entry whose ID is "admin" counts; an entry with no ID throws here, and
			// onHandler's catch closes the wait dialog.
			if (powerArray.get(i).get("ID").equals("admin")) {
				// POWER is parsed as a decimal int and its 4 bit is tested, e.g. "7" gives 7 & 4 =
				// 4 and passes, while "3" gives 0 and the loop moves on.
				if (4 == (Integer.parseInt(powerArray.get(i).get("POWER")) & 4)) {
					String devDesc = powerArray.get(i).get("DESCRIPT");
					setDevUserPwd(this, connectIndex, devDesc);
					dismissDialog();
					return;
				}
			}
		}
		// Reached when no admin entry has the 4 bit set.
		ToastUtil.show(this, getString(R.string.devset_system_resetpwd_nopower));
		dismissDialog();
	}
}
