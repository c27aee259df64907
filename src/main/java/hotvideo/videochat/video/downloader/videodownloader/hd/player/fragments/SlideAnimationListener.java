/*
 * Once the ViewAnimator is ready, its view is animated from minus bottomBar's height to 0, and
 * topBar from its own height to 0, both over 300 ms. When the topBar animation starts,
 * SlideStartListener marks the controls as showing and starts progress messages.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.ReadyListener;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.ViewAnimator;

class SlideAnimationListener implements ReadyListener {

    final VideoControlView parent;

    SlideAnimationListener(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void onReady(ViewAnimator viewAnimator) {
        ViewAnimator.Builder builder = viewAnimator.animate();
        builder.setPosition((float) (-this.parent.bottomBar.getHeight()), 0.0f);
        builder.setDuration(300L);
        ViewAnimator.Builder topBuilder = builder.animateView(this.parent.topBar);
        topBuilder.setPosition((float) this.parent.topBar.getHeight(), 0.0f);
        topBuilder.setDuration(300L);
        // Only the topBar step has a start listener, so showing and SHOW_PROGRESS are set once per
        // slide-in, not once per bar.
        topBuilder.setStartListener(new SlideStartListener(this));
    }
}
