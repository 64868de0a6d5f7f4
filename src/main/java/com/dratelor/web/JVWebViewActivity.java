/*
 * Shows a web page in a WebView, taking the address and an optional title resource from the
 * launching Intent. onCreate binds the views, then initSettings reads the extras, then initUi sets
 * up the top bar, installs the WebView clients, loads the page by GET or POST, and wires up
 * pull-to-refresh. The WebView callbacks share state with the activity. isLoadFailed is set on an
 * error and cleared when a page starts; it decides whether the error layout or the page is shown
 * and whether a pull-to-refresh is allowed. mTitleStack follows the back-forward history so that
 * going back can restore earlier titles. Links whose scheme is not http(s), and downloads, are
 * handed to other apps through ACTION_VIEW.
 */
package com.dratelor.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.refresh.PtrClassicFrameLayout;
import com.dratelor.base.refresh.PtrFrameLayout;
import com.dratelor.base.refresh.PtrHandler;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.view.PageProgressView;
import com.dratelor.base.view.TopBarLayout;

import java.util.Stack;

public class JVWebViewActivity extends BaseActivity implements View.OnClickListener {
  private static final String TAG = "JVWebViewActivity";
  @BindView(R.id.ptr_frame) PtrClassicFrameLayout mPtrFrame;
  @BindView(R.id.progressbar) PageProgressView mProgressbar;
  @BindView(R.id.webview) WebView mWebView;
  @BindView(R.id.error) LinearLayout mErrorLayout;
  private TopBarLayout mTopBarView;
  /**
   * Holds -2 when the extra is absent, which means page titles are used; -1 means a blank title;
   * any other value is a string resource shown as a fixed title.
   */
  private int mTitleResId;
  /**
   * When false, the progress bar is hidden and a loading dialog is shown from page start to page
   * finish instead.
   */
  private boolean mUseBrowserProgress = true;
  private String mUrl = "";
  private String mPicUrl = "";
  private String mPicData = "";
  private Bitmap mQRBitmap;
  /**
   * Set by onReceivedError and cleared in onPageStarted; read when a page finishes and when a
   * refresh is checked.
   */
  private boolean isLoadFailed;
  private boolean isPost;
  private byte[] postData;
  /**
   * Holds one title per back-forward history entry up to the current page; titles are pushed only
   * when page titles are in use.
   */
  private Stack<String> mTitleStack;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_native);
    // Must run before initUi, which uses the bound progress bar, WebView, refresh frame and error
    // layout.
    ButterKnife.bind(this);
    initSettings();
    initUi();
  }

  @Override protected void initSettings() {
    mTitleStack = new Stack<String>();
    mUrl = getIntent().getStringExtra("url");
    // A url inside the "extra" bundle replaces the one read directly from the Intent, even if the
    // bundle's value is null.
    if (getIntent() != null && getIntent().getBundleExtra("extra") != null) {
      mUrl = getIntent().getBundleExtra("extra").getString("url");
    }
    MyLog.v(TAG, "url:" + mUrl);
    mTitleResId = getIntent().getIntExtra("titleResId", -2);
    isPost = getIntent().getBooleanExtra("isPost", false);
  }

  @Override protected void initUi() {
    mTopBarView = getTopBarView();
    // Passing this as the listener sends taps on the bar's buttons to onClick.
    mTopBarView.setTopBar(R.drawable.back_ic, R.drawable.selector_close_icon, R.string.dialog_loading, this);
    if (-1 == mTitleResId) {
      mTopBarView.setTitle("");
    } else if (-2 != mTitleResId) {
      mTopBarView.setTitle(getResources().getString(mTitleResId));
    }

    if (!mUseBrowserProgress) {
      mProgressbar.setVisibility(View.GONE);
    }
    // The clients are installed before loading so that the first page's title, progress and error
    // callbacks reach them.
    initWebviewSetting();
    if (isPost) {
      // initPostParams leaves postData as a zero-length array, so the POST is sent with an empty
      // body.
      initPostParams();
      mWebView.postUrl(mUrl, postData);
    } else {
      mWebView.loadUrl(mUrl);
    }
    doPullRefreshConfig();
  }

  @Override protected void saveSettings() {
  }

  @Override protected void freeMe() {
    if (null != mWebView) {
      // The WebView is detached from its parent before it is stopped and destroyed; any throwable
      // from destroy is swallowed so that teardown still finishes.
      final ViewParent parent = mWebView.getParent();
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
    }
  }

  //下拉刷新的一些设置
  private void doPullRefreshConfig() {
    mPtrFrame.setLastUpdateTimeRelateObject(this);
    mPtrFrame.setPtrHandler(new PtrHandler() {
      @Override public void onRefreshBegin(PtrFrameLayout frame) {
        mErrorLayout.setVisibility(View.GONE);
        // Hides the error view and reloads the page; onPageFinished then calls refreshComplete to
        // end the pull animation.
        mWebView.reload();
      }

      @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is only allowed after a failed load or while a refresh is already running, so a
        // page that loaded correctly cannot be pulled to refresh.
        return isLoadFailed || mPtrFrame.isRefreshing();
      }
    });
  }

  private void initWebviewSetting() {
    //设定支持javascript
    mWebView.getSettings().setJavaScriptEnabled(true);
    //设置不保存密码
    mWebView.getSettings().setSavePassword(false);
    //设置chromeclient用于更新标题和进度
    mWebView.setWebChromeClient(mWebChromeClient);
    //设置自定义的WebViewClient
    mWebView.setWebViewClient(mWebViewClient);
    //设置webview的长按处理
    mWebView.setOnLongClickListener(mWebViewLongClickListener);
    // Downloads are not handled inside the page; the URL is handed to whatever app takes
    // ACTION_VIEW for it.
    mWebView.setDownloadListener(new DownloadListener() {
      @Override public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
          long contentLength) {
        MyLog.d(TAG, "download url:" + url);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
      }
    });
  }

  public void backWebview() {
    try {
      if (mWebView.canGoBack()) {
        // The stack is popped before goBack so the bar shows the previous page's title; with one
        // entry or fewer, the title is left unchanged.
        if (null != mTitleStack && mTitleStack.size() > 1) {
          mTitleStack.pop();
          String title = mTitleStack.peek();
          mTopBarView.setTitle(title);
        }
        mWebView.goBack();
      } else {
        // With no history left, back closes the activity.
        finish();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onBackPressed() {
    backWebview();
  }

  private void initPostParams() {
    String params = "";
    postData = params.getBytes();
  }

  @Override protected void onPause() {
    super.onPause();
    // WebView pause and resume follow the activity lifecycle.
    mWebView.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    mWebView.onResume();
  }

  private final View.OnLongClickListener mWebViewLongClickListener = new View.OnLongClickListener() {
    @Override public boolean onLongClick(View v) {
      final WebView.HitTestResult webViewHitTestResult = ((WebView) v).getHitTestResult();
      if (webViewHitTestResult == null) {
        return false;
      }
      int type = webViewHitTestResult.getType();
      MyLog.d(TAG, "type="+type);
      // Returning false leaves the long press unconsumed, so the default handling runs; returning
      // true further down consumes it and only writes a log line.
      if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
        MyLog.e(TAG, "We should not show context menu when nothing is touched");
        return false;
      }
      if (type == WebView.HitTestResult.EDIT_TEXT_TYPE) {
        return false;
      } else {
        // Any type other than edit text that carries no extra data is also left unconsumed.
        if (null == webViewHitTestResult.getExtra()) {
          return false;
        }
      }
      switch (type) {
        case WebView.HitTestResult.PHONE_TYPE:
          MyLog.d(TAG, "电话类型");
          break;
        case WebView.HitTestResult.EMAIL_TYPE:
          MyLog.d(TAG, "电子邮件类型");
          break;
        case WebView.HitTestResult.GEO_TYPE:
          MyLog.d(TAG, "地图类型");
          break;
        case WebView.HitTestResult.SRC_ANCHOR_TYPE:
          MyLog.d(TAG, "超链接");
          break;
        case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
          MyLog.d(TAG, "带有链接的图片类型");
          break;
        case WebView.HitTestResult.IMAGE_TYPE:
          MyLog.d(TAG, "单纯的图片类型");
          break;
        default:
          MyLog.d(TAG, "We should not get here.");
          break;
      }
      return true;
    }
  };

  private final WebChromeClient mWebChromeClient = new WebChromeClient() {

    @Override public void onReceivedTitle(WebView webView, String title) {
      super.onReceivedTitle(webView, title);
      if (-2 == mTitleResId) {
        mTopBarView.setTitle(title);
        // The current history index is clamped to 0 because an empty list reports -1. For example,
        // at index 2 the stack is trimmed to two entries (indexes 0 and 1) and the new title is
        // pushed as the third, which drops titles from history that has been replaced.
        int index = Math.max(webView.copyBackForwardList().getCurrentIndex(), 0);
        while (mTitleStack.size() > index) {
          mTitleStack.pop();
        }
        mTitleStack.push(title);
      }
    }

    @Override public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      if (mUseBrowserProgress) {
        updateProgress(newProgress);
      }
    }
  };

  private final WebViewClient mWebViewClient = new WebViewClient() {

    @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      MyLog.e(TAG, "onReceivedError " + errorCode + " " + failingUrl + " " + description);
      // Only the flag is set here; the layout switch waits for onPageFinished.
      isLoadFailed = true;
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      MyLog.d(TAG, "shouldOverrideUrlLoading:" + url);
      Uri uri = Uri.parse(url);
      final String scheme = uri.getScheme();

      // Returning false lets the WebView load http and https addresses itself.
      if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
        //如果是http类型打开URL
        return false;
      }
      //其他类型就用第三方程序打开
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setData(uri);
      // If no app resolves the intent, false is returned and the WebView attempts the URL itself.
      if (intent.resolveActivity(getPackageManager()) == null) {
        // No application on the device can handle this scheme
        return false;
      }
      startActivity(intent);
      return true;
    }

    @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Cancelling stops any page with a certificate error from loading.
      handler.cancel();
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap bitmap) {
      super.onPageStarted(view, url, bitmap);
      // The dialog is skipped during a pull refresh, because the refresh header already shows that
      // loading is under way.
      if (!mUseBrowserProgress && null != mPtrFrame && !mPtrFrame.isRefreshing()) {
        createDialog("", true);
      }
      // Cleared at the start of each load so that an earlier failure does not carry over to this
      // page.
      isLoadFailed = false;
    }

    @Override public void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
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
      // Called on both success and failure so that a pull animation in progress always ends.
      mPtrFrame.refreshComplete();
    }
  };

  @Override public void onClick(View v) {
    int i = v.getId();
    // The left button goes back through the page history; the right button closes the activity
    // straight away.
    if (i == R.id.left_btn) {
      backWebview();
    } else if (i == R.id.right_btn) {
      finish();
    }
  }

  public void updateProgress(int progress) {
    // Any value of 100 or more pins the bar full and hides it.
    if (progress >= 100) {
      mProgressbar.setProgress(100);
      mProgressbar.setVisibility(View.GONE);
    } else {
      mProgressbar.setVisibility(View.VISIBLE);
      // Multiplying by 100 and dividing by 100 gives back the same value, for example 42 becomes
      // 4200, then 42.
      mProgressbar.setProgress(progress * 100 / 100);
    }
  }
}
