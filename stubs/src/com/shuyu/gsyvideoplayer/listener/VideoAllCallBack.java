/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video player no registry serves: the
 * player's event callbacks. Each gets the url and, as objects, the title and the player view.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** Playback was asked to start; the source is being opened. */
    void onStartPrepared(String url, Object... objects);

    /** The source was opened; playback runs. */
    void onPrepared(String url, Object... objects);

    /** The source could not be opened. */
    void onPlayError(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
