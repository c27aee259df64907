package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

class NativeAdVideoCallback extends com.google.android.gms.ads.l_2.a_2 {
    final NativeAdLoadedListener listener;

    NativeAdVideoCallback(NativeAdLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public void a() {
        // Only forwards to the superclass; it adds no behavior of its own.
        super.a();
    }
}
