package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

import android.support.v4.view.J_2;
import android.support.v4.view.K_2;
import android.support.v4.view.y_2;
import android.view.View;

public class ViewAnimator {
    View view;

    /**
     * Each animate() call creates a new Builder with its own AnimatorListener.
     */
    public static class Builder {
        CancelListener cancelListener;
        EndListener endListener;
        StartListener startListener;
        final J_2 animator;
        final ViewAnimator viewAnimator;

        Builder(ViewAnimator viewAnimator2) {
            this.animator = y_2.a(viewAnimator2.view);
            this.viewAnimator = viewAnimator2;
            // The listener reads the builder's fields only when it fires. Listeners set after
            // construction therefore still take effect.
            this.animator.a(new AnimatorListener(this));
        }

        public Builder setTranslationX(float f) {
            this.animator.a(f);
            return this;
        }

        /**
         * X goes through the ViewAnimator's setTranslationX, while Y goes through this builder's
         * animator.
         */
        public Builder setPosition(float f, float f2) {
            this.viewAnimator.setTranslationX(f);
            setTranslationY(f2);
            return this;
        }

        public Builder setTranslationY(float f) {
            this.animator.b(f);
            return this;
        }

        public Builder setDuration(long j) {
            this.animator.a(j);
            return this;
        }

        public Builder setStartDelay(long j) {
            this.animator.b(j);
            return this;
        }

        /**
         * Returns a builder for the new view, so calls chained after this apply to that view, not
         * the current one.
         */
        public Builder animateView(View view) {
            ViewAnimator next = new ViewAnimator(view);
            next.animate().setTranslationY(this.animator.c());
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
     * Each callback checks both builder and the matching listener for null before forwarding.
     */
    static class AnimatorListener implements K_2 {
        Builder builder;

        public AnimatorListener(Builder builder2) {
            this.builder = builder2;
        }

        @Override
        public void a(View view) {
            Builder builder2 = this.builder;
            if (builder2 != null && builder2.cancelListener != null) {
                this.builder.cancelListener.onCancel();
            }
        }

        @Override
        public void b(View view) {
            Builder builder2 = this.builder;
            if (builder2 != null && builder2.endListener != null) {
                this.builder.endListener.onEnd();
            }
        }

        @Override
        public void c(View view) {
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

    /**
     * A null view makes this a no-op that still returns this.
     */
    public ViewAnimator setTranslationX(float f) {
        View view2 = this.view;
        if (view2 != null) {
            y_2.b(view2, f);
        }
        return this;
    }

    /**
     * view must be non-null, since its ViewTreeObserver is used at once.
     */
    public void whenReady(ReadyListener readyListener) {
        this.view.getViewTreeObserver().addOnPreDrawListener(new ViewPreDrawListener(this, readyListener));
    }

    public Builder animate() {
        return new Builder(this);
    }
}
