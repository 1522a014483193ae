/*
 * Copies each animated value into the background view's progress and redraws the view; the
 * animator must produce Integer values or the cast throws.
 */
package app.dialog.ui;

import android.animation.ValueAnimator;

import com.galnonex.lib.ui.SocoProgressBackgroundView;

public final class BackgroundProgressListener implements ValueAnimator.AnimatorUpdateListener {

  public final SocoProgressBackgroundView view;

  public BackgroundProgressListener(SocoProgressBackgroundView view) {
    this.view = view;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    view.progress = (Integer) animation.getAnimatedValue();
    view.invalidate();
  }
}
