/*
 * Builds the fade on VideoControlView's messageView with ViewAnimator. The view is set to gone
 * only in the end callback, so it keeps its place in the layout while the fade runs.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.annotation.SuppressLint;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.EndListener;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.ViewAnimator;

/**
 * Fades messageView out to alpha 0 over 200 ms and hides it once the animation ends.
 */
class MessageFadeRunnable implements Runnable {

    final VideoControlView parent;

    MessageFadeRunnable(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void run() {
        ViewAnimator.Builder builder = ViewAnimator.create(this.parent.messageView).animate();
        builder.setAlpha(0.0f);
        builder.setDuration(200L);
        builder.setEndListener(new FadeOutEndListener());
    }

    class FadeOutEndListener implements EndListener {

        @Override
        @SuppressLint({"WrongConstant"})
        public void onEnd() {
            // The value 8 is View.GONE, so once the fade finishes the message no longer takes up
            // layout space.
            MessageFadeRunnable.this.parent.messageView.setVisibility(8);
        }
    }
}
