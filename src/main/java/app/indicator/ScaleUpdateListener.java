/*
 * Copies one animator's current value into its dot's slot in indicator.scales and asks for a
 * redraw. postInvalidate may be called from any thread.
 */
package app.indicator;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScaleDotsIndicator indicator;
    final int index;

    ScaleUpdateListener(ScaleDotsIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.scales[index] = (float) animation.getAnimatedValue();
        indicator.postInvalidate();
    }
}
