/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView), which
 * no registry serves: a bottom sheet laid over the activity's content with cancel, title and
 * confirm, and up to three wheels; confirm hands the wheel indexes to the options' listener. The
 * app's car picker (app.insurance.listeners) calls its members.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public class OptionsPickerView<T> {
    /** The sheet (title bar and wheels). */
    public final ViewGroup sheet;
    /** The full-size layer holding the sheet; it is what gets added to the options' view. */
    public final ViewGroup rootView;
    /** The options the picker was built with. */
    public final PickerOptions options;
    /** Slide-in animation of the sheet. */
    public final Animation slideIn;
    /** Whether the picker is shown. */
    public boolean showing;
    /** The wheels. */
    public final WheelOptions<T> wheelOptions;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        if (options.decorView == null && context instanceof Activity) {
            options.decorView = ((Activity) context).findViewById(android.R.id.content);
        }
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.cancelable) dismiss();
            }
        });
        // The layer takes focus when shown, so Back closes the picker.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && showing) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        sheet.setClickable(true);
        rootView.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        this.sheet = sheet;

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(0xFFF5F5F5);
        sheet.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
        TextView cancel = button(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(options.titleColor);
        title.setText(options.title);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView submit = button(context, "确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.selectListener != null) {
                    options.selectListener.onOptionsSelect(wheelOptions.firstWheel.getCurrentItem(), wheelOptions.secondWheel.getCurrentItem(), wheelOptions.thirdWheel.getCurrentItem(), v);
                }
                dismiss();
            }
        });
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout wheels = new LinearLayout(context);
        int padding = dp(context, 16);
        wheels.setPadding(padding, padding, padding, padding);
        sheet.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheelOptions = new WheelOptions<>(wheels, options);

        slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slideIn.setDuration(300);
    }

    private TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(context, 16), 0, dp(context, 16), 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(options.buttonColor);
        button.setText(text);
        return button;
    }

    private static int dp(Context context, float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** Whether the picker shows as a dialog: never here, it is laid over the options' view. */
    public boolean isDialog() {
        return false;
    }

    /** Whether the picker is shown. */
    public boolean isShowing() {
        return showing;
    }

    /** Puts the first wheel back on the options' index. */
    public void resetFirstWheel() {
        wheelOptions.firstWheel.setCurrentItem(options.firstWheelIndex);
        if (wheelOptions.firstWheelListener != null && wheelOptions.secondItems != null) wheelOptions.firstWheelListener.onItemSelected(wheelOptions.firstWheel.getCurrentItem());
    }

    /**
     * Removes the layer at once, with no animation, whereas Android-PickerView's picker, when not
     * a dialog, first plays a slide-out animation and then removes it.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
