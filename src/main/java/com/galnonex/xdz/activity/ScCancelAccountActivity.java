/*
 * An account cancellation screen. A WebView shows the terms page from the server base URL. The
 * confirm button turns red and clickable only while the agreement toggle is checked. Tapping it
 * sends a logoff request, and on success signs the user out the same way Settings does.
 */
package com.galnonex.xdz.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.ScBaseResponse;


import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.net.service.ServerConfig;
import app.ui.callback.LogoutConfirmListener;

public class ScCancelAccountActivity extends ScBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void initViews() {
        ToggleButton toggleButton = (ToggleButton) getCachedView(R.id.toggleButton);
        toggleButton.setOnCheckedChangeListener(this);
        // setOnClickListener makes a view clickable, so setClickable(false) must come after this
        // call or the button would start enabled.
        setOnClickListeners(R.id.textView_button, R.id.linearLayout_toggle);
        findCachedView(R.id.textView_button).setClickable(false);
        WebView webView = (WebView) getCachedView(R.id.webView);
        // The page path is appended directly to ServerConfig.instance.baseUrl, so baseUrl must end
        // with a slash.
        webView.loadUrl(ServerConfig.instance.baseUrl + "html/instructions/paramountClause2");
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The button's look and clickability both follow the toggle, so an unchecked toggle leaves
        // the button inert.
        TextView textView_button = findCachedView(R.id.textView_button);
        textView_button.setBackgroundResource(checked ? R.drawable.bg_red_solid_25_radius : R.drawable.bg_grey_solid_25_radius);
        textView_button.setClickable(checked);
    }

    @Override
    public void onClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.textView_button) {
            // 送出取消帳號請求
            DialogRequest.Builder<ScBaseResponse<String>> wrapperBuilder = new DialogRequest.Builder<>();
            // No dialog is set on this request, unlike the bind-phone flow.
            wrapperBuilder.host = this;
            wrapperBuilder.source = ApiClient.getService().logoff();
            wrapperBuilder.observer = new ApiSubscriber<String>() {
                @Override
                public void onSuccess(String result) {
                    navigateToWelcome();
                }

                public void navigateToWelcome() {
                    // 取消帳號成功: signed out as Settings' sign-out does
                    LogoutConfirmListener.signOut(ScCancelAccountActivity.this);
                }
            };
            wrapperBuilder.build().execute();
        } else if (viewId == R.id.linearLayout_toggle) {
            ((ToggleButton) getCachedView(R.id.toggleButton)).performClick();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout_warning;
    }
}
