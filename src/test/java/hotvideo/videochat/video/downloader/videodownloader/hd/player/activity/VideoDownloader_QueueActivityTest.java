/*
 * Robolectric tests of the download queue screen. Each test seeds requests into the shadowed
 * system DownloadManager and records them in DownloadRepository, then starts the activity and
 * checks its list. The checks cover rows with status and progress, removal of finished downloads,
 * deletion with confirmation, the empty state and the storage permission flow. HostDownloadManager
 * is installed so that queries by id report bytes and totals. A poller thread in the activity
 * reads the shadow requests, so updates made by the test take the same lock it does.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.download.DownloadRepository;
import host.download.HostDownloadManager;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;

/**
 * HostDownloadManager replaces Robolectric's DownloadManager shadow, so a progress bar can move
 * past 0 from the bytes_so_far and total_size set here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostDownloadManager.class)
public class VideoDownloader_QueueActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    final DownloadManager dm = app.getSystemService(DownloadManager.class);

    @Before
    public void host() {
        // The background half of every AsyncTask runs on the thread that calls execute, so loading
        // finishes before the next idle() is needed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The request's URL only has to be distinct per name. The repository entry pairs the
     * DownloadManager id, stored as a string, with the name shown in the row. The id is returned
     * so a test can move the download on later.
     */
    long download(String name, int status, long bytes, long total) {
        long id = dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/" + name)));
        progress(id, status, bytes, total);
        new DownloadRepository(app).addManager(String.valueOf(id), name);
        return id;
    }

    /** The DownloadManager moves on; the poller thread reads it under the same lock. */
    void progress(long id, int status, long bytes, long total) {
        synchronized (ShadowDownloadManager.class) {
            // The first shadowOf finds the Request held by the DownloadManager's shadow, and the
            // second reaches the Request's own shadow fields that the query reads.
            ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(dm).getRequest(id));
            r.setStatus(status);
            r.setBytesSoFar(bytes);
            r.setTotalSize(total);
        }
    }

    VideoDownloader_QueueActivity start() {
        // Granting access before the build lets the activity load straight away, unlike
        // withoutStorageAccessAsksThenLoadsOrWarns, which must first answer a request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        VideoDownloader_QueueActivity a = Robolectric.buildActivity(VideoDownloader_QueueActivity.class).setup().get();
        // Runs the work the activity posted during setup, such as filling the adapter, before the
        // test looks at views.
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 400 rounds of 5 ms, about 2 s. Each round idles the main looper so results
        // posted from the poller thread get applied. The final assert turns a timeout into a
        // failure.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static RecyclerView list(VideoDownloader_QueueActivity a) {
        return a.findViewById(R.id.queue_list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static boolean polling() {
        // The poller is detected by scanning every live thread's stack for a frame whose text
        // contains DownloadStatusPoller.
        return Thread.getAllStackTraces().values().stream().anyMatch(trace -> Arrays.toString(trace).contains("DownloadStatusPoller"));
    }

    @Test
    public void listsRowsWithStatusAndProgressAndDropsFinished() throws Exception {
        // One download is running at 40 of 100 bytes and the other has failed. Both must be
        // listed.
        long running = download("a.mp4", DownloadManager.STATUS_RUNNING, 40, 100);
        download("b.mp4", DownloadManager.STATUS_FAILED, 10, 100);
        VideoDownloader_QueueActivity a = start();
        RecyclerView list = list(a);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, a.emptyView.getVisibility());
        View rowA = list.getChildAt(0);
        assertEquals("a.mp4", text(rowA, R.id.namefile));
        assertEquals("b.mp4", text(list.getChildAt(1), R.id.namefile));
        assertEquals(a.getString(R.string.status_failed), text(list.getChildAt(1), R.id.statustext));
        ProgressBar bar = rowA.findViewById(R.id.download_progress_single);
        // 40 of 100 bytes should show as 40. The value arrives only after the poller has read the
        // query, hence await rather than a direct assert.
        await(() -> bar.getProgress() == 40);
        assertEquals(a.getString(R.string.status_running), text(rowA, R.id.statustext));

        // Marking the running download successful should drop its row and its repository entry.
        // Only the failed b.mp4 then remains.
        progress(running, DownloadManager.STATUS_SUCCESSFUL, 100, 100);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("b.mp4", text(list.getChildAt(0), R.id.namefile));
        assertEquals(1, new DownloadRepository(app).getManagerItems().size());
        // Without idling: a poller that goes on floods the main looper.
        for (int i = 0; i < 400 && polling(); i++) {
            Thread.sleep(5);
        }
        // With no running download left, the poller thread must have ended.
        assertFalse(polling());
    }

    @Test
    public void deleteAsksThenRemovesDownloadRowAndFile() throws Exception {
        long id = download("a.mp4", DownloadManager.STATUS_FAILED, 0, 0);
        download("b.mp4", DownloadManager.STATUS_FAILED, 0, 0);
        File file = new File(Environment.getExternalStorageDirectory(), "DownloadedVideos/a.mp4");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        // Month 0 is January, so the row must read Jan 02,2020 03:04, taken from the file's
        // modification time.
        file.setLastModified(new GregorianCalendar(2020, 0, 2, 3, 4).getTimeInMillis());
        VideoDownloader_QueueActivity a = start();
        RecyclerView list = list(a);
        assertEquals("Jan 02,2020 03:04", text(list.getChildAt(0), R.id.downloaddate));

        // The open button hands over to the system's downloads screen.
        list.getChildAt(0).findViewById(R.id.open_download_single).performClick();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(a).getNextStartedActivity().getAction());

        // The one-element array lets the anonymous observer count. onItemRangeRemoved fires only
        // for ranged removals, so a count of 1 shows the adapter removed one row rather than
        // refreshing everything.
        int[] removed = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                removed[0] += count;
            }
        });
        list.getChildAt(0).findViewById(R.id.cancel_download_single).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The file must still exist while the dialog is open, because deletion waits for the
        // positive button.
        assertTrue(file.exists());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming removes the request from the DownloadManager, the file and the repository
        // entry, and leaves b.mp4 as the only row.
        assertNull(shadowOf(dm).getRequest(id));
        assertFalse(file.exists());
        assertEquals(1, new DownloadRepository(app).getManagerItems().size());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, removed[0]);
        assertEquals("b.mp4", text(list.getChildAt(0), R.id.namefile));
    }

    @Test
    public void emptyQueueLeadsThroughInterstitialToBrowser() {
        VideoDownloader_QueueActivity a = start();
        // With no downloads the list is hidden and the empty view takes its place.
        assertEquals(View.GONE, list(a).getVisibility());
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        a.emptyView.performClick();
        // Idling runs any work the click posted before the started activity is checked.
        idle();
        assertEquals(VideoDownloader_WebBrowserSearchActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutStorageAccessAsksThenLoadsOrWarns() {
        // With a rationale due, the activity shows an explanation dialog first. Only its positive
        // button leads to the request with code 100.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        VideoDownloader_QueueActivity a = Robolectric.buildActivity(VideoDownloader_QueueActivity.class).setup().get();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED, which must produce the permission_denied toast.
        a.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals(a.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());

        // Without a rationale the activity requests at once. A result of 0, PERMISSION_GRANTED,
        // makes it load, and with no downloads that shows the empty view.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        a = Robolectric.buildActivity(VideoDownloader_QueueActivity.class).setup().get();
        assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        idle();
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
    }
}
