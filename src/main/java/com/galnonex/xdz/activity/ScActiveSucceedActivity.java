/*
 * Confirms a successful activation. The user can call the number shown, close the screen, or read
 * after-sale info for the car type passed under intent_key0. Close and back both run
 * onBackPressed, which pops the activity stack back to an earlier screen instead of just
 * finishing.
 */
package com.galnonex.xdz.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galnonex.xdz.R;

import app.util.ActivityStack;
import app.net.service.ApiSubscriber;
import app.ui.diagnose.DialogFactory;
import app.state.LoginHelper;

public class ScActiveSucceedActivity extends ScBaseActivity {

    /**
     * Null when the extra is missing; the info request then sends an empty string instead.
     */
    public String carType;

    @Override public void initViews() {
        setOnClickListeners(R.id.textView_telephone, R.id.textView_close, R.id.textView_info);
        carType = getIntent().getStringExtra("intent_key0");
    }

    @Override public void onBackPressed() {
        // super.onBackPressed is never called. This screen is left only through
        // ActivityStack.popUntil, and the array order sets which open screen wins.
        Class[] targets = new Class[]{ScAfterSaleInfoActivity.class, ScVehicleManageActivity.class};
        // return to the first of these screens that is still open, otherwise to home
        Class target = null;
        for (Class candidate : targets) {
            boolean found = false;
            if (candidate != null) {
                // isInstance also matches subclasses. For example, with both
                // ScAfterSaleInfoActivity and ScVehicleManageActivity on the stack,
                // ScAfterSaleInfoActivity is chosen because it comes first in targets.
                for (Activity activity : ActivityStack.activityStack) {
                    if (candidate.isInstance(activity)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                target = candidate;
                break;
            }
        }
        if (target != null) {
            ActivityStack.popUntil(target, false);
        } else {
            ActivityStack.popUntil(ScHomeActivity.class, false);
        }
    }

    @Override public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.textView_telephone) {
            // The number dialed is whatever text the telephone view shows, so changing that text
            // in the layout changes the number.
            String title = ((TextView)getCachedView(id)).getText().toString();
            DialogFactory.showCallDialog(this, title).show();
        } else if (id == R.id.textView_close) {
            onBackPressed();
        } else if (id == R.id.textView_info) {
            LoginHelper.fetchAfterSaleInfo(this, carType == null ? "" : carType, new ApiSubscriber() {
                @Override public void onSuccess(Object o) {
                    String data = (String) o;
                    LoginHelper.showInfoDialog(ScActiveSucceedActivity.this, getString(R.string.aftersale_info), data);
                }
            });
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_active_success;
    }
}
