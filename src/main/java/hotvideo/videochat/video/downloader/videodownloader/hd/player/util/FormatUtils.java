/*
 * Turns raw numbers into display strings. Epoch milliseconds become a short US-locale date, byte
 * counts become a one-decimal size with a unit letter, and millisecond strings become seconds,
 * minutes:seconds or hours:minutes:seconds. padTwoDigits zero-pads each field of the duration
 * string.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FormatUtils {
    /**
     * Any value below 10 gets a leading zero, e.g. 7 becomes "07". Larger values are returned as
     * plain digits.
     */
    private static String padTwoDigits(int i) {
        StringBuilder sb;
        if (i < 10) {
            sb = new StringBuilder();
            sb.append("0");
            sb.append(i);
        } else {
            sb = new StringBuilder();
            sb.append(i);
            sb.append("");
        }
        return sb.toString();
    }

    public static String formatDate(long j) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM. yyyy", Locale.US);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        return simpleDateFormat.format(instance.getTime());
    }

    /**
     * z picks SI units (base 1000, lowercase k) over binary units (base 1024, uppercase K).
     */
    public static String formatFileSize(long j, boolean z) {
        int j2;
        if (z) {
            j2 = 1000;
        } else {
            j2 = 1024;
        }
        // Counts below one unit, including zero and negatives, are returned as plain bytes, e.g.
        // "512 B". This also keeps Math.log away from non-positive values.
        if (j < j2) {
            return j + " B";
        }
        StringBuilder sb = new StringBuilder();
        String units = z ? "kMGTPE" : "KMGTPE";
        double size = (double) j;
        double log = Math.log(size);
        double base = (double) j2;
        // The exponent floor(log(j)/log(base)) picks both the unit letter and the divisor. For
        // example, j = 1536 with z false gives exponent 1, letter K and 1536/1024 = 1.5, so the
        // result is "1.5 KB".
        String prefix = sb.append(units.charAt((int) (log / Math.log(base)) - 1)).append("").toString();
        double pow = Math.pow(base, (int) (Math.log(size) / Math.log(base)));
        return String.format(Locale.US, "%.1f %sB", size / pow, prefix);
    }

    public static String formatDurationString(String str) {
        if (str == null) {
            return "";
        }
        // Integer division drops the milliseconds. A non-numeric string makes parseLong throw
        // NumberFormatException. For example, "45000" gives 45 seconds and returns "45s".
        long floor = (long) Math.floor(Long.parseLong(str.trim()) / 1000);
        String str3 = "s";
        if (floor <= 59) {
            StringBuilder sb = new StringBuilder();
            sb.append(padTwoDigits((int) floor));
            sb.append(str3);
            return sb.toString();
        }
        // For example, "90500" gives 90 s and 1 minute, so the result is "01:30".
        long floor2 = (long) Math.floor((double) (floor / 60));
        if (floor2 <= 59) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(padTwoDigits((int) floor2));
            sb2.append(":");
            sb2.append(padTwoDigits((int) (floor % 60)));
            return sb2.toString();
        }
        // Hours have no upper cap. 3725000 ms gives 3725 s, 62 min and 1 h, so the result is
        // "01:02:05".
        long floor3 = (long) Math.floor((double) (floor2 / 60));
        StringBuilder sb3 = new StringBuilder();
        sb3.append(padTwoDigits((int) floor3));
        sb3.append(":");
        sb3.append(padTwoDigits((int) (floor2 % 60)));
        sb3.append(":");
        sb3.append(padTwoDigits((int) (floor % 60)));
        return sb3.toString();
    }
}
