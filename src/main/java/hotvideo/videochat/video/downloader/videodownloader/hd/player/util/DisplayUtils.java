/*
 * Reads the default display's metrics through the window service and returns one screen dimension,
 * picked by a mode string. "pixel" gives the width or height in pixels, and "dpi" gives the
 * physical dots per inch along that axis. The two methods differ only in the axis they read and in
 * the value they return for an unknown mode.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {
    public static float getDisplayWidth(Context context, String str) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // 99677 is "dpi".hashCode(), 106680966 is "pixel".hashCode()
        int hashCode = str.hashCode();
        // The hash test only narrows the choice, and equals confirms it, so a string whose hash
        // happens to match still falls through to the fallback.
        if (hashCode != 99677) {
            if (hashCode == 106680966 && str.equals("pixel")) {
                return (float) displayMetrics.widthPixels;
            }
        } else if (str.equals("dpi")) {
            return displayMetrics.xdpi;
        }
        // Any other mode string gives -1 here. A null mode throws at hashCode.
        return -1.0f;
    }

    public static float getDisplayHeight(Context context, String str) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // 99677 is "dpi".hashCode(), 106680966 is "pixel".hashCode()
        int hashCode = str.hashCode();
        if (hashCode != 99677) {
            if (hashCode == 106680966 && str.equals("pixel")) {
                return (float) displayMetrics.heightPixels;
            }
        } else if (str.equals("dpi")) {
            return displayMetrics.ydpi;
        }
        // For the same unknown-mode case the height method gives 0, not -1, so callers can't test
        // both methods with one sentinel.
        return 0.0f;
    }
}
