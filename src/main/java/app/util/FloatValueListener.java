/*
 * Passes each animated value, cast to float, to an UpdateCallback; the animator must produce Float
 * values.
 */
package app.util;

import android.animation.ValueAnimator;

public final class FloatValueListener implements ValueAnimator.AnimatorUpdateListener {

  public final ViewUtils.UpdateCallback listener;

  public FloatValueListener(ViewUtils.UpdateCallback listener) {
    this.listener = listener;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    listener.onValue((float) animation.getAnimatedValue());
  }
}
