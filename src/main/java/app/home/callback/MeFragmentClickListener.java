/*
 * Click listener that opens the drawer through its stored view's context, which must implement
 * HomeHost or the cast fails.
 */
package app.home.callback;

import android.view.View;

import com.galnonex.xdz.fragment.ScHomeFragment;

public final class MeFragmentClickListener implements View.OnClickListener {
    public final View view;

    public MeFragmentClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(View it) {
        ((ScHomeFragment.HomeHost) view.getContext()).openDrawer();
    }
}
