package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Turns a video file into the Uri that the player's MediaPlayer and the thumbnail loader open, and
 * such a Uri back into its path.
 */
public class FileUtils {
    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return uri.getPath();
    }
}
