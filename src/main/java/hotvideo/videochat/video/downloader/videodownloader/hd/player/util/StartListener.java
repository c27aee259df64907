/*
 * Callback that AnimatorListener runs when a ViewAnimator animation starts.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

public interface StartListener {
    void onStart();
}
