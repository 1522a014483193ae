/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video player no registry serves:
 * collects player options with chained setters and hands them to a player with build(player).
 * Options the stand-in's player has no use for (touch, rotation, full-screen sizing and animation,
 * caching, progress) are taken and dropped.
 */
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoOptionBuilder {
    protected boolean needLockFull = false;
    protected String url;
    protected String videoTitle;
    protected VideoAllCallBack videoAllCallBack;
    protected LockClickListener lockClickListener;

    /**
     * setIsTouchWiget, setRotateViewAuto, setLockLand, setAutoFullWithSize, setShowFullAnimation,
     * setCacheWithPlay and setGSYVideoProgressListener only return this and drop their value,
     * unlike GSYVideoPlayer, whose builder stores each option for build to apply to the player.
     */
    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
        return this;
    }

    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener progressListener) {
        return this;
    }

    /** Gives the options to the player and sets it up with the url and title. */
    public void build(GSYVideoView player) {
        player.needLockFull = needLockFull;
        player.videoAllCallBack = videoAllCallBack;
        player.lockClickListener = lockClickListener;
        player.setUp(url, videoTitle);
    }
}
