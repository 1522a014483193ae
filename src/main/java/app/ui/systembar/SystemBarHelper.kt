/*
 * Adds, updates or removes a plain full-width view on the decor view that paints behind the status
 * bar or the navigation bar. Both public apply calls go through applyBarView, which finds the view
 * by tag, so calling again reuses the existing view instead of stacking a new one. The bar heights
 * come from the system dimension resources through ViewUtils.
 */
package app.ui.systembar

import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.util.ViewUtils

/**
 * Draws the status and navigation bar backgrounds as views tagged "status_bar" and
 * "navigation_bar" on the decor view, so content can run under transparent system bars.
 */
object SystemBarHelper {

    fun applyStatusBar(activity: Activity, decorView: ViewGroup, enabled: Boolean, drawable: Drawable?) {
        applyBarView(decorView, "status_bar", ViewUtils.getStatusBarHeight(activity), Gravity.TOP, enabled, drawable)
    }

    fun applyNavigationBar(activity: Activity, decorView: ViewGroup, enabled: Boolean, drawable: Drawable?) {
        applyBarView(decorView, "navigation_bar", ViewUtils.getNavigationBarHeight(activity), Gravity.BOTTOM, enabled, drawable)
    }

    /** True when the screen's real size exceeds the usable size, i.e. a navigation bar takes room. */
    fun hasNavigationBar(activity: Activity): Boolean {
        val display = activity.windowManager.defaultDisplay
        val real = DisplayMetrics()
        display.getRealMetrics(real)
        val usable = DisplayMetrics()
        display.getMetrics(usable)
        return real.widthPixels > usable.widthPixels || real.heightPixels > usable.heightPixels
    }

    private fun applyBarView(decorView: ViewGroup, tag: String, height: Int, gravity: Int, enabled: Boolean, drawable: Drawable?) {
        // Finding the view by tag makes repeat calls converge: disabled removes the view, and
        // enabled with a new drawable only swaps its background.
        var barView = decorView.findViewWithTag<View>(tag)
        if (!enabled) {
            if (barView != null) decorView.removeView(barView)
            return
        }
        if (barView == null) {
            barView = View(decorView.context)
            barView.tag = tag
            // The height is fixed when the view is first added and later calls do not resize it. A
            // height of 0, when the system dimension is not found, leaves the view invisible.
            decorView.addView(barView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity))
        }
        barView.background = drawable
    }
}
