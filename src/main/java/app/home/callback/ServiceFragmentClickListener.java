/*
 * On click, asks the HomeHost behind the stored view's context to open the drawer; a context not
 * implementing HomeHost fails the cast.
 */
package app.home.callback;

import android.view.View;

import com.galnonex.xdz.fragment.ScHomeFragment;

public final class ServiceFragmentClickListener implements View.OnClickListener {
    public final View view;

    public ServiceFragmentClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(View it) {
        ((ScHomeFragment.HomeHost) view.getContext()).openDrawer();
    }
}
