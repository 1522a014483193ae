/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video player no registry serves:
 * collects player options with chained setters and hands them to a player with build(player).
 */
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoOptionBuilder {
    protected boolean isTouchWiget = true;
    protected boolean rotateViewAuto = true;
    protected boolean lockLand = false;
    protected boolean autoFullWithSize = false;
    protected boolean showFullAnimation = true;
    protected boolean needLockFull = false;
    protected boolean cacheWithPlay = false;
    protected String url;
    protected String videoTitle;
    protected VideoAllCallBack videoAllCallBack;
    protected LockClickListener lockClickListener;
    protected GSYVideoProgressListener progressListener;

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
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
        this.cacheWithPlay = cacheWithPlay;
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
        this.progressListener = progressListener;
        return this;
    }

    /** Gives the options to the player and sets it up with the url and title. */
    public void build(GSYVideoView player) {
        player.isTouchWiget = isTouchWiget;
        player.rotateViewAuto = rotateViewAuto;
        player.lockLand = lockLand;
        player.autoFullWithSize = autoFullWithSize;
        player.showFullAnimation = showFullAnimation;
        player.needLockFull = needLockFull;
        player.videoAllCallBack = videoAllCallBack;
        player.lockClickListener = lockClickListener;
        player.progressListener = progressListener;
        player.setUp(url, cacheWithPlay, videoTitle);
    }
}
