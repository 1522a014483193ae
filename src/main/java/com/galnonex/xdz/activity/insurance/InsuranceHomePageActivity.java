/*
 * Builds a full-screen insurance landing page. initViews styles the system bars, sizes the header
 * to sit below the status bar, and wires the apply, mine and phone buttons to listener objects
 * that receive this activity. Three tiles and the title-bar right text open ScWebViewActivity with
 * a URL and title read from shared preferences, keyed in pairs InsuranceH5UrlN and
 * InsuranceH5TitleN for N from 7 to 10. A queryH5Urls request, handled by
 * InsuranceH5UrlCacheCallback, is started last. The four public layout fields are filled before
 * any of those helpers is created.
 */
package com.galnonex.xdz.activity.insurance;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;
import com.galnonex.xdz.activity.ScWebViewActivity;
import com.galnonex.xdz.ui.MyScrollView;
import com.galnonex.xdz.ui.ScTitleBar;

import app.dialog.rx.DialogRequest;
import app.util.PrefsGson;
import app.util.ViewUtils;
import app.insurance.listeners.CustomerServiceClickListener;
import app.insurance.listeners.HeaderPaddingUpdater;
import app.insurance.listeners.InsuranceH5UrlCacheCallback;
import app.insurance.listeners.OpenInsuranceListClickListener;
import app.insurance.listeners.OpenSubmitOrderClickListener;
import app.insurance.listeners.ScrollTitleFadeListener;
import app.insurance.listeners.ServiceHotlineClickListener;
import app.net.service.ApiClient;
import app.ui.systembar.SystemBarStyler;

public class InsuranceHomePageActivity extends ScBaseActivity {

    public LinearLayout blackLayout;
    public CardView titleLayout;
    public RelativeLayout contentLayout;
    public MyScrollView scrollView;

    @Override
    public void initViews() {
        SystemBarStyler.Companion.createBuilder(this).lightStatusBar = true;
        contentLayout = findViewById(R.id.contentLayout);
        blackLayout = findViewById(R.id.blackLayout);
        titleLayout = findViewById(R.id.titleLayout);
        scrollView = findViewById(R.id.scrollView);
        ScTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.getContainer().setPadding(0,0,0,0);
        // The right text reports to this activity, and onClicked handles it by id.
        titleBar.getRightTextView().setOnClickListener(this);
        ImageView back = titleBar.findViewById(R.id.back);
        // The status bar gets grey_mask and the navigation bar grey_212126, both with non-light
        // icons, and each colour also goes in as that bar's fallback drawable with its fallback
        // flag set before apply.
        ColorDrawable statusColorDrawable = new ColorDrawable(getResources().getColor(R.color.grey_mask));
        ColorDrawable navColorDrawable = new ColorDrawable(getResources().getColor(R.color.grey_212126));
        SystemBarStyler.Builder systemBarBuilder = SystemBarStyler.Companion.createBuilder(this);
        systemBarBuilder.lightStatusBar = false;
        systemBarBuilder.statusBarDrawable = statusColorDrawable;
        if (!systemBarBuilder.statusBarFallbackSet) {
            systemBarBuilder.statusBarFallbackDrawable = statusColorDrawable;
        }
        systemBarBuilder.statusBarFallbackDrawable = statusColorDrawable;
        systemBarBuilder.statusBarFallbackSet = true;
        systemBarBuilder.lightNavigationBar = false;
        systemBarBuilder.navigationBarDrawable = navColorDrawable;
        if (!systemBarBuilder.navigationBarFallbackSet) {
            systemBarBuilder.navigationBarFallbackDrawable = navColorDrawable;
        }
        systemBarBuilder.navigationBarFallbackDrawable = navColorDrawable;
        systemBarBuilder.navigationBarFallbackSet = true;
        systemBarBuilder.build().apply();
        // isFullscreen returns true, so the title container is made the bar height plus the
        // status-bar height; for example, a 48px bar with a 24px status bar gives 72px.
        ViewGroup.LayoutParams layoutParams = findCachedView(R.id.relativeLayout_titleBarContainer).getLayoutParams();
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        layoutParams.height = titleHeight+ViewUtils.getStatusBarHeight(this);
        ImageView logo = findViewById(R.id.logo);
        LinearLayout.LayoutParams logoParams = (LinearLayout.LayoutParams) logo.getLayoutParams();
        // The logo's top margin uses the same sum, so it starts below the title container rather
        // than under it.
        logoParams.topMargin = titleHeight+ViewUtils.getStatusBarHeight(this);
        scrollView.setOnScrollListener(new ScrollTitleFadeListener(this, back, titleBar));
        // Posted to the content layout's queue, so HeaderPaddingUpdater runs later on the UI
        // thread after initViews returns instead of during it.
        contentLayout.post(new HeaderPaddingUpdater(this));
        findViewById(R.id.apply).setOnClickListener(new OpenSubmitOrderClickListener(this));
        findViewById(R.id.mine).setOnClickListener(new OpenInsuranceListClickListener(this));
        findViewById(R.id.tel0).setOnClickListener(new CustomerServiceClickListener(this));
        findViewById(R.id.tel1).setOnClickListener(new ServiceHotlineClickListener(this));
        findViewById(R.id.steal2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are read at click time, not when the listener is set, so a URL or
                // title written after initViews is picked up on the next tap, and a missing key
                // gives an empty string. intent_key1 carries the URL and intent_key0 the title.
                startActivity(new Intent(InsuranceHomePageActivity.this, ScWebViewActivity.class)
                        .putExtra("intent_key1", PrefsGson.preferences.getString("InsuranceH5Url7", ""))
                        .putExtra("intent_key0", PrefsGson.preferences.getString("InsuranceH5Title7", "")));
            }
        });
        findViewById(R.id.thirdparty2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InsuranceHomePageActivity.this, ScWebViewActivity.class)
                        .putExtra("intent_key1", PrefsGson.preferences.getString("InsuranceH5Url8", ""))
                        .putExtra("intent_key0", PrefsGson.preferences.getString("InsuranceH5Title8", "")));
            }
        });
        findViewById(R.id.driver2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InsuranceHomePageActivity.this, ScWebViewActivity.class)
                        .putExtra("intent_key1", PrefsGson.preferences.getString("InsuranceH5Url9", ""))
                        .putExtra("intent_key0", PrefsGson.preferences.getString("InsuranceH5Title9", "")));
            }
        });
        // Built without host or dialog, unlike the list requests, so no loading dialog is set for
        // it.
        DialogRequest.Builder h5UrlRequest = new DialogRequest.Builder<>();
        h5UrlRequest.source = ApiClient.getService().queryH5Urls();
        h5UrlRequest.observer = new InsuranceH5UrlCacheCallback(this);
        h5UrlRequest.build().execute();
    }

    @Override
    public void onClicked(View v) {
        int viewId = v.getId();
        // Only the title-bar right text is handled; it opens the page stored under the number 10
        // keys.
        if (viewId == R.id.titlebar_rightText) {
            startActivity(new Intent(this, ScWebViewActivity.class)
                    .putExtra("intent_key0", PrefsGson.preferences.getString("InsuranceH5Title10", ""))
                    .putExtra("intent_key1", PrefsGson.preferences.getString("InsuranceH5Url10", "")));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.insurance_home_page;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

}
