/*
 * Video lifecycle callback for the history native ad; it holds the loader that created it, and
 * onVideoEnd only calls super.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

 class HistoryVideoCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final HistoryNativeAdLoader loader;

     HistoryVideoCallback(HistoryNativeAdLoader historynativeadloader)
    {
        loader = historynativeadloader;
    }

    public void onVideoEnd()
    {
        super.onVideoEnd();
    }
}
