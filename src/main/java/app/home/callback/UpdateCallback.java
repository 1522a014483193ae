/*
 * Offers an app update based on the version-check response. When the server version number is
 * higher than the build code and the fragment has an activity, a confirm dialog lists the change
 * notes. It is skipped if the user chose not to be reminded about that version. The dialog is kept
 * in the fragment's warningDialog, and any earlier one still showing is dismissed first.
 */
package app.home.callback;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.fragment.ScHomeFragment;
import com.galnonex.xdz.network.bean.ScUpdateBean;

import app.net.service.ApiSubscriber;
import app.ui.diagnose.DialogFactory;
import app.util.AppGlobals;
import app.util.PrefsGson;

public class UpdateCallback extends ApiSubscriber {
  public final ScHomeFragment fragment;

  public UpdateCallback(ScHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Object data) {
    // A version number equal to or lower than the build code shows nothing.
    ScUpdateBean dataItem = (ScUpdateBean) data; if (dataItem.getVersionno() > AppGlobals.buildCode) {
      Activity context = fragment.getActivity();

      if (context != null) {
        // The key is per version, so version 25 gives version_update25, and a newer version
        // prompts again after "不再提示" was chosen for an older one.
        String updateKey = "version_update" + dataItem.getVersionno(); if (!PrefsGson.preferences.getBoolean(updateKey, false)) {
          if (fragment.warningDialog != null && fragment.warningDialog.isShowing()) {
            fragment.warningDialog.dismiss();
          }

          // Notes are split on the full-width semicolon and each part is put on its own line, so
          // a；b becomes "a\nb\n". A null description gives no message at all.
          String[] updateList = dataItem.getVersiondesc() == null ? null : dataItem.getVersiondesc().split("；");
          StringBuilder updateBuilder = new StringBuilder(); if (updateList != null && updateList.length > 0) {
            for (String update : updateList) {
              updateBuilder.append(update).append("\n");
            }
          }

          fragment.warningDialog = DialogFactory.showConfirmDialog(fragment.getActivity(),
              "版本更新：" + dataItem.getVersionshow(),
              updateList != null && updateList.length > 0 ? "更新内容：\n" + updateBuilder.toString() : null,
              "不再提示", new FlagSaver(updateKey),
              "去更新", new MarketRateAction(this)
          );

          fragment.warningDialog.show();

          Window window = fragment.warningDialog.getWindow();

          if (window != null) {
            ((TextView) window.getDecorView().findViewById(R.id.textView_message)).setGravity(Gravity.START);
          }
        }
      }
    }
  }
}
