/*
 * Shows a device's product type and firmware version, and drives the firmware update it reports
 * back. initSettings reads the intent extras, builds two rows and calls refreshVersion, which
 * parses the first-frame text with FunctionUtil.genMsgMap and finishes the activity if that fails.
 * The check button, shown only when AP mode is off, hands softVersion, type and product to
 * AppBridgeUtil.checkDeviceUpdate. Device replies reach onHandler, and each reply whose flag is
 * not 3 goes to runUpdate. runUpdate is a state machine keyed on extend_type that starts the
 * update, polls download and write progress each second, and ends at a restart prompt. Its steps
 * share downloadSuccess, writeSuccess, fullWritePro and the dialog fields across calls.
 */
package com.dratelor.play.devsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.play.bean.Device;
import com.dratelor.play.modularization.AppBridgeUtil;
import com.dratelor.play.tools.PlaySettings;

import java.util.ArrayList;
import java.util.HashMap;

public class JVDevSettingsVersionActivity extends DevSettingsBaseActivity implements AdapterView.OnItemClickListener{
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
	private Button posBtn;//检查升级
	private String mName;
	private int connectIndex;
	private String devFullNo;
	private ArrayList<Device> deviceList;
	private int type;
	private String softVersion;
	private int cloudVersion;
	private String deviceVersion;
	private int product;
	
	/**
	 * Set by refreshVersion; while false, requestCheckUpdate returns without asking for an update.
	 */
	private boolean canUpdate;//是否能升级
	private String streamData;//首帧
	/**
	 * Both success flags stop the one-second polling once completion has been seen, so late
	 * progress replies do nothing.
	 */
	private boolean downloadSuccess = false;// 下载完成
	private boolean writeSuccess = false;// 写入完成
	/**
	 * Total write units reported in the extend_type 5 reply; it is the write bar's maximum and the
	 * target writePro is compared against.
	 */
	private int fullWritePro = 0;// 写入进度
	
	/**
	 * Built lazily and reused across progress replies; case 8 resets both to null so a later
	 * update builds fresh dialogs.
	 */
	CustomDialog downloadDialog = null;
	CustomDialog writeDialog = null;
	private CustomDialog restartDialog = null;
	private Device connectDevice;
	private String newVersionStr = "";
	/**
	 * Shared by the download and write dialogs; each builder reassigns them to the views of the
	 * dialog it just inflated.
	 */
	SeekBar seekBar = null;
	TextView progressTV = null;
	private boolean isApEnable;
    @Override
    protected void initSettings() {
    	mName = getIntent().getStringExtra("name");
    	connectIndex = getIntent().getIntExtra("connectIndex", 0);
        mIndex = connectIndex;
    	devFullNo = getIntent().getStringExtra("devFullNo");
    	type = getIntent().getIntExtra("type", 0);
    	product = getIntent().getIntExtra("product", 0);
    	softVersion =  getIntent().getStringExtra("softVersion");
    	cloudVersion = getIntent().getIntExtra("cloudVersion", 0);
    	streamData =  getIntent().getStringExtra("streamData");
    	isApEnable = PlaySettings.getInstance().isApEnable();
    	deviceList =  (ArrayList<Device>) AppBridgeUtil.getDeviceList(this);
    	connectDevice = AppBridgeUtil.getDeviceByGuid(devFullNo);
        mTitles = getResources().getStringArray(R.array.array_devversion_setting);
        itemType = new int[] { 0, 0};
        mTags = new String[] {"version_model","version_edition"};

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
        // The wait dialog opened here is closed by refreshVersion when parsing succeeds.
        createDialog("", true);
        refreshVersion();
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devsettings_main);

        // 初始化顶部
        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, mName, this);

        listView = (ListView) findViewById(R.id.devsettings_main_listview);
    	posBtn = (Button) findViewById(R.id.deset_btn_pos);
        // Only when AP mode is off does the button get its text, click listener and visibility;
        // otherwise it keeps whatever the layout gives it.
        if (!isApEnable) {
        	posBtn.setText(getString(R.string.devset_version_check));
        	posBtn.setOnClickListener(this);
        	posBtn.setVisibility(View.VISIBLE);
        }

        // 设置adapter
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
		case R.id.deset_btn_pos:
			requestCheckUpdate();
			break;
		}
    }

    @Override
	public void onHandler(int what, int arg0, int arg1, Object obj) {
		switch (what) {
		case 165:
			// 受到设备反馈的数据
			switch (arg1) {
			case 81:
				try {
					JSONObject jsonData = JSONObject.parseObject(obj.toString());
					if (jsonData == null || jsonData.isEmpty()) {
						ToastUtil.show(this, getString(R.string.devset_dev_return_error));
						dismissDialog();
						break;
					}
					// A missing flag throws on unboxing, and the catch only prints the trace, so
					// no dialog is closed on that path.
					int extend_type = jsonData.getInteger("flag");
					switch (extend_type) {
					case 3:
						break;
					default:
						runUpdate(jsonData);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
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
	private void refreshVersion() {
		// An empty softVersion shows a blank version and blocks the update check, unless the
		// AP-mode branch below fills it from the stream data.
		if (TextUtils.isEmpty(softVersion)) {
			optionsList.get(1).setRightPara("");
			canUpdate = false;
		} else {
			optionsList.get(1).setRightPara(softVersion);
			canUpdate = true;
		}
		try {
			HashMap<String, String> streamHashMap = FunctionUtil.genMsgMap(streamData);
			// If the stream data has no "Version" key, trim on null throws and the catch finishes
			// the activity.
			deviceVersion = streamHashMap.get("Version").trim();
			String productType = streamHashMap.get("ProductType");
			optionsList.get(0).setRightPara(productType);
			if (isApEnable 
					&& !TextUtils.isEmpty(deviceVersion)) {
				// Keeps the text before the first "-", e.g. "V1.2 - b7" splits to "V1.2 ", which
				// is trimmed to "V1.2".
				String[] versions = deviceVersion.split("-");
				softVersion = versions[0].trim();
				optionsList.get(1).setRightPara(softVersion);
				canUpdate = true;
			}
			mAdapter.notifyDataSetChanged();
			dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/** 检测新版本 **/
	private void requestCheckUpdate() {
		if(!canUpdate){
			return;
		}
		AppBridgeUtil.checkDeviceUpdate(this,softVersion,type,product);
	}

	/**
	 * Builds the update prompt from the reply's ver and desc. The confirm button sends
	 * cloudCancelUpdate, and runUpdate's case 2 is where cloudStartUpdate is sent.
	 */
	public void showUpdate(JSONObject jsonData) {
		String description = jsonData.getString("desc");
		int size = jsonData.getInteger("size");
		String releaseNote = jsonData.getString("rlsnt");
		String url = jsonData.getString("url");
		String version = jsonData.getString("ver");
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(getString(R.string.about_base_update))
               .setMessage(String.format(getString(R.string.devset_update), version, description))
               .setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
            	   		SettingsUtil.cloudCancelUpdate(connectIndex);
                       	dialog.dismiss();
                   }
               })
               .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       dialog.dismiss();
                   }
               });
        builder.create().show();
	}
	/**
	 * Each reply advances one step. Case 2 starts the update, case 4 polls download percent, and
	 * case 3 starts writing once the download is reported finished. Case 5 records the write total
	 * and switches dialogs, cases 6 and 7 finish the write, and case 8 reports errors.
	 */
	private void runUpdate(JSONObject jsonData){
		String tag=this.getLocalClassName();
		MyLog.e("升级"+ jsonData.toJSONString());
		switch (jsonData.getInteger("extend_type")) {
		case 2: // 升级回调，发送升级命令
			MyLog.e(tag, "1.取消升级回调，发送升级命令");
			
			downloadSuccess = false;
			SettingsUtil.cloudStartUpdate(connectIndex);
			
			downloadDialog(0);
			break;
		case 4: // 下载进度回调，显示进度并发送下载进度命令
			// extend_arg2 carries the download percent here. Below 100, another progress request
			// is posted after 1000 ms, so polling continues one reply at a time.
			int downloadPro = jsonData.getInteger("extend_arg2");

            MyLog.e(tag, "2.下载进度=" + downloadPro + "%");
			if (!downloadSuccess) {
				// E.g. 40 schedules a poll and shows 40%. At 100 or more, the flag is set and
				// cloudDownloadProgramFinish is sent once, with no further polling.
				if (100 > downloadPro) {
					downloadSuccess = false;
					
					handler.postDelayed(new Runnable() {
						public void run() {
							SettingsUtil.cloudGetDownloadProgramProgress(connectIndex);
						}
					}, 1000);
					
					downloadDialog(downloadPro);

				} else if (100 <= downloadPro) {
					downloadSuccess = true;
					MyLog.e(tag, "3.下载完成，发送upload_ok命令");
					SettingsUtil.cloudDownloadProgramFinish(connectIndex);
				}
			}
			break;
		case 3: // 下载完成回调
			MyLog.e(tag, "4.收到EX_UPLOAD_OK命令反馈，发送烧写命令");

			SettingsUtil.cloudStartWriteProgram(connectIndex);
			break;
		case 5: // 获取写入进度命令反馈回调
			MyLog.e(tag, "5.获取烧写进度命令");

			// The write total arrives in extend_arg2. The download dialog is swapped for the write
			// dialog at 0 of that total, and the first write-progress request goes out.
			fullWritePro = jsonData.getInteger("extend_arg2");
			downloadDialog.dismiss();
			writeDialog(0);
			
			writeSuccess = false;
			SettingsUtil.cloudGetWriteProgramProgress(connectIndex);
			break;
		case 6: // 写入进度回调
			// Write progress comes in extend_arg1. E.g. with fullWritePro 50 and writePro 20, the
			// bar shows "20/50" and another poll is posted after 1 s. At 50 or more, the full bar
			// is shown and the restart prompt opens.
			int writePro = jsonData.getInteger("extend_arg1");

			MyLog.e(tag, "6.烧写进度=" + writePro + "%");
			if (!writeSuccess) {
				if (writePro < fullWritePro) {
					writeSuccess = false;
					handler.postDelayed(new Runnable() {
						public void run() {
							SettingsUtil.cloudGetWriteProgramProgress(connectIndex);
						}
					}, 1000);

					writeDialog(writePro);
				} else {
					
					writeDialog(fullWritePro);
					
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					MyLog.e(tag, "7.烧写完成");
					writeDialog.dismiss();
					writeSuccess = true;
					restartDialog();
				}
			}
			break;
		case 7: // 写入完成回调
			MyLog.e(tag, "8.烧写进度="
					+ jsonData.getInteger("extend_arg1").intValue() + "%");
			// Cases 6 and 7 both check writeSuccess, so whichever completion arrives first shows
			// the restart prompt, and the other is ignored.
			if (!writeSuccess) {
				writeSuccess = true;
				writeDialog(fullWritePro);

				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				MyLog.e(tag, "9.烧写完成");
				writeDialog.dismiss();
				writeSuccess = true;
				restartDialog();
			}
			break;
		case 8: // 写入错误回调
			int error = jsonData.getInteger("extend_arg1");
			MyLog.e(tag, "10烧写出错，错误值=" + error);
			
			// Both progress dialogs are closed and dropped before the error is reported, so no
			// stale bar stays on screen.
			if (downloadDialog != null && downloadDialog.isShowing()) {
                downloadDialog.dismiss();
                downloadDialog = null;
            }
			if (writeDialog != null && writeDialog.isShowing()) {
                writeDialog.dismiss();
                writeDialog = null;
            }
			// Error 1 is reported as a successful update only for cat devices, which then set the
			// result code and finish after 2 s. Error 2 appends the code to its message, error 3
			// shows a fixed message, and other values show nothing.
			if(1 == error) {
				if (connectDevice != null && connectDevice.isCatDevice()) {
					ToastUtil.show(JVDevSettingsVersionActivity.this, R.string.cat_update_success);
                    handler.postDelayed(new Runnable() {
                    	public void run() {
                    		JVDevSettingsVersionActivity.this.setResult(SelfConsts.WHAT_SET_RESULT_CODE);
                    		JVDevSettingsVersionActivity.this.finish();
                    	};
                    }, 2000);
				}
			} else if(2 == error) {
				ToastUtil.show(
						JVDevSettingsVersionActivity.this, 
						getResources().getString(R.string.dev_update_write_error2) + error);
			} else if(3 == error) {
				ToastUtil.show(
						JVDevSettingsVersionActivity.this, 
						R.string.dev_update_write_error3);
			}
			break;
		}
	}
	
	/**
	 * Closes the base wait dialog, builds the dialog once, then refreshes the bar on each call.
	 * The maximum is fixed at 100 and the text is shown as "n%".
	 */
	public void downloadDialog(int progress) {
		dismissDialog();
		if (downloadDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);

            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout progressLayout = (RelativeLayout) inflater.inflate(R.layout.dialog_progress, null);
            TextView tipTV = (TextView) progressLayout.findViewById(R.id.tip_textview);
            tipTV.setVisibility(View.GONE);

            seekBar = (SeekBar) progressLayout.findViewById(R.id.seekbar);
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setEnabled(false);

            progressTV = (TextView) progressLayout.findViewById(R.id.progress_textview);

            builder.setTitle(R.string.dev_update_downloading);
            builder.setContentView(progressLayout);
            downloadDialog = builder.create();
        }

        downloadDialog.setCancelable(false);
        seekBar.setMax(100);
        seekBar.setProgress(progress);
        progressTV.setText(progress + "%");

        downloadDialog.show();
	}
	
	/**
	 * Same pattern as downloadDialog, but the bar's maximum is fullWritePro and the text reads
	 * "progress/total", e.g. "20/50".
	 */
	public void writeDialog(int progress) {
		if (writeDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);

            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout progressLayout = (RelativeLayout) inflater.inflate(R.layout.dialog_progress, null);
            TextView tipTV = (TextView) progressLayout.findViewById(R.id.tip_textview);
            tipTV.setVisibility(View.VISIBLE);

            seekBar = (SeekBar) progressLayout.findViewById(R.id.seekbar);
            seekBar.setEnabled(false);

            progressTV = (TextView) progressLayout.findViewById(R.id.progress_textview);

            builder.setTitle(R.string.dev_update_writing);
            builder.setContentView(progressLayout);

            writeDialog = builder.create();
        }

        writeDialog.setCancelable(false);
        seekBar.setMax(fullWritePro);
        seekBar.setProgress(progress);
        progressTV.setText(progress + "/" + fullWritePro);

        writeDialog.show();
	}

	/**
	 * Built once and reused. Its restart button sends SettingsUtil.restartDevice for this
	 * connection, with 0 and empty strings for the remaining arguments.
	 */
	public void restartDialog() {
		if (restartDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
	         builder.setTitle(R.string.tips).setMessage(
	        		R.string.dev_update_success);
	        builder.setNegativeButton(getResources().getString(R.string.cancel),
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {
	                        dialog.dismiss();
	                    }
	                });
	        builder.setPositiveButton(getResources().getString(R.string.restart),
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {
	                    	SettingsUtil.restartDevice(connectIndex, 0, "", "", "");
	                        dialog.dismiss();
	                    }
	                });

	        restartDialog = builder.create();
		}

		restartDialog.show();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
