/*
 * Feeds a grid of captured pictures or recordings, where each row's file path comes from the
 * "path" entry of a map in infos. getView binds a recycled row and shows a placeholder. It then
 * either takes the thumbnail from an in-memory LRU cache keyed by the position as a string, or
 * starts a BitmapLoadTask on a static five-thread pool shared by every instance. The task
 * downsamples the file with scaleImage and, back on the UI thread, applies and caches the bitmap
 * only if the view and the file still match that position. Selection mode is driven by
 * showCheckBox and deleteMap, and delFinish resets cache, selection and overlay flags together
 * when the list changes.
 */
package com.dratelor.album;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.SuperCommonUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.person.view.CheckRelativeLayout;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JVAlbumShowCaptureAdapter extends BaseAdapter implements
		View.OnClickListener {
	private static final String TAG = "showCapture";
	private boolean isChecked;
	/**
	 * Set by the caller; when true, every row shows the video flag icon.
	 */
	public boolean isVideo;
	private static final int LOAD_START = 0x1;
	private static final int LOAD_SUCCESS = 0x2;
	private static final int LOAD_FINISH = 0x3;
	/**
	 * Multiplied by the device memory class in the constructor to size the thumbnail cache.
	 */
	private static final int LRUCACHE_MAXSIZE = 256 * 1024;
	/**
	 * Target edge length that scaleImage divides the image sides by to choose a sample size.
	 */
	protected static final float DEFAULT_SCALEIMAGE_SIZE = 200;
	private static final int LOAD_DEFAULT_THREAD = 5;
	// 线程池对象
	private static ExecutorService fixedExecutor = null;

	private LayoutInflater inflater;
	private Context context;
	private LruMemoryCache lmc;
	protected ArrayList<HashMap<String, Object>> infos;
	/**
	 * Ticked rows, mapping position to file path. Keys are positions, so they hold only until the
	 * list changes, and every reset path clears it.
	 */
	private HashMap<Integer, String> deleteMap;
	private boolean showCheckBox = false;
    /**
     * One flag per position; true shows the play and share overlay for that row. While the list is
     * empty, getView leaves overlay visibility as the recycled view had it.
     */
    protected ArrayList<Boolean> videoSelectedList = new ArrayList<Boolean>();
	
	public JVAlbumShowCaptureAdapter(Context context,ArrayList<HashMap<String, Object>> infos) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.infos = infos;
		deleteMap = new HashMap<Integer, String>();
		// Cache size scales with the per-app memory class: a class of 64 gives 64 × 262144 =
		// 16777216.
		int memClass = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		int cacheSize = memClass * LRUCACHE_MAXSIZE;
		lmc = new LruMemoryCache(cacheSize);
		// 创建线程池
		if (fixedExecutor == null) {
			fixedExecutor = Executors
					.newFixedThreadPool(LOAD_DEFAULT_THREAD);
		}
	}
	
	public ArrayList<Boolean> getVideoSelectedList(){
		return videoSelectedList;
	}
	
	public void setVideoSelectedList(ArrayList<Boolean> videoSelectedList){
		this.videoSelectedList = videoSelectedList;
	}

	/**
	 * Rebuilds the selection from scratch: true ticks every position with its path, false leaves
	 * it empty, and the grid is redrawn either way.
	 */
	public void selectAll(boolean b) {
		this.deleteMap.clear();
		if(b){
			for (int i = 0; i < infos.size(); i++) {
				deleteMap.put(i, infos.get(i).get("path").toString());
			}
		}
		this.notifyDataSetChanged();
	}

	public boolean getCheckBoxState() {
		return showCheckBox;
	}
	protected HashMap<Integer,String> getDeleteMap(){
		return deleteMap;
	}

	/**
	 * Entering or leaving selection mode always drops earlier ticks.
	 */
	public void showCheckBox(boolean show) {
		showCheckBox = show;
		deleteMap.clear();
		this.notifyDataSetChanged();

	}

	/**
	 * Adopts a new list after a deletion. The cache is cleared because its entries are keyed by
	 * position and would otherwise show another file's thumbnail. The overlay list is rebuilt with
	 * one false per item so getView can index it by position; a null list gives an empty overlay
	 * list and a count of zero.
	 */
	public void delFinish(ArrayList<HashMap<String, Object>> infos) {
		deleteMap.clear();
		lmc.clear();
		this.infos = infos;
		videoSelectedList = new ArrayList<Boolean>();
		if(infos != null){	
			for(int i=0;i<infos.size();i++){
				videoSelectedList.add(false);
			}
		}
		notifyDataSetChanged();
		
	}

	@Override
	public int getCount() {
		return infos == null ? 0 : infos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_showcapture, null);
			holder = new ViewHolder();
			holder.mCapture = (ImageView) convertView
					.findViewById(R.id.album_capture_capture);
			holder.mCheck = (CheckRelativeLayout) convertView
					.findViewById(R.id.album_capture_check);
			holder.mFlag = (ImageView) convertView
					.findViewById(R.id.album_video_flag);
			holder.mCheckFlag = (ImageView) convertView.findViewById(R.id.album_capture_check_flag);
			holder.mPlay = (ImageView) convertView.findViewById(R.id.icon_play);
			holder.mShare = (ImageView) convertView.findViewById(R.id.icon_share);
			holder.mPlayLayout = (android.widget.RelativeLayout) convertView.findViewById(R.id.layout_play);
			holder.mPlayLayout2 = (LinearLayout)convertView.findViewById(R.id.layout_play2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both tags carry the current position: onClick reads it from the check layout, and
		// BitmapLoadTask compares it with its own position to drop stale results.
		holder.mCheck.setTag(position);
		holder.mCapture.setTag(position);
		// Resets to the placeholder first so a recycled view does not show the previous row's
		// thumbnail while the new one loads.
		holder.mCapture.setImageDrawable(context.getResources().getDrawable(
				R.drawable.ic_album_default));
		if (isVideo) {
			holder.mFlag.setVisibility(View.VISIBLE);
		} else {
			holder.mFlag.setVisibility(View.GONE);
		}
		holder.mCheck.setOnClickListener(this);
		if (showCheckBox) {
			holder.mCheck.setVisibility(View.VISIBLE);
			if (deleteMap.containsKey(position)) {
				holder.mCheckFlag.setImageResource(R.drawable.ic_checkbox_pressed_border);
				holder.mCheck.setBackgroundColor(context.getResources().getColor(R.color.white_alpha_30));
			} else {
				holder.mCheck.setBackgroundColor(context.getResources().getColor(R.color.transparent));
				holder.mCheckFlag.setImageResource(0);
			}
		} else {
			holder.mCheck.setVisibility(View.GONE);
		}
		// Cache key is the position as a string, e.g. "3" for row 3.
		if(lmc.get(position + "") != null){
			holder.mCapture.setImageBitmap(lmc.get(position+""));
		} else {
			loadBitmap(position,holder.mCapture);
		}
		
		// When non-empty, the list must hold an entry for every position this adapter reports.
		if(videoSelectedList.size() > 0){
			if(videoSelectedList.get(position)){
				holder.mPlayLayout.setVisibility(View.VISIBLE);
				holder.mPlayLayout2.setVisibility(View.VISIBLE);
			}else{
				holder.mPlayLayout.setVisibility(View.GONE);
				holder.mPlayLayout2.setVisibility(View.GONE);
			}
		}
		
		holder.mPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The path is read at click time from the static JVAlbumVideoInfo list, not from
				// infos, using the position captured in this getView call.
				String path = ((HashMap) JVAlbumVideoInfo.getEachList().get(position))
						.get("path").toString();
				File video = new File(path);
				if (!video.exists()) {
					ToastUtil.show(context, "get record video path error");
				} else {
					SuperCommonUtils.tryPlayVideo(context, path);
				}
			}
		});
		holder.mShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String path = ((HashMap) JVAlbumVideoInfo.getEachList().get(position))
						.get("path").toString();
				File video = new File(path);
				if (!video.exists()) {
					ToastUtil.show(context, "get record video path error");
				} else {
					SuperCommonUtils.tryShareVideo(context, path);
				}
			}
		});

		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.album_capture_check: {
			// Acts only while the check layout is visible, i.e. in selection mode; its first child
			// is taken as the tick image.
			CheckRelativeLayout rl = (CheckRelativeLayout) v;
			if (rl.getVisibility() == View.VISIBLE) {
				ImageView flag = (ImageView) rl.getChildAt(0);
				// The position comes from the tag set in getView, so the toggle updates this one
				// view directly instead of redrawing the whole grid.
				int position = (int) rl.getTag();
				if (deleteMap.containsKey(position)) {
					flag.setImageResource(0);
					rl.setBackgroundColor(context.getResources().getColor(R.color.transparent));
					deleteMap.remove(position);
				} else {
					flag.setImageResource(R.drawable.ic_checkbox_pressed_border);
					rl.setBackgroundColor(context.getResources().getColor(R.color.white_alpha_30));
					deleteMap.put(position, infos.get(position).get("path").toString());
				}
			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Decodes in two passes: the first reads only the dimensions, the second decodes at reduced
	 * size. For a 1920×1080 file, a = 1080/200 = 5 and b = 1920/200 = 9, so inSampleSize is 9. An
	 * image under 200 on both sides yields 0, which falls back to 1.
	 */
	protected Bitmap scaleImage(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int a = (int) (opts.outHeight / DEFAULT_SCALEIMAGE_SIZE);
		int b = (int) (opts.outWidth / DEFAULT_SCALEIMAGE_SIZE);
		int scale = a > b ? a : b;
		opts.inSampleSize = scale > 0 ? scale : 1;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * Views looked up once per inflated row and reused through the row's tag.
	 */
	private class ViewHolder {
		ImageView mCapture;
		ImageView mFlag;
		ImageView mCheckFlag;
		CheckRelativeLayout mCheck;
		ImageView mPlay;
		ImageView mShare;
		RelativeLayout mPlayLayout;
		LinearLayout mPlayLayout2;
		boolean isChecked;
	}

	/**
	 * Starts a load only if cancelPotentialWork allows it. The placeholder is wrapped in an
	 * AsyncDrawable holding the task, so a later bind of the same view can find it. The position
	 * is passed as the task's only parameter.
	 */
	public void loadBitmap(int data, ImageView mImageView) {
		if (cancelPotentialWork(data, mImageView)) {
			final BitmapLoadTask task = new BitmapLoadTask(mImageView);
			final AsyncDrawable asyncDrawable = new AsyncDrawable(
					context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_album_default), task);
			mImageView.setImageDrawable(asyncDrawable);
			task.executeOnExecutor(fixedExecutor, data);
		}
	}

	private class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
		private final WeakReference<ImageView> imageViewWeakReference;
		private int height;
		private int width;
		private int data;
		private String loadedPath;

		public BitmapLoadTask(ImageView imageView) {
			imageViewWeakReference = new WeakReference<ImageView>(imageView);
		}

		/**
		 * Runs on the pool. Returns null when the position is gone from infos, has no path, or has
		 * an empty path. loadedPath records which file was decoded so onPostExecute can check that
		 * it still belongs to that position.
		 */
		@Override
		protected Bitmap doInBackground(Integer... params) {
			data = params[0];
			Bitmap bitmap = null;
			String path = "";
			try {
				path = infos.get(data).get("path").toString();
			} catch (Exception e) {
				e.printStackTrace();
				return bitmap;
			}
			if (TextUtils.isEmpty(path)) {
				return bitmap;
			} else {
				loadedPath = path;
				bitmap = scaleImage(path);
			}
			return bitmap;
		}
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (imageViewWeakReference != null && bitmap != null) {
				final ImageView imageView = imageViewWeakReference.get();
				if (imageView != null) {
					// Applies and caches only if the view is still bound to this position, so
					// stale results are discarded. The position must also still hold the same file.
					if (imageView.getTag().equals(data) && isCurrentPath(data, loadedPath)) {
						imageView.setImageBitmap(bitmap);
						lmc.put(data + "", bitmap);
					}
				}
			}
			super.onPostExecute(bitmap);
		}

	}

	/**
	 * True only when the position is in range and its current "path" still equals the decoded one;
	 * String.valueOf turns a missing path into "null" rather than throwing.
	 */
	private boolean isCurrentPath(int position, String path) {
		return path != null && infos != null && position < infos.size()
				&& path.equals(String.valueOf(infos.get(position).get("path")));
	}

	/**
	 * 获取该图片当前关联的加载任务
	 * 
	 * @param view
	 * @return
	 */
	public static BitmapLoadTask getBitmapLoadTask(ImageView view) {
		// Yields a task only when the view currently shows an AsyncDrawable, and even then the
		// weak reference may already be cleared.
		if (view != null) {
			final Drawable drawable = view.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getBitmapLoadTask();
			}
		}
		return null;
	}

	static class AsyncDrawable extends BitmapDrawable {
		/**
		 * Weak, so the drawable does not keep a finished task alive.
		 */
		private final WeakReference<BitmapLoadTask> bitmapLoadTaskReference;

		public AsyncDrawable(Resources res, Bitmap bitmap,
				BitmapLoadTask bitmapLoadTask) {
			super(res, bitmap);
			bitmapLoadTaskReference = new WeakReference<BitmapLoadTask>(
					bitmapLoadTask);
		}

		public BitmapLoadTask getBitmapLoadTask() {
			return bitmapLoadTaskReference.get();
		}
	}

	/**
	 * Returns false when the view already has a task for the same position, so no duplicate load
	 * starts. A task for a different position is cancelled and true is returned, as it is when no
	 * task is attached.
	 */
	public static boolean cancelPotentialWork(int data, ImageView imageView) {

		final BitmapLoadTask bitmapLoadTask = getBitmapLoadTask(imageView);
		if (bitmapLoadTask != null) {
			final int bitmapData = bitmapLoadTask.data;
			if (bitmapData != data) {
				bitmapLoadTask.cancel(true);
			} else {
				return false;
			}
		}
		return true;
	}
}
