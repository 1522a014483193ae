package g.m.a.k.a;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Runnable that reads the view's D flag when it runs, not when it is created.
 */
public class a implements Runnable {
    public final GSYVideoView a;

    public a(GSYVideoView view) {
        a = view;
    }

    @Override
    public void run() {

        if (a.D) {
            a.x();
        } else {
            a.b();
        }

    }
}
