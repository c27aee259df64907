package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.util.Log;

/**
 * Ad listener for the history screen. Only the int overload of a() changes any state; the other
 * overrides log or defer to the superclass.
 */
class HistoryAdListener extends com.google.android.gms.ads.b_2 {
    final VideoDownloader_HistoryActivity activity;

    HistoryAdListener(VideoDownloader_HistoryActivity videodownloader_historyactivity)
    {
        activity = videodownloader_historyactivity;
    }

    public void E()
    {
        super.E();
        Log.e("AdTag", "native ad click : ");
    }

    public void a()
    {
        super.a();
        Log.e("AdTag", "native ad closed : ");
    }

    /**
     * A failed load hides rootLayout (8 is View.GONE) and logs i. No reload is tried here.
     */
    public void a(int i)
    {
        activity.rootLayout.setVisibility(8);
        Log.e("AdTag", (new StringBuilder()).append("Failed to load native ad: ").append(i).toString());
    }

    public void b()
    {
        super.b();
    }

    public void c()
    {
        super.c();
    }

    public void d()
    {
        super.d();
    }

    public void e()
    {
        super.e();
    }
}
