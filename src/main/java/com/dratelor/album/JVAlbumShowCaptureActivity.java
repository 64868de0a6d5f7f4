/*
 * Shows one dated directory's screenshots or recordings (local or downloaded) in a grid, and lets
 * the user open, play, select and delete them. initSettings reads the type, directory index and
 * date name from the launching Intent, pulls that directory's file list from the matching album
 * info holder and builds the adapter that initUi binds to the grid. The top bar switches between
 * browsing and edit mode, where the delete button runs deleteFile in the background. A
 * "scan_over_filter" broadcast then calls scanFinished, which returns to the list screen or
 * reloads the grid.
 */
package com.dratelor.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.SuperCommonUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.utils.BroadcastReceiverUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Which info holder and adapter are used depends on mType; the same grid and top bar serve all
 * four types.
 */
public class JVAlbumShowCaptureActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	/** 当前查看的截图 */
	private static final int SHOW_CAPTURE = 0;
	/** 当前查看的录像 */
	private static final int SHOW_VIDEO = 1;
	/** 当前查看的下载截图 */
	private static final int SHOW_CAPTURE_DOWNLOAD = 2;
	/** 当前查看的下载录像 */
	private static final int SHOW_VIDEO_DOWNLOAD = 3;

	private GridView mGridView;
	/**
	 * One of the four SHOW_* values, taken from the Intent's "type" extra and also passed back to
	 * JVAlbumListActivity.
	 */
	private int mType;
	/** title当前日期 */
	private String mTitle, fileType;
	/** 删除 */
	private Button mDelete;
	/**
	 * leftCancel is true while in edit mode, so the left button cancels instead of closing;
	 * selectAll records whether the last right-button press selected every item.
	 */
	private boolean leftCancel, selectAll;
	private TopBarLayout topBarLayout;
	/** 得到adapter对象 */
	private JVAlbumShowCaptureAdapter mShowAdapter;
	/**
	 * Index into the holder's getDirList(); it picks the directory whose "list" entry is shown,
	 * both at start and when reloading after a scan.
	 */
	private int fileListNum;
	private ArrayList<HashMap<String, Object>> fileList;
	// 判断文件是否扫描完成
	private BroadcastReceiver scanBr;
	/** 删除文件的异步任务 */
	private SimpleTask mDelFileTask;
	/** 用来存放要删除的文件路径的HashMap */
	private HashMap<Integer, String> delMap;
	/** 删除成功或者失败的计数 */
	private int delSuccess, delFail;

	@Override
	protected void initSettings() {
		// 当前日期文件信息
		mType = getIntent().getIntExtra("type", 0);
		fileListNum = getIntent().getIntExtra("file", 0);
		mTitle = getIntent().getStringExtra("name");
		mTitle = makeTitleByTime(mTitle);

		// Each case also stores the chosen list through setEachList, which onItemClick reads back
		// for downloaded videos.
		switch (mType) {
		case SHOW_CAPTURE:
			fileType = getString(R.string.album_list_capture);
			try {
				fileList = (ArrayList<HashMap<String, Object>>) JVAlbumCaptureInfo
						.getDirList().get(fileListNum).get("list");
			} catch (NullPointerException e) {
				e.printStackTrace();
				finish();
			}
			JVAlbumCaptureInfo.setEachList(fileList);
			mShowAdapter = new JVAlbumShowCaptureAdapter(this, fileList);
			break;
		case SHOW_VIDEO:
			fileType = getString(R.string.album_list_video);
			try {
				fileList = (ArrayList<HashMap<String, Object>>) JVAlbumVideoInfo
						.getDirList().get(fileListNum).get("list");
			} catch (NullPointerException e) {
				e.printStackTrace();
				finish();
			}
			JVAlbumVideoInfo.setEachList(fileList);
			mShowAdapter = new JVAlbumShowVideoAdapter(this, fileList);
			break;
		case SHOW_CAPTURE_DOWNLOAD:
			fileType = getString(R.string.album_list_capture);
			try {
				fileList = (ArrayList<HashMap<String, Object>>) JVAlbumDownloadCaptureInfo
						.getDirList().get(fileListNum).get("list");
			} catch (NullPointerException e) {
				e.printStackTrace();
				finish();
			}
			JVAlbumDownloadCaptureInfo.setEachList(fileList);
			mShowAdapter = new JVAlbumShowCaptureAdapter(this, fileList);
			break;
		case SHOW_VIDEO_DOWNLOAD:
			fileType = getString(R.string.album_list_video_download);
			try {
				fileList = (ArrayList<HashMap<String, Object>>) JVAlbumDownloadVideoInfo
						.getDirList().get(fileListNum).get("list");
			} catch (NullPointerException e) {
				e.printStackTrace();
				finish();
			}
			JVAlbumDownloadVideoInfo.setEachList(fileList);
			mShowAdapter = new JVAlbumShowVideoAdapter(this, fileList);
			break;
		default:
			break;
		}

		// The receiver is registered here and unregistered in freeMe, so a rescan completing while
		// this screen is open refreshes it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("scan_over_filter");
		scanBr = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("scan_over_filter")) {
					scanFinished();
				}
			}
		};
		BroadcastReceiverUtil.getInstance().jvsRegisterReceiver(this,
				scanBr, filter);
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_showcapture_base);

		mGridView = (GridView) findViewById(R.id.album_capture_show);
		mDelete = (Button) findViewById(R.id.album_capture_delete);

		topBarLayout = getTopBarView();
		if (topBarLayout != null) {
			topBarLayout.setTopBar(R.drawable.selector_back_icon,
					R.drawable.ic_edit_normal, mTitle, this);
		}

		mGridView.setAdapter(mShowAdapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnScrollListener(this);
		mDelete.setOnClickListener(this);
	}

	/**
	 * 根据日期字符串得到title，今天或昨天加上相应说明
	 * 
	 * @param string
	 *            日期字符串
	 * @return string 要显示的title
	 */
	private String makeTitleByTime(String string) {
		// Today and yesterday are formatted as yyyy-MM-dd and compared as strings with the date
		// name, so only an exact match gets the extra label.
		long time = Calendar.getInstance().getTimeInMillis();
		String photoDateType = "yyyy-MM-dd";
		SimpleDateFormat bartDateFormat = new SimpleDateFormat(photoDateType);
		String today = bartDateFormat.format(new Date(time)).trim();
		// Yesterday is now minus 1000*60*60*24 = 86,400,000 ms, which still fits in an int.
		String yesterday = bartDateFormat.format(new Date(time - (1000 * 60 * 60 * 24))).trim();
		
		if (today.equals(string)) {
			string = String.format(getString(R.string.album_show_today), string);
		} else if (yesterday.equals(string)) {
			string = String.format(getString(R.string.album_show_yesterday), string);
		}
		
		return string;
	}

	/**
	 * @Description 删除选中的文件
	 */
	private void delSelectedFile() {
		// Counters are reset so scanFinished and the log compare only this run's results.
		delSuccess = 0;
		delFail = 0;
		delMap = mShowAdapter.getDeleteMap();

		// Only keys 0 to getCount()-1 are checked, so with entries {1, 4} and a count of 3 only
		// the file at position 1 is deleted, and delSuccess + delFail = 1.
		for (int t = 0; t < mShowAdapter.getCount(); t++) {
			// 删除HashMap中选中的文件
			if (delMap.containsKey(t)) {
				File file = new File(delMap.get(t));
				if (file.delete()) {// 删除选中文件
					delSuccess++;
				} else {
					delFail++;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The two top-bar buttons form a small state machine: right enters edit mode, then toggles
		// select all; left leaves edit mode, or closes the screen when not editing.
		switch (v.getId()) {
		/** 返回或者取消 */
		case R.id.left_btn:
			if (leftCancel) {
				topBarLayout.setLeftButtonRes(R.drawable.selector_back_icon);
				topBarLayout.setRightButtonRes(R.drawable.ic_edit_normal);
				mShowAdapter.showCheckBox(false);
				mDelete.setVisibility(View.GONE);
				leftCancel = false;
				selectAll = false;
			} else {
				finish();
			}
			break;

		/** 编辑或者全选 */
		case R.id.right_btn:
			/**
			 * 如果状态为真，说明已点击编辑，则根据原有标记是否全选来设置全选与不是全选
			 */
			if (mShowAdapter.getCheckBoxState()) {
				// The label shows the action the next press will perform, so after selecting all
				// it offers to deselect all.
				if (selectAll) {
					mShowAdapter.selectAll(false);
					topBarLayout.setRightTextRes(R.string.album_show_select_all);
				} else {
					mShowAdapter.selectAll(true);
					topBarLayout.setRightTextRes(R.string.album_show_select_allnot);
				}
				selectAll = !selectAll;
			} else {
				/** 状态为假，未点击编辑，则显示 */
				mDelete.setVisibility(View.VISIBLE);
				mShowAdapter.showCheckBox(true);
				topBarLayout.setLeftTextRes(R.string.album_show_right_cancel);
				topBarLayout.setRightTextRes(R.string.album_show_select_all);
				leftCancel = true;
			}
			break;

		/** 删除 */
		case R.id.album_capture_delete:
			// With no selection, the toast fills fileType into the message so it names screenshots
			// or videos.
			if (mShowAdapter.getDeleteMap() == null || mShowAdapter.getDeleteMap().size() == 0) {
				ToastUtil.show(this, String.format(getString(R.string.del_select_null), fileType));
			} else {// 删除对话框
				// The progress dialog opened here is closed in the task's onFinish.
				createDialog(getString(R.string.album_show_right_deleting), false);
				deleteFile();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 完成扫描
	 */
	public void scanFinished() {
		// CLEAR_TOP with NEW_TASK sends the user back to an existing list screen, which receives
		// the same type.
		Intent intent = new Intent();
		intent.setClass(JVAlbumShowCaptureActivity.this,
				JVAlbumListActivity.class);
		intent.putExtra("type", mType);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// If the number of files deleted equals the shown list's size, the directory is
			// treated as gone and the list screen is opened instead of reloading.
			if (delSuccess == fileList.size()) {
				finish();
				startActivity(intent);
			} else {
				// Otherwise the list for the same directory index is fetched again from the holder
				// for this type and passed to the adapter.
				switch (mType) {
				case SHOW_CAPTURE:
					fileList = (ArrayList<HashMap<String, Object>>) JVAlbumCaptureInfo
							.getDirList().get(fileListNum).get("list");
					break;
				case SHOW_VIDEO:
					fileList = (ArrayList<HashMap<String, Object>>) JVAlbumVideoInfo
							.getDirList().get(fileListNum).get("list");
					break;
				case SHOW_CAPTURE_DOWNLOAD:
					fileList = (ArrayList<HashMap<String, Object>>) JVAlbumDownloadCaptureInfo
							.getDirList().get(fileListNum).get("list");
					break;
				case SHOW_VIDEO_DOWNLOAD:
					fileList = (ArrayList<HashMap<String, Object>>) JVAlbumDownloadVideoInfo
							.getDirList().get(fileListNum).get("list");
					break;
				default:
					break;
				}
				mShowAdapter.delFinish(fileList);
			}
		} catch (Exception e) {
			finish();
			startActivity(intent);
			e.printStackTrace();
		}
	}

	/**
	 * 在后台删除选中的文件
	 */
	private void deleteFile() {
		// The task is built once and reused through restart on later deletions.
		if (mDelFileTask == null) {
			mDelFileTask = new SimpleTask() {

				@Override
				public void doInBackground() {
					try {
						// The check lets a task cancelled before it starts skip deleting.
						if (!Thread.interrupted()) {
							delSelectedFile();
							Thread.sleep(10);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinish(boolean result) {
					// On a false result the success and fail counts are logged and
					// JVAlbumActivity.instance.scanFile() is called before the dialog is closed; a
					// true result only closes the dialog.
					if (result) {
						dismissDialog();
					} else {
						MyLog.e("delete capture", getString(R.string.album_show_del_success) + "--:" + delSuccess
								+ getString(R.string.album_show_del_fail) + "--:"
								+ delFail);
						JVAlbumActivity.instance.scanFile();
						dismissDialog();
					}
				}
			};
		} else {
			mDelFileTask.restart();
		}

		BackgroundHandler.execute(mDelFileTask);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 单击事件根据类型处理
		switch (mType) {
		// Screenshots, local or downloaded, open the detail viewer at the tapped position.
		case SHOW_CAPTURE:
			showCaptureDetail(view, position);

			break;
		case SHOW_VIDEO:
			showVideoPlayAndShareLayout(position);
			break;
		case SHOW_CAPTURE_DOWNLOAD:
			// 根据点击的图片位置，进入详情页
			showCaptureDetail(view, position);
			break;
		case SHOW_VIDEO_DOWNLOAD:
			// Downloaded videos are looked up by position in the list stored through setEachList,
			// and playback starts only if the file at its "path" exists.
			HashMap<String, Object> tempMap = JVAlbumDownloadVideoInfo
					.getEachList().get(position);
			String path = tempMap.get("path").toString();
			File file = new File(path);
			if (!file.exists()) {
				ToastUtil.show(this, "get download video path error");
				return;
			}

			SuperCommonUtils.tryPlayVideo(this, path);

			break;
		default:
			break;
		}
	}

	private void showVideoPlayAndShareLayout(int selectedIndex) {
		// Tapping toggles only the tapped item and clears the rest, so at most one video is
		// marked: [false, true, false] tapped at 1 gives all false, tapped at 2 gives [false,
		// false, true].
		for (int i = 0; i < mShowAdapter.getVideoSelectedList().size(); i++) {
			if (i == selectedIndex) {
				mShowAdapter.getVideoSelectedList().set(i,
						!mShowAdapter.getVideoSelectedList().get(i));
			} else {
				mShowAdapter.getVideoSelectedList().set(i, false);
			}
		}
		mShowAdapter.notifyDataSetChanged();
	}

	private void showCaptureDetail(View view, int position) {
		List<String> paths = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		// Every path and name in the directory is passed, with the tapped position, so the viewer
		// can page through the whole directory.
		for (int i = 0; i < fileList.size(); i++) {
			paths.add(fileList.get(i).get("path").toString());
			names.add(fileList.get(i).get("name").toString());
		}
		Intent intent = new Intent(this, JVAlbumDetailActivity.class);
		// The tapped cell's screen position and size are sent together with a zero-length
		// transition.
		int[] lct = new int[2];
		view.getLocationOnScreen(lct);
		intent.putExtra("locationX", lct[0]);
		intent.putExtra("locationY", lct[1]);
		intent.putStringArrayListExtra("path", (ArrayList<String>) paths);
		intent.putStringArrayListExtra("name", (ArrayList<String>) names);
		intent.putExtra("position", position);
		intent.putExtra("width", view.getWidth());
		intent.putExtra("height", view.getHeight());
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	@Override
	protected void freeMe() {
		// The scan receiver is removed, and the delete task is cancelled only if it has not
		// already finished or been cancelled.
		unregisterReceiver(scanBr);
		if (mDelFileTask != null && !mDelFileTask.isCancelled()
				&& !mDelFileTask.isDone()) {
			mDelFileTask.cancel();
			mDelFileTask = null;
		}
	}

	@Override
	public void onHandler(int arg0, int arg1, int arg2, Object arg3) {

	}

	@Override
	public void onNotify(int arg0, int arg1, int arg2, Object arg3) {

	}

	@Override
	protected void saveSettings() {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
