/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView), which
 * no registry serves: a bottom sheet laid over the activity's content with cancel, title and
 * confirm, and up to three wheels; confirm hands the wheel indexes to the options' listener. The
 * members keep the one-letter names the app's car picker (app.insurance.listeners) calls.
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
    public final ViewGroup b;
    /** The full-size layer holding the sheet; it is what gets added to the options' view. */
    public final ViewGroup c;
    /** The options the picker was built with. */
    public final PickerOptions d;
    /** Slide-in animation of the sheet. */
    public final Animation g;
    /** Whether the picker is shown. */
    public boolean h;
    /** The wheels. */
    public final WheelOptions<T> l;

    public OptionsPickerView(PickerOptions options) {
        d = options;
        Context context = options.e;
        if (options.d == null && context instanceof Activity) {
            options.d = ((Activity) context).findViewById(android.R.id.content);
        }
        c = new FrameLayout(context);
        c.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        c.setBackgroundColor(0x60000000);
        c.setClickable(true);
        c.setFocusable(true);
        c.setFocusableInTouchMode(true);
        c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (d.k) dismiss();
            }
        });
        // The layer takes focus when shown, so Back closes the picker.
        c.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && h) {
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
        c.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        b = sheet;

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
        title.setTextColor(options.h);
        title.setText(options.f);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView submit = button(context, "确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (d.a != null) {
                    d.a.onOptionsSelect(l.a.getCurrentItem(), l.b.getCurrentItem(), l.c.getCurrentItem(), v);
                }
                dismiss();
            }
        });
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout wheels = new LinearLayout(context);
        int padding = dp(context, 16);
        wheels.setPadding(padding, padding, padding, padding);
        sheet.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        l = new WheelOptions<>(wheels, options);

        g = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        g.setDuration(300);
    }

    private TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(context, 16), 0, dp(context, 16), 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(d.g);
        button.setText(text);
        return button;
    }

    private static int dp(Context context, float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** Whether the picker shows as a dialog: never here, it is laid over the options' view. */
    public boolean c() {
        return false;
    }

    /** Whether the picker is shown. */
    public boolean d() {
        return h;
    }

    /** Puts the first wheel back on the options' index. */
    public void e() {
        l.a.setCurrentItem(d.b);
        if (l.g != null && l.e != null) l.g.onItemSelected(l.a.getCurrentItem());
    }

    public void dismiss() {
        if (!h) return;
        h = false;
        if (c.getParent() instanceof ViewGroup) {
            ((ViewGroup) c.getParent()).removeView(c);
        }
    }
}
