/*
 * A listener the video player calls when its full-screen lock button toggles; it turns the detail
 * page's orientation handling off while locked and back on when unlocked.
 */
package app.teaching.listeners;

import android.view.View;

import com.galnonex.xdz.activity.newbie.TeachingDetailActivity;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

/**
 * 全屏锁定点击时切换详情页的自动旋转
 */
public class FullscreenLockListener implements LockClickListener {

    /**
     * The detail page whose orientation handling the full-screen lock switches.
     */
    public final TeachingDetailActivity activity;

    public FullscreenLockListener(TeachingDetailActivity activity) {
        // Holds the activity for as long as the player keeps this listener.
        this.activity = activity;
    }

    /**
     * Locking the full-screen controls also stops turning with the device; unlocking restarts it.
     */
    @Override
    public void onClick(View view, boolean lock) {
        activity.orientationUtils.setEnable(!lock);
    }

}
