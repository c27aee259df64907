/*
 * Video lifecycle callback for the native ad's video; its one override, onVideoEnd, only calls the
 * base implementation.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

class NativeAdVideoCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final NativeAdLoadedListener listener;

    NativeAdVideoCallback(NativeAdLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
