/*
 * Shows a swipeable full-screen pager over local media files whose paths arrive in the launching
 * Intent, and shares the file on the current page. initSettings reads the path list and the start
 * position, then initUi builds one ClipZoomImageView per path and gives them to a ViewPager
 * adapter that loads each image through Universal Image Loader when its page is created. mPosition
 * is the shared cursor: onPageSelected updates it along with the title, onWindowFocusChanged jumps
 * back to it, and the share button reads it.
 */
package com.dratelor.album;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.view.zoomimagelayout.ClipZoomImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class JVAlbumDetailActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {
    private TopBarLayout topBarLayout;
    private ViewPager mPager;
    private AlbumDetailAdapter mAdapter;
    private ArrayList<ClipZoomImageView> viewList;
    private ArrayList<String> pathList;
    private ArrayList<String> nameList;
    private ClipZoomImageView imageView;
    private String mUri;
    private int mPosition;
    private int mWidth;
    private int mHeight;
    private int mLocationX;
    private int mLocationY;
    private String mName;

    @Override
    protected void initSettings() {

        pathList = getIntent().getStringArrayListExtra("path");
        nameList = getIntent().getStringArrayListExtra("name");

        viewList = new ArrayList<ClipZoomImageView>();
        mPosition = getIntent().getIntExtra("position", 0);
        // Throws if "path" is missing or "position" is outside the list.
        mUri = pathList.get(mPosition);
        // The title is the one-based position over the count, joined by the path separator ("/" on
        // Android): position 2 with 10 paths gives "3/10".
        mName = mPosition + 1 + File.separator + pathList.size();
    }

    @Override
    protected void initUi() {

        setContentView(R.layout.activity_album_detail);

        mPager = (ViewPager) findViewById(R.id.album_viewpager);

        // Every page view is created up front and kept, so index i in viewList always pairs with
        // index i in pathList; destroyItem only detaches a view, and instantiateItem re-adds that
        // same instance.
        for (int i = 0; i < pathList.size(); i++) {
            imageView = new ClipZoomImageView(JVAlbumDetailActivity.this);
            viewList.add(imageView);
        }
        mAdapter = new AlbumDetailAdapter();
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(this);

        topBarLayout = getTopBarView();
        if (null != topBarLayout) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon,
                    R.drawable.interlocution_share, "", JVAlbumDetailActivity.this);
            topBarLayout.setTitle(mName);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.right_btn) {
            // Reads the path again because swipes move mPosition through onPageSelected.
            mUri = pathList.get(mPosition);

            File imageLocal = new File(mUri);
            // The authority is the package name plus ".fileprovider"; getUriForFile throws if no
            // FileProvider with that authority is declared or the file is outside its configured
            // paths.
            Uri imageUri = FileProvider.getUriForFile(JVAlbumDetailActivity.this,
                    getPackageName() + ".fileprovider", imageLocal);

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            if (mUri.endsWith(".jpg")) {

                share.setType("image/*");
            } else if (mUri.endsWith(".mp4")) {

                share.setType("video/*");
            }
            startActivity(Intent.createChooser(share, getResources()
                    .getString(R.string.share)));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Jumps to mPosition without animation on every focus change. On first focus this opens
        // the item chosen in the Intent; later it restores the page last recorded by
        // onPageSelected.
        mPager.setCurrentItem(mPosition, false);
        super.onWindowFocusChanged(hasFocus);
    }

    private String transPath2Uri(String path) {
        Uri imageLocal;
        try {
            imageLocal = Uri.fromFile(new File(path));
        } catch (Exception e) {
            return "";
        }
        return imageLocal.toString();
    }

    private class AlbumDetailAdapter extends PagerAdapter {

        public AlbumDetailAdapter() {

        }

        @Override
        public int getCount() {

            return pathList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            // The key returned by instantiateItem is the view itself, so an identity check is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageLoader.getInstance().displayImage(transPath2Uri(pathList.get(position)), viewList.get(position));

            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {

        topBarLayout.setTitle(position + 1 + File.separator + pathList.size());
        mPosition = position;

        // Resets zoom on the two neighbouring pages, bounded by the list ends, so a page the user
        // swipes back to appears unzoomed.
        if (position - 1 >= 0) {
            viewList.get(position - 1).resetScale();
        }
        if (position + 1 < viewList.size()) {
            viewList.get(position + 1).resetScale();
        }
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }
}
