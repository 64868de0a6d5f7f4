/*
 * Shows a single image file full screen in a ViewPager and lets the user share it. initSettings
 * reads the file path and the AP-mode flag from the intent. initUi builds one zoomable image view
 * and one path entry, which AlbumDetailAdapter pairs by index and fills through ImageLoader from a
 * file URI. The top bar's right button shares the file through a FileProvider URI. In AP mode, -1
 * is passed in place of the share icon. The page-change callbacks and lifecycle hooks do nothing.
 */
package com.dratelor.play2.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draneto.CloudSee.play2.R;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.play.view.zoomimagelayout.ClipZoomImageView;
import com.dratelor.play2.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class JVBigImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager mPager;
    private AlbumDetailAdapter mAdapter;
    /**
     * Read from the intent; when true, the top bar is built with -1 instead of the share icon.
     */
    private boolean isApMode;
    private String mName = "";
    /**
     * The two lists are kept parallel: entry i of localPathList is the file shown in entry i of
     * viewList. The pager's page count comes from localPathList.
     */
    private ArrayList<String> localPathList = new ArrayList<String>();
    private ArrayList<ClipZoomImageView> viewList = new ArrayList<ClipZoomImageView>();
    private String filePath;

    private TopBarLayout topBarLayout;
    private ClipZoomImageView bigImageView;

    @Override
    protected void initSettings() {
        // initUi reads both fields, so they must be set before it runs.
        filePath = getIntent().getStringExtra("filePath");
        isApMode = getIntent().getBooleanExtra("isApMode", false);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_big_image);

        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            if (isApMode) {
                topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, "", this);
            } else {
                topBarLayout.setTopBar(R.drawable.selector_back_icon, R.drawable.interlocution_share, "", this);
            }
            topBarLayout.setTitle(mName);
            topBarLayout.setTitleColor(Color.BLACK);
        }

        mPager = (ViewPager) findViewById(R.id.album_viewpager);

        // Exactly one view and one path are added, so the pager always has a single page.
        bigImageView = new ClipZoomImageView(this);
        viewList.add(bigImageView);
        localPathList.add(filePath);

        mAdapter = new AlbumDetailAdapter();
        mPager.setAdapter(mAdapter);

        mPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.right_btn) {
            // The authority is the package name plus ".fileprovider". It must match a provider
            // declared for the app, and the file must lie under a path that provider exposes.
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(filePath));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

            if (filePath.endsWith(".jpg")) {
                shareIntent.setType("image/*");
            } else if (filePath.endsWith(".mp4")) {
                shareIntent.setType("video/*");
            }
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share)));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    public void onHandler(int handlerwhat, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onNotify(int windowId, int keyCode, int result, Object obj) {
    }

    /**
     * Converts a local path into a file URI string for ImageLoader, returning an empty string if
     * any exception is thrown.
     */
    private String transPath2Uri(String path) {
        try {
            Uri uri = Uri.fromFile(new File(path));
            return uri.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    public class AlbumDetailAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return localPathList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removes the view from the container but keeps it in viewList, so the same view is
            // added back if the page is created again.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reloads the image into the same view each time the page is instantiated.
            ImageLoader.getInstance().displayImage(
                    transPath2Uri(localPathList.get(position)),
                    viewList.get(position));
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    }
}
