/*
 * Connects the welcome screen's view fields to views in its layout and later clears them. The
 * constructor looks up each field by id under the source view and assigns it, and unbind sets them
 * all to null. So unbind must come after construction, and it can run only once.
 */
package com.dratelor.welcome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVWelcomeActivity_ViewBinding implements Unbinder {
	private JVWelcomeActivity target;

	public JVWelcomeActivity_ViewBinding(JVWelcomeActivity target) {
		// The window's decor view is the root that is searched, so the content view must already
		// be set.
		this(target, target.getWindow().getDecorView());
	}

	public JVWelcomeActivity_ViewBinding(JVWelcomeActivity target, View source) {
		this.target = target;

		// A view that is missing or of another type makes findRequiredViewAsType throw, with the
		// field named in the message.
		target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", ViewGroup.class);
		target.mSplashBottom = Utils.findRequiredViewAsType(source, R.id.splash_bottom, "field 'mSplashBottom'", RelativeLayout.class);
		target.mVipLyt = Utils.findRequiredViewAsType(source, R.id.llyt_vip, "field 'mVipLyt'", LinearLayout.class);
		target.mVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mVipTitle'", TextView.class);
		target.mVipSummary = Utils.findRequiredViewAsType(source, R.id.tv_vip_summary, "field 'mVipSummary'", TextView.class);
		target.mCopyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'mCopyright'", TextView.class);
		target.mSplashView = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'mSplashView'", ImageView.class);
		target.welcomeLayout = Utils.findRequiredViewAsType(source, R.id.welcome_layout, "field 'welcomeLayout'", LinearLayout.class);
		target.areaChooseLayout = Utils.findRequiredViewAsType(source, R.id.area_choose_layout, "field 'areaChooseLayout'", LinearLayout.class);
		target.selectAreaTV = Utils.findRequiredViewAsType(source, R.id.select_area, "field 'selectAreaTV'", TextView.class);
		target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", LinearLayout.class);
		target.enterAppBtn = Utils.findRequiredViewAsType(source, R.id.enter_app, "field 'enterAppBtn'", Button.class);
	}

	@Override
	public void unbind() {
		JVWelcomeActivity target = this.target;
		// A second unbind throws, because the first call clears the target reference.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mSplashContainer = null;
		target.mSplashBottom = null;
		target.mVipLyt = null;
		target.mVipTitle = null;
		target.mVipSummary = null;
		target.mCopyright = null;
		target.mSplashView = null;
		target.welcomeLayout = null;
		target.areaChooseLayout = null;
		target.selectAreaTV = null;
		target.selectLayout = null;
		target.enterAppBtn = null;
	}
}
