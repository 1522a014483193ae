/*
 * Reuses the policy screen's content as a step with a next button: the toggle is hidden and the
 * bottom button becomes a red "next" button. A tap passes intent_key2 and intent_key3 to a new
 * instance of this screen as intent_key0 and intent_key1. If either value is empty, the screen
 * just finishes.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galnonex.xdz.R;

import app.state.LoginHelper;

public class ScAgreementActivity extends ScPolicyActivity {
    @Override public void initViews() {
        super.initViews();
        setOnClickListeners(R.id.textView_button);
        findCachedView(R.id.toggleButton).setVisibility(View.GONE);
        TextView textView_button = findCachedView(R.id.textView_button);
        textView_button.setText(LoginHelper.getString(R.string.next));
        textView_button.setBackgroundResource(R.drawable.bg_red_solid_25_radius);
        findCachedView(R.id.linearLayout_bottom).setVisibility(View.VISIBLE);
    }

    @Override public void onClicked(View view) {
        // The parent's click handling runs first, then the next button is handled here.
        super.onClicked(view);
        if (view.getId() == R.id.textView_button) {
            Intent intent = getIntent();
            if (intent != null) {
                String user = intent.getStringExtra("intent_key2");
                String type = intent.getStringExtra("intent_key3");
                if (TextUtils.isEmpty(type) || TextUtils.isEmpty(user)) {
                    finish();
                } else {
                    startActivity(new Intent(this, ScAgreementActivity.class).putExtra("intent_key0", user).putExtra("intent_key1", type));
                    finish();
                }
            }
        }
    }
}
