package com.baidu.baidulife;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part for paying: the billing app's service bound by the implicit intent that Android allows
 * an app targeting an SDK before 21 (Robolectric refuses every one), and a web page's script and links, which
 * Robolectric's WebView does not load: the page is read from its URL.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class BillingHost extends ShadowContextImpl {
    @Override
    protected void validateServiceIntent(Intent intent) {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            super.validateServiceIntent(intent);
        }
    }

    /** The page the WebView shows, read from its URL. */
    public static String page(WebView view) throws Exception {
        InputStream in = new URL(shadowOf(view).getLastLoadedUrl()).openStream();
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    /** The page's pay button: its script hands its argument to the app's bridge. */
    public static void pay(WebView view) throws Exception {
        String arg = page(view).replaceAll("(?s).*openNative\\('([^']+)'\\).*", "$1");
        Object bridge = shadowOf(view).getJavascriptInterface("AlixProxy");
        bridge.getClass().getMethod("openNative", String.class).invoke(bridge, arg);
    }

    /** Taps the page's link showing this text. */
    public static void follow(WebView view, String text) throws Exception {
        String href = page(view).replaceAll("(?s).*<a href=\"([^\"]*)\">" + text + "</a>.*", "$1").replace("&amp;", "&");
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, href);
    }
}
