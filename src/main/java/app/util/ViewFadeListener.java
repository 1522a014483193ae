/*
 * Sets the view's alpha to each animated value; the animator must produce Float values.
 */
package app.util;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewFadeListener implements ValueAnimator.AnimatorUpdateListener {

  public final View view;

  public ViewFadeListener(View view) {
    this.view = view;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    view.setAlpha((float) animation.getAnimatedValue());
  }
}
