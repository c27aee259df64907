/*
 * Tests the library screen over a media store provider and three videos written in setUp. a.mp4
 * (1024 bytes, 45 s) and b.mp4 (2048 bytes, 125 s) sit in Movies, and c.mp4 (1536 bytes, 3725 s)
 * sits in DCIM/Camera; all three have 640 × 360 in the metadata shadow. The tests tap and
 * long-press RecyclerView rows with real touch events, pick items from the action mode's menu and
 * confirm dialogs. They then check the rows, the files on disk and the static videos list on
 * VideoDownloader_MainActivity. The last three tests check that results arriving after the state
 * is saved still produce the videos fragment, and that a delete still reloads when the tab changes
 * before it completes.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.FormatUtils;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoItem;
import host.media.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class VideoDownloader_MainActivityTest {
    private File movies;
    private File camera;
    private VideoDownloader_MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Host's part: the media store, the user's storage grant; tasks run at once.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // AsyncTask work runs inline. videosLoadedWhileAwayShownOnReturn replaces this executor
        // with a queue.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File root = Environment.getExternalStorageDirectory();
        movies = new File(root, "Movies");
        camera = new File(root, "DCIM/Camera");
        video(new File(movies, "b.mp4"), 2048, "125000");
        video(new File(movies, "a.mp4"), 1024, "45000");
        // 3725000 ms is 1 h 2 min 5 s, shown as 01:02:05.
        video(new File(camera, "c.mp4"), 1536, "3725000");
        // The activity is built after the files exist, because setup loads the list.
        activity = Robolectric.buildActivity(VideoDownloader_MainActivity.class).setup().get();
        idle();
    }

    @Test
    public void listsEveryVideoAndFoldersAndOpensThePlayer() {
        RecyclerView list = list(R.id.videos_list);
        // Rows come in the order a.mp4, b.mp4, c.mp4, so row 1 is b.mp4 and row 2 is c.mp4.
        assertEquals(3, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("a.mp4", text(row, R.id.video_title));
        // The expected date is built from the modification time cut to whole seconds; dividing by
        // 1000 and multiplying back drops the milliseconds.
        assertEquals(FormatUtils.formatDate(new File(movies, "a.mp4").lastModified() / 1000 * 1000), text(row, R.id.video_date));
        assertEquals("45s", text(row, R.id.duration));
        // 1024 bytes shows as 1.0 KB, and 45000 ms shows as 45s.
        assertEquals("1.0 KB", text(row, R.id.video_size));
        assertEquals("01:02:05", text(list.getChildAt(2), R.id.duration));

        press(list, 1, false);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDownloader_Activity_VideoPlayer.class.getName(), intent.getComponent().getClassName());
        Bundle info = intent.getBundleExtra("video_info");
        // The player receives the whole list plus an index, and the entry at that index must be
        // the tapped file.
        VideoItem played = ((List<VideoItem>) info.getSerializable("video_list")).get(info.getInt("video_index"));
        assertEquals(new File(movies, "b.mp4").getPath(), played.getPath());

        activity.findViewById(R.id.folders_tab).performClick();
        idle();
        RecyclerView folders = list(R.id.folders_list);
        // There are two folder rows: Camera first, titled by its full path, then Movies with 1024
        // + 2048 = 3072 bytes, shown as 3.0 KB.
        assertEquals(2, folders.getChildCount());
        assertEquals(camera.getPath(), text(folders.getChildAt(0), R.id.title));
        assertEquals("3.0 KB", text(folders.getChildAt(1), R.id.size));

        // Opening Movies lists only its two videos, with b.mp4 second.
        press(folders, 1, false);
        RecyclerView inFolder = list(R.id.videos_list);
        assertEquals(2, inFolder.getChildCount());
        assertEquals("b.mp4", text(inFolder.getChildAt(1), R.id.video_title));
    }

    @Test
    public void selectionDeletesVideosAndFiles() {
        RecyclerView list = list(R.id.videos_list);
        // A long press on a.mp4 starts the selection. A tap on c.mp4 then adds it to the selection
        // instead of opening it.
        press(list, 0, true);
        press(list, 2, false);
        action(R.id.action_delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete videos", text(dialog.getWindow().getDecorView(), R.id.delete_title));
        dialog.findViewById(R.id.dialog_ok).performClick();
        idle();
        // Only b.mp4 is left, in the list, on disk and in the static videos list. The toolbar is
        // shown again once the selection ends.
        assertEquals(1, list.getChildCount());
        assertEquals("b.mp4", text(list.getChildAt(0), R.id.video_title));
        assertFalse(new File(movies, "a.mp4").exists());
        assertFalse(new File(camera, "c.mp4").exists());
        assertTrue(new File(movies, "b.mp4").exists());
        assertEquals(1, VideoDownloader_MainActivity.videos.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void detailsShowOneVideoOrTheSelectionsTotals() {
        RecyclerView list = list(R.id.videos_list);
        press(list, 2, true);
        action(R.id.action_details);
        View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // For one video, these ids hold: details_data_path the name, details_title the path,
        // details_path the duration, details_uri the size, details_date the content URI.
        assertEquals("c.mp4", text(details, R.id.details_data_path));
        assertEquals(new File(camera, "c.mp4").getPath(), text(details, R.id.details_title));
        assertEquals("01:02:05", text(details, R.id.details_path));
        assertEquals("1.5 KB", text(details, R.id.details_uri));
        assertEquals("video/mp4", text(details, R.id.details_format));
        // Width and height come from the metadata that video() sets.
        assertEquals("640x360", text(details, R.id.details_resolution));
        assertTrue(text(details, R.id.details_date).startsWith("content://media/external/video/media/"));

        // Tapping b.mp4 adds it to the selection. With two selected, the dialog shows the count
        // and 1536 + 2048 = 3584 bytes, 3.5 KB.
        press(list, 1, false);
        action(R.id.action_details);
        View summary = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("2", text(summary, R.id.selection_count));
        assertEquals("3.5 KB", text(summary, R.id.details_uri));
    }

    @Test
    public void foldersInfoAndDeleteRemoveTheFoldersVideos() {
        activity.findViewById(R.id.folders_tab).performClick();
        idle();
        RecyclerView folders = list(R.id.folders_list);
        // Long press on Movies, row 1.
        press(folders, 1, true);
        action(R.id.action_details);
        View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Movies", text(details, R.id.folder_name));
        assertEquals("2", text(details, R.id.folder_count));
        assertEquals("3.0 KB", text(details, R.id.folder_size));
        // Adding Camera brings the total to 3072 + 1536 = 4608 bytes, 4.5 KB.
        press(folders, 0, false);
        action(R.id.action_details);
        assertEquals("4.5 KB", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.details_uri));

        // Tapping Camera again removes it from the selection, so only Movies is deleted.
        press(folders, 0, false);
        action(R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        idle();
        assertEquals(1, folders.getChildCount());
        assertFalse(new File(movies, "a.mp4").exists());
        assertFalse(new File(movies, "b.mp4").exists());
        assertTrue(new File(camera, "c.mp4").exists());
        // Only c.mp4 is left.
        assertEquals(1, VideoDownloader_MainActivity.videos.size());
        // Ending a folder selection leaves the toolbar and tabs shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.library_tabs).getVisibility());
    }

    @Test
    public void videosLoadedWhileAwayShownOnReturn() {
        // AsyncTask runnables are queued instead of run, so loading finishes only when the test
        // runs the queue.
        List<Runnable> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        ActivityController<VideoDownloader_MainActivity> away = Robolectric.buildActivity(VideoDownloader_MainActivity.class).setup();
        // The queued results are delivered only after saveInstanceState and stop; the activity
        // then comes back.
        away.pause().saveInstanceState(new Bundle()).stop();
        tasks.forEach(Runnable::run);
        idle();
        away.restart().resume();
        // The videos fragment must be present after the restart.
        assertNotNull(away.get().getFragmentManager().findFragmentByTag("videos"));
    }

    @Test
    public void folderDeleteStillReloadsWhenTheVideosTabIsOpenedMeanwhile() {
        activity.findViewById(R.id.folders_tab).performClick();
        idle();
        press(list(R.id.folders_list), 1, true);
        action(R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // The tab is switched before idling, so the delete's work and the tab change are pending
        // at the same time.
        activity.findViewById(R.id.videos_tab).performClick();
        // Commits the tab switch before the looper runs the delete's work.
        activity.getFragmentManager().executePendingTransactions();
        idle();
        // Both Movies videos are gone, leaving only c.mp4.
        assertEquals(1, VideoDownloader_MainActivity.videos.size());
    }

    @Test
    public void videoDeleteStillReloadsWhenTheFoldersTabIsOpenedMeanwhile() {
        press(list(R.id.videos_list), 0, true);
        action(R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        activity.findViewById(R.id.folders_tab).performClick();
        activity.getFragmentManager().executePendingTransactions();
        idle();
        // Deleting a.mp4 leaves b.mp4 and c.mp4.
        assertEquals(2, VideoDownloader_MainActivity.videos.size());
    }

    private static void video(File file, int bytes, String duration) throws Exception {
        // Creates missing parent folders, then writes the given number of zero bytes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        // Metadata is keyed by the file's path.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
    }

    private static void idle() {
        // One second covers the long-press timeout and any posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A tap or a long press on a row, as the finger gives it. */
    private static void press(RecyclerView list, int row, boolean longPress) {
        View child = list.getChildAt(row);
        // A point 5 px inside the row's top-left corner, so both events land on that row.
        float x = child.getLeft() + 5;
        float y = child.getTop() + 5;
        long down = SystemClock.uptimeMillis();
        // Down and up share the same down time, so they form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Waiting a second between down and up lets the long press fire before the finger
            // lifts.
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Picks an item of the selection's action menu. */
    private void action(int id) {
        // The action mode bar holds the selection's menu somewhere among its descendants.
        ActionMenuView menu = find(activity.findViewById(android.support.v7.appcompat.R.id.action_mode_bar));
        // Runs the menu item directly, as if the user had picked it.
        menu.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Depth-first search that returns the first ActionMenuView found, or null if the tree has
     * none.
     */
    private static ActionMenuView find(View view) {
        if (view instanceof ActionMenuView) {
            return (ActionMenuView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ActionMenuView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
