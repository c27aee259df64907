/*
 * Callback that AnimatorListener runs when a ViewAnimator animation is cancelled.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

public interface CancelListener {
    void onCancel();
}
