/*
 * Opens the activity's car picker and does nothing while carPicker is null; CarsListCallback
 * creates it on its first successful load. If the picker is not already showing, the listener
 * marks it showing, attaches its root view to the decor view from the picker options, starts the
 * sheet's slide-in animation and focuses the root view.
 */
package app.insurance.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.view.OptionsPickerView;

import com.galnonex.xdz.activity.insurance.SubmitOrderActivity;

/**
 * 车辆选择点击监听器
 */
public final class CarsPickerClickListener implements View.OnClickListener {
    public final SubmitOrderActivity activity;

    public CarsPickerClickListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OptionsPickerView picker = activity.carPicker;
        if (picker != null) {
            picker.isDialog();
            // 未显示时把选择器加入界面并播放进入动画
            if (!picker.isShowing()) {
                picker.showing = true;
                ViewGroup rootView = picker.rootView;
                picker.options.decorView.addView(rootView);
                picker.sheet.startAnimation(picker.slideIn);
                picker.rootView.requestFocus();
            }
        }
    }
}
