package com.obvelia.medical.obvelia.webView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.obvelia.medical.obvelia.R;

/**
 * Shows html in a WebView. Daily_Update_Web_View_Activity's Back reads the flags: in qbankMode 1
 * it asks the page's backButtonFromAndroid(); otherwise the page sets checked and valueBack
 * through the "Android" JavaScript interface, and backPressed is 1 while html itself shows, or
 * nothing was shown (0 once the page has gone to a link, so that Back loads html again).
 */
public class WebViewDetailFragment extends Fragment {
    public String html;
    public int qbankMode;
    public WebView webView;
    public int checked, valueBack, backPressed = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = (WebView) inflater.inflate(R.layout.fragment_web_view_detail, container, false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void checked(int value) {
                checked = value;
            }

            @JavascriptInterface
            public void valueBack(int value) {
                valueBack = value;
            }
        }, "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                backPressed = 0;
                return false;
            }
        });
        loadWebView();
        return webView;
    }

    public void loadWebView() {
        backPressed = 1;
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
