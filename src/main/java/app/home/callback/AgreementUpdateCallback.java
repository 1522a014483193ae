/*
 * Handles the agreement-update API response for the home screen. Only the first list entry is
 * used. Its update time, joined with userKey, forms a preference key, so each user sees each
 * update until they agree. When that key is not yet true and the fragment still has a context, a
 * centered dialog built from the agreement layout is shown and kept in the fragment's
 * agreementUpdateDialog.
 */
package app.home.callback;

import android.view.Gravity;

import com.galnonex.xdz.R;
import com.galnonex.xdz.fragment.ScHomeFragment;
import com.galnonex.xdz.network.bean.SeAgreementUpdateBean;

import java.util.List;

import app.dialog.ui.DialogBuilder;
import app.net.service.ApiSubscriber;
import app.util.PrefsGson;

public class AgreementUpdateCallback extends ApiSubscriber {
  public final ScHomeFragment fragment;

  public final String userKey;

  public AgreementUpdateCallback(ScHomeFragment fragment, String userKey) {
    this.fragment = fragment; this.userKey = userKey;
  }

  @Override
  public void onSuccess(Object data) {
    // A null or empty list does nothing.
    List<SeAgreementUpdateBean> updateList = (List<SeAgreementUpdateBean>) data; if (updateList != null && updateList.size() != 0) {
      // The parts are joined with no separator; for example, userKey u1 and update time t1 give
      // the key agreement_update_u1t1.
      SeAgreementUpdateBean updateBean = updateList.get(0); String updateKey = "agreement_update_" + userKey + updateBean.getUpdateTime(); if (fragment.getContext() != null) {
        if (!PrefsGson.preferences.getBoolean(updateKey, false)) {
          // Any dialog still held in agreementUpdateDialog is dismissed before being replaced, so only one
          // stays on screen.
          if (fragment.agreementUpdateDialog != null && fragment.agreementUpdateDialog.isShowing()) {
            fragment.agreementUpdateDialog.dismiss();
          }

          DialogBuilder agreementDialog = new DialogBuilder(fragment.getContext());
          agreementDialog.layoutRes = R.layout.ui_agreement_update; //自定义样式
          agreementDialog.inflateListener = new AgreementDialogBinder(this, updateBean, updateKey);
          agreementDialog.gravity = Gravity.CENTER;
          // The dialog is four fifths of the screen width in pixels; for example, 1080 * 4 / 5 =
          // 864. Multiplying before the integer division keeps the result exact for widths
          // divisible by 5.
          agreementDialog.width = fragment.getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
          fragment.agreementUpdateDialog = agreementDialog.build();

          fragment.agreementUpdateDialog.show();
        }
      }
    }
  }
}
