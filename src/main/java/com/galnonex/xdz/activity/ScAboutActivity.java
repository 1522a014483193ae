/*
 * Shows the about screen. The version label comes from the app channel value, and tapping the
 * telephone text opens a call dialog for a fixed number.
 */
package com.galnonex.xdz.activity;

import android.view.View;
import android.widget.TextView;

import com.galnonex.xdz.R;

import app.util.AppGlobals;
import app.ui.diagnose.DialogFactory;

import java.text.MessageFormat;

public class ScAboutActivity extends ScBaseActivity {

    @Override public void initViews() {
        setOnClickListeners(R.id.textView_telephone);
        TextView textView_version = (TextView) getCachedView(R.id.textView_version);
        // MessageFormat puts AppGlobals.channel in place of {0}, so the label reads "V" followed
        // by that value.
        textView_version.setText(MessageFormat.format("V{0}", AppGlobals.channel));
    }

    @Override public void onClicked(View view) {
        if (view.getId() == R.id.textView_telephone) {
            DialogFactory.showCallDialog(this, "400-000-0000").show();
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_about;
    }
}
