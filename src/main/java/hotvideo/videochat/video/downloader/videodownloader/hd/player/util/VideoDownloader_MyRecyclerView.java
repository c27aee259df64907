/*
 * RecyclerView subclass whose only change is in fling. Horizontal velocity passes through
 * unchanged, and the scaled vertical value is truncated to an int, e.g. 1005 becomes 904.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class VideoDownloader_MyRecyclerView extends RecyclerView
{
    /**
     * Set only by the one-argument constructor. The constructors used for XML inflation leave it
     * null.
     */
    Context context;


    public VideoDownloader_MyRecyclerView(Context c) {
        super(c);
        context = c;
    }
    public VideoDownloader_MyRecyclerView(Context c, AttributeSet set) {
        super(c,set);
    }
    public VideoDownloader_MyRecyclerView(Context c, AttributeSet set, int i) {
        super(c,set,i);
    }
    // Slows down the vertical velocity to 90%
    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(velocityX, (int) (velocityY * 0.9d));
    }
}
