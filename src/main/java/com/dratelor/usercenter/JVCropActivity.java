/*
 * Crops an image supplied through the intent extra "uri" or "bitmap" and returns the crop in a
 * "bitmap" extra with RESULT_OK. An image given by uri is loaded through MediaStore and downscaled
 * so its longer side is at most 400 px before it goes into ClipImageLayout. A bitmap extra is used
 * as it is. The close and confirm buttons have their top margin increased by the window's top
 * inset, so they sit below the status bar or display cutout.
 */
package com.dratelor.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.view.zoomimagelayout.ClipImageLayout;

import java.io.IOException;

public class JVCropActivity extends Activity implements View.OnClickListener {

	private ClipImageLayout clipImageLayout;
	private ImageButton mClose;
	private ImageButton mSure;
	private int mBaseTopMargin;

	private Bitmap mBitmap;
	private Uri mUri;
	/**
	 * Upper bound for the longer side of a uri-loaded image. setScaleImage also uses it as the
	 * divisor for its sample size.
	 */
	protected static final int DEFAULT_SCALEIMAGE_SIZE = 400;
	/**
	 * 最终保存的宽度
	 */
	public static final float BITMAP_OUT_WIDTH = 160;
	/**
	 * 最终保存的高度
	 */
	public static final float BITMAP_OUT_HEIGHT = 160;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		clipImageLayout = (ClipImageLayout) findViewById(R.id.crop_activity);
		mClose = (ImageButton) findViewById(R.id.crop_close);
		mSure = (ImageButton) findViewById(R.id.crop_sure);

		mClose.setOnClickListener(this);
		mSure.setOnClickListener(this);

		applyTopButtonInsets();

		// When both extras are present, the uri is used and the bitmap is ignored.
		mUri = getIntent().getParcelableExtra("uri");
		mBitmap = getIntent().getParcelableExtra("bitmap");

		if (null != mUri) {
			MyLog.e(getLocalClassName(), "uri = " + mUri);
			try {
				Bitmap dstBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mUri);
				// Landscape 1200x800 gives h = 800/1200*400 = 266, so the image becomes 400x266.
				// Portrait 600x900 gives w = 266, so it becomes 266x400. Images with both sides at
				// or under 400 pass through unscaled.
				if (dstBitmap.getHeight() > DEFAULT_SCALEIMAGE_SIZE || dstBitmap.getWidth() > DEFAULT_SCALEIMAGE_SIZE) {
					if (dstBitmap.getWidth() > dstBitmap.getHeight()) {
						int h = (int) (((float) dstBitmap.getHeight() / (float) dstBitmap.getWidth()) * ((float) DEFAULT_SCALEIMAGE_SIZE));
						dstBitmap = Bitmap.createScaledBitmap(dstBitmap, DEFAULT_SCALEIMAGE_SIZE, h, true);
					} else {
						int w = (int) (((float) dstBitmap.getWidth() / (float) dstBitmap.getHeight()) * ((float) DEFAULT_SCALEIMAGE_SIZE));
						dstBitmap = Bitmap.createScaledBitmap(dstBitmap, w, DEFAULT_SCALEIMAGE_SIZE, true);
					}
				}
				clipImageLayout.setZoomBitmap(dstBitmap);
			} catch (IOException e) {
				e.printStackTrace();
				finish();
			}
		} else if (null != mBitmap) {
			clipImageLayout.setZoomBitmap(mBitmap);
		}
	}

	private void applyTopButtonInsets() {
		if (null == mClose || null == mSure) {
			return;
		}
		FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) mClose.getLayoutParams();
		// The layout margin is captured once, so each insets pass adds to this base instead of
		// adding to a margin that was already raised.
		mBaseTopMargin = closeParams.topMargin;

		final View contentView = findViewById(android.R.id.content);
		contentView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
			@Override
			public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
				int topInset = 0;
				// From Android R onward, the typed insets for system bars and display cutout are
				// combined. Earlier versions read the system window top inset.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					topInset = insets.getInsets(
							WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout()).top;
				} else {
					topInset = insets.getSystemWindowInsetTop();
				}

				// On API 35 and above, a zero top inset is replaced by the status bar height.
				if (topInset <= 0 && Build.VERSION.SDK_INT >= 35) {
					topInset = getStatusBarHeightFallback();
				}

				// For example, a base margin of 16 px plus a 72 px inset puts both buttons at 88
				// px.
				int targetTopMargin = mBaseTopMargin + topInset;
				updateTopMargin(mClose, targetTopMargin);
				updateTopMargin(mSure, targetTopMargin);
				return insets;
			}
		});
		// Asks the framework to dispatch insets, so the listener runs even if none are pending.
		contentView.requestApplyInsets();
	}

	private void updateTopMargin(View target, int newTopMargin) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) target.getLayoutParams();
		// Layout params are reassigned only when the margin actually changes, which avoids a
		// relayout on every inset dispatch.
		if (params.topMargin != newTopMargin) {
			params.topMargin = newTopMargin;
			target.setLayoutParams(params);
		}
	}

	private int getStatusBarHeightFallback() {
		// Looks up the platform's status_bar_height dimen. If it is not found, 24 dp is converted
		// to pixels, for example 72 px at density 3.0.
		int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			return getResources().getDimensionPixelSize(resId);
		}
		float density = getResources().getDisplayMetrics().density;
		return (int) (density * 24);
	}

	@Override
	public void onClick(View view) {
		int resId = view.getId();
		if (resId == R.id.crop_close) {
			finish();
		} else if (resId == R.id.crop_sure) {
			Intent intent = new Intent();
			// The clipped region goes through scaleImage before being placed in the result intent.
			Bitmap bitmap = clipImageLayout.clip();
			Bitmap dstBitmap = scaleImage(bitmap);
			intent.putExtra("bitmap", dstBitmap);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * 将Bitmap按较小的边缩放到最终保存的尺寸
	 */
	protected Bitmap scaleImage(Bitmap bitmap) {
		int bitmap_width = bitmap.getWidth();
		int bitmap_height = bitmap.getHeight();

		// Both scale factors divide by the shorter side, so that side becomes 160 and the aspect
		// ratio is kept. For example, 320x480 gives a factor of 0.5 and an output of 160x240.
		int least = bitmap_width;// 图片较小的边
		if (bitmap_width > bitmap_height) {
			least = bitmap_height;
		}

		// 计算缩放比例
		float x_scale = BITMAP_OUT_WIDTH / least;
		float y_scale = BITMAP_OUT_HEIGHT / least;
		Matrix matrix = new Matrix();
		matrix.postScale(x_scale, y_scale);// 设置图片缩放比例
		// Draws the whole source through the scale matrix into a new bitmap, with filtering on.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap_width, bitmap_height,
				matrix, true);

		return bitmap;
	}

	/**
	 * Decodes only the bounds first, then picks an integer sample size from the larger of
	 * height/400 and width/400, with a minimum of 1. For example, 1600x1200 gives ratios 4 and 3,
	 * so ratio 4 decodes it at 400x300. The uri's path is treated as a file path.
	 */
	private void setScaleImage(Uri uri) {
		String filePath = uri.getPath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		int ratioh = options.outHeight / DEFAULT_SCALEIMAGE_SIZE;
		int ratiow = options.outWidth / DEFAULT_SCALEIMAGE_SIZE;

		int ratio = ratioh > ratiow ? ratioh : ratiow;
		ratio = ratio > 0 ? ratio : 1;

		// When no subsampling is needed, the uri itself is handed to ClipImageLayout to load.
		if (ratio <= 1) {
			clipImageLayout.setZoomBitmap(uri);
		} else {
			options.inSampleSize = ratio;
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
			clipImageLayout.setZoomBitmap(bitmap);
		}
	}
}
