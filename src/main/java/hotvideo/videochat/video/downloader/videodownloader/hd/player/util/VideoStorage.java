/*
 * Singleton that manages a DownloadedVideos folder on external storage. getInstance must be called
 * first with a Context. It stores that Context statically, and the private constructor creates the
 * folder under the primary storage root when storage is mounted, readable and writable. The static
 * helpers act on single paths: delete, last-modified date, and extension split. The list methods
 * read the folder on the primary root and on the path given by findSecondaryStoragePath, which
 * needs the stored Context.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

public class VideoStorage {
    private static VideoStorage instance;
    private static Context context;

    private VideoStorage() {
        if (isExternalStorageWritable()) {
            createFolder("DownloadedVideos");
        }
    }

    /**
     * Only the first caller's Context is kept. Later calls return the same instance and ignore
     * their argument.
     */
    public static VideoStorage getInstance(Context context2) {
        if (instance == null) {
            synchronized (VideoStorage.class) {
                if (instance == null) {
                    context = context2;
                    instance = new VideoStorage();
                }
            }
        }
        return instance;
    }

    public static boolean deleteFile(String str) {
        return new File(str).delete();
    }

    public static Date getLastModified(String str) {
        return new Date(new File(str).lastModified());
    }

    /**
     * Cuts from the last dot onward, e.g. "clip.final.mp4" becomes "clip.final". A name with no
     * dot makes lastIndexOf return -1, and substring then throws.
     */
    public static String removeExtension(String str) {
        return str.substring(0, str.lastIndexOf("."));
    }

    private static String getExternalRoot() {
        return Environment.getExternalStorageDirectory() + "/";
    }

    /**
     * Returns the text after the last dot, e.g. "mp4". With no dot, lastIndexOf is -1, so the
     * whole string comes back.
     */
    public static String getExtension(String str) {
        return str.substring(str.lastIndexOf(".") + 1, str.length());
    }

    public File createFolder(String str) {
        File file = new File(getExternalRoot() + str);
        // The mkdirs result is not checked, so the returned File is not guaranteed to exist.
        file.mkdirs();
        return file;
    }

    public File[] listDownloadedFiles() {
        // listFiles returns null when the folder is missing or unreadable, so callers have to
        // handle null.
        return new File(Environment.getExternalStorageDirectory() + File.separator + "DownloadedVideos").listFiles();
    }

    public File[] listSecondaryDownloadedFiles() {
        // When findSecondaryStoragePath returns null, string concatenation yields
        // "null/DownloadedVideos", which normally does not exist, so the result is null.
        return new File(findSecondaryStoragePath() + File.separator + "DownloadedVideos").listFiles();
    }

    public String findSecondaryStoragePath() {
        String str = "";
        String str2 = System.getenv("SECONDARY_STORAGE");
        String str3 = System.getenv("EXTERNAL_STORAGE_DOCOMO");
        String str4 = System.getenv("EXTERNAL_SDCARD_STORAGE");
        String str5 = System.getenv("EXTERNAL_SD_STORAGE");
        String str6 = System.getenv("EXTERNAL_STORAGE");
        HashMap hashMap = new HashMap();
        hashMap.put(0, str2);
        hashMap.put(1, str3);
        hashMap.put(2, str4);
        hashMap.put(3, str5);
        hashMap.put(4, str6);
        File[] externalFilesDirs = Build.VERSION.SDK_INT >= 19 ? context.getExternalFilesDirs(null) : null;
        int size = hashMap.size();
        for (int i = 0; i < size; i++) {
            // The result is the absolute path of the second app-specific directory from
            // getExternalFilesDirs, which is on a secondary volume. It is null below API 19 or
            // when there is no second entry.
            if (externalFilesDirs == null || externalFilesDirs.length <= 1 || externalFilesDirs[1] == null) {
                str = null;
            } else {
                str = externalFilesDirs[1].getAbsolutePath();
            }
        }
        return str;
    }

    /**
     * Read and write access must both hold.
     */
    public boolean isExternalStorageWritable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && Environment.getExternalStorageDirectory().canWrite() && Environment.getExternalStorageDirectory().canRead();
    }
}
