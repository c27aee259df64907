/*
 * One-shot pre-draw hook created by ViewAnimator.whenReady. On the wrapped view's next pre-draw it
 * unregisters itself and passes the ViewAnimator to the ReadyListener.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

import android.view.View;
import android.view.ViewTreeObserver;

class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ViewAnimator animator;
    final ReadyListener readyListener;

    ViewPreDrawListener(ViewAnimator viewAnimator, ReadyListener readyListener2) {
        this.animator = viewAnimator;
        this.readyListener = readyListener2;
    }

    @Override
    public boolean onPreDraw() {
        View view = this.animator.view;
        if (view != null) {
            // Removing itself first keeps later frames from firing the ready callback again.
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            ReadyListener readyListener2 = this.readyListener;
            if (readyListener2 != null) {
                readyListener2.onReady(this.animator);
            }
        }
        // Returning false cancels this drawing pass, so changes made in onReady are drawn in the
        // pass that follows.
        return false;
    }
}
