/*
 * Shows a non-cancelable, full-width dialog with an ad image and a close button. Callers configure
 * it through chained setters before calling show(), which loads the image from a URL with Glide or
 * falls back to a bundled drawable. Taps on the image and on the close button both go to one
 * caller-supplied listener, which must tell them apart by the view it receives.
 */
package com.dratelor.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.draneto.CloudSee.customer.R;

public class StartAdDialog extends Dialog {

	protected ImageButton mClose;
	protected ImageView adBg;
	private String imageUrl = "";
	private boolean forceUpdate = false;

	/**
	 * One listener serves both clickable views, so the caller distinguishes the ad tap from the
	 * close tap by the view's id.
	 */
	private onClickListener mListener;
	private Context mContext;
	private String mTitle = "";
	private String mDetailStr = "";

	public StartAdDialog(Context context) {
		super(context, R.style.updateDialog);
		mContext = context;
	}

	public StartAdDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	protected StartAdDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_start_ad);
		mClose = (ImageButton) findViewById(R.id.update_close);
		adBg = (ImageView) findViewById(R.id.ad_container_bg);
		// Both views share the forwarding listener defined below, so any click handling belongs in
		// the caller's listener.
		adBg.setOnClickListener(onClick);
		mClose.setOnClickListener(onClick);
		// With back-press and outside touches both disabled, the dialog can only be dismissed
		// through code reached from the click listener.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		final Window window = this.getWindow();
		if (window != null) {
			final WindowManager.LayoutParams layoutParams = window
					.getAttributes();
			layoutParams.x = 0;
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.gravity = Gravity.CENTER;
			// Applying the edited attributes makes the window span the full width, centred, with
			// no horizontal offset.
			this.onWindowAttributesChanged(layoutParams);
		}
	}

	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicks arriving before setOnClickListener has been called are silently ignored.
			if (mListener != null)
				mListener.onClick(v);
		}
	};

	public StartAdDialog setName(String name) {
		mTitle = name;
		return this;
	}

	/**
	 * The resource id is resolved with the context passed to the constructor.
	 */
	public StartAdDialog setName(int resid) {
		mTitle = mContext.getString(resid);
		return this;
	}

	public StartAdDialog setDetail(String name) {
		mDetailStr = name;
		return this;
	}

	public StartAdDialog setDetail(int resid) {
		mDetailStr = mContext.getString(resid);
		return this;
	}

	public StartAdDialog setBgImgUrl(String imgUrl) {
		imageUrl = imgUrl;
		return this;
	}

	public StartAdDialog setForce(boolean force) {
		forceUpdate = force;
		return this;
	}

	public StartAdDialog setOnClickListener(onClickListener listener) {
		mListener = listener;
		return this;
	}

	@Override
	public void show() {
		// super.show() runs onCreate on the first show, which assigns adBg and mClose, so they
		// must not be touched before this call.
		super.show();
		// A null or empty URL selects the bundled drawable; setBgImgUrl therefore has to be called
		// before show() to take effect.
		if (imageUrl != null && !"".equalsIgnoreCase(imageUrl)) {
			showImg(adBg, imageUrl);
		} else {
			adBg.setImageResource(R.drawable.bg_dev_list_start_ad);
			adBg.setVisibility(View.VISIBLE);
		}
		mClose.setVisibility(View.VISIBLE);
	}

	public void showImg(ImageView imageView, String picUrl) {
		try {
			imageView.setVisibility(View.VISIBLE);
			// Corners are rounded by 12 px and the image is resized to 280 by 380 px.
			RequestOptions requestOptions = RequestOptions
					.bitmapTransform(new RoundedCorners(12))
					.override(280, 380);
			Glide.with(mContext)
					.load(picUrl)
					.apply(requestOptions)
					.into(imageView);
		} catch (Exception e) {
			// Exceptions thrown while setting up the load are only printed, so the dialog stays
			// open even without an image.
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public interface onClickListener {
		public void onClick(View view);
	}
}
