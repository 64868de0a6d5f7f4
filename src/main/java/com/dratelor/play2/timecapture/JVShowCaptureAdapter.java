/*
 * Backs a list or grid of captured image files held in infos: getView fills a recycled row with
 * the file name, a selection overlay and a thumbnail. Thumbnails come from an in-memory LRU cache
 * keyed by row position, or are decoded and downscaled by BitmapLoadTask on a thread pool shared
 * by all instances, which also fills the cache. In selection mode, onClick toggles rows into
 * deleteMap (position to local file path), which callers read through getDeleteMap. Once the files
 * are removed, callers hand back the new list with delFinish, which resets both the selection and
 * the cache.
 */
package com.dratelor.play2.timecapture;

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
import android.widget.TextView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.person.view.CheckRelativeLayout;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.bean.ImageFile;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings({"unchecked", "rawtypes"})
public class JVShowCaptureAdapter extends BaseAdapter implements
        android.view.View.OnClickListener {
    private static final String TAG = "showCapture";
    // Target edge length in pixels for thumbnails; scaleImage picks a sample size so the decoded
    // image is roughly this size or larger.
    protected static final float DEFAULT_SCALEIMAGE_SIZE = 200.0f;
    /**
     * 文件目录信息
     */
    protected ArrayList<ImageFile> infos;

    /**
     * 视图容器
     */
    private LayoutInflater inflater;

    /**
     * 图形缓存
     */
    private LruMemoryCache lmc;
    /**
     * 缓存大小
     */
    private static final int LRUCACHE_MAXSIZE = 256 * 1024;
    // Number of worker threads in the shared decode pool, so at most four thumbnails decode at the
    // same time.
    private static final int LOAD_DEFAULT_THREAD = 4;

    // Static, so every adapter instance shares one pool; the constructor creates it only the first
    // time.
    private static ExecutorService fixedExecutor = null;
    /**
     * 通道索引
     */
    private int indexOfChannel;
    /**
     * 删除图片的集合
     */
    private HashMap<Integer, String> deleteMap;
    /**
     * 是否显示复选框
     */
    private boolean showCheckBox = false;
    /**
     * 是否选中复选框
     */
    private boolean isChecked;

    /**
     * 设备号
     */
    private String devNum = "";


    /**
     * 当前正在下载的图片索引
     */
    private int downloadingIndex = -1;

    private Context context;

    public JVShowCaptureAdapter(Context cnt, ArrayList<ImageFile> infos,
                                int indexOfChannel, String devNum) {
        this.context = cnt;
        this.inflater = LayoutInflater.from(cnt);
        this.infos = infos;
        this.devNum = devNum;
        this.indexOfChannel = indexOfChannel;
        deleteMap=new HashMap<>();
        // getMemoryClass returns the heap limit in megabytes, so multiplying by 256 KB gives a
        // quarter of the heap in bytes; for example, 128 gives 128 × 262144 = 33,554,432 bytes (32
        // MB).
        int memClass = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // 设置缓存大小为最大MemoryClass的1/4
        int cacheSize = LRUCACHE_MAXSIZE * memClass;
        lmc = new LruMemoryCache(cacheSize);
        if (fixedExecutor == null) {
            fixedExecutor = Executors.newFixedThreadPool(LOAD_DEFAULT_THREAD);
        }
    }

    // getView skips thumbnail loading for this position and leaves the default image; -1 matches
    // no row.
    public void setCurrentDownIndex(int index) {
        downloadingIndex = index;
    }

    public boolean getCheckBoxState() {
        return this.showCheckBox;
    }

    // Returns the live map, not a copy; keys are row positions and values are local file paths.
    protected HashMap<Integer, String> getDeleteMap() {
        return deleteMap;
    }

    public void selectAll(boolean isSelectAll) {
    }

    /**
     * 设置多选状态
     *
     * @param isShow
     */
    public void showCheckBox(boolean isShow) {
        this.showCheckBox = isShow;
        // The selection is cleared whenever the mode changes, in either direction, so stale checks
        // never reappear.
        deleteMap.clear();
        notifyDataSetChanged();
    }

    /**
     * 删除完成更新集合，刷新界面
     *
     * @param listInfo
     */
    public void delFinish(ArrayList<ImageFile> listInfo) {
        // Cache keys and selection keys are positions, which shift after a deletion; without these
        // clears, rows would show another file's thumbnail or selection.
        deleteMap.clear();
        lmc.clear();
        this.infos = listInfo;
        notifyDataSetChanged();
    }

    // Caches the row's child views in the row's tag, so a recycled row skips findViewById.
    private class ViewHolder {
        /**
         * 封面显示
         */
        ImageView mCapture;
        /**
         * check
         */
        CheckRelativeLayout mCheck;
        /**
         * flag
         */
        ImageView mFlag;
        /**
         * flagcheck
         */
        ImageView mCheckFlag;
        TextView fileName;
    }

    @Override
    public int getCount() {
        if (infos == null) {
            return 0;
        }
        return infos.size();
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
        View view = null;
        ViewHolder holder = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_capture, null);
            holder = new ViewHolder();
            holder.mCapture = (ImageView) view
                    .findViewById(R.id.album_capture_capture);
            holder.mCheck = (CheckRelativeLayout) view
                    .findViewById(R.id.album_capture_check);
            holder.mFlag = (ImageView) view.findViewById(R.id.album_video_flag);
            holder.mCheckFlag = (ImageView) view
                    .findViewById(R.id.album_capture_check_flag);
            holder.fileName = (TextView) view.findViewById(R.id.filename);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        try {
            // Only rows inside the current list are bound; an out-of-range position returns the
            // view unchanged.
            if (position >= 0 && position < infos.size() && infos.size() > 0) {
                if (PlaySettings.getInstance().isDebugMode()) {
                    // Debug mode appends the position to the name; otherwise every ".jpg" in the
                    // name is removed.
                    holder.fileName.setText(infos.get(position).getShowName()
                            + "-" + position);
                } else {
                    holder.fileName.setText(infos.get(position).getShowName()
                            .replace(".jpg", ""));
                }
                // The check tag tells onClick which row was tapped; the image tag lets a finished
                // load confirm the view still shows the same row.
                holder.mCheck.setTag(position);
                holder.mCapture.setTag(position);
                // A recycled row would otherwise keep the previous row's thumbnail until the new
                // one arrives.
                holder.mCapture.setImageDrawable(context
                        .getResources().getDrawable(R.drawable.ic_album_default));
                holder.mCheck.setOnClickListener(this);
                if (showCheckBox) {
                    if (infos.size() > 0) {
                        holder.mCheck.setVisibility(View.VISIBLE);
                        // Overlay and check mark are restored from deleteMap, because a recycled
                        // row may have been drawn for a different selection.
                        if (deleteMap.containsKey(position)) {
                            holder.mCheckFlag
                                    .setImageResource(R.drawable.ic_checkbox_pressed_border);
                            holder.mCheck.setBackgroundColor(context.getResources().getColor(R.color.white_alpha_30));
                        } else {
                            holder.mCheck.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                            holder.mCheckFlag.setImageResource(0);
                        }
                    }
                } else {
                    holder.mCheck.setVisibility(View.GONE);

                }
                //判断是否有内存缓存
                if (position != downloadingIndex) {
                    if (lmc.get(position + "") != null) {
                        holder.mCapture.setImageBitmap(lmc.get(position + ""));
                    } else {
                        loadBitmap(position, holder.mCapture);
                    }
                }
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return view;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.album_capture_check) {
            CheckRelativeLayout check = (CheckRelativeLayout) v;
            if (check.getVisibility() == View.VISIBLE) {
                // Assumes the overlay's first child is the check mark image.
                ImageView tmpFlag = (ImageView) check.getChildAt(0);
                int tag = (int) check.getTag();
                if (deleteMap.containsKey(tag)) {
                    tmpFlag.setImageResource(0);
                    check.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    deleteMap.remove(Integer.valueOf(tag));
                } else {
                    tmpFlag.setImageResource(R.drawable.ic_checkbox_pressed_border);
                    check.setBackgroundColor(context.getResources().getColor(R.color.white_alpha_30));
                    // Records the file's local path so the caller can delete it later.
                    deleteMap.put(tag, infos.get(tag).getFileLocalPath());
                }
            }
        }
    }

    /***************************异步加载开始****************************/
    protected Bitmap scaleImage(String fileName) {
        // First pass reads only the dimensions, without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);

        int scaleFactor = 1;
        if (DEFAULT_SCALEIMAGE_SIZE > 0) {
            // Example: a 1920×1080 image gives 1080/200 = 5 and 1920/200 = 9, so the sample size
            // is 9; images under 400 px on both sides keep a sample size of 1.
            int scaleFactorH = (int) (options.outHeight / DEFAULT_SCALEIMAGE_SIZE);
            int scaleFactorW = (int) (options.outWidth / DEFAULT_SCALEIMAGE_SIZE);
            scaleFactor = scaleFactorH > scaleFactorW ? scaleFactorH : scaleFactorW;
            scaleFactor = scaleFactor > 1 ? scaleFactor : 1;
        }
        // Decode the image file into a Bitmap sized to fill the view
        options.inJustDecodeBounds = false;
        options.inSampleSize = scaleFactor;

        return BitmapFactory.decodeFile(fileName, options);
    }

    // Decodes one row's thumbnail off the UI thread and holds the target view only weakly, so a
    // discarded row can still be freed.
    private class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewWeakReference;
        private int data;
        private int width, height;

        public BitmapLoadTask(ImageView imageView) {
            imageViewWeakReference = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Kept for onPostExecute, which compares it against the view's position tag.
            data = params[0];
            String path;
            try {
                // The list is read on the worker thread; a position that is no longer valid yields
                // no bitmap.
                path = infos.get(data).getFileLocalPath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            return scaleImage(path);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (null != imageViewWeakReference && result != null) {
                ImageView imageView = imageViewWeakReference.get();
                // The int is boxed and compared with the Integer tag, so the result is dropped if
                // the view has since been rebound to another row.
                if (imageView != null && imageView.getTag().equals(data)) {
                    imageView.setImageBitmap(result);
                    // Only bitmaps that were actually shown are cached.
                    lmc.put(data + "", result);
                }
            }
            super.onPostExecute(result);
        }
    }

    // Placeholder drawable that carries its load task, so the task bound to a view can be found
    // from the view itself.
    static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<BitmapLoadTask> bitmapLoadTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapLoadTask bitmapLoadTask) {
            super(res, bitmap);
            bitmapLoadTaskReference = new WeakReference<BitmapLoadTask>(bitmapLoadTask);
        }

        public BitmapLoadTask getBitmapLoadTask() {
            return bitmapLoadTaskReference.get();
        }
    }


    public void loadBitmap(int data, ImageView imageView) {
        // A new task starts only when cancelPotentialWork finds no task already loading this
        // position into the view.
        if (cancelPotentialWork(data, imageView)) {
            BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(imageView);
            AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(),
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_album_default), bitmapLoadTask);
            imageView.setImageDrawable(asyncDrawable);
            // Runs on the shared fixed pool, not the default serial executor.
            bitmapLoadTask.executeOnExecutor(fixedExecutor, data);
        }
    }

    // Returns false if the view is already loading this same position; cancels a task for a
    // different position and returns true; also returns true when no task is bound.
    public static boolean cancelPotentialWork(int data, ImageView imageView) {
        BitmapLoadTask bitmapLoadTask = getBitmapLoadTask(imageView);
        if (null != bitmapLoadTask) {
            if (bitmapLoadTask.data == data) {
                return false;
            } else {
                bitmapLoadTask.cancel(true);
            }
        }
        return true;
    }

    public static BitmapLoadTask getBitmapLoadTask(ImageView imageView) {
        if (null != imageView) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getBitmapLoadTask();
            }
        }
        return null;
    }
    /***************************异步加载结束****************************/
}
