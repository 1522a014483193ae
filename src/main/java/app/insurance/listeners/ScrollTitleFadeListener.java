/*
 * Cross-fades the home page title bar over the first 500 pixels of scrolling: the title background
 * fades in while the black layout fades out. Past that point the back icon and the right-hand text
 * switch to a dark color, and the title card gains elevation.
 */
package app.insurance.listeners;

import android.view.View;
import android.widget.ImageView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.insurance.InsuranceHomePageActivity;
import com.galnonex.xdz.ui.MyScrollView;
import com.galnonex.xdz.ui.ScTitleBar;

import java.util.Objects;

/**
 * 滚动标题栏渐变监听器
 *
 * <p>根据 ScrollView 的滚动位置，动态调整标题栏的透明度、
 * 文字颜色和阴影效果，实现顶部标题栏渐变效果。
 *
 * @see InsuranceHomePageActivity
 * @see MyScrollView.OnScrollListener
 */
public final class ScrollTitleFadeListener implements MyScrollView.OnScrollListener {

    public final InsuranceHomePageActivity activity;
    public final ImageView backIcon;
    public final ScTitleBar titleBar;

    public ScrollTitleFadeListener(InsuranceHomePageActivity activity, ImageView backIcon, ScTitleBar titleBar) {
        this.activity = activity;
        this.backIcon = backIcon;
        this.titleBar = titleBar;
    }

    @Override
    public final void onScrollY(int scrollY) {
        Objects.requireNonNull(activity);
        int threshold = 500;
        int diff = threshold - scrollY;
        int clamped = Math.max(diff, 0);
        // progress runs from 1 at the top down to 0 at 500 and stays at 0 beyond that. Example:
        // scrollY 0 gives 1, so title background alpha is 0 and black layout alpha is 1. scrollY
        // 250 gives 0.5 for both. scrollY 600 gives a diff of -100, which is clamped to 0.
        float progress = clamped / (float) threshold;
        View titleBackground = activity.findCachedView(R.id.view_titleBackground);
        titleBackground.setAlpha(1.0F - progress);
        activity.blackLayout.setAlpha(progress);
        // This uses the unclamped diff, so the dark color and elevation apply only strictly past
        // 500. At exactly 500 the background is fully opaque, but the icons stay white with no
        // elevation.
        boolean isScrolled = diff < 0;
        int colorRes = isScrolled ? R.color.black_222d33 : com.galnonex.lib.R.color.white;
        int color = activity.getResources().getColor(colorRes);
        backIcon.setColorFilter(color);
        titleBar.getRightTextView().setTextColor(color);
        float elevation = isScrolled ? activity.getResources().getDimensionPixelSize(R.dimen.magin_or_padding_lv_03) : 0.0F;
        activity.titleLayout.setCardElevation(elevation);
        // Max elevation is set to the same value as elevation on every scroll.
        activity.titleLayout.setMaxCardElevation(elevation);
    }
}
