/*
 * Builds a title bar by inflating a layout into this FrameLayout and styling it from XML
 * attributes: title text, optional right-side text and image, a light colour scheme and a
 * transparent background. Both constructors run the same setup, which wires the back button to a
 * BackClickListener and adds status-bar padding when the host activity reports fullscreen. The
 * view fields are set during that setup, so the getters, applyLightTheme and setTitleStr depend on
 * it having run.
 */
package com.galnonex.xdz.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;

import app.util.ViewUtils;
import app.ui.diagnose.BackClickListener;

public class ScTitleBar extends FrameLayout {
    public static final int NO_FLAG = 0;
    public TextView titleView;
    public TextView rightTextView;
    public FrameLayout container;
    public ImageView rightImageView;

    public ScTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ScTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * All values are copied out before the array is recycled.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScTitleBar);
        String title = typedArray.getString(R.styleable.ScTitleBar_tb_title);
        String rightText = typedArray.getString(R.styleable.ScTitleBar_tb_rightText);
        // 0 means no image was given, which leaves the right image in whatever state the layout
        // declares.
        int rightImage = typedArray.getResourceId(R.styleable.ScTitleBar_tb_rightImage, 0);
        boolean transparentBg = typedArray.getBoolean(R.styleable.ScTitleBar_tb_transparent, false);
        boolean lightFlag = typedArray.getBoolean(R.styleable.ScTitleBar_tb_light, false);

        typedArray.recycle();

        // Inflating with this view as root attaches the layout's views as children, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.ui_titlebar, this);

        titleView = findViewById(R.id.titlebar_title);
        // Selecting the title lets marquee scrolling run if the layout enables it.
        titleView.setSelected(true);
        // An empty or missing title keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        rightTextView = findViewById(R.id.titlebar_rightText);
        // The right text is hidden when empty, unlike the image, whose visibility changes only
        // when one is given.
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText);
            rightTextView.setVisibility(VISIBLE);
        } else {
            rightTextView.setVisibility(GONE);
        }

        rightImageView = findViewById(R.id.titlebar_rightImage);
        if (rightImage != 0) {
            rightImageView.setVisibility(VISIBLE);
            rightImageView.setImageResource(rightImage);
        }

        findViewById(R.id.back).setOnClickListener(new BackClickListener(context));

        container = findViewById(R.id.frameLayout_titleBar);
        // Padding is added only when the context is the ScBaseActivity itself and it is
        // fullscreen; a wrapped context skips it.
        if (context instanceof ScBaseActivity) {
            ScBaseActivity scBaseActivity = (ScBaseActivity) context;
            if (scBaseActivity.isFullscreen()) {
                ViewUtils.addStatusBarPadding(container);
            }
        }

        // The light theme runs before the transparency check, so with both flags set the white
        // background becomes transparent while the dark text colours remain.
        if (lightFlag) {
            applyLightTheme();
        }

        if (transparentBg) {
            container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Can also be called later; it sets a white background and recolours the title, right text and
     * back icon with one colour, but leaves the right image alone.
     */
    public void applyLightTheme() {
        container.setBackgroundColor(Color.WHITE);
        int textColor = getResources().getColor(R.color.black_222d33);

        titleView.setTextColor(textColor);
        rightTextView.setTextColor(textColor);

        ImageView backView = findViewById(R.id.back);
        backView.setColorFilter(textColor);
    }

    /**
     * Looks the back view up on each call instead of keeping it in a field.
     */
    public ImageView getBackView() {
        return findViewById(R.id.back);
    }

    public FrameLayout getContainer() {
        return container;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setTitleStr(String titleStr){
        titleView.setText(titleStr);
    }
}
