package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

 class HistoryVideoCallback extends com.google.android.gms.ads.l_2.a_2 {
    final HistoryNativeAdLoader loader;

     HistoryVideoCallback(HistoryNativeAdLoader historynativeadloader)
    {
        loader = historynativeadloader;
    }

    /**
     * Adds nothing to the superclass behaviour; loader is not read here.
     */
    public void a()
    {
        super.a();
    }
}
