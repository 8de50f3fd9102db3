package com.ixneren.reader.ui.view;

import static com.xiadu.book.MainLooper.settle;
import static com.ixneren.reader.index.fragment.MyCenterTest.entry;
import static com.ixneren.reader.index.fragment.MyCenterTest.myCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.webkit.WebView;

import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** A web page opened from my center, with the calls its script makes through the "android" bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /** A page the app opens is on the book server, which answers it with a web page. */
    public static void assertServedPage(String url) {
        assertTrue(url, url.startsWith(BookServer.start().url() + "/"));
        try {
            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            assertTrue(url, page.getContentType().startsWith("text/html"));
            page.disconnect();
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }

    @Test
    public void thePageSetsItsTitleOpensABookSharesAndCloses() throws Exception {
        StartNewWebActivity web = entry(myCenter(), 4);
        WebView page = web.webView;
        ShadowWebView shadow = shadowOf(page);
        String server = BookServer.start().url();
        assertEquals(server + "/feedback", shadow.getLastLoadedUrl());
        Object bridge = shadow.getJavascriptInterface("android");

        bridge.getClass().getMethod("setTitle", String.class).invoke(bridge, "反馈与帮助");
        settle(1);
        assertEquals("反馈与帮助", web.titleBar.getmTitleView().getText().toString());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, server + "/h5/bookDetail?bookId=1002"));
        Intent book = shadowOf(web).getNextStartedActivity();
        assertEquals("com.ixneren.reader.ui.BookDetailActivity", book.getComponent().getClassName());
        assertTrue(book.toUri(0).contains("1002"));

        bridge.getClass().getMethod("share", String.class).invoke(bridge, "app://share?share_title=%E5%A5%BD%E4%B9%A6");
        settle(1);
        Intent share = shadowOf(web).getNextStartedActivity();
        assertEquals("com.ixneren.reader.ui.SocialShareActivity", share.getComponent().getClassName());
        assertEquals("好书", ((ContentValues) share.getParcelableExtra("content_value")).getAsString("share_title"));

        Object h5 = shadow.getJavascriptInterface("H5Android");
        h5.getClass().getMethod("bindPhone").invoke(h5);
        settle(1);
        assertEquals("javascript:jsBindPhone_callBack(\"0\")", shadow.getLastLoadedUrl());
        h5.getClass().getMethod("adsFun", String.class).invoke(h5, "{\"fun\":\"fetchAdsData\",\"data\":\"{\\\"advId\\\":\\\"GG-2\\\",\\\"slotId\\\":\\\"top\\\"}\"}");
        settle(3);
        assertTrue(shadow.getLastEvaluatedJavascript().contains("\\\"slotId\\\":\\\"top\\\""));

        bridge.getClass().getMethod("close").invoke(bridge);
        settle(1);
        assertTrue(web.isFinishing());
    }
}
