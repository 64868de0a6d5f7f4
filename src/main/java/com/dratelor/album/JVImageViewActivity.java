/*
 * Shows the files of one folder as swipeable full-screen pages and lets the user mark, share or
 * delete the page on screen. initSettings reads the folder path, start index, title and collection
 * flag from the launching Intent and lists the folder into fileArray. initUi binds the views,
 * hands that array to BrowseAdapter and moves the pager to the start index. fileIndex is shared
 * state: page selection updates it, and the collect, share and delete actions all act on
 * fileArray[fileIndex]. Collected marks are boolean MySharedPreference entries keyed by each
 * file's absolute path.
 */
package com.dratelor.album;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.commons.FileUtil;
import com.dratelor.person.view.TouchImageView;

import java.io.File;
import java.io.FileFilter;

public class JVImageViewActivity extends BaseActivity {

    @BindView(R.id.ll_image)
    RelativeLayout ll_image;
    @BindView(R.id.imagepager)
    ViewPager imagePager;
    @BindView(R.id.text_bg)
    TextView text_bg;
    @BindView(R.id.bottom_operate)
    RelativeLayout rl_bottom_operate;
    @BindView(R.id.btn_share)
    Button btn_image_share;
    @BindView(R.id.btn_collection)
    Button btn_image_collection;
    @BindView(R.id.btn_delete)
    Button btn_image_delete;

    /**
     * Taken from the base class in initUi; its right button shares the current page and its left
     * button closes the screen, both through onClick.
     */
    TopBarLayout topBarLayout;

    /**
     * Holds the same array reference as fileArray until deleteImage passes a fresh listing through
     * setData.
     */
    BrowseAdapter adapter;
    /**
     * 存放图片的路径
     */
    private String currentFolderPath;
    /**
     * 当前的位置
     */
    private int fileIndex;
    /**
     * 存放图片的文件夹名称
     */
    private String folderName;
    /**
     * Indexes held in fileIndex, the pager position and the FileIndex extra all refer to the order
     * of this listing.
     */
    private File fileArray[];
    /**
     * Created on the first delete prompt and reused for later ones.
     */
    private CustomDialog.Builder builder;

    /**
     * True when opened for a single collected image; it narrows the listing to that one file, and
     * a delete then closes the screen instead of re-listing.
     */
    private boolean isCollectionJump = false;

    @Override
    protected void initSettings() {
        Intent intent = getIntent();
        // initUi reads fileArray and fileIndex as this method leaves them.
        currentFolderPath = intent.getStringExtra("FolderPath");
        fileIndex = intent.getIntExtra("FileIndex", 0);
        folderName = intent.getStringExtra("FolderName");

        isCollectionJump = intent.getBooleanExtra("isCollectionJump", false);
        // A missing or empty path leaves fileArray unassigned.
        if (null != currentFolderPath && !"".equalsIgnoreCase(currentFolderPath)) {
            File file = new File(currentFolderPath);
            if (isCollectionJump) {
                // The filtered listing holds only the file whose absolute path equals FileUrl, so
                // index 0 is the only valid page; with no match the array is empty.
                fileIndex = 0;
                final String collectionImageUrl = intent.getStringExtra("FileUrl");
                fileArray = file.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname.getAbsolutePath().equals(collectionImageUrl)) {
                            return true;
                        }
                        return false;
                    }
                });
            } else {
                // The unfiltered listing takes every entry of the folder, subfolders included.
                fileArray = file.listFiles();
            }

        }
    }

    private String getStr(int id) {
        return getResources().getString(id);
    }

    /**
     * Decodes in two passes so a large file is scaled down by a power of two before its pixels are
     * allocated.
     */
    private Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
        // bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int sample = 1;
        // Doubles while the next halving still covers the screen in both axes: a 4320x7680 file on
        // a 1080x1920 screen passes at 1 (2160, 3840) and 2 (1080, 1920), stops at 4 (540 < 1080),
        // giving 4 and a 1080x1920 bitmap; unreadable bounds are negative, so the loop never runs
        // and sample stays 1.
        while (options.outWidth / (sample * 2) >= dm.widthPixels
                && options.outHeight / (sample * 2) >= dm.heightPixels) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        // The flag must be cleared, or the second decodeFile would again return no pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected int getTitleLayout() {
        return super.getTitleLayout();
    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.imageview_layout);

        // Binding must follow setContentView, because the generated binding looks the fields up in
        // the window's view tree.
        ButterKnife.bind(this);
        //初始化适配器
        adapter = new BrowseAdapter(fileArray);
        //设置适配器
        imagePager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        btn_image_share.setOnClickListener(mOnClickListener);
        btn_image_collection.setOnClickListener(mOnClickListener);
        btn_image_delete.setOnClickListener(mOnClickListener);

        //设置默认显示的图片
        imagePager.setCurrentItem(fileIndex);
        topBarLayout = getTopBarView();
        if (null != topBarLayout) {
            // The counter shows the 1-based page over the total, e.g. opening at index 2 of 5
            // files gives "3/5".
            topBarLayout.setTopBar(R.drawable.selector_back_icon,
                    R.drawable.interlocution_share,
                    (fileIndex + 1) + "/" + fileArray.length, this);
        }
        topBarLayout.setTitle(folderName);
        topBarLayout.setTitleColor(Color.BLACK);

        // The length check guards the empty filtered listing of the collection case before
        // indexing.
        if (fileArray.length > 0 && MySharedPreference.getBoolean(fileArray[fileIndex].getAbsolutePath(), false)) {
            btn_image_collection.setBackgroundResource(R.drawable.tool_icon_collect1_sel);
        } else {
            btn_image_collection.setBackgroundResource(R.drawable.tool_icon_collect1_nor);

        }
        //设置监听器
        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeping fileIndex in step with the pager makes collect, share and delete act on
                // the page on screen.
                fileIndex = position;
                if (MySharedPreference.getBoolean(fileArray[fileIndex].getAbsolutePath(), false)) {
                    btn_image_collection.setBackgroundResource(R.drawable.tool_icon_collect1_sel);
                } else {
                    btn_image_collection.setBackgroundResource(R.drawable.tool_icon_collect1_nor);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
    }


    /**
     * One listener serves the three bottom buttons and the image view of every page, which
     * instantiateItem registers.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //分享按钮
                case R.id.share_layout:
                // Both share ids fall through to break, so sharing happens only through the top
                // bar's right button.
                case R.id.btn_share:

                    break;
                case R.id.currentimage:
                    // A tap on the image toggles the bottom bar: hidden becomes shown on white,
                    // shown becomes hidden on black.
                    if (rl_bottom_operate.getVisibility() == View.GONE) {
                        ll_image.setBackgroundColor(Color.WHITE);
                        rl_bottom_operate.setVisibility(View.VISIBLE);
                    } else {
                        ll_image.setBackgroundColor(Color.BLACK);
                        rl_bottom_operate.setVisibility(View.GONE);
                    }
                    break;

                case R.id.btn_collection:
                    collectionOperate();
                    break;
                //删除按钮
                case R.id.btn_delete:
                    showDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Toggles the mark for the current file: a marked file has its key removed, which reads back
     * as false through the default; an unmarked one is stored as true.
     */
    protected void collectionOperate() {
        if (MySharedPreference.getBoolean(fileArray[fileIndex].getAbsolutePath(), false)) {
            MySharedPreference.remove(fileArray[fileIndex].getAbsolutePath());
            ToastUtil.show(this, getStr(R.string.collection_no));
            btn_image_collection.setBackgroundResource(R.drawable.tool_icon_collect1_nor);
        } else {
            MySharedPreference.putBoolean(fileArray[fileIndex].getAbsolutePath(), true);
            ToastUtil.show(this, getStr(R.string.collection_yes));
            btn_image_collection.setBackgroundResource(R.drawable.tool_icon_collect1_sel);
        }
    }

    private void showDialog() {

        if (builder == null) {
            builder = new CustomDialog.Builder(JVImageViewActivity.this);
        }
        builder.setMessage(getString(R.string.delete_tips)).setPositiveButton(getString(R.string.delete_confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The delete runs before the dialog closes, so its toast is shown while
                        // the dialog is still up.
                        deleteImage();
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.delete_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).create().show();

    }


    /**
     * Deletes the current file and its mark, then either closes or reloads the pager; an exception
     * from any step shows the failure toast instead of the success toast.
     */
    protected void deleteImage() {
        try {
            FileUtil.delete(fileArray[fileIndex]);
            MySharedPreference.remove(fileArray[fileIndex].getAbsolutePath());
            if (isCollectionJump) {
                JVImageViewActivity.this.finish();
            } else {
                if (null != currentFolderPath && !"".equalsIgnoreCase(currentFolderPath)) {
                    File file = new File(currentFolderPath);
                    // The re-list is unfiltered, so the new array also holds any entries the old
                    // listing did not show.
                    File[] fa = file.listFiles();
                    if (fa != null && fa.length != 0) {
                        // The pager's views are cleared and the adapter set again so that every
                        // page is rebuilt from the new array.
                        imagePager.removeAllViews();
                        fileArray = fa;
                        adapter.setData(fileArray);
                        adapter.notifyDataSetChanged();
                        imagePager.setAdapter(adapter);
                        // Steps back one page unless at the start: deleting index 3 of 5 leaves 4
                        // files and shows index 2; deleting index 0 shows the new first file.
                        if (fileIndex == 0) {
                            fileIndex = 0;
                        } else {
                            fileIndex -= 1;
                        }

                        imagePager.setCurrentItem(fileIndex);
                        imagePager.postInvalidate();
                        imagePager.invalidate();
                    } else {
                        // Once the folder holds no entries the folder itself is removed before
                        // closing.
                        file.delete();
                        JVImageViewActivity.this.finish();
                    }
                } else {
                    JVImageViewActivity.this.finish();

                }
            }
            // finish only schedules the close, so this toast still runs in every branch.
            ToastUtil.show(JVImageViewActivity.this, getStr(R.string.del_image_sucess));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(JVImageViewActivity.this, getStr(R.string.del_image_fail));
        }
    }


    /**
     * FileProvider 的 authority
     */
    public static final String getFileProviderName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * 分享图片
     */
    public int shareImage(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            // 目的文件不存在
            return -1;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(context, getFileProviderName(context), file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }

        intent.setType("image/*");
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.album_files));
        // The chooser starts only when some installed activity accepts the plain send intent.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // 目标应用可以分享
            context.startActivity(chooser);
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            finish();
        } else if (v.getId() == R.id.right_btn) {
            // Shares the file of the page on screen.
            shareImage(JVImageViewActivity.this, fileArray[fileIndex].getAbsolutePath());
        }
    }

    /**
     * browse图片浏览适配器
     */
    class BrowseAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private File[] filesArray;

        public BrowseAdapter(File[] filesArray) {
            this.filesArray = filesArray;
            inflater = getLayoutInflater();
        }

        /**
         * Does not notify the pager itself; deleteImage calls notifyDataSetChanged afterwards.
         */
        public void setData(File[] filesArray) {
            this.filesArray = filesArray;
        }

        /**
         * 获取图片page数量
         */
        @Override
        public int getCount() {
            return filesArray.length;
        }

        /**
         * 滑动view加入到ViewPager中
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.big_image, container, false);
            //通过第position个文件，解码生成Bitmap，在通过setImageBitmap()将图片加入到imageView中
            TouchImageView imageView = (TouchImageView) view
                    .findViewById(R.id.currentimage);
            // Each page decodes its file, sampled down toward the screen size, when it is created.
            // decodeFile returns null for an undecodable file, which leaves the page blank.
            imageView.setImageBitmap(decodeSampled(filesArray[position]
                    .getAbsolutePath()));
            imageView.setMaxZoom(4f);//设置最大缩放
            imageView.setOnClickListener(mOnClickListener);
            ((ViewPager) container).addView(view, 0);
            return view;
        }

        /**
         * 销毁下标为position的page
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem for that position.
            container.removeView((View) object);
        }

        /**
         * 判断view是否属于该page对象
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    protected void saveSettings() {

    }

}
