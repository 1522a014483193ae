/*
 * Reacts to video player events on the teaching detail page. Once the player is prepared,
 * orientation handling is enabled. On leaving fullscreen, backToProtVideo is called if
 * orientationUtils exists. Entering fullscreen changes nothing.
 */
package app.teaching.listeners;

import com.galnonex.xdz.activity.newbie.TeachingDetailActivity;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * 播放器事件监听器
 */
public class PlayerEventListener extends GSYSampleCallBack {

    public final TeachingDetailActivity activity;

    public PlayerEventListener(TeachingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // Each handler reads objects[0] and objects[1], so the player must pass at least two extra
        // arguments or an ArrayIndexOutOfBoundsException is thrown.
        String first = "***** onPrepared **** " + objects[0];
        String second = "***** onPrepared **** " + objects[1];

        activity.orientationUtils.setEnable(true);
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        String first = "***** onQuitFullscreen **** " + objects[0];
        String second = "***** onQuitFullscreen **** " + objects[1];

        if (activity.orientationUtils != null) {
            activity.orientationUtils.backToProtVideo();
        }
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        String first = "***** onEnterFull7screen **** " + objects[0];
        String second = "***** onEnterFullscreen **** " + objects[1];
    }

}
