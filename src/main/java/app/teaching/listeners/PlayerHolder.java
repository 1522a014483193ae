package app.teaching.listeners;

import com.galnonex.xdz.activity.newbie.TeachingDetailActivity;

/**
 * 持有详情页的播放器回调
 */
public class PlayerHolder implements g.m.a.f.d_2 {

    /**
     * Only stores the detail page; no callback methods are overridden here.
     */
    public final TeachingDetailActivity activity;

    public PlayerHolder(TeachingDetailActivity activity) {
        this.activity = activity;
    }

}
