package com.galnefen.janchor.utils;

import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

/**
 * Frees a web view when its screen closes: detached from its parent first, so it no longer holds
 * the activity, then stopped and destroyed.
 */
public class WebViewUtil {

    public static void releaseWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
