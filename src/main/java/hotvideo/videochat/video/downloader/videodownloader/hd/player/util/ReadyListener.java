/*
 * Callback that ViewPreDrawListener runs once with the ViewAnimator just before its view draws.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

public interface ReadyListener {
    void onReady(ViewAnimator viewAnimator);
}
