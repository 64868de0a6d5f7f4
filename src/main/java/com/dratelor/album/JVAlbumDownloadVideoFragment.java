/*
 * Lists downloaded videos grouped by subfolder of AppConsts.DOWNLOAD_VIDEO_PATH and lets the user
 * select and delete them. onResume resets state and runs LoadImageRunnable through
 * BackgroundHandler. The scan posts numbered messages to mHandler, and onHandler applies them: 224
 * fills the count text, 223 swaps in the folder list and file map and shows either the list or the
 * empty layout, and 222 turns on thumbnails once BitmapCache holds them. Select-all, edit mode and
 * delete arrive as page-2 AlbumEvents over EventBus, and counts go back the same way. Selection
 * state lives in the Filebean select flags inside the static fileMap.
 */
package com.dratelor.album;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.BaseFragment;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.bean.AlbumEvent;
import com.dratelor.bean.Filebean;
import com.dratelor.commons.BitmapCache;
import com.dratelor.commons.FileUtil;
import com.dratelor.consts.AppConsts;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JVAlbumDownloadVideoFragment extends BaseFragment {

	private LinearLayout noFileLayout;// 没有文件展示页面
	private ImageView noFileLayout_image;// 没有文件图片
	private TextView noFileLayout_info;// 没有文件提示文字

	private BaseActivity baseActivity;
	private View mRootView;// 当前的view

	private RelativeLayout fileBottom;
	private TextView fileCompleted, fileCancel, fileSelectNum, fileNumber;
	private ImageView fileSlectAll;

	private boolean isselectall;
	private LinearLayout selectalllinear;

	private String media = "";
	private String mediaPath = "";

	private boolean noFile = true;// 是否有文件

	/**
	 * Holds the folders directly under mediaPath, sorted by comparator. Message 223 replaces its
	 * contents in place, so the adapter keeps working on this same list.
	 */
	private ArrayList<File> fileList = new ArrayList<File>();

	/**
	 * Maps each folder's absolute path to one Filebean per entry in that folder. It is public
	 * static, so every instance shares one map; onResume clears it and the scan refills it.
	 */
	public static HashMap<String, ArrayList<Filebean>> fileMap = new HashMap<String, ArrayList<Filebean>>();

	private ListView fileListView;

	private DownloadVideoFolderAdapter mfAdapter;

	/**
	 * Sum of list() lengths over all folders, so nested subfolders count as entries too.
	 */
	public static int fileSum = 0;// 文件总数
	public static int fileSelectSum = 0;// 选中数

	private RelativeLayout fileLayout;

	private boolean isdelect = true;// 默认进入不是编辑状态

	private ArrayList<HashMap<String, Object>> infos;

	/**
	 * initUi sets these to "0" and "?". Message 224 replaces "?" with a number, so with 7 files
	 * totalNum reads "7", while selectNum has no "?" and stays "0".
	 */
	private String selectNum;// 选中的数量 格式
	private String totalNum;// 总共的数量


	public static JVAlbumDownloadVideoFragment newInstance() {
		Bundle bundle = new Bundle();
		JVAlbumDownloadVideoFragment fragment = new JVAlbumDownloadVideoFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 当fragment第一次被创建的时候调用此方法，在生命周期中是第一个被调用的。在一个fragment的生命周期中，这个方法只会被调用一次
	 * 利用这个方法可以做一些初始化的工作，但是不要忘了，当fragment返回到activity的时候还要利用onAttach()方法来从activity得到上下文。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 当一个fragment实例化之后，当需要显示自己的用户界面的时候，才调用这个方法
	 * 这个方法返回一个View实例，用来定义fragment的用户界面。如果这个fragment没有用户界面就返回为空。
	 * 系统在执行这个方法后就紧接着调用onViewCreated()方法。
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and cached, and onDestroyView detaches it so a later call can
		// return it again. Registration here happens only on first creation; onResume registers
		// again after onDestroyView has unregistered.
		if (mRootView == null) {// 只有当第一次执行时才创建
			// 加载fragment的布局文件
			mediaPath = AppConsts.DOWNLOAD_VIDEO_PATH;
			media = "video";
			mRootView = inflater.inflate(R.layout.medialist_layout, container,
					false);
			baseActivity = (BaseActivity) getActivity();
			EventBus.getDefault().register(this);
			initUi();
		}
		return mRootView;
	}

	/**
	 * 界面初始化
	 */
	protected void initUi() {

		selectNum = "0";
		totalNum = "?";

		fileBottom = (RelativeLayout) mRootView.findViewById(R.id.file_bottom);
		fileCompleted = (TextView) mRootView.findViewById(R.id.file_completed);
		fileCancel = (TextView) mRootView.findViewById(R.id.file_cancel);
		fileSelectNum = (TextView) mRootView.findViewById(R.id.file_selectnum);
		fileNumber = (TextView) mRootView.findViewById(R.id.file_number);

		fileSlectAll = (ImageView) mRootView.findViewById(R.id.file_selectall);

		selectalllinear = (LinearLayout) mRootView.findViewById(R.id.selectalllinear);

		fileLayout = (RelativeLayout) mRootView.findViewById(R.id.filelayout);

		noFileLayout = (LinearLayout) mRootView.findViewById(R.id.nofilelayout);
		noFileLayout_image = (ImageView) mRootView.findViewById(R.id.nofilelayout_image);
		noFileLayout_info = (TextView) mRootView.findViewById(R.id.nofilelayout_info);

		noFileLayout_image.setImageResource(R.drawable.content_illustration_novideo_nor);
		noFileLayout_info.setText(R.string.album_no_download);

		// 查找视频
		fileListView = (ListView) mRootView.findViewById(R.id.filelistview);
		mfAdapter = new DownloadVideoFolderAdapter(JVAlbumDownloadVideoFragment.this);

	}

	// 程序将进入前台运行
	@Override
	public void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Clears selections on the old beans before the map and list are emptied and the counters
		// reset, then starts a fresh scan; every resume leaves edit mode.
		updateMenuInit();
		HashMethod();
		if (fileList != null) {
			fileList.clear();
		}
		if (fileMap != null) {
			fileMap.clear();
		}
		fileSum = 0;
		fileSelectSum = 0;
		isdelect = true;
		delectlist.clear();
		BackgroundHandler.execute(LoadImageRunnable);// 新开线程操作

	}

	/**
	 * 判断当前Fragment是否显示与隐藏
	 * @param isVisibleToUser     true：显示      false：隐藏
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Leaving the page posts a page-2 edit-off event. This fragment's own handleEventBus
		// receives it while registered and ends edit mode through clickRightBtn(false).
		if(!isVisibleToUser){
			AlbumEvent event = new AlbumEvent(4);
			event.setPage(2);
			event.setEdit(false);
			EventBus.getDefault().post(event);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {
		// Repackages the notification as an mHandler message so onHandler processes it.
		mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2, obj));
	}

	/**
	 * Directories sort before files. Within each group, names are compared case-insensitively and
	 * the result is negated, so "b" comes before "a". A null argument sorts before a non-null one.
	 */
	static Comparator<File> comparator = new Comparator<File>() {
		public int compare(File file1, File file2) {
			if (file1 != null && file2 != null) {
				int result;
				if (file1.isDirectory() && file2.isDirectory()) {
					result = file1.getName().compareToIgnoreCase(
							file2.getName());
				} else if (file1.isDirectory() && !file2.isDirectory()) {
					return -1;
				} else if (file2.isDirectory() && !file1.isDirectory()) {
					return 1;
				} else {
					result = file1.getName().compareToIgnoreCase(
							file2.getName());
				}
				return -result;
			} else if (file1 == null) {
				return -1;
			} else {
				return 1;
			}
		}
	};

	/**
	 * 清空所有文件的选中状态
	 */
	public void HashMethod() {
		// Only clears the flags and the counter; callers rebind or notify the adapter themselves.
		fileSelectSum = 0;
		Iterator iter = fileMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			for (int i = 0; i < fileMap.get(key).size(); i++) {
				fileMap.get(key).get(i).setSelect(false);
			}
		}

	}

	/**
	 * 新开线程中操作
	 */
	private Runnable LoadImageRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// Runs off the main thread. All UI changes go through mHandler messages.
				// These locals shadow the fields, so the scan never touches the list and map the UI
				// uses; message 223 hands the results to the main thread.
				ArrayList<File> fileList = new ArrayList<File>();
				HashMap<String, ArrayList<Filebean>> fileMap = new HashMap<String, ArrayList<Filebean>>();
				int fileSum = 0;
				boolean noFile = true;
				File file = new File(mediaPath);
				if (file.exists()) {

					File[] files = file.listFiles();
					if (files != null && files.length != 0) {
						for (int i = 0, len = files.length; i < len; i++) {
							// Only subfolders are scanned; plain files directly in mediaPath are
							// ignored.
							if (files[i].isDirectory()) {
								ArrayList<Filebean> fB = new ArrayList<Filebean>();
								File[] filess = files[i].listFiles();
								if (files[i].isDirectory()) {
									fileList.add(files[i]);
									fileSum += files[i].list().length;
								}
								for (int j = 0; j < filess.length; j++) {
									Filebean fbean = new Filebean();
									fbean.setFilename(filess[j].getAbsolutePath());
									fbean.setSelect(false);
									// The collection flag is read from shared preferences keyed by
									// the file's absolute path, defaulting to false.
									fbean.setCollection(MySharedPreference.getBoolean(filess[j].getAbsolutePath(), false));
									fbean.setVideo(true);
									fB.add(fbean);
								}
								fileMap.put(files[i].getAbsolutePath(), fB);
							}
						}


						// noFile becomes false only when some folder has at least one entry, so
						// two empty folders still produce the empty layout.
						if (fileList.size() != 0) {
							noFile = true;
							for (File file2 : fileList) {
								if (file2.isFile()) {
									noFile = false;
									break;
								} else if (file2.isDirectory()) {

									File[] childfiles = file2.listFiles();
									if (childfiles != null && childfiles.length != 0) {
										noFile = false;
										break;
									}
								}
							}
						} else {
							noFile = true;
						}
					}
				}

				// With nothing to show, only message 223 is sent, and the counts and thumbnail
				// loading are skipped.
				if (noFile) {
					mHandler.sendMessage(mHandler.obtainMessage(223, noFile ? 1 : 0,
							fileSum, new Object[] { fileList, fileMap }));// 刷新列表显示
				} else {
					// Sorting happens before 224 and 223 are posted, so the first list shown is
					// already ordered.
					Collections.sort(fileList, comparator);
					Message msg = new Message();
					msg.arg1 = fileSum;
					msg.what = 224;// 配置
					mHandler.sendMessage(msg);
					mHandler.sendMessage(mHandler.obtainMessage(223, noFile ? 1 : 0,
							fileSum, new Object[] { fileList, fileMap }));// 刷新列表显示

					if (fileList != null && fileList.size() != 0) {
						// For each folder, message 221 carries its index, then every entry's
						// bitmap is loaded into BitmapCache as "video". Message 222 after the loop
						// enables thumbnails once all of them are cached.
						for (int i = 0, len = fileList.size(); i < len; i++) {
							mHandler.sendMessage(mHandler.obtainMessage(
									221, i, 0, null));
							File[] files = fileList.get(i).listFiles();
							if (files != null && files.length != 0) {
								for (int j = 0, jlen = files.length; j < jlen; j++) {
									BitmapCache.getInstance().getBitmap(
											files[j].getAbsolutePath(),
											media, "");
								}
							}
						}
						mHandler.sendMessage(mHandler
								.obtainMessage(222));
					}
				}
				mHandler.sendMessageDelayed(mHandler
						.obtainMessage(100), 2000);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * 全选与清空
	 */
	private void clickLeftBtn(boolean selectall) {
		// Both branches force edit mode and rebind the adapter with the edit flag off. Select all
		// marks every bean and sets fileSelectSum to fileSum; clearing goes through HashMethod.
		this.isselectall = selectall;
		if (selectall) {// 进入时选中
			Iterator iter = fileMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Object key = entry.getKey();
				Object val = entry.getValue();
				for (int i = 0; i < fileMap.get(key).size(); i++) {
					fileMap.get(key).get(i).setSelect(true);
				}
			}
			fileSelectSum = fileSum;
			isselectall = true;
		} else {// 全不选
			HashMethod();
			isselectall = false;
		}
		isdelect = false;
		mfAdapter.setData(media, fileList, false);
		mfAdapter.notifyDataSetChanged();

	}

	/**
	 * 编辑与取消
	 */
	private void clickRightBtn(boolean selectall) {
		this.isdelect = selectall;
		// true enters edit mode; false leaves it, clears every selection and rebinds the adapter
		// with isdelect true.
		if (selectall) {
			isdelect = false;
			mfAdapter.setData(media, fileList, false);
			mfAdapter.notifyDataSetChanged();

		} else {
			isselectall = false;
			isdelect = true;
			HashMethod();
			mfAdapter.setData(media, fileList, isdelect);
			mfAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * Paths chosen for deletion. deleteSelectedVideo fills and empties it, and onResume also
	 * clears it.
	 */
	public static ArrayList<String> delectlist = new ArrayList<String>();

	// 批量删除
	public void deleteSelectedVideo() {
		Iterator iter = fileMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();

			for (int i = 0; i < fileMap.get(key).size(); i++) {
				if (fileMap.get(key).get(i).isSelect()) {
					String filPath = fileMap.get(key).get(i).getFilename();
					delectlist.add(filPath);
				}
			}
		}
		if (delectlist.size() != 0) {
			// Deletes each selected file, then removes any folder under mediaPath left with no
			// entries, so a folder whose two videos were both selected disappears too.
			for (int i = 0; i < delectlist.size(); i++) {
				File file = new File(delectlist.get(i));
				file.delete();
			}
			File file = new File(mediaPath);
			if (file.exists()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					Log.i("TAG", files[i].getAbsolutePath());
					if (files[i] != null) {
						if (files[i].list() != null) {
							int filesize = files[i].list().length;
							if (filesize == 0) {
								FileUtil.delete(files[i]);
							}
						}
					}
				}
			}

			// 删除后的界面
			isdelect = true;// 不是编辑状态
			// The rescan posts its results later through message 223; until then the adapter is
			// bound to the emptied fileList. If mediaPath now has no entries at all, the empty
			// layout appears at once.
			fileSum = 0;
			fileSelectSum = 0;
			fileList.clear();
			delectlist.clear();
			fileBottom.setVisibility(View.GONE);
			BackgroundHandler.execute(LoadImageRunnable);
			if (file.list().length == 0) {
				noFile = true;
				noFileLayout.setVisibility(View.VISIBLE);
				fileLayout.setVisibility(View.GONE);

			}
			mfAdapter.setData(media, fileList, true);
			mfAdapter.notifyDataSetChanged();

		} else {
			ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.album_noticedelect));
		}
	}

	/**
	 * messagehandle处理
	 */
	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		switch (what) {
			case 223:// 显示列表或空页面
				// Only a 223 message carrying the scan's Object[] replaces data. Element 0 is the
				// folder list, element 1 the map, arg1 is 1 when empty, and arg2 is the file
				// total. The contents are copied into the existing field collections, so their
				// references stay the same.
				if (obj instanceof Object[]) {
					Object[] result = (Object[]) obj;
					fileList.clear();
					fileList.addAll((ArrayList<File>) result[0]);
					fileMap.clear();
					fileMap.putAll((HashMap<String, ArrayList<Filebean>>) result[1]);
					fileSum = arg2;
					noFile = arg1 == 1;
				}
				// Returns before the adapter is bound, so an empty result does not refresh the
				// list.
				if (noFile) {
					noFileLayout.setVisibility(View.VISIBLE);
					fileLayout.setVisibility(View.GONE);
					return;
				} else {
					noFileLayout.setVisibility(View.GONE);
					fileLayout.setVisibility(View.VISIBLE);
				}
				// Thumbnails start off; message 222 switches them on after the scan has cached
				// them.
				mfAdapter.setLoadImage(false);
				mfAdapter.setData(media, fileList, isdelect);
				mfAdapter.notifyDataSetChanged();
				fileListView.setAdapter(mfAdapter);
				break;
			case 224:
				fileSelectNum.setText(selectNum.replace("?", String.valueOf(0)));
				fileNumber.setText(totalNum.replace("?", String.valueOf(arg1)));
				break;
			case 222:
				mfAdapter.setLoadImage(true);
				mfAdapter.notifyDataSetChanged();
				break;
			case 225:
				// Ignored outside edit mode. An arg2 of 1 posts menu text false and marks all as
				// selected; 0 posts true and marks not all selected; any other value only posts
				// the count.
				if (isdelect) {
					return;
				}
				// 点击列表更新内容中的item
				if (arg2 == 1) {
					updateMenuText(false);
					isselectall = true;
				} else if (arg2 == 0) {
					updateMenuText(true);
					isselectall = false;
				}
				updateSelectedCount();
				break;

			default:
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Posts tag 2 with fileSelectSum. updateMenuText posts tag 5 with the select-all flag, and
	 * updateMenuInit posts a bare tag 6.
	 */
	private void updateSelectedCount() {
		AlbumEvent event = new AlbumEvent(2);
		event.setSelectedCount(fileSelectSum);
		EventBus.getDefault().post(event);
	}

	private void updateMenuText(boolean menuText) {
		AlbumEvent event = new AlbumEvent(5);
		event.setSelectAll(menuText);
		EventBus.getDefault().post(event);
	}

	private void updateMenuInit() {
		AlbumEvent event = new AlbumEvent(6);
		EventBus.getDefault().post(event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEventBus(AlbumEvent event) {
		// Handles only page-2 events. Tag 0 selects or clears all and then posts the count, tag 3
		// deletes and then resets the menu, and tag 4 zeroes the count before toggling edit mode.
		// Other tags do nothing here.
		if(event.getPage()==2){//录像
			switch (event.getEventTag()) {
				case 0://全部选反选
					this.clickLeftBtn(event.isSelectAll());
					this.updateSelectedCount();
					break;
				case 3://删除
					this.deleteSelectedVideo();
					this.updateMenuInit();
					break;
				case 4://显示编辑状态
					fileSelectSum = 0;
					this.clickRightBtn(event.isEdit());
					break;
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mRootView != null) {
			// A cached view still attached to a parent is detached so onCreateView can return it
			// again; EventBus is unregistered on both paths.
			if (mRootView.getParent() == null) {
				EventBus.getDefault().unregister(this);
				return;
			} else {
				((ViewGroup) mRootView.getParent()).removeView(mRootView);
			}
		}
		EventBus.getDefault().unregister(this);
	}
}
