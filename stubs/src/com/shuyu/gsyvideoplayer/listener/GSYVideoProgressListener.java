/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video player no registry serves:
 * playback progress. The stand-in decodes no video, so it keeps this listener but reports no
 * progress.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
