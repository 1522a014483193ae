/*
 * Passes each animated value, unboxed as an int, to an UpdateCallback; the animator must produce
 * Integer values.
 */
package app.util;

import android.animation.ValueAnimator;

public final class IntValueListener implements ValueAnimator.AnimatorUpdateListener {

  public final ViewUtils.UpdateCallback listener;

  public IntValueListener(ViewUtils.UpdateCallback listener) {
    this.listener = listener;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    listener.onValue((int) animation.getAnimatedValue());
  }
}
