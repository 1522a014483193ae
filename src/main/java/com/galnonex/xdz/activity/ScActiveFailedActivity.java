/*
 * Shows why a policy activation was refused and offers two ways forward. The ScPolicyBean from
 * intent_key0 supplies the refusal reason. Rewrite reopens ScActiveActivity with the same bean, so
 * the form is prefilled and submitted as an update. Cancel asks for confirmation in a CocoaDialog.
 * On confirmation it deletes the policy for the bean's ECU number and user id, and
 * ActiveFailedCallback handles the reply.
 */
package com.galnonex.xdz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.berwin.cocoadialog.CocoaDialogActionStyle;
import com.berwin.cocoadialog.CocoaDialogStyle;
import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.ScPolicyBean;
import com.galnonex.xdz.network.body.ScDeletePolicyBody;

import com.berwin.cocoadialog.CocoaDialog;
import app.dialog.rx.DialogRequest;
import app.util.ActivityStack;
import app.util.DialogUtils;
import app.util.CancelActionListener;
import app.util.NormalActionListener;
import app.ui.callback.ActiveFailedCallback;
import app.net.service.ApiClient;

public class ScActiveFailedActivity extends ScBaseActivity {
    /**
     * Null when no bean was passed. The reason text then stays as laid out, and the delete on
     * confirmation is skipped.
     */
    public ScPolicyBean policyBean;

    @Override public void initViews() {
        policyBean = getIntentExtra("intent_key0");
        if (policyBean != null) {
            setTextById(R.id.activity_product_active_failed_tv_response_data, policyBean.getRefuseReason());
        }
        setOnClickListeners(R.id.activity_product_active_failed_tv_rewrite, R.id.activity_product_active_failed_tv_cancel);
    }

    @Override public void onBackPressed() {
        // When this is the only activity on the stack, ScWelcomeActivity is started before
        // finishing, so backing out lands there instead of closing the last screen.
        if (ActivityStack.getSize() <= 1) {
            openActivity(ScWelcomeActivity.class);
        }
        super.onBackPressed();
    }

    @Override public void onClicked(View view) {
        if (view.getId() == R.id.activity_product_active_failed_tv_rewrite) {
            // This screen is not finished, so the form opens on top of it.
            startActivity(new Intent(this, ScActiveActivity.class).putExtra("intent_key0", policyBean));
        } else if (view.getId() == R.id.activity_product_active_failed_tv_cancel) {
            String cancel = getString(R.string.cancel);
            String ok = getString(R.string.ok);
            DialogUtils.DialogCallback callback = new DialogUtils.DialogCallback() {
                @Override public void onNormalAction() {
                    // The delete runs in onNormalAction and is skipped when no policy bean was passed.
                    if (policyBean != null) {
                        ScDeletePolicyBody body = new ScDeletePolicyBody();
                        body.setSnNum(policyBean.getEcuNumber());
                        body.setUserId(policyBean.getUserId());

                        DialogRequest.Builder request = new DialogRequest.Builder<>();
                        request.host = ScActiveFailedActivity.this;
                        request.setDialog(loadingDialog);
                        request.source = ApiClient.getService().deletePolicy(body);
                        request.observer = new ActiveFailedCallback(ScActiveFailedActivity.this);
                        request.build().execute();
                    }
                }

                // Cancel does nothing in the callback.
                @Override public void onCancelAction() {

                }
            };
            // With title null, isEmpty is true and the builder gets no title. The fixed Chinese
            // message asking to cancel activation and unbind the vehicle is always set.
            String title = null;
            String message = "取消激活并解绑车辆？";
            CocoaDialog.Builder builder = new CocoaDialog.Builder(this, CocoaDialogStyle.alert);
            if (!TextUtils.isEmpty(title)) {
                builder.title = title;
            }
            if (!TextUtils.isEmpty(message)) {
                builder.message = message;
            }
            // Both listeners wrap the same callback object.
            builder.addAction(cancel, CocoaDialogActionStyle.cancel, new CancelActionListener(callback));
            builder.addAction(ok, CocoaDialogActionStyle.normal, new NormalActionListener(callback));
            Dialog dialog = builder.build();
            // Shows the dialog only while the activity is alive, since showing a window for a
            // finishing or destroyed activity can fail.
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
            }
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_product_active_failed;
    }
}
