/*
 * On click, closes the info activity's popup if it is currently showing.
 */
package app.insurance.listeners;

import android.view.View;

import com.galnonex.xdz.activity.insurance.InsuranceInfoActivity;

import app.ui.diagnose.PopupDialogHelper;

public final class DismissPopupClickListener implements View.OnClickListener {

    public final InsuranceInfoActivity activity;

    public DismissPopupClickListener(InsuranceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PopupDialogHelper dialogHelper = this.activity.processPopup;
        // Two checks apply: popupWindow may not exist yet, and dismiss is only called on a visible
        // window. processPopup itself must be non-null.
        if (dialogHelper.popupWindow != null && dialogHelper.popupWindow.isShowing()) {
            dialogHelper.popupWindow.dismiss();
        }
    }
}
