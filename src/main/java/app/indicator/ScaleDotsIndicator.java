/*
 * Draws three dots in a row that pulse in size one after another. Each of three animators sweeps a
 * scale from 1 down to 0.3 and back over 750 ms. A ScaleUpdateListener writes that value into
 * scales and requests a redraw, and draw reads scales to size each dot about its centre.
 */
package app.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.avi.Indicator;

import java.util.ArrayList;

public class ScaleDotsIndicator extends Indicator {

    /**
     * One scale per dot, left to right, starting at full size until the animators run.
     */
    float[] scales = {1, 1, 1};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        final float mPadding = 4;
        // Leaves 4 of padding on each side and fits six radii across. With min(getWidth(),
        // getHeight()) = 68, r = 10.
        final float r = (Math.min(getWidth(), getHeight()) - 2 * mPadding) / 6;
        // Dots sit 2r + padding apart (24 for r = 10), so this start puts the middle dot exactly
        // at getWidth() / 2.
        final float cl = getWidth() / 2 - (2 * r + mPadding);
        final float cc = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            // save and restore keep each dot's translate and scale from carrying over to the next
            // dot.
            canvas.save();
            final float dx = cl + i * 2 * r + i * mPadding;
            canvas.translate(dx, cc);
            final float scale = scales[i];
            // Scaling after translating shrinks the dot about its own centre rather than about the
            // canvas origin.
            canvas.scale(scale, scale);
            canvas.drawCircle(0, 0, r, paint);
            canvas.restore();
        }
    }


    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator>  animators = new ArrayList<>();
        // Each animator starts 120 ms after the previous one, so the dots shrink in turn from left
        // to right and keep repeating.
        final int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ScaleUpdateListener(this,index));
            animators.add(scaleAnim);
        }
        return animators;
    }
}
