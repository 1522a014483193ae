/*
 * Shows a web page in a full-screen WebView with JavaScript on, loading the URL from intent_key1.
 * The title comes from intent_key0, or from the page itself when that extra is empty. A true
 * intent_key3 switches the title bar to its light theme. Back steps through the WebView's own
 * history before leaving the screen.
 */
package com.galnonex.xdz.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnonex.xdz.R;
import com.galnonex.xdz.ui.ScTitleBar;

public class ScWebViewActivity extends ScBaseActivity {

    public WebView webView;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        applyGreyMaskSystemBars();
        // Without an intent, setup stops here and no page is loaded.
        if (getIntent() == null) {
            return;
        }
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false;
            }
        });

        String title = getIntent().getStringExtra("intent_key0");
        if (TextUtils.isEmpty(title)) {
            // no title passed in: show the page's own title
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    ScTitleBar titleBar = findCachedView(R.id.titleBar);
                    titleBar.setTitleStr(title);
                }
            });
        } else {
            ScTitleBar titleBar = findCachedView(R.id.titleBar);
            titleBar.setTitleStr(title);
        }

        webView.loadUrl(getIntent().getStringExtra("intent_key1"));
        if (getIntent().getBooleanExtra("intent_key3", false)) {
            ScTitleBar titleBar = findCachedView(R.id.titleBar);
            titleBar.applyLightTheme();
        }
    }


    @Override
    public void onClicked(View v) {

    }


    @Override
    public void onBackPressed() {
        // Back goes to the previous web page while one exists, and only then closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }
}
