/*
 * Configures status bar and navigation bar styling for an Activity through a builder. The builder
 * holds mutable settings, and build() copies them into a styler whose constructor is private.
 * apply() then reads the styler's fields once. It builds a system UI flag set, chooses drawables
 * by API level, and passes them to SystemBarHelper. The flags are written to the decor view last.
 */
package app.ui.systembar

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 系统栏样式配置器，用于管理状态栏和导航栏的样式
 * 使用 Builder 模式
 */
class SystemBarStyler private constructor(
    val activity: Activity
) {
    // 状态栏样式
    var lightStatusBar: Boolean = false // 状态栏文字颜色：true(深色文字/白色背景) false(浅色文字/深色背景)
    var statusBarDrawable: Drawable? = null
    /**
     * This initializer runs once during construction, when statusBarDrawable is still null, so the
     * field starts as null and does not follow later changes to statusBarDrawable.
     */
    var statusBarFallbackDrawable: Drawable? = statusBarDrawable
    
    // 导航栏样式
    var navigationBarEnabled: Boolean = false // 是否启用导航栏，默认false
    var lightNavigationBar: Boolean = false // 导航栏按钮颜色：true(深色按钮/浅色背景) false(浅色按钮/深色背景)
    var navigationBarDrawable: Drawable? = null
    var navigationBarFallbackDrawable: Drawable? = null
    
    /**
     * Builder 类，用于构建 SystemBarStyler
     */
    class Builder(
        val activity: Activity
    ) {
        @JvmField var lightStatusBar: Boolean = false
        @JvmField var statusBarDrawable: Drawable? = null
        @JvmField var statusBarFallbackDrawable: Drawable? = statusBarDrawable
        @JvmField var statusBarFallbackSet: Boolean = false
        @JvmField var navigationBarEnabled: Boolean = false
        @JvmField var lightNavigationBar: Boolean = false
        @JvmField var navigationBarDrawable: Drawable? = null
        /**
         * Like the styler's field, this initializer copies navigationBarDrawable's starting value,
         * which is null; setting navigationBarDrawable later does not change it.
         */
        @JvmField var navigationBarFallbackDrawable: Drawable? = navigationBarDrawable
        @JvmField var navigationBarFallbackSet: Boolean = false
        
        /**
         * 构建 SystemBarStyler 实例
         * @return SystemBarStyler 实例
         */
        fun build(): SystemBarStyler {
            val styler = SystemBarStyler(activity)
            styler.lightStatusBar = this.lightStatusBar
            styler.statusBarDrawable = this.statusBarDrawable
            styler.statusBarFallbackDrawable = this.statusBarFallbackDrawable
            // 导航栏始终保持禁用
            styler.navigationBarEnabled = false
            styler.lightNavigationBar = this.lightNavigationBar
            styler.navigationBarDrawable = this.navigationBarDrawable
            styler.navigationBarFallbackDrawable = this.navigationBarFallbackDrawable
            return styler
        }
    }
    
    /**
     * 应用系统栏样式
     * 使用 SystemBarHelper 实现沉浸式状态栏
     * 当导航栏启用时，使用 SystemBarHelper 实现沉浸式导航栏
     * 当导航栏禁用时，使用系统导航栏
     */
    fun apply() {
        val helper = SystemBarHelper
        
        // 从类成员变量获取配置
        val lightStatusBarValue = this.lightStatusBar
        var statusBarDrawableValue = this.statusBarDrawable
        var statusBarFallbackDrawableValue = this.statusBarFallbackDrawable
        val navigationBarEnabledValue = this.navigationBarEnabled
        val lightNavigationBarValue = this.lightNavigationBar
        val navigationBarDrawableValue = this.navigationBarDrawable
        
        val sdkInt = Build.VERSION.SDK_INT
        
        // The cast assumes the content root is a FrameLayout. getChildAt(0) returns null when the
        // root has no children, and the is-check below skips that case.
        val mContentView = activity.findViewById<View>(android.R.id.content) as FrameLayout
        val mChildView = mContentView.getChildAt(0)
        if (mChildView is ViewGroup) {
            // Disabling fitsSystemWindows and clipToPadding on the root child lets content lay out
            // and draw under the transparent bars.
            mChildView.fitsSystemWindows = false
            mChildView.clipToPadding = false
        }
        val window = activity.window
        val decorView = window.decorView as ViewGroup
        var flagFull = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        
        // ========== 状态栏样式处理 ==========
        if (lightStatusBarValue) {
            // 6.0 以上，修改状态栏字体颜色为深色
            if (sdkInt >= Build.VERSION_CODES.M) {
                // This assignment replaces the flags instead of adding to them, so LAYOUT_STABLE
                // is dropped when dark status text is requested on API 23 and above.
                flagFull = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Below API 23 the light-status flag does not exist. For a light status bar, the
                // fallback drawable is used in place of the normal one.
                statusBarDrawableValue = statusBarFallbackDrawableValue
            }
        }
        window.statusBarColor = Color.TRANSPARENT
        
        // 使用 helper 实现沉浸式状态栏
        helper.applyStatusBar(activity, decorView, true, statusBarDrawableValue)
        
        // ========== 导航栏样式处理 ==========
        // 如果导航栏启用，使用 helper 实现沉浸式导航栏
        // 如果导航栏不启用，直接使用系统导航栏
        if (navigationBarEnabledValue && helper.hasNavigationBar(activity)) {
            flagFull = flagFull or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            
            if (lightNavigationBarValue) {
                // 8.0 以上，修改底部导航栏字体颜色为深色
                // 8.0 以下保留状态栏的降级 drawable
                if (sdkInt >= Build.VERSION_CODES.O) {
                    flagFull = flagFull or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    // On API 26 and above, the navigation drawable replaces the reused variable.
                    // Below API 26 with light navigation, the status bar fallback drawable is
                    // passed on unchanged. For example, API 24 passes statusBarFallbackDrawable,
                    // while API 26 passes navigationBarDrawable.
                    statusBarFallbackDrawableValue = navigationBarDrawableValue
                }
            } else {
                statusBarFallbackDrawableValue = navigationBarDrawableValue
            }
            
            window.navigationBarColor = Color.TRANSPARENT
            
            // 使用 helper 实现沉浸式导航栏
            helper.applyNavigationBar(activity, decorView, true, statusBarFallbackDrawableValue)
        } else {
            // 如果导航栏不启用，确保使用系统导航栏
            // 设置导航栏颜色为默认值（黑色）
            window.navigationBarColor = -0x1000000
            // 移除可能存在的旧导航栏视图
            val oldNavigationView = decorView.findViewWithTag<View>("navigation_bar")
            if (oldNavigationView != null) {
                decorView.removeView(oldNavigationView)
            }
        }
        
        // Written last so the flags from both branches take effect together. This overwrites any
        // visibility flags the decor view had before.
        decorView.systemUiVisibility = flagFull
    }
    
    companion object {
        /**
         * 创建 SystemBarStyler.Builder 实例
         * @param activity 调用的Activity
         * @return Builder 实例
         */
        fun createBuilder(activity: Activity): Builder {
            // The styler's constructor is private, so this builder is the route to a styler from
            // outside the class.
            return Builder(activity)
        }
    }
}
