package g.m.a.k.a;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class b implements Runnable {
    public final GSYVideoView b;
    public final long a;

    public b(GSYVideoView view, long seekPosition) {
        b = view;
        a = seekPosition;
    }

    /**
     * Sets the seek position on the view first, then calls E() on it.
     */
    @Override
    public void run() {
        b.setSeekOnStart(a);
        b.E();
    }
}
