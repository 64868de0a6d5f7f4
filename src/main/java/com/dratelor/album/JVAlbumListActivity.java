/*
 * Shows one album directory list, chosen by the "type" intent extra, taken from the matching
 * static holder's getDirList. initSettings picks the list, builds the adapter and registers a
 * receiver for "scan_over_filter". initUi reads the type and list that initSettings set, and shows
 * either an empty-state layout or the list. Each such broadcast and each onResume re-reads the
 * holder; an empty list after a broadcast closes the screen. A tap opens a viewer, and a long
 * press offers to delete the entry's path on disk.
 */
package com.dratelor.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.commons.FileUtil;
import com.dratelor.utils.BroadcastReceiverUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class JVAlbumListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * These are the values of the "type" extra. Each one selects a holder, a title index in
	 * album_menu_name and an empty-state text.
	 */
	private static final int LIST_CAPTURE = 0;
	private static final int LIST_VIDEO = 1;
	private static final int LIST_CAPTURE_DOWNLOAD = 2;
	private static final int LIST_VIDEO_DOWNLOAD = 3;

	// 展示列表
	private ListView mMenu2Info;
	private JVAlbumListAdapter mMenu2Adapter;
	// 展示列表类型
	private int mListType;

	// 展示列表项文件个数
	private int mTotalCount = 0;
	private long mTotalSize = 0;

	private String[] mTitles;
	private String mNofileInfo;
	private TextView mNofile;
	private ImageView mNoFileImgView;
	private String fileSpace;

	private TopBarLayout topBarLayout;
	BroadcastReceiver scanBr;
	private ArrayList<HashMap<String, Object>> infos;

	@Override
	protected void initSettings() {
		// A value outside 0 to 3 matches no case and leaves infos null.
		mListType = getIntent().getIntExtra("type", 0);
		mTitles = getResources().getStringArray(R.array.album_menu_name);
		switch (mListType) {
		case LIST_CAPTURE:
			infos = JVAlbumCaptureInfo.getDirList();
			break;
		case LIST_VIDEO:
			infos = JVAlbumVideoInfo.getDirList();
			break;
		case LIST_CAPTURE_DOWNLOAD:
			infos = JVAlbumDownloadCaptureInfo.getDirList();
			break;
		case LIST_VIDEO_DOWNLOAD:
			infos = JVAlbumDownloadVideoInfo.getDirList();
			break;
		}

		// The adapter keeps this reference, and later refreshes hand it the newly read list
		// through notifyDataSetChanged.
		mMenu2Adapter = new JVAlbumListAdapter(this, infos);

		IntentFilter filter = new IntentFilter();
		filter.addAction("scan_over_filter");
		scanBr = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals("scan_over_filter")) {
					refreshInfos();
					// The holder's list may have been replaced or cleared since the last read.
					// With nothing left to show, the screen closes instead of updating.
					if (infos == null || infos.size() == 0) {
						finish();
					} else {
						mMenu2Adapter.notifyDataSetChanged(infos);
					}
				}
			}
		};
		BroadcastReceiverUtil.getInstance().jvsRegisterReceiver(this, scanBr,
				filter);
	}

	@Override
	protected void initUi() {
		topBarLayout = getTopBarView();
		// This is the default image, replaced per type below; an unknown type keeps it.
		int resId = R.drawable.ic_common_nofile;
		switch (mListType) {
		case LIST_CAPTURE:
			mNofileInfo = getString(R.string.album_main_nocaps);
			resId = R.drawable.ic_common_no_image;

			if (null != topBarLayout) {
				topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
						mTitles[0], this);
			}
			break;
		case LIST_VIDEO:
			mNofileInfo = getString(R.string.album_main_novideo);
			resId = R.drawable.ic_common_no_video;

			if (null != topBarLayout) {
				topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
						mTitles[1], this);
			}
			break;
		case LIST_CAPTURE_DOWNLOAD:
			mNofileInfo = getString(R.string.album_main_nodownload);
			resId = R.drawable.ic_common_no_image;

			if (null != topBarLayout) {
				topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
						mTitles[2], this);
			}
			break;
		case LIST_VIDEO_DOWNLOAD:
			mNofileInfo = getString(R.string.album_main_nodownload);
			resId = R.drawable.ic_common_no_video;

			if (null != topBarLayout) {
				topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
						mTitles[3], this);
			}

			break;
		}
		// The layout is chosen only once. With the empty-state layout the adapter is never
		// attached to a ListView, so later refreshes update it without showing any list.
		if (infos == null || infos.size() == 0) {
			setContentView(R.layout.item_album_nofile);
			mNoFileImgView = (ImageView) findViewById(R.id.album_nofile);
			mNofile = (TextView) findViewById(R.id.album_nofile_info);
			mNofile.setText(mNofileInfo);
			mNoFileImgView.setImageResource(resId);
		} else {
			setContentView(R.layout.activity_album);
			mMenu2Info = (ListView) findViewById(R.id.album_menu_listview);
			mMenu2Info.setAdapter(mMenu2Adapter);
			mMenu2Info.setOnItemClickListener(this);
			mMenu2Info.setOnItemLongClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading here picks up lists rebuilt while another screen was in front. Unlike the
		// broadcast path, an empty result just leaves the adapter as it was.
		refreshInfos();
		if (infos != null && infos.size() != 0) {
			mMenu2Adapter.notifyDataSetChanged(infos);
		}
	}

	private void refreshInfos() {
		switch (mListType) {
		case LIST_CAPTURE:
			infos = JVAlbumCaptureInfo.getDirList();
			break;
		case LIST_VIDEO:
			infos = JVAlbumVideoInfo.getDirList();
			break;
		case LIST_CAPTURE_DOWNLOAD:
			infos = JVAlbumDownloadCaptureInfo.getDirList();
			break;
		case LIST_VIDEO_DOWNLOAD:
			infos = JVAlbumDownloadVideoInfo.getDirList();
			break;
		}
	}

	@Override
	protected void saveSettings() {

	}

	@Override
	protected void freeMe() {
		unregisterReceiver(scanBr);
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {

	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			// Only the top bar's left button, set up with the back icon, is handled.
			case R.id.left_btn:
				finish();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
		// Guards taps while the holder's list is empty.
		if (infos == null || infos.size() == 0) {
			return;
		}

		Intent intent = new Intent();
		// The viewer gets the list type, the tapped index and the directory name; tapping index 2
		// of type 1 sends type=1 and file=2.
		intent.putExtra("type", mListType);
		intent.putExtra("file", position);
		intent.putExtra("name", infos.get(position).get("name").toString());
		intent.setClass(this, JVAlbumShowCaptureActivity.class);
		startActivity(intent);

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
								   final int position, long arg3) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		// The entry's name is put into the del_selected_dir format as the prompt.
		builder.setMessage(String.format(getString(R.string.del_selected_dir), infos.get(position).get("name")));

		builder.setPositiveButton(R.string.sure,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming deletes whatever lies at the entry's "path", then calls
						// scanFile on JVAlbumActivity's static instance. This list is refreshed
						// when a "scan_over_filter" broadcast arrives.
						File file = new File(
								infos.get(position).get("path").toString());
						FileUtil.deleteFile(file);
						JVAlbumActivity.instance.scanFile();
						dialog.dismiss();

					}

				}).setNegativeButton(getString(R.string.cancel),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
