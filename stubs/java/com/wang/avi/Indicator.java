// Stand-in for com.wang.avi.Indicator of the AVLoadingIndicatorView library (no Maven coordinate of
// it is served): a Drawable that runs the animators its subclass makes and redraws on each frame.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class Indicator extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<ValueAnimator> animators;

    public Indicator() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, paint);
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    public void postInvalidate() {
        invalidateSelf();
    }

    @Override
    public void start() {
        // A second start restarts every animator from its beginning, unlike the library's
        // Indicator, which returns early while its animators are already started.
        if (animators == null) animators = onCreateAnimators();
        for (ValueAnimator animator : animators) animator.start();
    }

    @Override
    public void stop() {
        if (animators != null) for (ValueAnimator animator : animators) animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animators != null && !animators.isEmpty() && animators.get(0).isStarted();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
