/*
 * Routes the home screen according to the policy lookup result. A null policy opens
 * ScActiveActivity with the device number and closes the other activities. For status "2", a
 * policy whose user id differs from the logged-in user's gets an alert offering to call customer
 * service. A matching user instead opens ScActiveFailedActivity with the policy and closes the
 * rest. Other statuses do nothing.
 */
package app.home.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.berwin.cocoadialog.CocoaDialogActionStyle;
import com.berwin.cocoadialog.CocoaDialogStyle;
import com.galnonex.xdz.activity.ScActiveActivity;
import com.galnonex.xdz.activity.ScActiveFailedActivity;
import com.galnonex.xdz.fragment.ScHomeFragment;
import com.galnonex.xdz.network.bean.ScPolicyBean;

import com.berwin.cocoadialog.CocoaDialog;
import app.net.service.ApiSubscriber;
import app.state.AppState;
import app.util.ActivityStack;
import app.util.AppGlobals;
import app.util.CancelActionListener;
import app.util.NormalActionListener;

public class PolicyCallback extends ApiSubscriber {

  public final ScHomeFragment fragment;

  public PolicyCallback(ScHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Object data) {
    ScPolicyBean policyBean = (ScPolicyBean) data; if (policyBean == null) {
      // gpsNet is not activated and needs activation
      fragment.startActivity(new Intent(AppGlobals.application, ScActiveActivity.class).putExtra("intent_key1", AppState.device != null ? AppState.device.getDeviceNo() : ""));
      ActivityStack.finishAllExcept(ScActiveActivity.class);
    } else {
      // gpsNet has been activated
      String status = policyBean.getStatus(); switch (status) {
        case "2":

          // A missing logged-in user or a missing policy user id counts as a mismatch, just as
          // different ids do.
          if (AppState.user == null || policyBean.getUserId() == null || !policyBean.getUserId().equals(AppState.user.getUserId())) {
            if (fragment.getActivity() != null) {
              // Any loading dialog that is showing is closed first, and the alert then takes its
              // place in loadingDialog.
              if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
              }

              Activity activity = fragment.getActivity();
              DialPhoneCallback callback = new DialPhoneCallback(this);
              CocoaDialog.Builder builder = new CocoaDialog.Builder(activity, CocoaDialogStyle.alert);
              if (!TextUtils.isEmpty(null)) {
                builder.title = null;
              }
              if (!TextUtils.isEmpty("您无权编辑售后信息，请联系客服解决")) {
                builder.message = "您无权编辑售后信息，请联系客服解决";
              }
              // Both actions share one DialPhoneCallback; only the confirm action opens the
              // dialer, and cancel does nothing.
              builder.addAction("取消", CocoaDialogActionStyle.cancel, new CancelActionListener(callback));
              builder.addAction("确定", CocoaDialogActionStyle.normal, new NormalActionListener(callback));

              // The alert is shown only while the activity is neither finishing nor destroyed, but
              // it is stored in loadingDialog either way.
              Dialog dialog = builder.build(); if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
              }
              fragment.loadingDialog = dialog;
            }
          } else {
            fragment.startActivity(new Intent(AppGlobals.application, ScActiveFailedActivity.class).putExtra("intent_key0", policyBean));
            ActivityStack.finishAllExcept(ScActiveFailedActivity.class);
          }
          default: break;
      }
    }
  }
}
