package g.m.a.k.a;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Holds only the view it was built with and declares nothing else.
 */
public class c implements g.m.a.j.d_2.c {

    public final GSYVideoView a;

    public c(GSYVideoView view) {
        a = view;
    }
}
