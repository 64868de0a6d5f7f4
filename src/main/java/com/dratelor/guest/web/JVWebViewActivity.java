package com.dratelor.guest.web;

/**
 * The guest module's web page screen: the app's in-app web page
 * ({@link com.dratelor.web.JVWebViewNativeActivity}), which shows extra "url" under the title
 * extra "titleResId".
 */
public class JVWebViewActivity extends com.dratelor.web.JVWebViewNativeActivity {
}
