/*
 * Reads a video's duration in milliseconds from its metadata with MediaMetadataRetriever, and
 * formats millisecond durations as zero-padded hh:mm:ss text.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public class VideoUtils {

    /**
     * Any failure while reading or parsing returns 0 rather than throwing. The retriever is
     * released on both outcomes.
     */
    public static long getVideoDuration(Context context, Uri uri) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(context, uri);
            return Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception unused) {
            return 0;
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception unused) {
            }
        }
    }

    public static String formatDuration(long j) {
        String str;
        String str2;
        String l;
        // The value is split into whole seconds, hours, leftover minutes and leftover seconds. For
        // example, 3725000 ms gives 3725 s, 1 h, 2 min and 5 s, so the result is "01:02:05". Hours
        // are not wrapped, so 100 hours prints "100".
        long j2 = j / 1000;
        long j3 = j2 / 3600;
        long j4 = (j2 / 60) - (j3 * 60);
        long j5 = j2 - ((j3 * 3600) + (j4 * 60));
        if (j3 < 10) {
            l = "0" + Long.toString(j3);
        } else {
            l = Long.toString(j3);
        }
        if (j4 < 10) {
            str2 = "0" + Long.toString(j4);
        } else {
            str2 = Long.toString(j4);
        }
        if (j5 < 10) {
            str = "0" + Long.toString(j5);
        } else {
            str = Long.toString(j5);
        }
        return l + ":" + str2 + ":" + str;
    }
}
