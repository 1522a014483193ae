package app.home.callback;

import android.view.View;

/**
 * Long-click listener that never consumes the event.
 */
public final class LongClickListener implements View.OnLongClickListener {
  public static final LongClickListener INSTANCE = new LongClickListener();

  @Override
  public boolean onLongClick(View v) {
    // Always returns false, so the long click is never consumed and normal click handling goes on.
    return false;
  }
}
