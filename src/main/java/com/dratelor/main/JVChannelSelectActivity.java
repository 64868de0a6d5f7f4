/*
 * Shows one device's channels in a grid and opens playback for the tapped channel. initSettings
 * reads the intent extras, then initUi loads the device through initChannelData and closes the
 * screen if that fails. A tap either connects directly and opens the remote-line player, or hands
 * the device and channel position to PlayBridgeUtil and closes. onResume drops the Fresco cache
 * entry keyed by the device guid so its thumbnail is fetched again.
 */
package com.dratelor.main;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.draneto.CloudSee.customer.R;
import com.dratelor.ConnectUtil;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.Channel;
import com.dratelor.bean.Device;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.modularization.PlayBridgeUtil;
import com.dratelor.person.view.MyGridView;
import com.dratelor.play.ui.JVRemoteLinePlayActivity;

import java.util.ArrayList;

public class JVChannelSelectActivity extends BaseActivity {
	private MyGridView channel_gridView;
	private TopBarLayout mTopBarView;
	private ArrayList<Channel> channelList;
	private String guid;
	private Device mDevice;
	private int channelCount;
	private boolean isRemotePlay = false;
	private ChannelSelectAdapter mChannelAdapter;
	private int screen = 1;
	private String mVersion = "";
	private String mJumpPlayGuid;
	private boolean isJumpPlay = false;
	private int deviceIndex;

	/**
	 * 初始化设置
	 */
	@Override
	protected void initSettings() {
		// No default exists for guid, so a missing extra makes initChannelData return false and
		// the activity finish.
		guid = getIntent().getStringExtra("guid");
		isRemotePlay = getIntent().getBooleanExtra("isNeedConnect", false);
		mVersion = getIntent().getStringExtra("version");
		isJumpPlay = getIntent().getBooleanExtra("isJumpPlay", false);
		deviceIndex = getIntent().getIntExtra("deviceIndex", 0);
	}

	/**
	 * 初始化UI
	 */
	@Override
	protected void initUi() {
		setContentView(R.layout.activity_channel_select);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 屏幕常亮

		mTopBarView = (TopBarLayout) findViewById(R.id.topbar);

		mTopBarView.setTopBar(R.drawable.selector_back_icon, -1,
				R.string.video_play, JVChannelSelectActivity.this);
		mTopBarView.setTitleColor(Color.BLACK);
		channel_gridView = (MyGridView) findViewById(R.id.channel_gridView);
		mChannelAdapter = new ChannelSelectAdapter(this);

		// This must run before setData and the title calls because it is what sets mDevice and
		// channelList; the early return keeps later lines from touching a null device.
		if (!initChannelData()) {
			finish();
			return;
		}

		mChannelAdapter.setData(channelList, mDevice.getGuid(), deviceIndex);

		channel_gridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// The remote path leaves this screen open so the user can come back and
						// pick another channel, while the local path closes it.
						if (isRemotePlay) {
							jumpRemotePlay(position);
						} else {
							PlayBridgeUtil.jumpPlay(JVChannelSelectActivity.this,
									deviceIndex, position, false);
							finish();
						}
					}
				});

		channel_gridView.setAdapter(mChannelAdapter);

		mTopBarView.setTitle(mDevice.getGuid() + "");
		// The guid title set just above stays only in local mode; remote mode hides the right
		// button and swaps in the select-channel title.
		if (isRemotePlay) {
			mTopBarView.setRightButtonRes(-1);
			mTopBarView.setTitle(R.string.select_channel);
		} else {
			mTopBarView.setRightText(getString(R.string.link_all));
		}
	}

	@Override
	protected void freeMe() {

	}

	@Override
	protected void onResume() {
		super.onResume();

		//清空之前的缓存
		if (!TextUtils.isEmpty(mJumpPlayGuid)) {
			String cacheKeyByGuid = mChannelAdapter
					.getCacheKeyByGuid(mJumpPlayGuid);
			if (!TextUtils.isEmpty(cacheKeyByGuid))
				Fresco.getImagePipeline()
						.evictFromCache(Uri.parse(cacheKeyByGuid));
			mJumpPlayGuid = "";
		}
	}

	private void jumpRemotePlay(int position) {
		// The grid position is the zero-based channel index and position + 1 is the channel
		// number, so tapping the third cell (position 2) connects channel 3; the same pair goes
		// into the intent extras below.
		ConnectUtil.octConnectOnly(position, position + 1, mDevice.getFullNo(),
				mDevice.getUser(), mDevice.getPwd(), mDevice.getIp(),
				mDevice.getPort(), mDevice.getLink_mode());
		Intent intent = new Intent();
			intent.setClass(JVChannelSelectActivity.this,
					JVRemoteLinePlayActivity.class);
			intent.putExtra("hasTimeStamp", true);
			intent.putExtra("isApMode", false);
			intent.putExtra("devNum", mDevice.getFullNo());
			intent.putExtra("devUser", mDevice.getUser());
			intent.putExtra("devPwd", mDevice.getPwd());
			intent.putExtra("bSnapTimingSupport", false);
			intent.putExtra("indexOfChannel", position);
			intent.putExtra("channelOfChannel", position + 1);
			intent.putExtra("DeviceType", mDevice.getDevType());
			intent.putExtra("deviceName", mDevice.getNick_name());

			intent.putExtra("deviceId", mDevice.getFullNo());
		startActivity(intent);
	}

	private boolean initChannelData() {
		if (!TextUtils.isEmpty(guid)) {
			mDevice = DeviceUtil.getDeviceByFullNo(guid);
		} else {
			return false;
		}

		if (mDevice == null) {
			return false;
		}
		int count = mDevice.getChannelList().size();

		// Maps the channel count to a square split-screen size: 1 gives 1, 3 gives 4, 7 gives 9
		// and 10 or more gives 16, while 0 keeps the default of 1.
		if (count > 0 && count <= 1) {
			screen = 1;
		} else if (count > 1 && count <= 4) {
			screen = 4;
		} else if (count > 4 && count <= 9) {
			screen = 9;
		} else if (count > 9) {
			screen = 16;
		}

		mJumpPlayGuid = mDevice.getGuid();

		channelList = mDevice.getChannelList().toList();

		// An empty channel list counts as failure and makes initUi finish the activity.
		if (channelList == null || channelList.size() == 0) {
			return false;
		}
		// Renumbers each channel with its list position so the index matches the grid position
		// passed on tap.
		for (int i = 0, size = channelList.size(); i < size; i++) {
			Channel channel = channelList.get(i);
			channel.setIndex(i);
		}
		return true;
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {

	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn: {
			// The right button only acts when the caller set isJumpPlay; otherwise the tap does
			// nothing.
			if (isJumpPlay) {
				ToastUtil.show(JVChannelSelectActivity.this,R.string.waiting);
				Log.i("YBLLL", "  deviceIndex  "+deviceIndex+"   channel   "+channelCount);
				PlayBridgeUtil.jumpNewPlay(JVChannelSelectActivity.this,
						deviceIndex, channelCount, true);
			} 
			break;
		}
		default:
			break;
	}
	}

	@Override
	protected void saveSettings() {

	}
}
