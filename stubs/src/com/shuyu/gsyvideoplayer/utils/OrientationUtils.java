/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video player no registry serves:
 * turns the activity to landscape and back for full-screen play. It has no sensor listener;
 * setEnable only records whether automatic turning would be on.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class OrientationUtils {
    public final Activity activity;
    /** Whether turning with the device is enabled. */
    public boolean enable = true;
    /** Whether resolveByClick turned the screen to landscape. */
    public boolean isLand;

    /** The player is not needed: the stand-in turns the activity only. */
    public OrientationUtils(Activity activity, GSYVideoView videoView) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Turns to landscape, or back to portrait when already turned. */
    public void resolveByClick() {
        isLand = !isLand;
        activity.setRequestedOrientation(isLand ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait if resolveByClick turned to landscape. */
    public void backToProtVideo() {
        if (isLand) {
            isLand = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Only clears enable here; in GSYVideoPlayer this also disables the orientation sensor
     * listener, which this stub never creates.
     */
    public void releaseListener() {
        enable = false;
    }
}
