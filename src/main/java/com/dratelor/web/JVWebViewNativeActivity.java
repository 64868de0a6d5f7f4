/*
 * Hosts one web page in an activity. The launching intent supplies the URL, the title choice and
 * the help-page flag; initUi builds the views and loads the page, and the web clients then drive
 * the progress bar, the error layout and the pull-to-refresh frame. A shared failure flag is set
 * by the error callback and read when the page finishes to swap in the error layout. The refresh
 * handler reads the same flag, so pull-down works only after a failure. Page titles are kept on a
 * stack in step with the WebView history so going back restores the previous title, and non-web
 * links and downloads go to other apps through view intents.
 */
package com.dratelor.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.customer.R;
import com.dratelor.about.JVSpitActivity;
import com.dratelor.about.SWServiceCenterActivity;
import com.dratelor.base.refresh.PtrClassicFrameLayout;
import com.dratelor.base.refresh.PtrFrameLayout;
import com.dratelor.base.refresh.PtrHandler;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.view.PageProgressView;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.commons.AccountUtils;
import com.dratelor.utils.SkipEdgeToEdge;

import java.util.Stack;

/**
 * Serves as click listener for the top bar buttons and the help bar rows, all routed through
 * onClick.
 */
public class JVWebViewNativeActivity extends Activity implements View.OnClickListener, SkipEdgeToEdge {

	private static final String TAG = "JVWebViewNativeActivity";

	@BindView(R.id.topbar)
	TopBarLayout mTopBarView;

	@BindView(R.id.ptr_frame)
	PtrClassicFrameLayout mPtrFrame;

	@BindView(R.id.progressbar)
	PageProgressView mProgressbar;

	@BindView(R.id.webview)
	WebView mWebView;

	@BindView(R.id.error)
	LinearLayout mErrorLayout;

	@BindView(R.id.ll_bottom_layer)
	LinearLayout ll_bottom_layer;

	@BindView(R.id.rl_help_custom)
	RelativeLayout rl_help_custom;

	@BindView(R.id.rl_help_feedback)
	RelativeLayout rl_help_feedback;

	/** whether post mode */
	private boolean isPost;
	/** post data */
	private byte[] postData;

	/**
	 * One title per history entry up to the current page, current on top. It is filled only when
	 * mTitleResId is -2 and is cut back to the WebView's current history index before each push.
	 */
	private Stack<String> mTitleStack;

	/**
	 * 是否使用浏览器进度条
	 */
	private boolean mUseBrowserProgress = true;

	/**
	 * 标题id，若为-1，则标题为空；若为-2，则使用网页标题
	 */
	private int mTitleResId;

	/** 加载网页链接 */
	private String mUrl = "";

	/** 是否帮助页面，帮助页面显示底部栏 */
	private boolean isHelpPage = false;

	/**
	 * Set by onReceivedError and cleared in onPageStarted. onPageFinished uses it to pick the web
	 * view or the error layout, and checkCanDoRefresh allows pull-down only while it is true or a
	 * refresh is already running.
	 */
	private boolean isLoadFailed;

	/**
	 * Single loading dialog shared by both createDialog overloads; dismissDialog drops it, so the
	 * next call builds a fresh one.
	 */
	private Dialog mProDialog;

	/**
	 * Settings must be read before initUi, which uses mUrl, mTitleResId and isHelpPage.
	 */
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);

		initSettings();
		initUi();
	}

	protected void initSettings() {
		mTitleStack = new Stack<String>();
		// The top-level url extra is read first and replaced whenever an "extra" bundle is
		// present, even one without a url key, in which case mUrl becomes null.
		mUrl = getIntent().getStringExtra("url");
		if (getIntent() != null && getIntent().getBundleExtra("extra") != null) {
			Bundle bd = getIntent().getBundleExtra("extra");
			mUrl = bd.getString("url");
		}
		MyLog.v(TAG, "url:" + mUrl);
		// 读取是否帮助页面的参数
		isHelpPage = getIntent().getBooleanExtra("isHelpPage", false);
		// 读取标题的参数
		mTitleResId = getIntent().getIntExtra("titleResId", -2);
		// 读取是否POST数据的标识
		isPost = getIntent().getBooleanExtra("isPost", false);
	}

	protected void initUi() {
		setContentView(R.layout.activity_web_native);
		ButterKnife.bind(this);

		// 取系统栏高度加到根视图 padding，避免 TopBar 与系统栏重叠
		applySystemBarInsets();

		// Both top bar buttons report to this activity; their ids are handled in onClick.
		mTopBarView.setTopBar(R.drawable.selector_back_icon, R.drawable.selector_close_icon,
				R.string.dialog_loading, this);

		// -1 gives an empty title, -2 leaves the title for onReceivedTitle, and any other value is
		// read as a string resource id.
		if (-1 == mTitleResId) {
			mTopBarView.setTitle("");
		} else if (-2 != mTitleResId) {
			mTopBarView.setTitle(getResources().getString(mTitleResId));
		}

		// With the field's initial value true the progress bar stays and the loading dialog path
		// in onPageStarted is not taken.
		if (!mUseBrowserProgress) {
			mProgressbar.setVisibility(View.GONE);
		}

		if (isHelpPage) {
			ll_bottom_layer.setVisibility(View.VISIBLE);
			rl_help_custom.setOnClickListener(this);
			rl_help_feedback.setOnClickListener(this);
		} else {
			ll_bottom_layer.setVisibility(View.GONE);
		}

		// Clients are installed before loadUrl so the first load already reports progress, errors
		// and title.
		initWebviewSetting();
		mWebView.loadUrl(mUrl);
		doPullRefreshConfig();
	}

	/**
	 * 在 android.R.id.content 的第一个子视图上应用 system bar insets，
	 * 并把它们作为 padding 加到该视图上，同时将其背景设为白色。
	 */
	private void applySystemBarInsets() {
		// The first child of the content frame is the root of the layout set in initUi, so this
		// must run after setContentView.
		final View insetTarget;
		final View contentChild = findViewById(android.R.id.content);
		if (contentChild instanceof ViewGroup) {
			insetTarget = ((ViewGroup) contentChild).getChildAt(0);
		} else {
			insetTarget = null;
		}
		if (insetTarget == null) return;
		insetTarget.setBackgroundColor(getResources().getColor(R.color.white));
		// Layout padding is captured once so each insets pass adds to it instead of stacking on
		// the previous pass; e.g. base top 8 with a 63 px status bar gives 71 every time.
		final int basePaddingLeft = insetTarget.getPaddingLeft();
		final int basePaddingTop = insetTarget.getPaddingTop();
		final int basePaddingRight = insetTarget.getPaddingRight();
		final int basePaddingBottom = insetTarget.getPaddingBottom();

		insetTarget.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
			@Override
			public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
				int top = 0, bottom = 0;
				// API 30 and later read system bars plus display cutout; older levels use the
				// deprecated system window insets. Only top and bottom are applied, left and right
				// keep their base padding.
				if (Build.VERSION.SDK_INT >= 30) {
					Insets sysInsets = insets.getInsets(
							WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
					top = sysInsets.top;
					bottom = sysInsets.bottom;
				} else {
					@SuppressWarnings("deprecation")
					int t = insets.getSystemWindowInsetTop();
					@SuppressWarnings("deprecation")
					int b = insets.getSystemWindowInsetBottom();
					top = t;
					bottom = b;
				}
				// top 为 0 时兜底取 status_bar_height
				if (top <= 0 && Build.VERSION.SDK_INT >= 35) {
					top = getStatusBarHeightFallback();
				}
				v.setPadding(basePaddingLeft, basePaddingTop + top,
						basePaddingRight, basePaddingBottom + bottom);
				// Insets are returned unconsumed so child views still receive them.
				return insets;
			}
		});
		// Requests a new dispatch so the listener runs even if insets were delivered before it was
		// attached.
		insetTarget.requestApplyInsets();
	}

	private int getStatusBarHeightFallback() {
		// Uses the platform status_bar_height dimension when it exists, otherwise 24 dp in pixels,
		// e.g. 72 px at density 3.0.
		int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) return getResources().getDimensionPixelSize(resId);
		return (int) (24 * getResources().getDisplayMetrics().density);
	}

	private void doPullRefreshConfig() {
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout arg0) {
				// The error layout is hidden before reloading; onPageFinished shows it again if
				// the reload fails and calls refreshComplete to end the refresh.
				mErrorLayout.setVisibility(View.GONE);
				mWebView.reload();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// 返回true，表示可以执行下拉刷新；返回false，则不会触发刷新动作
				return (isLoadFailed || mPtrFrame.isRefreshing());
			}
		});
	}

	/**
	 * 初始化设置webview
	 */
	private void initWebviewSetting() {
		mWebView.getSettings().setJavaScriptEnabled(true);// 启用javascript
		mWebView.getSettings().setSavePassword(false);
		mWebView.setWebChromeClient(mWebChromeClient);
		mWebView.setWebViewClient(mWebViewClient);
		mWebView.setOnLongClickListener(mWebViewLongClickListener);
		// Downloads are not stored here; the URL is handed to whichever app handles ACTION_VIEW
		// for it.
		mWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				MyLog.d(TAG, "download url:" + url);

				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

	}

	/**
	 * Returns false for an unknown hit, an editable area or a null extra; any other hit returns
	 * true, consuming the long press. The type switch below only logs.
	 */
	private final View.OnLongClickListener mWebViewLongClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			final WebView.HitTestResult webViewHitTestResult = ((WebView) v).getHitTestResult();

			if (null == webViewHitTestResult)
				return false;

			int type = webViewHitTestResult.getType();
			MyLog.d(TAG, "type=" + type);
			if (type == WebView.HitTestResult.UNKNOWN_TYPE)
			// 未知类型
			{
				MyLog.e(TAG, "We should not show context menu when nothing is touched");
				return false;
			}
			if (type == WebView.HitTestResult.EDIT_TEXT_TYPE)
			// 可编辑区
			{
				return false;
			}
			String extra = webViewHitTestResult.getExtra();

			if (null == extra)
				return false;

			switch (type) {
			case WebView.HitTestResult.PHONE_TYPE:
				// 电话类型
				MyLog.d(TAG, "电话类型");
				break;
			case WebView.HitTestResult.EMAIL_TYPE:
				// 电子邮件类型
				MyLog.d(TAG, "电子邮件类型");
				break;
			case WebView.HitTestResult.GEO_TYPE:
				// 地图类型
				MyLog.d(TAG, "地图类型");
				break;
			case WebView.HitTestResult.SRC_ANCHOR_TYPE:
				// 超链接
				MyLog.d(TAG, "超链接");
				break;
			case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
				// 带有链接的图片类型
				MyLog.d(TAG, "带有链接的图片类型");
				break;
			case WebView.HitTestResult.IMAGE_TYPE:
				// 单纯的图片类型
				MyLog.d(TAG, "单纯的图片类型");
				break;
			default:
				MyLog.d(TAG, "We should not get here.");
				break;
			}
			return true;
		}
	};

	/**
	 * 需要覆写WebViewClient，否则跳转到第三方浏览器
	 */
	private final WebViewClient mWebViewClient = new WebViewClient() {

		// Only records the failure; the error layout is swapped in later by onPageFinished.
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			MyLog.e(TAG, "onReceivedError " + errorCode + " " + failingUrl
					+ " " + description);
			isLoadFailed = true;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			MyLog.d(TAG, "shouldOverrideUrlLoading:" + url);

			// Only http and https stay in the WebView. Any other scheme, such as tel: or mailto:,
			// opens in an app that resolves ACTION_VIEW, and if none resolves, returning false
			// lets the WebView load it itself.
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			if (!"http".equalsIgnoreCase(scheme)
					&& !"https".equalsIgnoreCase(scheme)) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(uri);

				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(intent);
					return true;
				}
			}
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The dialog is skipped during a pull refresh so the refresh header and the dialog are
			// not both shown.
			if (!mUseBrowserProgress && mPtrFrame != null && !mPtrFrame.isRefreshing()) {
				createDialog("", true);
			}
			// Cleared at each start so a failure of the previous load does not carry over.
			isLoadFailed = false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (!mUseBrowserProgress) {
				dismissDialog();
			}
			if (isLoadFailed) {
				mErrorLayout.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.GONE);
			} else {
				mWebView.setVisibility(View.VISIBLE);
				mErrorLayout.setVisibility(View.GONE);
			}
			// Called after every finished load, including ones not started by pull-down.
			mPtrFrame.refreshComplete();
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler,
				SslError error) {
			// The dialog offers only a cancel button, which cancels the handler and so the
			// request.
			AlertDialog.Builder builder = new AlertDialog.Builder(JVWebViewNativeActivity.this);
			builder.setMessage("WebView SSL cert invalid");
			builder.setNegativeButton("cancel",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							handler.cancel();
						}
					});
			final AlertDialog dialog = builder.create();
			dialog.show();

		}
	};

	private final WebChromeClient mWebChromeClient = new WebChromeClient() {

		// With page titles in use, the stack is cut to the current history index and the new title
		// pushed; e.g. at index 2 with four titles, two are popped and the new one becomes the
		// third. Math.max turns an index of -1 on an empty history into 0.
		public void onReceivedTitle(WebView paramWebView, String paramString) {
			super.onReceivedTitle(paramWebView, paramString);
			if (-2 == mTitleResId) {
				mTopBarView.setTitle(paramString);
				int index = Math.max(paramWebView.copyBackForwardList().getCurrentIndex(), 0);
				while (mTitleStack.size() > index) {
					mTitleStack.pop();
				}
				mTitleStack.push(paramString);
			}
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (mUseBrowserProgress) {
				updateProgress(newProgress);
			}
		}

	};

	/**
	 * Before goBack the current title is popped and the one below shown; with one title or none
	 * the top bar keeps its text. With no history the activity finishes. Any exception is only
	 * printed.
	 */
	public void backWebview() {
		try {
			if (mWebView.canGoBack()) {
				if (mTitleStack != null && mTitleStack.size() > 1) {
					mTitleStack.pop();
					String title = mTitleStack.peek();
					mTopBarView.setTitle(title);
				}
				mWebView.goBack();
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * System back takes the same path as the top bar back button.
	 */
	public void onBackPressed() {
		backWebview();
	}

	private void initPostParams() {
		postData = "".getBytes();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWebView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	/**
	 * Back steps through page history while close finishes at once; the help rows open the service
	 * center and feedback screens.
	 */
	public void onClick(View paramView) {
		if (paramView.getId() == R.id.left_btn) {
			backWebview();
		} else if (paramView.getId() == R.id.right_btn) {
			finish();
		} else if (paramView.getId() == R.id.rl_help_custom) {
			startActivity(new Intent(this, SWServiceCenterActivity.class));
		} else if (paramView.getId() == R.id.rl_help_feedback) {
			startActivity(new Intent(this, JVSpitActivity.class));
		}
	}

	/**
	 * Below 100 the bar is shown at that value; at 100 or more it is set full and hidden.
	 */
	public void updateProgress(int num) {
		if (num < 100) {
			mProgressbar.setVisibility(View.VISIBLE);
			num = num * 100 / 100;
			mProgressbar.setProgress(num);
		} else {
			mProgressbar.setProgress(100);
			mProgressbar.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens this activity with the URL, the shop title resource and account details as extras;
	 * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
	 * initSettings reads only url and titleResId from these.
	 */
	private void jumpShop(String str) {

		Intent intent = new Intent(this, JVWebViewNativeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("url", str);
		intent.putExtra("titleResId", R.string.shop);
		intent.putExtra("userId", AccountUtils.getInstance().getNewUserId());
		intent.putExtra("lastLoginUser", MySharedPreference.getString("UserName"));
		intent.putExtra("userPhone", AccountUtils.getInstance().getPhone());

		startActivity(intent);
	}

	/**
	 * Returns while a dialog is showing. An existing hidden dialog is reused, so the message is
	 * applied only when the dialog is first built, and nothing is shown while the activity is
	 * finishing.
	 */
	public synchronized void createDialog(int arg0, boolean cancelable) {
		if (mProDialog != null && mProDialog.isShowing()) {
			return;
		}
		if (!isFinishing()) {
			if (mProDialog == null) {
				mProDialog = createLoadingDialog(this, getString(arg0));
			}
			mProDialog.setCancelable(cancelable);
			mProDialog.show();
		}
	}

	/**
	 * Same as the resource overload, except that a null or empty message becomes the loading
	 * string.
	 */
	public synchronized void createDialog(String arg0, boolean cancelable) {
		if (mProDialog != null && mProDialog.isShowing()) {
			return;
		}

		if (TextUtils.isEmpty(arg0)) {
			arg0 = getResources().getString(R.string.dialog_loading);
		}
		if (!isFinishing()) {
			if (mProDialog == null) {
				mProDialog = createLoadingDialog(this, arg0);
			}
			mProDialog.setCancelable(cancelable);
			mProDialog.show();
		}
	}

	/**
	 * Stores the new dialog in mProDialog as well as returning it. The dialog content is the
	 * dialog_view child of the inflated view, not its root.
	 */
	public Dialog createLoadingDialog(Context context, String msg) {

		View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading,
				null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		TextView tv_tips = (TextView) v.findViewById(R.id.tipTextView);
		tv_tips.setText(msg);
		mProDialog = new Dialog(context, R.style.my_loading_dialog);
		mProDialog.setCancelable(false);
		mProDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		return mProDialog;
	}

	/**
	 * The field is nulled after dismissing, so the next createDialog inflates a new dialog.
	 */
	public synchronized void dismissDialog() {
		if (mProDialog != null) {
			if (mProDialog.isShowing()) {
				mProDialog.dismiss();
			}
			mProDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mWebView != null) {
			// The WebView is detached from its parent, loading is stopped, JavaScript turned off
			// and history and content cleared before destroy; errors from destroy are swallowed.
			ViewParent parent = mWebView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(mWebView);
			}

			mWebView.stopLoading();
			mWebView.getSettings().setJavaScriptEnabled(false);
			mWebView.clearHistory();
			mWebView.clearView();
			mWebView.removeAllViews();

			try {
				mWebView.destroy();
			} catch (Throwable ex) {
			}
			mWebView = null;
		}

		// After cleanup the whole process is killed, so closing this screen ends the app process,
		// not just the activity.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);

	}
}
