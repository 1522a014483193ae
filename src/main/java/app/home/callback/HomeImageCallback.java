/*
 * Holds the home fragment for use as the 360 image view's picture-load-complete listener; only
 * that reference is stored.
 */
package app.home.callback;

import com.galnonex.xdz.fragment.ScHomeFragment;
import com.galnonex.xdz.ui.Se360ImageView;

public final class HomeImageCallback implements Se360ImageView.OnPictureLoadCompleteListener {
    public final ScHomeFragment fragment;

    public HomeImageCallback(ScHomeFragment fragment) {
        this.fragment = fragment;
    }
}
