/*
 * Builds and shows the insurance-progress popup when clicked. A PopupDialogHelper is made from a
 * config giving the layout, full width and content height, then stored in the activity's
 * processPopup. Its close view, when found, gets a DismissPopupClickListener, and the popup is
 * shown at the bottom, anchored on processText.
 */
package app.insurance.listeners;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.insurance.InsuranceInfoActivity;

import app.ui.diagnose.PopupDialogHelper;

/**
 * 保险进度弹窗点击监听器
 */
public final class InsuranceProcessClickListener implements View.OnClickListener {
    public final InsuranceInfoActivity activity;

    public InsuranceProcessClickListener(InsuranceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PopupDialogHelper.PopupConfig config = new PopupDialogHelper.PopupConfig(activity, activity);
        config.layoutRes = R.layout.popupwindow_insurance_process;
        config.width = ViewGroup.LayoutParams.MATCH_PARENT;
        config.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        PopupDialogHelper helper = new PopupDialogHelper(config);
        // Each click builds a new helper and overwrites the earlier reference in processPopup.
        activity.processPopup = helper;

        // The close view is looked up only when the helper created a popup window. Without a
        // window, both the close listener and the showAtLocation call are skipped.
        TextView closeButton = helper.popupWindow != null ? helper.contentView.findViewById(R.id.tv_pop_insurance_close) : null;
        if (closeButton != null) closeButton.setOnClickListener(new DismissPopupClickListener(activity));
        PopupWindow popupWindow = activity.processPopup.popupWindow;
        if (popupWindow != null) {
            // Gravity.BOTTOM with zero offsets places the popup at the bottom of the window that
            // holds processText; the view is used only to find that window.
            popupWindow.showAtLocation(activity.processText, Gravity.BOTTOM, 0, 0);
        }
    }
}
