/*
 * Fluent wrapper that animates one View through ViewCompat's property animator. animate returns a
 * Builder bound to a ViewPropertyAnimatorCompat. That animator's AnimatorListener forwards start,
 * end and cancel events to whatever listeners the Builder holds when each event fires. animateView
 * moves the chain on to another view with the same start delay. whenReady defers work to the
 * view's next pre-draw pass through ViewPreDrawListener.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

public class ViewAnimator {
    /**
     * Package-visible so that Builder and ViewPreDrawListener can read it. It may be null.
     */
    View view;

    public static class Builder {
        /**
         * Read only by AnimatorListener.onAnimationCancel. While it is null, a cancellation
         * triggers no callback.
         */
        CancelListener cancelListener;
        EndListener endListener;
        StartListener startListener;
        final ViewPropertyAnimatorCompat animator;
        final ViewAnimator viewAnimator;

        Builder(ViewAnimator viewAnimator2) {
            this.animator = ViewCompat.animate(viewAnimator2.view);
            this.viewAnimator = viewAnimator2;
            // The listener keeps a reference to this Builder rather than copies of its listeners,
            // so listeners set after construction still fire, as long as they are set before the
            // event.
            this.animator.setListener(new AnimatorListener(this));
        }

        public Builder setAlpha(float f) {
            // Each setter only records a target or timing on the animator and returns this for
            // chaining.
            this.animator.alpha(f);
            return this;
        }

        /**
         * The start value f is set at once through the ViewAnimator's setTranslationY, and the end
         * value f2 goes through this builder's animator.
         */
        public Builder setPosition(float f, float f2) {
            this.viewAnimator.setTranslationY(f);
            setTranslationY(f2);
            return this;
        }

        public Builder setTranslationY(float f) {
            this.animator.translationY(f);
            return this;
        }

        public Builder setDuration(long j) {
            this.animator.setDuration(j);
            return this;
        }

        public Builder setStartDelay(long j) {
            this.animator.setStartDelay(j);
            return this;
        }

        /**
         * Returns a builder for the new view, so calls chained after this apply to that view, not
         * the current one. The new view's animation starts with this one's start delay.
         */
        public Builder animateView(View view) {
            ViewAnimator next = new ViewAnimator(view);
            next.animate().setStartDelay(this.animator.getStartDelay());
            return next.animate();
        }

        public Builder setEndListener(EndListener endListener2) {
            this.endListener = endListener2;
            return this;
        }

        public Builder setStartListener(StartListener startListener2) {
            this.startListener = startListener2;
            return this;
        }
    }

    /**
     * Each callback null-checks both the builder and the matching listener, so events without a
     * listener do nothing.
     */
    static class AnimatorListener implements ViewPropertyAnimatorListener {
        Builder builder;

        public AnimatorListener(Builder builder2) {
            this.builder = builder2;
        }

        @Override
        public void onAnimationCancel(View view) {
            Builder builder2 = this.builder;
            if (builder2 != null && builder2.cancelListener != null) {
                this.builder.cancelListener.onCancel();
            }
        }

        @Override
        public void onAnimationEnd(View view) {
            Builder builder2 = this.builder;
            if (builder2 != null && builder2.endListener != null) {
                this.builder.endListener.onEnd();
            }
        }

        @Override
        public void onAnimationStart(View view) {
            Builder builder2 = this.builder;
            if (builder2 != null && builder2.startListener != null) {
                this.builder.startListener.onStart();
            }
        }
    }

    public ViewAnimator(View view2) {
        this.view = view2;
    }

    public static ViewAnimator create(View view2) {
        return new ViewAnimator(view2);
    }

    public ViewAnimator setTranslationY(float f) {
        View view2 = this.view;
        // A null view makes this a no-op that still returns this for chaining.
        if (view2 != null) {
            ViewCompat.setTranslationY(view2, f);
        }
        return this;
    }

    public void whenReady(ReadyListener readyListener) {
        // Unlike setTranslationY, this dereferences the view directly, so it needs a non-null
        // view. The callback runs at the next pre-draw, after layout.
        this.view.getViewTreeObserver().addOnPreDrawListener(new ViewPreDrawListener(this, readyListener));
    }

    public Builder animate() {
        // Each call makes a new Builder, and its constructor sets a fresh AnimatorListener on the
        // view's animator.
        return new Builder(this);
    }
}
