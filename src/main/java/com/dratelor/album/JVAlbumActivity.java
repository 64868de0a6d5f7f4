/*
 * Builds the four-row album menu: a background task walks the capture, downloaded-capture, video
 * and downloaded-video directories. It records each subfolder's files in the JVAlbum*Info holders
 * and fills one summary map per category with a display name, file count and size. initSettings
 * creates the maps and starts scanFile; after a normal finish, scanFinished appends the maps in
 * index order 0 to 3, refreshes the adapter and broadcasts ACTION_FLAG. A row click opens
 * JVAlbumListActivity with the row index as the "type" extra, and freeMe drops the maps, releases
 * the holders and cancels a running scan.
 */
package com.dratelor.album;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.consts.AppConsts;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

/**
 * 展现 相册界面
 */
public class JVAlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final String TAG = "album"; // 调试类型

	/** 广播文件 */
	public static final String ACTION_FLAG = "scan_over_filter";

	/**
	 * These four indices are shared by mName, the order scanFinished adds rows in, openAlbum's
	 * switch and the adapter's icon and text switches, so they must stay 0 to 3 in this order.
	 */
	private static final int LIST_CAPTURE = 0; // 图片索引
	private static final int LIST_VIDEO = 1; // 录像索引
	private static final int LIST_CAPTURE_DOWNLOAD = 2; // 下载图片索引
	private static final int LIST_VIDEO_DOWNLOAD = 3; // 下载录像索引

	/** 标题栏 */
	private TopBarLayout topBarLayout;

	/** 相册菜单列表 */
	private String[] mName;
	private ListView mMenuListView;
	private JVAlbumAdapter mMenuAdapter;
	/**
	 * Backing list handed to the adapter; it stays empty until scanFinished adds the four summary
	 * maps, and scanFile clears it before each rescan.
	 */
	private ArrayList<HashMap<String, Object>> infos4Adapter;

	private static final String SCAN_VIDEO = AppConsts.VIDEO_PATH; // 录像地址
	private static final String SCAN_VIDEO_DOWNLOAD = AppConsts.DOWNLOAD_VIDEO_PATH; // 下载录像地址
	protected static final String SCAN_CAPTURE = AppConsts.CAPTURE_PATH; // 图片存放地址
	private static final String SCAN_CAPTURE_DOWNLOAD = AppConsts.DOWNLOAD_CAPTURE_PATH; // 下载图片存放地址

	/** 扫描信息 */
	private SimpleTask mScanTask;

	/** 菜单项信息 */
	private HashMap<String, Object> info4AdapterVideo, info4AdapterCapture,
			info4AdapterDownloadVideo, info4AdapterDownloadCapture;

	/** 单例 */
	public static JVAlbumActivity instance;
	

	@Override
	protected void initSettings() {
		// Static reference set here and cleared in freeMe, so it points at the latest created
		// activity until that activity is freed.
		instance = this;
		// Menu titles are indexed by the LIST_* constants, so the array needs at least four
		// entries for the scan methods to read mName.
		mName = getResources().getStringArray(R.array.album_menu_name);
		infos4Adapter = new ArrayList<HashMap<String, Object>>();
		info4AdapterCapture = new HashMap<String, Object>();
		info4AdapterDownloadCapture = new HashMap<String, Object>();
		info4AdapterVideo = new HashMap<String, Object>();
		info4AdapterDownloadVideo = new HashMap<String, Object>();
		// The adapter holds the same list object that scanFinished later fills, so adding rows and
		// calling notifyDataSetChanged is enough to show them.
		mMenuAdapter = new JVAlbumAdapter(this, infos4Adapter);
		// The dialog created here is dismissed in the task's onFinish, on both the interrupted and
		// the normal path.
		createDialog("", false);
		scanFile();
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_album);
		topBarLayout = getTopBarView();
		mMenuListView = (ListView) findViewById(R.id.album_menu_listview);
		mMenuListView.setAdapter(mMenuAdapter); // 设置适配器
		mMenuListView.setOnItemClickListener(this); // 设置点击事件

		if (topBarLayout != null) {
			topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
					getString(R.string.album_main_title), this);
		}

	}

	@Override
	protected void onResume() {
		// Re-points the adapter at the current list on each resume; before the first scan finishes
		// this shows an empty menu.
		if (mMenuAdapter != null) {
			mMenuAdapter.notifyDataSetChanged(infos4Adapter);
		}
		super.onResume();
	}

	/**
	 * 扫描文件< p>
	 */
	public void scanFile() {

		Log.i("YBLLLDATA", "   scan  file      ");

		// Clearing all five containers first keeps a rescan from appending a second set of rows or
		// keeping counts from the previous pass; the scan methods refill the maps and scanFinished
		// re-adds them.
		if (infos4Adapter != null && infos4Adapter.size() > 0) {
			infos4Adapter.clear();
		}
		if (info4AdapterCapture != null && info4AdapterCapture.size() > 0) {
			info4AdapterCapture.clear();
		}
		if (info4AdapterDownloadCapture != null
				&& info4AdapterDownloadCapture.size() > 0) {
			info4AdapterDownloadCapture.clear();
		}
		if (info4AdapterVideo != null && info4AdapterVideo.size() > 0) {
			info4AdapterVideo.clear();
		}
		if (info4AdapterDownloadVideo != null
				&& info4AdapterDownloadVideo.size() > 0) {
			info4AdapterDownloadVideo.clear();
		}
		// The task is built once and reused: later calls restart the existing task instead of
		// creating a new one, and both paths hand it to BackgroundHandler.
		if (mScanTask == null) {
			mScanTask = new SimpleTask() {
				@Override
				public void doInBackground() {
					// 扫描目录
					try {
						// 判断是否被中断
						if (!Thread.interrupted()) {

							// Without mounted external storage no directory is scanned and only a
							// toast is shown, so the summary maps stay as scanFile left them.
							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
								File scanCapture = new File(SCAN_CAPTURE);
								File scanVideo = new File(SCAN_VIDEO);
								File scanDCapture = new File(
										SCAN_CAPTURE_DOWNLOAD);
								File scanDVideo = new File(SCAN_VIDEO_DOWNLOAD);
								Log.i("YBLLLDATA", "   SCAN_VIDEO   "
										+ SCAN_VIDEO);
								// Scans run capture, downloaded capture, video, downloaded video;
								// isCancelled is checked between them, so a cancel from freeMe
								// skips the directories not yet started rather than stopping one
								// mid-walk.
								scanCaptures(scanCapture);
								if (isCancelled()) {
									return;
								}
								scanDownloadCaptures(scanDCapture);
								if (isCancelled()) {
									return;
								}
								scanVideos(scanVideo);
								if (isCancelled()) {
									return;
								}
								scanDownloadVideos(scanDVideo);
							} else {
								ToastUtil.show(
										JVAlbumActivity.this,
										JVAlbumActivity.this
												.getString(R.string.album_main_sdcard_disable));
							}
							// 让出CPU
							Thread.sleep(10);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinish(boolean isInterrupt) {
					// An interrupted run only closes the dialog and leaves the menu list
					// untouched; a normal finish goes through scanFinished.
					if (isInterrupt) {
						dismissDialog();
					} else {
						scanFinished();
					}
				}
			};
		} else {
			mScanTask.restart();
		}
		BackgroundHandler.execute(mScanTask);
	}

	/**
	 * 打开相册< p>
	 * 
	 * @param position
	 *            相册菜单项索引
	 */
	private void openAlbum(int position) {
		// Each case sends the row index itself as the "type" extra, so row 2 opens
		// JVAlbumListActivity with type 2 (downloaded captures); positions outside 0 to 3 start
		// nothing.
		switch (position) {
		case LIST_CAPTURE: // 截图列表
			Intent cIntent = new Intent();
			cIntent.putExtra("type", LIST_CAPTURE);
			cIntent.setClass(this, JVAlbumListActivity.class);
			startActivity(cIntent);
			break;
		case LIST_VIDEO: // 录像列表
			Intent vIntent = new Intent();
			vIntent.putExtra("type", LIST_VIDEO);
			vIntent.setClass(this, JVAlbumListActivity.class);
			startActivity(vIntent);
			break;
		case LIST_CAPTURE_DOWNLOAD: // 下载图片列表
			Intent cDIntent = new Intent();
			cDIntent.putExtra("type", LIST_CAPTURE_DOWNLOAD);
			cDIntent.setClass(this, JVAlbumListActivity.class);
			startActivity(cDIntent);
			break;
		case LIST_VIDEO_DOWNLOAD: // 下载录像列表
			Intent dVIntent = new Intent();
			dVIntent.putExtra("type", LIST_VIDEO_DOWNLOAD);
			dVIntent.setClass(this, JVAlbumListActivity.class);
			startActivity(dVIntent);
			break;
		}
	}

	/**
	 * 扫描截图目录< p>
	 * 
	 * @param captureFile
	 *            截图目录
	 */
	public void scanCaptures(File captureFile) {
		// A missing root is created with mkdir, which does not create missing parent directories;
		// if that fails the method returns before touching JVAlbumCaptureInfo or the summary map.
		if (!captureFile.exists()) { // 如果目录不存在,尝试创建目录
			if (!captureFile.mkdir()) {
				ToastUtil.show(this, getString(R.string.album_main_mkdir_fail));
				return;
			}
		}

		File[] captureDir = captureFile.listFiles();

		// listFiles returns null when the path is not a readable directory; swapping in an empty
		// array makes the loop a no-op, so totals come out as 0 and an empty dirList is stored.
		if (captureDir == null) {
			captureDir = new File[] {};
		}

		int captureCount = 0;
		long totalSize = 0;
		ArrayList<HashMap<String, Object>> dirList = new ArrayList<HashMap<String, Object>>();

		// Only non-hidden subfolders are collected; plain files lying directly in the root are
		// ignored.
		for (File file : captureDir) { // 遍历文件夹
			if (!file.isHidden()) { // 如果非隐藏文件夹
				if (file.isDirectory()) { // 如果是文件夹
					ArrayList<HashMap<String, Object>> eachList = new ArrayList<HashMap<String, Object>>();

					// Empty subfolders are deleted and get no entry, while a folder holding only
					// non-image files stays and is listed with count 0.
					if (file.listFiles().length == 0) { // 是空文件夹，删掉
						file.delete();
					} else {// 非空文件夹
						int eachCount = 0;
						long eachSize = 0;

						File[] files = file.listFiles();
						for (File f : files) { // 遍历文件夹内所有文件
							if (!f.isHidden()) { // 如果非隐藏文件
								String fileName = f.getName();
								// Only names ending in lowercase .png or .jpg count, so "A.JPG" is
								// skipped; each match adds to both the folder totals and the
								// category totals.
								if (fileName.endsWith(".png") // 图片文件
										|| fileName.endsWith(".jpg")) {
									HashMap<String, Object> fileInfo = new HashMap<String, Object>();
									fileInfo.put("name", fileName);
									fileInfo.put("path", f.getPath());
									fileInfo.put("size", f.length());
									eachList.add(fileInfo);
									eachCount++;
									eachSize += f.length();
									captureCount++;
									totalSize += f.length();
								}

							}

						}
						// 根据名字倒序排列
						Collections.sort(eachList,
								new Comparator<HashMap<String, Object>>() {
									@Override
									public int compare(
											HashMap<String, Object> lhs,
											HashMap<String, Object> rhs) {
										// Descending by name: comparing lhs "a.jpg" with rhs
										// "b.jpg" yields "b.jpg".compareTo("a.jpg"), which is
										// positive, so "b.jpg" sorts first.
										return rhs.get("name").toString()
												.compareTo(
														lhs.get("name")
																.toString());
									}
								});
						// Called once per non-empty folder, so the list passed last belongs to the
						// last folder in listFiles order.
						JVAlbumCaptureInfo.setEachList(eachList);
						HashMap<String, Object> dir = new HashMap<String, Object>();
						dir.put("name", file.getName()); // 文件夹名
						dir.put("count", eachCount); // 数量
						dir.put("size", transeByte(eachSize)); // 容量
						dir.put("list", eachList); // 图片列表
						dir.put("path", file.getAbsolutePath()); // 文件夹路径
						dirList.add(dir);
					}

				}

			}

		}

		// Each folder map carries the folder name, its count, a formatted size string, the sorted
		// file list and the absolute path.
		JVAlbumCaptureInfo.setDirList(dirList);
		HashMap<String, Object> info = info4AdapterCapture;
		// The summary map is null after freeMe; this check lets a scan still running after the
		// activity is freed store its folders and then return without writing to it.
		if (info == null) {
			return;
		}
		// Fills the row for index 0; the adapter reads "name" and "count", and "size" is the total
		// formatted by transeByte.
		info.put("name", mName[LIST_CAPTURE]); // 信息1-名称
		info.put("count", captureCount); // 信息2-数量
		info.put("size", transeByte(totalSize)); // 信息3-容量
	}

	/**
	 * 扫描下载截图目录< p>
	 * 
	 * @param captureFile
	 *            下载截图目录
	 */
	public void scanDownloadCaptures(File captureFile) {
		// Same walk as scanCaptures, but results go to JVAlbumDownloadCaptureInfo and the index 2
		// summary map; the mkdir, empty-folder deletion and .png/.jpg filter rules are identical.
		if (!captureFile.exists()) { // 如果目录不存在,尝试创建目录
			if (!captureFile.mkdir()) {
				ToastUtil.show(this, getString(R.string.album_main_mkdir_fail));
				return;
			}
		}

		File[] captureDir = captureFile.listFiles();

		if (captureDir == null) {
			captureDir = new File[] {};
		}

		int captureCount = 0;
		long totalSize = 0;

		ArrayList<HashMap<String, Object>> dirList = new ArrayList<HashMap<String, Object>>();

		for (File file : captureDir) { // 遍历文件夹
			if (!file.isHidden()) { // 如果非隐藏文件夹
				if (file.isDirectory()) { // 如果是文件夹
					ArrayList<HashMap<String, Object>> eachList = new ArrayList<HashMap<String, Object>>();

					if (file.listFiles().length == 0) { // 是空文件夹，删掉
						file.delete();
					} else {// 非空文件夹
						int eachCount = 0;
						long eachSize = 0;

						File[] files = file.listFiles();
						for (File f : files) { // 遍历文件夹内所有文件
							if (!f.isHidden()) { // 如果非隐藏文件
								String fileName = f.getName();
								if (fileName.endsWith(".png") // 图片文件
										|| fileName.endsWith(".jpg")) {
									HashMap<String, Object> fileInfo = new HashMap<String, Object>();
									fileInfo.put("name", fileName);
									fileInfo.put("path", f.getPath());
									fileInfo.put("size", f.length());
									eachList.add(fileInfo);
									eachCount++;
									eachSize += f.length();
									captureCount++;
									totalSize += f.length();
								}

							}

						}
						// 根据名字倒序排列
						Collections.sort(eachList,
								new Comparator<HashMap<String, Object>>() {
									@Override
									public int compare(
											HashMap<String, Object> lhs,
											HashMap<String, Object> rhs) {
										return rhs.get("name").toString()
												.compareTo(
														lhs.get("name")
																.toString());
									}
								});
						JVAlbumDownloadCaptureInfo.setEachList(eachList);
						HashMap<String, Object> dir = new HashMap<String, Object>();
						dir.put("name", file.getName()); // 文件夹名
						dir.put("count", eachCount); // 数量
						dir.put("size", transeByte(eachSize)); // 容量
						dir.put("list", eachList); // 图片列表
						dir.put("path", file.getAbsolutePath()); // 文件夹路径
						dirList.add(dir);
					}

				}

			}
		}

		JVAlbumDownloadCaptureInfo.setDirList(dirList);
		HashMap<String, Object> info = info4AdapterDownloadCapture;
		if (info == null) {
			return;
		}
		info.put("name", mName[LIST_CAPTURE_DOWNLOAD]); // 信息1-名称
		info.put("count", captureCount); // 信息2-数量
		info.put("size", transeByte(totalSize)); // 信息3-容量

	}

	/**
	 * 扫描视频目录< p>
	 * 
	 * @param videoFile
	 *            视频目录
	 */
	public void scanVideos(File videoFile) {
		// Same walk as the capture scans with a video filter: only names ending in .mp4 or .m3u8
		// count, and results go to JVAlbumVideoInfo and the index 1 summary map.
		if (!videoFile.exists()) { // 如果目录不存在,尝试创建目录
			if (!videoFile.mkdir()) {
				ToastUtil.show(this, getString(R.string.album_main_mkdir_fail));
				return;
			}
		}
		File[] videoDir = videoFile.listFiles();

		if (videoDir == null) {
			videoDir = new File[] {};
		}

		int videoCount = 0;
		long totalSize = 0;
		ArrayList<HashMap<String, Object>> dirList = new ArrayList<HashMap<String, Object>>();

		for (File file : videoDir) { // 遍历文件夹
			if (!file.isHidden()) { // 如果非隐藏文件夹
				if (file.isDirectory()) { // 如果是文件夹
					ArrayList<HashMap<String, Object>> eachList = new ArrayList<HashMap<String, Object>>();
					if (file.listFiles().length == 0) { // 是空文件夹，删掉
						file.delete();
					} else {
						int eachCount = 0;
						long eachSize = 0;

						File[] files = file.listFiles();
						for (File f : files) { // 遍历文件夹内所有文件
							if (!f.isHidden()) { // 如果非隐藏文件
								String fileName = f.getName();
								// 录像文件
								if (fileName.endsWith(".mp4")
										|| fileName.endsWith(".m3u8")) {

									HashMap<String, Object> fileInfo = new HashMap<String, Object>();
									fileInfo.put("name", fileName);
									fileInfo.put("path", f.getPath());
									fileInfo.put("size", f.length());
									eachList.add(fileInfo);
									eachCount++;
									eachSize += f.length();
									videoCount++;
									totalSize += f.length();
								}
							}
						}
						// 根据名字倒序排列
						Collections.sort(eachList,
								new Comparator<HashMap<String, Object>>() {

									@Override
									public int compare(
											HashMap<String, Object> lhs,
											HashMap<String, Object> rhs) {

										return rhs.get("name").toString()
												.compareTo(
														lhs.get("name")
																.toString());
									}
								});
						JVAlbumVideoInfo.setEachList(eachList);
						HashMap<String, Object> dir = new HashMap<String, Object>();
						dir.put("name", file.getName()); // 文件夹名
						dir.put("count", eachCount); // 数量
						dir.put("size", transeByte(eachSize)); // 容量
						dir.put("list", eachList); // 录像列表
						dir.put("path", file.getAbsolutePath()); // 文件夹路径
						dirList.add(dir);
					}

				}

			}
		}

		JVAlbumVideoInfo.setDirList(dirList);
		HashMap<String, Object> info = info4AdapterVideo;
		if (info == null) {
			return;
		}
		info.put("name", mName[LIST_VIDEO]); // 信息1-名称
		info.put("count", videoCount); // 信息2-数量
		info.put("size", transeByte(totalSize)); // 信息3-容量
	}

	/**
	 * 扫描下载视频目录< p>
	 * 
	 * @param videoFile
	 *            下载视频目录
	 */
	public void scanDownloadVideos(File videoFile) {
		// Mirrors scanVideos for the downloaded-video directory, storing into
		// JVAlbumDownloadVideoInfo and the index 3 summary map.
		if (!videoFile.exists()) { // 如果目录不存在,尝试创建目录
			if (!videoFile.mkdir()) {
				ToastUtil.show(this, getString(R.string.album_main_mkdir_fail));
				return;
			}
		}


		File[] videoDir = videoFile.listFiles();

		if (videoDir == null) {
			videoDir = new File[] {};
		}

		int videoCount = 0;
		long totalSize = 0;
		ArrayList<HashMap<String, Object>> dirList = new ArrayList<HashMap<String, Object>>();

		for (File file : videoDir) { // 遍历文件夹
			if (!file.isHidden()) { // 如果非隐藏文件夹
				if (file.isDirectory()) { // 如果是文件夹

					ArrayList<HashMap<String, Object>> eachList = new ArrayList<HashMap<String, Object>>();
					if (file.listFiles().length == 0) { // 是空文件夹，删掉
						file.delete();
					} else {
						int eachCount = 0;
						long eachSize = 0;

						File[] files = file.listFiles();
						for (File f : files) { // 遍历文件夹内所有文件
							if (!f.isHidden()) { // 如果非隐藏文件
								String fileName = f.getName();
								// 录像文件
								if (fileName.endsWith(".mp4")
										|| fileName.endsWith(".m3u8")) {
									HashMap<String, Object> fileInfo = new HashMap<String, Object>();
									fileInfo.put("name", fileName);
									fileInfo.put("path", f.getPath());
									fileInfo.put("size", f.length());
									eachList.add(fileInfo);
									eachCount++;
									eachSize += f.length();
									videoCount++;
									totalSize += f.length();
								}

							}

						}
						// 根据名字倒序排列
						Collections.sort(eachList,
								new Comparator<HashMap<String, Object>>() {
									@Override
									public int compare(
											HashMap<String, Object> lhs,
											HashMap<String, Object> rhs) {

										return rhs.get("name").toString()
												.compareTo(
														lhs.get("name")
																.toString());

									}
								});
						JVAlbumDownloadVideoInfo.setEachList(eachList);
						HashMap<String, Object> dir = new HashMap<String, Object>();
						dir.put("name", file.getName()); // 文件夹名
						dir.put("count", eachCount); // 数量
						dir.put("size", transeByte(eachSize)); // 容量
						dir.put("list", eachList); // 录像列表
						dir.put("path", file.getAbsolutePath()); // 文件夹路径
						dirList.add(dir);
					}

				}

			}
		}

		JVAlbumDownloadVideoInfo.setDirList(dirList);

		HashMap<String, Object> info = info4AdapterDownloadVideo;
		if (info == null) {
			return;
		}
		info.put("name", mName[LIST_VIDEO_DOWNLOAD]); // 信息1-名称
		info.put("count", videoCount); // 信息2-数量
		info.put("size", transeByte(totalSize)); // 信息3-容量

	}

	/**
	 * 将文件大小转换为以M为单位的显示字符串< p>
	 * 
	 * @param total
	 *            字节数
	 * @return 以M为单位的尺寸
	 */
	private String transeByte(long total) {
		// Divides by 1024 twice, so 5,242,880 bytes gives 5120 and then 5.00, returning "5.00 M",
		// and 0 gives "0.00 M"; a float keeps about seven significant digits, and Locale.CHINA
		// fixes '.' as the decimal point.
		float unit = 1024.0f;

		float bate = total / unit; // K
		
		bate = bate / unit; // M
		return String.format(Locale.CHINA, "%.2f %s", bate, "M");
	}

	/**
	 * 扫描结束< p>
	 * 
	 */
	public void scanFinished() {
		// Runs from onFinish after a complete scan; the add order fixes row positions 0 capture, 1
		// video, 2 downloaded capture, 3 downloaded video, matching the LIST_* constants used by
		// openAlbum and the adapter.
		dismissDialog(); // 关闭进度框
		infos4Adapter.add(info4AdapterCapture); // 添加图片集信息
		infos4Adapter.add(info4AdapterVideo); // 添加录像集信息
		infos4Adapter.add(info4AdapterDownloadCapture);
		infos4Adapter.add(info4AdapterDownloadVideo);
		mMenuAdapter.notifyDataSetChanged(); // 刷新菜单列表

		// 发送广播
		Intent intent = new Intent();
		// Sent only after the rows are in place, so receivers of ACTION_FLAG see a finished scan.
		intent.setAction(ACTION_FLAG);
		sendBroadcast(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		openAlbum(position);
	}

	@Override
	protected void freeMe() {
		// Nulling the summary maps makes the scan methods' null checks return early if the task is
		// still running.
		instance = null;
		info4AdapterCapture = null;
		info4AdapterDownloadCapture = null;
		info4AdapterDownloadVideo = null;
		info4AdapterVideo = null;
		infos4Adapter = null;
		JVAlbumCaptureInfo.releaseInfo();
		JVAlbumVideoInfo.releaseInfo();
		JVAlbumDownloadCaptureInfo.releaseInfo();
		JVAlbumDownloadVideoInfo.releaseInfo();

		// A task that already finished or was cancelled is left as is and the field keeps pointing
		// to it; only a running task is cancelled and dropped.
		if (mScanTask != null && !mScanTask.isCancelled() && !mScanTask.isDone()) {
			mScanTask.cancel();
			mScanTask = null;
		}
	}

	@Override
	protected void saveSettings() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the top bar's left button is handled, and it closes the activity.
		case R.id.left_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {

	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {

	}
}
