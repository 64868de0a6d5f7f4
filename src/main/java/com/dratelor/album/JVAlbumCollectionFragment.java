/*
 * Lists the media files the user has marked as collected, grouped by the folder that holds them,
 * and lets the user select and delete them. Each resume clears the shared static maps and counters
 * and runs LoadImageRunnable on a background thread. That runnable scans the subfolders of three
 * storage roots and keeps the files whose absolute path maps to true in MySharedPreference. It
 * posts its results to mHandler with the codes that onHandler switches on. Select-all, edit mode
 * and delete arrive as page-3 AlbumEvent posts through EventBus, and the fragment reports menu
 * state and selected counts back the same way.
 */
package com.dratelor.album;

import android.os.Bundle;
import android.os.Message;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JVAlbumCollectionFragment extends BaseFragment {
	/**
	 * Maps a folder name to the beans of its collected files; a name found under more than one
	 * scanned root gets one merged list.
	 */
	public static HashMap<String,ArrayList<Filebean>> fileMap = new HashMap<String,ArrayList<Filebean>>();
	/**
	 * Holds the same keys and the same list objects as fileMap, ordered by sortFileMap, and is the
	 * map handed to the adapter; setting select on a bean here changes it in fileMap too.
	 */
	public static LinkedHashMap<String, ArrayList<Filebean>> arrayMap = new LinkedHashMap<String, ArrayList<Filebean>>();
	/**
	 * Total number of collected files, not folders; set from message 239's arg2.
	 */
	public static int fileSum = 0;
	/**
	 * Number of selected files reported by updateSelectedCount; set to fileSum on select-all and
	 * reset to zero by HashMethod, on resume and after a delete.
	 */
	public static  int fileSelectSum = 0;
	/**
	 * Absolute paths gathered by deleteSelectedFile; cleared after each delete that found a
	 * selection and on resume.
	 */
	public static ArrayList<String> delectlist = new ArrayList<String>();

	private boolean isselectall;
	private String selectNum, totalNum;
	/**
	 * Chooses between the empty-state layout and the list when message 239 is handled.
	 */
	private boolean noFile = true;
	private LinearLayout noFileLayout, selectalllinear;
	private RelativeLayout fileLayout, fileBottom;
	private TextView fileCompleted, fileCancel, fileSelectNum, fileNumber;
	private ImageView fileSlectAll;
	/**
	 * Folders that hold at least one collected file, sorted by comparator before they are shown.
	 */
	private ArrayList<File> fileList = new ArrayList<File>();
	private ListView fileListView;
	private JVCollectionFolderAdapter mfAdapter;
	private BaseActivity baseActivity;
	/**
	 * Orders a null first, directories before plain files, and within each group by name in
	 * descending case-insensitive order. For two directories named a and B, compareToIgnoreCase
	 * gives a negative value and the negation makes it positive, so B sorts before a.
	 */
	static Comparator<File> comparator = new Comparator<File>() {

		public int compare(File f1, File f2) {
			if (f1 == null || f2 == null) {
				if (f1 == null) {
					return -1;
				} else {
					return 1;
				}
			} else {
				int a;
				if (f1.isDirectory() && f2.isDirectory()) {
					a = f1.getName().compareToIgnoreCase(f2.getName());
				} else if (f1.isDirectory() && !f2.isDirectory()) {
					return -1;
				} else if (f2.isDirectory() && !f1.isDirectory()) {
					return 1;
				} else {
					a = f1.getName().compareToIgnoreCase(f2.getName());
				}
				return -a;
			}
		}
	};
	/**
	 * True while viewing and false while editing: clickRightBtn(true) sets it false, and message
	 * 241 is ignored while it is true. It is also the flag passed to the adapter's setData.
	 */
	private boolean isdelect = true;
	private View mRootView;
	private String media = "";
	private String mediaPath = "";
	private ImageView noFileLayout_image;
	private TextView noFileLayout_info;
	private ArrayList<HashMap<String, Object>> infos;

	/**
	 * Attaches an empty Bundle; the fragment reads no arguments.
	 */
	public static JVAlbumCollectionFragment newInstance() {
		Bundle args = new Bundle();
		JVAlbumCollectionFragment fragment = new JVAlbumCollectionFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated once and kept, so the media type, EventBus registration and
		// initUi run only on the first call; later calls return the cached view.
		if (mRootView == null) {
			mediaPath = AppConsts.DOWNLOAD_VIDEO_PATH;
			media = "video";
			mRootView = inflater.inflate(R.layout.medialist_layout, container,
					false);
			baseActivity = (BaseActivity) this.getActivity();
			EventBus.getDefault().register(this);
			initUi();
		}
		return mRootView;

	}

	/**
	 * Looks up the views and builds the adapter but does not attach it to the list; message 239
	 * does that when folders are found.
	 */
	protected void initUi() {
		selectNum = "0";
		totalNum = "0";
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
		noFileLayout_image.setImageResource(R.drawable.content_illustration_nocollect_nor);
		noFileLayout_info.setText(R.string.album_no_collection);
		fileListView = (ListView) mRootView.findViewById(R.id.filelistview);
		mfAdapter = new JVCollectionFolderAdapter(JVAlbumCollectionFragment.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onDestroyView unregisters, and a later onCreateView with the cached view skips
		// registration, so registration is restored here.
		if(!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		updateMenuInit();
		// Clears selection on the old beans before the maps are emptied; the counters and
		// collections are then reset so the reload starts from zero.
		HashMethod();

		if (fileList != null) {
			fileList.clear();
		}
		if (arrayMap != null) {
			arrayMap.clear();
		}
		if (fileMap != null) {
			fileMap.clear();
		}
		fileSum = 0;
		fileSelectSum = 0;
		isdelect = true;
		delectlist.clear();
		if (mfAdapter != null) {
            mfAdapter.notifyDataSetChanged();
        }

		// The scan runs off the main thread and hands its results back only through mHandler
		// messages.
		BackgroundHandler.execute(LoadImageRunnable);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isVisibleToUser) {
			// 此时fragment处于不可见状态，退出编辑
			AlbumEvent event = new AlbumEvent(4);
			event.setPage(3);
			event.setEdit(false);
			EventBus.getDefault().post(event);
		}
	}

	/**
	 * Redraws the list, then posts tag 5 carrying the select-all flag.
	 */
	private void updateMenuText(boolean selectAll) {
		AlbumEvent msg = new AlbumEvent(5);
		msg.setSelectAll(selectAll);
		mfAdapter.notifyDataSetChanged();
		EventBus.getDefault().post(msg);
	}

	private void updateMenuInit() {
		// Posts tag 6 with no payload; sent on every resume and after a delete.
		AlbumEvent event = new AlbumEvent(6);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {
		// Reposts the notification as a Message through mHandler instead of acting on it directly.
		mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2, obj));
	}

	/**
	 * 清除所有文件的选中状态
	 */
	public void HashMethod(){
		// Works on fileMap, whose lists are the same objects as arrayMap's, so the beans the
		// adapter shows are cleared too; with an empty map it only zeroes the count.
		fileSelectSum = 0;
		//遍历Collection集合
		for (Map.Entry<String, ArrayList<Filebean>> entrymap : fileMap.entrySet()) {
			String fileName2 = entrymap.getKey();
			ArrayList<Filebean> filelist2 = entrymap.getValue();

			for (int i = 0; i < fileMap.get(fileName2).size(); i++) {
				fileMap.get(fileName2).get(i).setSelect(false);
			}
		}
	}

	/**
	 * 全选与全不选
	 */
	private void clickLeftBtn(boolean selectAll) {
		// Select-all sets fileSelectSum to fileSum, so 3 collected files spread over two folders
		// give a count of 3. Both paths then pass false to the adapter, which shows the list in
		// edit mode.
		isselectall = selectAll;
		//全选
		if (isselectall) {
			//遍历Collection集合
			for (Map.Entry<String, ArrayList<Filebean>> entrymap : fileMap.entrySet()) {
				String fileName2 = entrymap.getKey();
				ArrayList<Filebean> filelist2 = entrymap.getValue();

				for (int i = 0; i < fileMap.get(fileName2).size(); i++) {
					fileMap.get(fileName2).get(i).setSelect(true);
				}
			}
			fileSelectSum = fileSum;
			isselectall = true;
		}
		else {
			HashMethod();
			isselectall = false;
		}

		isdelect = false;
		mfAdapter.setData(media, arrayMap, fileList, false);
		mfAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		// Sent after the background load has asked BitmapCache for every collected file, so the
		// adapter can start loading images.
		case 238:
			mfAdapter.setLoadImage(true);
			mfAdapter.notifyDataSetChanged();
			break;
		case 239:
			// result holds fileList, fileMap and the sorted arrayMap in that order; arg1 is 1 when
			// no folder was found and arg2 is fileSum.
			if (obj instanceof Object[]) {
				Object[] result = (Object[]) obj;
				// The fields are emptied and refilled in place rather than replaced, so any
				// reference the adapter already holds to arrayMap keeps seeing the current data.
				fileList.clear();
				fileList.addAll((ArrayList<File>) result[0]);
				fileMap.clear();
				fileMap.putAll((HashMap<String, ArrayList<Filebean>>) result[1]);
				arrayMap.clear();
				arrayMap.putAll((LinkedHashMap<String, ArrayList<Filebean>>) result[2]);
				fileSum = arg2;
				noFile = arg1 == 1;
			}
			// When obj is not an array, the previous noFile value decides the layout.
			if (noFile) {
				noFileLayout.setVisibility(View.VISIBLE);
				fileLayout.setVisibility(View.GONE);
			} else {
				noFileLayout.setVisibility(View.GONE);
				fileLayout.setVisibility(View.VISIBLE);

				//设置文件夹mfAdapter
				mfAdapter.setLoadImage(false);
				mfAdapter.setData(media, arrayMap, fileList, isdelect);
				mfAdapter.notifyDataSetChanged();
				fileListView.setAdapter(mfAdapter);
			}
			break;
		case 240:
			// The '?' placeholder is replaced in selectNum, which initUi sets to "0". The total
			// shows the count directly.
			fileSelectNum.setText(selectNum.replace("?", String.valueOf(0)));
			// arg1 carries fileSum, set directly on the Message by the background load.
			fileNumber.setText(String.valueOf(arg1));
			break;

		case 241:
			//拿到单个视频的状态。1已经选择，0表示未选
			if (isdelect) {
				return;
			}

			// This case only reports fileSelectSum through updateSelectedCount; it does not change
			// the count itself.
			if(arg2 == 1){
				updateMenuText(false);
				isselectall = true;
			}else if(arg2 == 0){
				updateMenuText(true);
				isselectall = false;
			}
			updateSelectedCount();
			break;

		default:
			break;

		}
	}
	
	// 加载图片
	private Runnable LoadImageRunnable = new Runnable() {
		@Override
		public void run() {
			// These locals shadow the fields, so the load never touches the list and maps the UI
			// uses; message 239 hands the results to the main thread. The callers clear the
			// selection before the load starts.
			ArrayList<File> fileList = new ArrayList<File>();
			HashMap<String, ArrayList<Filebean>> fileMap = new HashMap<String, ArrayList<Filebean>>();
			int fileSum = 0;
			boolean noFile = true;
			try {
				// Unlike the shadowed locals, these are the fields, written from the background
				// thread: every reload puts the fragment back in view mode with select-all off.
				isdelect = true;
				isselectall = false;
				// 文件夹
				File downloadVedioFolder = new File(AppConsts.DOWNLOAD_VIDEO_PATH);
				if (downloadVedioFolder.exists()) {
					File[] downloadVedioFolders = downloadVedioFolder.listFiles();
					if (downloadVedioFolders != null
							&& downloadVedioFolders.length != 0) {
						// 文件夹
						int length1 = downloadVedioFolders.length;
						for (int i = 0; i < length1; i++) {
							if (downloadVedioFolders[i].isDirectory()) {
								// 文件
								ArrayList<Filebean> filelist = new ArrayList<Filebean>();
								// 文件
								File[] filelists = downloadVedioFolders[i].listFiles();
								boolean isNull = false;
								for (int j = 0; j < filelists.length; j++) {
									Filebean filebean = new Filebean();
									filebean.setFilepath(filelists[j]
											.getAbsolutePath());
									filebean.setFilename(downloadVedioFolders[i]
											.getName());
									filebean.setFolderpath(downloadVedioFolders[i]
											.getAbsolutePath());
									filebean.setSelect(false);
									boolean isCollect = MySharedPreference.getBoolean(filelists[j].getAbsolutePath(), false);
									filebean.setCollection(isCollect);
									filebean.setVideo(true);
									if (isCollect) {
										isNull = true;
										filelist.add(filebean);
									}
								}

								// A folder is listed only when at least one of its files is
								// collected; a folder of 5 files with 2 collected adds one entry
								// to fileList and 2 to fileSum.
								if (isNull) {
									if (downloadVedioFolders[i].isDirectory()) {
										fileList.add(downloadVedioFolders[i]);
										// Adds only the collected files, matching the beans added
										// to fileMap.
										fileSum = fileSum + filelist.size();
									}


									// fileMap is keyed by folder name only, so same-named folders
									// under different roots share one bean list while fileList
									// keeps both folders.
									if (fileMap.containsKey(downloadVedioFolders[i].getName())) {
										ArrayList<Filebean> templist = fileMap.get(downloadVedioFolders[i].getName());
										templist.addAll(filelist);
										fileMap.put(downloadVedioFolders[i].getName(), templist);
									}else {
										fileMap.put(downloadVedioFolders[i].getName(), filelist);
									}
								}
							}
						}
						//如果有文件存在
						if (fileList.size() != 0) {
							noFile = true;
							for (File folder : fileList) {
								// 分爲單個文件和文件夾
								if (folder.isFile()) {
									noFile = false;
									break;
								} else if (folder.isDirectory()) {
									File[] files = folder.listFiles();
									if (files != null && files.length != 0) {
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

				// 文件夹
				File videoFolder = new File(AppConsts.VIDEO_PATH);
				if (videoFolder.exists()) {
					File[] videoFolders = videoFolder.listFiles();
					if (videoFolders != null && videoFolders.length != 0) {
						// 文件夹
						int length1 = videoFolders.length;
						for (int i = 0; i < length1; i++) {
							if (videoFolders[i].isDirectory()) {
								// 文件
								ArrayList<Filebean> filelist = new ArrayList<Filebean>();
								// 文件
								File[] filelists =videoFolders[i].listFiles();
								boolean isNull = false;
								for (int j = 0; j < filelists.length; j++) {
									Filebean filebean = new Filebean();
									filebean.setFilepath(filelists[j]
											.getAbsolutePath());
									filebean.setFilename(videoFolders[i]
											.getName());
									filebean.setFolderpath(videoFolders[i]
											.getAbsolutePath());
									filebean.setSelect(false);
									boolean isCollect = MySharedPreference.getBoolean(filelists[j].getAbsolutePath(), false);
									filebean.setCollection(isCollect);
									filebean.setVideo(true);
									if (isCollect) {
										isNull = true;
										filelist.add(filebean);
									}
								}

								if (isNull) {
									if (videoFolders[i].isDirectory()) {
										fileList.add(videoFolders[i]);
										fileSum = fileSum + filelist.size();
									}


									if (fileMap.containsKey(videoFolders[i].getName())) {
										ArrayList<Filebean> templist = fileMap.get(videoFolders[i].getName());
										templist.addAll(filelist);
										fileMap.put(videoFolders[i].getName(), templist);
									}else {
										fileMap.put(videoFolders[i].getName(), filelist);
									}
								}
							}
						}
						//如果有文件存在
						if (fileList.size() != 0) {
							for (File folder : fileList) {
								// 分爲單個文件和文件夾
								if (folder.isFile()) {
									break;
								} else if (folder.isDirectory()) {
									File[] files = folder.listFiles();
									if (files != null && files.length != 0) {
										break;
									}
								}
							}
						}
					}
				}

				// 文件夹
				File AlbumVideopictureFolder = new File(AppConsts.CAPTURE_PATH);
				if (AlbumVideopictureFolder.exists()) {
					File[] AlbumVideopictureFolders = AlbumVideopictureFolder.listFiles();
					if (AlbumVideopictureFolders != null
							&& AlbumVideopictureFolders.length != 0) {
						// 文件夹
						int length1 = AlbumVideopictureFolders.length;
						for (int i = 0; i < length1; i++) {
							if (AlbumVideopictureFolders[i].isDirectory()) {
								// 文件
								ArrayList<Filebean> filelist = new ArrayList<Filebean>();
								// 文件
								File[] filelists = AlbumVideopictureFolders[i].listFiles();
								boolean isNull = false;
								for (int j = 0; j < filelists.length; j++) {
									Filebean filebean = new Filebean();
									filebean.setFilepath(filelists[j]
											.getAbsolutePath());
									filebean.setFilename(AlbumVideopictureFolders[i]
											.getName());
									filebean.setFolderpath(AlbumVideopictureFolders[i]
											.getAbsolutePath());
									filebean.setSelect(false);
									boolean isCollect = MySharedPreference.getBoolean(filelists[j].getAbsolutePath(), false);
									filebean.setCollection(isCollect);
									filebean.setVideo(false);
									if (isCollect) {
										isNull = true;
										filelist.add(filebean);
									}

								}

								if (isNull) {
									if (AlbumVideopictureFolders[i].isDirectory()) {
										fileList.add(AlbumVideopictureFolders[i]);
										fileSum = fileSum + filelist.size();
									}


									if (fileMap.containsKey(AlbumVideopictureFolders[i].getName())) {
										ArrayList<Filebean> templist = fileMap.get(AlbumVideopictureFolders[i].getName());
										templist.addAll(filelist);
										fileMap.put(AlbumVideopictureFolders[i].getName(), templist);
									}else {
										fileMap.put(AlbumVideopictureFolders[i].getName(), filelist);
									}
								}
							}
						}
						if (fileList.size() != 0) {
							for (File folder : fileList) {
								// 分爲單個文件和文件夹
								if (folder.isFile()) {
									break;
								} else if (folder.isDirectory()) {
									File[] files = folder.listFiles();
									if (files != null  && files.length != 0) {
										break;
									}
								}
							}
						}
					}
				}

				//排序fileMap
				LinkedHashMap<String, ArrayList<Filebean>> arrayMap = sortFileMap(fileMap);
				// The array holds references, so sorting fileList below still changes what message
				// 239 delivers.
				Object[] result = new Object[] { fileList, fileMap, arrayMap };

				//检测是否有文件标记状态
				if (fileList == null || fileList.size() == 0) { 
					noFile = true;
				} else{						
					noFile = false;
				}
				
					
				//发送消息显示文件列表
				if (noFile) {
					// arg1 of 1 makes message 239 show the empty layout.
					mHandler.sendMessage(mHandler.obtainMessage(239, 1, fileSum, result));
				} else {
					int tcount = fileList.size();
					// Sorted before 240 and 239 are sent, so the list is shown in comparator
					// order.
					Collections.sort(fileList, comparator);
					Message msg = new Message();
					msg.arg1 = fileSum;
					msg.what = 240;
					mHandler.sendMessage(msg);
					mHandler.sendMessage(mHandler.obtainMessage(239, 0, fileSum, result));

					if (fileList != null && fileList.size() != 0) {
						int length = fileList.size();
						for (int i = 0; i < length; i++) {
							// Message 237 carries the index of the folder whose images are being
							// cached.
							mHandler.sendMessage(mHandler.obtainMessage(237,i,0,null));
							File[] files = fileList.get(i).listFiles();
							if (files != null && files.length != 0) {
								// 文件填充
								int length2 = files.length;
								for (int j = 0; j < length2; j++) {
									// Only collected files are cached, the same filter used when
									// building the beans.
									boolean isCollection=MySharedPreference.getBoolean(files[j].getAbsolutePath(), false);
									if (isCollection) {
										// The type is the text after the last dot in the path:
										// clip.mp4 gives mp4 and is cached as video, while
										// photo.jpg or CLIP.MP4 are cached as image; a path with
										// no dot at all yields the whole path and so counts as
										// image.
										String imageTypeGIF = files[j]
												.getAbsolutePath().substring(
														files[j].getAbsolutePath()
																.lastIndexOf(".") + 1);
										String filterType = "";
										if ("mp4".equals(imageTypeGIF)) {
											filterType = "video";
										} else  {
											filterType = "image";
										}
										BitmapCache.getInstance().getBitmap(files[j].getAbsolutePath(),
												filterType, "");
									}
								}
							}
						}			
						// Sent only after every folder has been walked.
						mHandler.sendMessage(mHandler.obtainMessage(238));
					}
				}
				// Sent two seconds later on both branches, unless an exception was thrown first.
				mHandler.sendMessageDelayed(mHandler.obtainMessage(101), 2000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Builds arrayMap from fileMap with keys in descending case-sensitive order. arrayMap is
		// a LinkedHashMap, so the adapter sees folders in that insertion order. Every fileMap key
		// is copied here, and deleteSelectedFile depends on that when it looks keys up in
		// arrayMap.
		private LinkedHashMap<String, ArrayList<Filebean>> sortFileMap(HashMap<String, ArrayList<Filebean>> fileMap) {
			LinkedHashMap<String, ArrayList<Filebean>> arrayMap = new LinkedHashMap<String, ArrayList<Filebean>>();
			List<Map.Entry<String, ArrayList<Filebean>>> list = new ArrayList<Map.Entry<String, ArrayList<Filebean>>>(fileMap.entrySet());
			Collections.sort(list, new Comparator<Map.Entry<String, ArrayList<Filebean>>>() {
				@Override
				public int compare(Map.Entry<String, ArrayList<Filebean>> o1,Map.Entry<String, ArrayList<Filebean>> o2) {
					// Descending and case-sensitive: keys abd and abc give abd first, and
					// uppercase keys come after lowercase ones because their char codes are
					// smaller.
					return o2.getKey().toString().compareTo(o1.getKey());
				}
			});
			for (int i = 0; i < list.size(); i++) {
				Map.Entry<String, ArrayList<Filebean>> mapping=list.get(i);
				String key=mapping.getKey();
				ArrayList<Filebean> value=mapping.getValue();
				arrayMap.put(key, value);
			}
			return arrayMap;
		}
	};


	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Reports fileSelectSum as it stands, so callers must update the count first.
	 */
	private void updateSelectedCount() {
		// 设置显示几个
		AlbumEvent msg = new AlbumEvent(2);
		msg.setSelectedCount(fileSelectSum);
		EventBus.getDefault().post(msg);
	}

	/**
	 * 编辑
	 */
	private void clickRightBtn(boolean edit) {
		// The assignment is overwritten in both branches: edit true leaves isdelect false, while
		// edit false clears every selection and sets it true.
		isdelect = edit;
		// true表示编辑状态，false表示查看状态
		if (isdelect) {
			isdelect = false;
			mfAdapter.setData(media, arrayMap, fileList, false);
			mfAdapter.notifyDataSetChanged();
		} else {
			isselectall = false;
			isdelect = true;
			HashMethod();
			mfAdapter.setData(media, arrayMap, fileList, isdelect);
			mfAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 删除选中的文件
	 */
	public void deleteSelectedFile() {
		// Walks fileMap's keys but reads the beans through arrayMap, which has the same keys
		// because sortFileMap copies every entry.
		for (Map.Entry<String, ArrayList<Filebean>> entrymap : fileMap.entrySet()) {
			String fileName2 = entrymap.getKey();
			ArrayList<Filebean> filelist2 = entrymap.getValue();

			for (int i = 0; i < arrayMap.get(fileName2).size(); i++) {
				// 选择项
				if (arrayMap.get(fileName2).get(i).isSelect()) {
					delectlist.add(arrayMap.get(fileName2).get(i).getFilepath());
				}
			}
		}
		// Nothing is deleted when no file is selected; a toast is shown instead.
		if (delectlist.size() != 0) {
			for (int i = 0; i < delectlist.size(); i++) {
				new File(delectlist.get(i)).delete();
			}

			// 若文件夹为空，则删除
			File AlbumVideopictureFile = new File(AppConsts.CAPTURE_PATH);
			File videoFile = new File(AppConsts.VIDEO_PATH);
			File downloadVideoFile = new File(AppConsts.DOWNLOAD_VIDEO_PATH);

			// 删除空文件夹
			FileUtil.deleteEmptyFolder(AlbumVideopictureFile);
			FileUtil.deleteEmptyFolder(videoFile);
			FileUtil.deleteEmptyFolder(downloadVideoFile);

			// State is reset to view mode with no files; the reload refills the fields through
			// message 239.
			isdelect = true;
			fileSum = 0;
			fileSelectSum = 0;
			fileList.clear();
			delectlist.clear();
			fileBottom.setVisibility(View.GONE);
			if (fileMap != null) {
				fileMap.clear();
			}
			// The reload runs in the background, so the check below reads the roots directly
			// instead of waiting for its result.
			BackgroundHandler.execute(LoadImageRunnable);
			// Shows the empty layout at once when each of the three roots is missing or lists
			// nothing.
			if ((AlbumVideopictureFile.list() == null || AlbumVideopictureFile.list().length == 0)
					&& (videoFile.list() == null || videoFile.list().length == 0)
					&& (downloadVideoFile.list() == null || downloadVideoFile.list().length == 0)) {
				noFile = true;
				noFileLayout.setVisibility(View.VISIBLE);
				fileLayout.setVisibility(View.GONE);
			}
			// Redraws in view mode with the emptied fileList and arrayMap as it stands, until
			// message 239 refills them.
			mfAdapter.setData(media, arrayMap, fileList, true);
			mfAdapter.notifyDataSetChanged();
		} else {
			ToastUtil.show(mActivity, mActivity.getResources().getString(
					R.string.album_noticedelect));
		}

	}

	/**
	 * 接收eventbus
	 * @param msg
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEventBus(AlbumEvent msg) {

		// Events for other pages are ignored; a delete is followed by tag 6 so the menu resets.
		if (msg.getPage() == 3) {
			int what = msg.getEventTag();
			if (what == 0) {
				// 全选/全不选
				clickLeftBtn(msg.isSelectAll());
				updateSelectedCount();
			} else if (what == 3) {
				// 删除
				deleteSelectedFile();
				updateMenuInit();
			} else if (what == 4) {
				// The count is zeroed here because clickRightBtn clears it only when leaving edit
				// mode.
				fileSelectSum = 0;
				clickRightBtn(msg.isEdit());
			}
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
	public void onDestroyView() {
		super.onDestroyView();
		if (mRootView != null) {
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent == null) {
				// Unregisters in both paths; onResume registers again if the fragment comes back.
				EventBus.getDefault().unregister(this);
				return;
			}
			// Detaching the cached view lets onCreateView return the same view under a new parent.
			// If the view has no parent, this method unregisters and returns here.
			parent.removeView(mRootView);
		}

		EventBus.getDefault().unregister(this);//注销事件

	}



}
