/*
 * Checks the downloaded-videos screen. The first page of its ViewPager lists the .mp4 files of
 * DownloadedVideos under external storage, newest first, showing name, folder, size and duration,
 * and lets the user open or delete each one. The second page must be
 * VideoDownloader_NoExternalFragment. Files are written before start(), because the list loads
 * during setup and again on resume. Rows are read back by calling the adapter's getView directly.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments.VideoDownloader_NoExternalFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloader_DownloadedVideosActivityTest {
    private File folder;
    private VideoDownloader_DownloadedVideosActivity activity;
    private ActivityController<VideoDownloader_DownloadedVideosActivity> controller;

    @Before
    public void setUp() {
        // Host's part: the downloads lie in <external storage>/DownloadedVideos, reading them is allowed,
        // and the loads run on one thread so the test can wait for them.
        folder = new File(Environment.getExternalStorageDirectory(), "DownloadedVideos");
        folder.mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Writes the given number of zero bytes and sets the modification time that the list sorts on.
     */
    private File video(String name, int bytes, long modified) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        file.setLastModified(modified);
        return file;
    }

    private View start() {
        controller = Robolectric.buildActivity(VideoDownloader_DownloadedVideosActivity.class).setup();
        activity = controller.get();
        // One second of looper time lets the load's results reach the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
        assertTrue(tabs.getItem(1) instanceof VideoDownloader_NoExternalFragment);
        // Returns the first page's root view, which holds both list_view and empty_view.
        return tabs.getItem(0).getView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsDownloadedVideoAndOpensItInPlayer() throws IOException {
        // 512000 bytes is 500 × 1024, shown as 500.00KB. The 65000 ms duration in the metadata
        // shows as 00:01:05.
        File clip = video("clip.mp4", 512000, 1_000_000_000L);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(clip)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        ListView list = start().findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("clip", text(row, R.id.title));
        assertEquals("DownloadedVideos", text(row, R.id.name_folder));
        assertEquals("500.00KB", text(row, R.id.size));
        assertEquals("00:01:05", text(row, R.id.duration));

        row.findViewById(R.id.thumbnail).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(clip.getPath(), intent.getData().toString());
        assertEquals("video/*", intent.getType());
    }

    @Test
    public void listsOnlyMp4FilesNewestFirst() throws IOException {
        video("old.mp4", 10, 1_000_000_000L);
        // An upper-case extension is still listed. notes.txt is left out although it is newest,
        // and the folder dir.mp4 is left out although its name ends in .mp4. The three files that
        // remain sort by modification time, newest first.
        video("new.MP4", 10, 3_000_000_000L);
        video("mid.mp4", 10, 2_000_000_000L);
        video("notes.txt", 10, 4_000_000_000L);
        new File(folder, "dir.mp4").mkdir();
        ListView list = start().findViewById(R.id.list_view);
        assertEquals(3, list.getAdapter().getCount());
        String[] titles = {"new", "mid", "old"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(list.getAdapter().getView(i, null, list), R.id.title));
        }
    }

    @Test
    public void deleteButtonRemovesFileAndRow() throws IOException {
        File gone = video("gone.mp4", 10, 2_000_000_000L);
        video("kept.mp4", 10, 1_000_000_000L);
        ListView list = start().findViewById(R.id.list_view);
        // Row 0 is gone.mp4, the newer file. Its add_button deletes the file from disk, drops the
        // row and shows a toast with the path.
        list.getAdapter().getView(0, null, list).findViewById(R.id.add_button).performClick();
        assertFalse(gone.exists());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("kept", text(list.getAdapter().getView(0, null, list), R.id.title));
        assertEquals("Delete " + gone.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoDownloadedWhileAwayIsListedOnReturn() throws IOException {
        View page = start();
        video("late.mp4", 10, 1_000_000_000L);
        // late.mp4 is written after start, so only the reload on resume can list it.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, page.findViewById(R.id.list_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void emptyFolderOpensBrowserThroughInterstitial() {
        View page = start();
        View empty = page.findViewById(R.id.empty_view);
        assertEquals(View.GONE, page.findViewById(R.id.list_view).getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // With the folder empty, tapping the empty view leads to the web browser search screen
        // once a second of looper time has passed.
        empty.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(VideoDownloader_WebBrowserSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
