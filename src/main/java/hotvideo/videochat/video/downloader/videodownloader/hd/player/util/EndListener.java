/*
 * Callback that AnimatorListener runs when a ViewAnimator animation finishes.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

public interface EndListener {
    void onEnd();
}
