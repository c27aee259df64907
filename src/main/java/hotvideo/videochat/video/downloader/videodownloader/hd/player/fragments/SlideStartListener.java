/*
 * Start callback for the slide set up by SlideAnimationListener. It reaches VideoControlView
 * through that listener, sets showing, and sends one SHOW_PROGRESS message as the bars begin to
 * move.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.StartListener;

class SlideStartListener implements StartListener {

    final SlideAnimationListener animationListener;

    SlideStartListener(SlideAnimationListener ballSlideInListener) {
        this.animationListener = ballSlideInListener;
    }

    @Override
    public void onStart() {
        this.animationListener.parent.showing = true;
        this.animationListener.parent.handler.sendEmptyMessage(VideoControlView.SHOW_PROGRESS);
    }
}
