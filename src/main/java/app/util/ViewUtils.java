/*
 * Static view helpers whose only shared state is AppGlobals.application, used for toasts. System
 * bar heights come from the platform's dimen resources. Fades use ViewPropertyAnimator, slides use
 * TranslateAnimation, and createFloatAnimator connects a ValueAnimator to an UpdateCallback
 * through FloatValueListener.
 */
package app.util;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

/**
 * View helpers: sizes, fades and slides, margins, animators and toasts.
 */
public class ViewUtils {

    /**
     * The callback given to createFloatAnimator to receive the animator's values.
     */
    public interface UpdateCallback {
        void onValue(Object value);
    }

    public static int dp2px(Context context, float dp) {
        // The int cast rounds toward zero, so 1.5 dp at density 3 gives 4 px, cut down from 4.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // An identifier of 0 means the system has no such dimen. The height is then 0, and callers
        // add no margin or padding.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void fadeIn(View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        // setListener(null) clears any listener left on the view's shared animator by earlier
        // animate() calls.
        view.animate().alpha(1f).setDuration(300L).setListener(null).start();
    }

    public static void fadeOut(View view) {
        fadeOutWithVisibility(view, 300L, 0L, View.GONE);
    }

    /** Fades to transparent after delay ms, then leaves the view with endVisibility. */
    public static void fadeOutWithVisibility(final View view, long duration, long delay, final int endVisibility) {
        view.animate().alpha(0f).setDuration(duration).setStartDelay(delay)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The visibility is set only when the fade completes. View.INVISIBLE keeps
                        // the view's space, while View.GONE gives it up.
                        view.setVisibility(endVisibility);
                    }
                }).start();
    }

    public static void slideInFromBottom(View view) {
        view.setVisibility(View.VISIBLE);
        // The view starts one view height below its place, or 200 px below while it has not been
        // laid out and its height is still 0.
        TranslateAnimation animation = new TranslateAnimation(0, 0, view.getHeight() > 0 ? view.getHeight() : 200, 0);
        animation.setDuration(300L);
        view.startAnimation(animation);
    }

    public static void slideOutToBottom(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, view.getHeight() > 0 ? view.getHeight() : 200);
        animation.setDuration(300L);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    public static void setTopMargin(View view, int topMargin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = topMargin;
            // setLayoutParams is needed to request a new layout, because changing the field alone
            // would not move the view. A view whose params have no margins is left unchanged.
            view.setLayoutParams(params);
        }
    }

    public static void addStatusBarMargin(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            // Adds to the current margin instead of replacing it, so calling this twice shifts the
            // view down by two bar heights.
            setTopMargin(view, ((ViewGroup.MarginLayoutParams) params).topMargin + getStatusBarHeight(view.getContext()));
        }
    }

    public static void addStatusBarPadding(View view) {
        // Like addStatusBarMargin, this adds on every call, so it should run once per view.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** A float animator from..to that reports each value to callback; the caller starts it. */
    public static ValueAnimator createFloatAnimator(float from, float to, long duration, TimeInterpolator interpolator, UpdateCallback callback) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new FloatValueListener(callback));
        return animator;
    }

    public static void showToast(String text) {
        Toast.makeText(AppGlobals.application, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(AppGlobals.application.getString(resId));
    }
}
