/*
 * Shows a single switch for flipping the video upside down and keeps it in step with the device.
 * initSettings parses the passed stream data, derives the direction from effect_flag, builds the
 * list and asks the device for fresh stream data behind a progress dialog. A tap sends the
 * opposite direction with the current effectFlag and requests stream data again. onHandler's
 * 165/81 branch reads effect_flag from the reply, updates direction and the switch, and closes the
 * dialog.
 */
package com.dratelor.play.devsettings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draneto.CloudSee.play.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 180度上下倒装
 */
public class JVDevSettingsOthersActivity extends DevSettingsBaseActivity
		implements AdapterView.OnItemClickListener {
	private HashMap<String, String> streamMap;
	private ListView listView;
	private TopBarLayout topBarLayout;
	private DevSettingsAdapter mAdapter;

	private int connectIndex;
	private String streamData;
	private ArrayList<DevConfig> optionsList;
	private String mName;
	String[] mOptions;
	private String[] mTitles;
	private int effectFlag;
	private int[] itemType;
	private int direction;
	@SuppressWarnings("unused")
	private String[] mTags;

	@Override
	protected void initSettings() {
		mName = getIntent().getStringExtra("name");
		streamData = getIntent().getStringExtra("streamData");
		mIndex = connectIndex = getIntent().getIntExtra(
				"connectIndex", 0);
		streamMap = FunctionUtil.genMsgMap(streamData);
		// Integer.parseInt throws NumberFormatException when effect_flag is absent or not numeric,
		// and nothing in initSettings catches it.
		effectFlag = Integer.parseInt(streamMap.get("effect_flag"));
		direction = SettingsUtil.cloudGetVideoDirectionByFlag(effectFlag);
		mOptions = getResources().getStringArray(R.array.array_others_option);
		mTitles = getResources().getStringArray(R.array.array_devset_others);
		// itemType is indexed by title position in setDevDirection, so mTitles must not have more
		// entries than itemType.
		itemType = new int[] { 1 };
		mTags = new String[] { "others_upanddown" };
		// setDevDirection must run before the adapter is created, because it builds the
		// optionsList that the adapter receives.
		setDevDirection();
		mAdapter = new DevSettingsAdapter(this, optionsList);
		createDialog("", true);
		// The dialog opened above is closed by onHandler when the 165/81 reply arrives or fails.
		SettingsUtil.requestStreamData(connectIndex);

	}

	/**
	 * Rebuilds optionsList from mTitles. Only the first row carries the switch state, which is off
	 * when direction is 0 and on for any other value.
	 */
	private void setDevDirection() {
		optionsList = new ArrayList<DevConfig>();
		for (int i = 0; i < mTitles.length; i++) {
			DevConfig config = new DevConfig();
			config.setTitlePara(mTitles[i]);
			config.setItemType(itemType[i]);
			config.setEnable(true);
			if (i == 0) {

				if (direction == 0) {
					config.setSwitchOn(false);
				} else {
					config.setSwitchOn(true);
				}
			}
			optionsList.add(config);
		}
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_devsettings_main);
		topBarLayout = getTopBarView();
		topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, mName, this);
		listView = (ListView) findViewById(R.id.devsettings_main_listview);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void freeMe() {

	}

	@Override
	protected void saveSettings() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_btn) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		createDialog("", true);
		boolean cloudUpAndDown = false;
		// The request asks for the opposite of the current state: direction 0 sends true, any
		// other value sends false. The switch is not changed here and waits for the device's
		// reply.
		cloudUpAndDown = direction == 0;
		SettingsUtil.setVideoDirection(connectIndex, 0, 0, cloudUpAndDown,
				effectFlag, null, "", "", "");
		// Stream data is requested again so the reply reports the direction the device actually
		// applied.
		SettingsUtil.requestStreamData(connectIndex);

	}

	@Override
	public void onHandler(int arg0, int arg1, int arg2, Object arg3) {
		switch (arg0) {
		case 165:
			switch (arg2) {
			case 81:
				try {
					// 尝试获取数据，异常则提醒
					HashMap<String, String> map = FunctionUtil
							.genMapFromMsg(arg3.toString());
					// A null or empty map shows an error toast. Any exception, such as a
					// non-numeric effect_flag, only closes the dialog and leaves the switch as it
					// was.
					if (map != null && !map.isEmpty()) {
						effectFlag = Integer.parseInt(map.get("effect_flag"));
						direction = SettingsUtil
								.cloudGetVideoDirectionByFlag(effectFlag);
						MyLog.e(getLocalClassName(), "onHandler: direction = " + direction);
						if (direction == 0) {
							optionsList.get(0).setSwitchOn(false);
						} else {
							optionsList.get(0).setSwitchOn(true);
						}
						mAdapter.notifyDataSetChanged();
						dismissDialog();
					} else {
						ToastUtil.show(JVDevSettingsOthersActivity.this,
								getString(R.string.devset_dev_return_error));
						dismissDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
					dismissDialog();
				}
				break;

			default:
				break;
			}
		default:
			break;
		}
		// The base class receives every message after this handling.
		super.onHandler(arg0, arg1, arg2, arg3);
	}

}
