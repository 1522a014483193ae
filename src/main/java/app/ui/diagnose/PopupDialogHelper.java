/*
 * Wraps a PopupWindow around an inflated layout and dims the host activity's window while the
 * popup is up. PopupConfig's constructor writes the shared static context and activity. A config
 * must therefore be built before the helper, whose constructor reads both to inflate the layout
 * and to change the window alpha. The dimming to 0.4 happens at construction, and the dismiss
 * listener restores alpha 1.
 */
package app.ui.diagnose;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupDialogHelper {
    public View contentView;
    public PopupWindow popupWindow;
    public static Context context;
    public static Activity activity;

    public PopupDialogHelper(PopupConfig config) {
        contentView = LayoutInflater.from(context).inflate(config.layoutRes, null); // 填充布局
        popupWindow = new PopupWindow(contentView, config.width, config.height);//创建PopupWindow对象，指定宽度和高度
        popupWindow.setOutsideTouchable(false);//设置窗口外部不可触摸
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置透明背景
        popupWindow.setFocusable(true);//设置PopupWindow可获得焦点
        popupWindow.setAnimationStyle(0); //设置PopupWindow的动画
        setWindowAlpha(0.4f); //设置透明度
        // dismissListener is a field initializer, so it is already assigned before this
        // constructor body runs.
        popupWindow.setOnDismissListener(dismissListener); //监听PopupWindow消失，在弹窗消失时将透明度调至初始状态
    }

    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    };
    /**
     * Changes the alpha of the whole activity window through its layout attributes; 1 means fully
     * opaque.
     */
    public final void setWindowAlpha(float alpha) { // activty遮罩层的透明灰色效果
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static class PopupConfig {
        public int layoutRes;
        public int width;
        public int height;

        public PopupConfig(Context ctx, Activity act) {
            context = ctx;
            activity = act;
        }
    }
}
