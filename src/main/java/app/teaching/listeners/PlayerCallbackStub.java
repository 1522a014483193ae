package app.teaching.listeners;

import com.galnonex.xdz.activity.newbie.TeachingDetailActivity;

/**
 * 不做任何处理的播放器回调
 */
public class PlayerCallbackStub implements g.m.a.f.c {

    /**
     * The detail page is accepted but not kept; this callback holds no state.
     */
    public PlayerCallbackStub(TeachingDetailActivity activity) {}

}
