/*
 * Starts the in-app web screen with a url extra and checks, through Robolectric's WebView shadow,
 * which address it loads and how its two title buttons act. The right button closes the screen.
 * The left button steps back through the WebView history while there is an earlier entry, keeping
 * the screen open.
 */
package com.dratelor.web;

import com.dratelor.login.Taps;
import android.content.Intent;
import android.webkit.WebView;

import com.draneto.CloudSee.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page loads the address it is given, with the title it is given. */
@RunWith(RobolectricTestRunner.class)
public class JVWebViewNativeActivityTest {

    @Test
    public void pageLoadsTheGivenAddress() {
        // titleResId passes a string resource for the title bar, alongside the address to load.
        Intent start = new Intent().putExtra("url", "file:///android_asset/register/UserResign_en.html")
                .putExtra("titleResId", R.string.about_base_serverdeal);
        JVWebViewNativeActivity web = Robolectric.buildActivity(JVWebViewNativeActivity.class, start).setup().get();
        WebView view = web.findViewById(R.id.webview);
        // The shadow records the last loaded address, so this proves the url extra is loaded
        // unchanged.
        assertEquals("file:///android_asset/register/UserResign_en.html", shadowOf(view).getLastLoadedUrl());

        Taps.tap(web.findViewById(R.id.right_btn));
        assertEquals(true, web.isFinishing());
    }

    @Test
    public void backReturnsToThePageBeforeAnInPageLink() {
        String url = "file:///android_asset/register/UserResign_en.html";
        JVWebViewNativeActivity web = Robolectric.buildActivity(JVWebViewNativeActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        WebView view = web.findViewById(R.id.webview);
        // History is built by hand: first the page entry, then its title through the chrome
        // client.
        shadowOf(view).pushEntryToHistory(url);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Terms");
        // An in-page link adds a history entry without a new title.
        shadowOf(view).pushEntryToHistory(url + "#privacy");

        // Back must land on the entry before the anchor and leave the screen open.
        Taps.tap(web.findViewById(R.id.left_btn));
        assertEquals(url, view.getUrl());
        assertEquals(false, web.isFinishing());
    }
}
