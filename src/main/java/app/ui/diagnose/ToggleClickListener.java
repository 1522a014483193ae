/*
 * Click handler that expands or collapses a diagnose item. It animates the arrow rotation and the
 * item height together over 300 ms, and height frames go to ExpandHeightListener or
 * CollapseHeightListener. Fast repeated clicks are ignored through ClickGuard.
 */
package app.ui.diagnose;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import app.util.ClickGuard;

import com.galnonex.xdz.ui.SeDiagnoseItemView;

/*
 * 点击切换检测项展示内容的展开与折叠
 */
public final class ToggleClickListener implements View.OnClickListener {// 点击切换检测项展示内容的展开与折叠
    public final SeDiagnoseItemView view;

    public ToggleClickListener(SeDiagnoseItemView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        int childCount = view.contentLayout.getChildCount();
        int curHeight = view.rootLayout.getLayoutParams().height;
        // The item expands only when it has content children and sits at or below its collapsed
        // height; with no children and a collapsed item, the click does nothing.
        if (childCount > 0 && curHeight <= view.collapsedHeight) {
            ObjectAnimator arrowAnim = ObjectAnimator.ofFloat(view.arrowView, "rotation", new float[]{0.0F, -180.0F});
            arrowAnim.setDuration(300);
            // 展开高度：折叠高度 + 间距 + 所有子项高度 + 半个子项高度
            final int height = view.collapsedHeight + view.iconPadding + view.itemHeight / 2 + view.itemHeight * childCount;
            // For example, collapsedHeight 120, iconPadding 20, itemHeight 60 and 3 children give
            // 120 + 20 + 30 + 180 = 350.
            ValueAnimator heightAnim = ValueAnimator.ofInt(new int[]{view.collapsedHeight, height});
            heightAnim.setDuration(300);
            heightAnim.addUpdateListener(new ExpandHeightListener(view));
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(arrowAnim, heightAnim);
            animatorSet.start();
        } else if (curHeight > view.collapsedHeight) {
            ObjectAnimator arrowAnim = ObjectAnimator.ofFloat(view.arrowView, "rotation", new float[]{-180.0F, 0.0F});
            arrowAnim.setDuration(300);
            // Collapsing starts from the current height, so it works from any height above
            // collapsedHeight.
            ValueAnimator heightAnim = ValueAnimator.ofInt(new int[]{curHeight, view.collapsedHeight});
            heightAnim.setDuration(300);
            heightAnim.addUpdateListener(new CollapseHeightListener(view));
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(arrowAnim, heightAnim);
            animatorSet.start();
        }
    }

}
