/*
 * Binds views of JVNewMyDeviceFragment's layout into its fields by resource id, in the style of
 * ButterKnife, and clears them again. The constructor looks up every view in the given source view
 * and assigns it to the target. unbind nulls the same fields and forgets the target. The
 * constructor must run first, and unbind may run only once per binding.
 */
package com.dratelor.main;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.refresh.PtrClassicFrame_MyDeviceLayout;
import com.dratelor.base.view.GifView;
import com.dratelor.base.view.TopBarLayout;
import com.youth.banner.Banner;

public class JVNewMyDeviceFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fragment; it becomes null after unbind, which is how a
     * second unbind call is detected.
     */
    private JVNewMyDeviceFragment target;

    public JVNewMyDeviceFragment_ViewBinding(JVNewMyDeviceFragment target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife throws IllegalStateException if the id is absent
        // from source or the view has another type, naming the quoted field in the message. The
        // layout must therefore contain every id below.
        target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBarView'", TopBarLayout.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrame_MyDeviceLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);

        target.mSliderBanner = Utils.findRequiredViewAsType(source, R.id.slider_banner, "field 'mSliderBanner'", Banner.class);

        target.mAdGifView = Utils.findRequiredViewAsType(source, R.id.gv_ad, "field 'mAdGifView'", GifView.class);
        // These two are taken as plain View, so no type check is made for them.
        target.mBannerFlyt = Utils.findRequiredView(source, R.id.flyt_banner, "field 'mBannerFlyt'");
        target.mTablayoutDivide = Utils.findRequiredView(source, R.id.tablayout_divide, "field 'mTablayoutDivide'");
        target.scoll_add_iv = Utils.findRequiredViewAsType(source, R.id.scoll_add_iv, "field 'scoll_add_iv'", SimpleDraweeView.class);
        target.scoll_add_iv_new = Utils.findRequiredViewAsType(source, R.id.scoll_add_iv_new, "field 'scoll_add_iv_new'", ImageView.class);
        target.scoll_add_iv_tip = Utils.findRequiredViewAsType(source, R.id.scoll_add_iv_tip, "field 'scoll_add_iv_tip'", SimpleDraweeView.class);
        target.mApDeviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.ap_device_recyclerview, "field 'mApDeviceRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local and clears the field before nulling the views, so a repeat
        // call throws instead of touching the fragment again.
        JVNewMyDeviceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBarView = null;
        target.mPtrFrame = null;
        target.mAppBarLayout = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        target.mSliderBanner = null;
        target.mAdGifView = null;

        target.mBannerFlyt = null;
        target.mTablayoutDivide = null;
        target.scoll_add_iv = null;
        target.scoll_add_iv_new = null;
        target.scoll_add_iv_tip = null;
        target.mApDeviceRecyclerView = null;
    }
}
