package app.home.callback;

import android.view.View;

import com.galnonex.xdz.fragment.ScHomeFragment;

import app.common.Constants;

/**
 * Long-click listener that never consumes the event.
 */
public final class LongClickListener implements View.OnLongClickListener {
  public static final LongClickListener INSTANCE = new LongClickListener();

  @Override
  public boolean onLongClick(View v) {
    boolean needsReset = ScHomeFragment.needsReset;
    v.getContext();
    int mode = Constants.mode;
    // Always returns false, so the long click is never consumed and normal click handling goes on.
    return false;
  }
}
