package com.dratelor.play.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draneto.CloudSee.play.R;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.play.base.BaseActivity;
import com.dratelor.play.view.zoomimagelayout.ClipZoomImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class JVBigImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private AlbumDetailAdapter mAdapter;
    private String mName = "";
    private ArrayList<String> localPathList = new ArrayList<String>();
    private ArrayList<ClipZoomImageView> viewList = new ArrayList<ClipZoomImageView>();
    private ViewPager mPager;

    private TopBarLayout topBarLayout;

    @Override
    protected void initSettings() {
        // Must be set before initUi runs, because initUi adds this path as the pager's only entry.
        filePath = this.getIntent().getStringExtra("filePath");
    }

    @Override
    public void onHandler(int id, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onNotify(int id, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        super.onWindowFocusChanged(focused);
    }

    private ClipZoomImageView bigImageView;
    private String filePath;

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_big_image);
        topBarLayout = getTopBarView();

        if (null != topBarLayout) {
            // mName is still empty here, so the title stays blank.
            topBarLayout.setTopBar(R.drawable.selector_back_icon, R.drawable.interlocution_share, "", this);
            topBarLayout.setTitle(mName);
        }

        mPager = (ViewPager) findViewById(R.id.album_viewpager);

        // The only page view; viewList and localPathList are indexed by the same position.
        bigImageView = new ClipZoomImageView(JVBigImageActivity.this);
        viewList.add(bigImageView);
        localPathList.add(filePath);
        mAdapter = new AlbumDetailAdapter();

        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(this);
    }

    private String transPath2Uri(String imagePath) {
        String resultUri = "";
        try {
            resultUri = Uri.fromFile(new File(imagePath)).toString();
        } catch (Exception e) {
            // an unusable path yields an empty uri
        }
        return resultUri;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    public class AlbumDetailAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return localPathList.size();
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {

            // Removes the cached view for this position rather than the object argument; both
            // refer to the same view because instantiateItem returns it.
            view.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {

            // Reloads the image each time the page is instantiated; the view object itself is
            // reused from viewList.
            ImageLoader.getInstance().displayImage(transPath2Uri(localPathList.get(position)),
                    (ImageView) viewList.get(position));
            view.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as its key object.
            return view == object;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_btn) {
            JVBigImageActivity.this.finish();
        } else if (id == R.id.right_btn) {
            // FileProvider resolves the authority package name plus ".fileprovider" only if a
            // provider with that authority is declared and the file lies under its configured
            // paths.
            Uri u = FileProvider.getUriForFile(JVBigImageActivity.this, this.getPackageName() + ".fileprovider", new File(filePath));
            Intent intent1 = new Intent();
            intent1.setAction(Intent.ACTION_SEND);
            intent1.putExtra(Intent.EXTRA_STREAM, u);
            // The MIME type is set only for .jpg and .mp4 endings; any other extension leaves it
            // unset.
            if (filePath.endsWith(".jpg")) {
                intent1.setType("image/*");
            } else if (filePath.endsWith(".mp4")) {
                intent1.setType("video/*");
            }

            startActivity(Intent.createChooser(intent1, getResources().getString(R.string.share)));
        }

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }
}
