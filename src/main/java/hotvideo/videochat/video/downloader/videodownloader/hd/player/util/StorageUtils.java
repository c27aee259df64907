/*
 * Looks for a removable SD card among the siblings of the primary external storage root and
 * reports its total capacity in bytes. getSdCardTotalSize first checks that primary storage is
 * mounted. It then asks getExternalSdCardPath for a candidate directory and measures it with
 * StatFs. An empty path means no card was found and yields 0.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class StorageUtils {
    public static String getExternalSdCardPath() {
        String str = "";
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String absolutePath2 = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The number of "/" characters gives the number of path segments. For example,
        // "/storage/emulated/0" has 3.
        int length = absolutePath2.length() - absolutePath2.replaceAll("/", str).length();
        ArrayList arrayList = new ArrayList();
        // Segments are collected from the end backwards ("0", "emulated", "storage"), so after the
        // reverse the first entry is the top-level folder, here "storage".
        for (int i = 0; i < length; i++) {
            arrayList.add(absolutePath2.substring(absolutePath2.lastIndexOf("/") + 1, absolutePath2.length()));
            absolutePath2 = absolutePath2.substring(0, absolutePath2.lastIndexOf("/"));
        }
        Collections.reverse(arrayList);
        String str2 = (String) arrayList.get(0);
        for (String str3 : new File("/" + str2 + "/").getAbsoluteFile().list()) {
            // A candidate must contain an "Android" folder and must be neither the primary storage
            // path nor "/storage/sdcard0". If several match, the last one listed wins.
            if (new File("/" + str2 + "/" + str3 + "/Android").exists() && !("/" + str2 + "/" + str3).equals(absolutePath) && !("/" + str2 + "/" + str3).equals("/storage/sdcard0")) {
                str = "/" + str2 + "/" + str3;
            }
        }
        return str;
    }

    public static double getSdCardTotalSize() {
        if (!isExternalStorageMounted()) {
            return 0.0d;
        }
        String externalSdCardPath = getExternalSdCardPath();
        if (externalSdCardPath.equals("")) {
            return 0.0d;
        }
        // Capacity is block count times block size, computed as doubles so large volumes don't
        // overflow an int product.
        StatFs statFs = new StatFs(new File(externalSdCardPath).getPath());
        double blockCount = (double) statFs.getBlockCount();
        double blockSize = (double) statFs.getBlockSize();
        return blockCount * blockSize;
    }

    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
