/*
 * Shows a web shop page in a WebView that sits below the status bar and the title bar. The address
 * comes from the shop_url preference, with a built-in default. JavaScript is on, and links load
 * inside the same WebView. Each page title is passed to the fragment's context when that context
 * implements ScHomeFragment.HomeHost.
 */
package com.galnonex.xdz.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.galnonex.xdz.R;

import app.util.PrefsGson;
import app.util.ViewUtils;

public class ScShopFragment extends ScBaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initView(@NonNull View view) {

        WebView webView = view.findViewById(R.id.webView);
        this.webView = webView;

        // The top margin is the status bar height plus the title bar height, so the page starts
        // under both bars instead of behind them.
        int marginTopPx = ViewUtils.getStatusBarHeight(view.getContext()) + getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        ViewUtils.setTopMargin(webView, marginTopPx);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets this WebView load every link itself instead of handing it
                // to another app.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles are dropped silently when the context is not a HomeHost.
                if (getContext() instanceof ScHomeFragment.HomeHost) {
                    ((ScHomeFragment.HomeHost) getContext()).setTitle(title);
                }
            }
        });

        String url = PrefsGson.preferences.getString("shop_url",
                "https://shop.example/v2/showcase/homepage?alias=demo");
        webView.loadUrl(url);
    }

    /**
     * Public so code outside this fragment can reach the WebView; it stays null until initView
     * assigns it.
     */
    public WebView webView;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void handleClick(View v) {

    }
}
