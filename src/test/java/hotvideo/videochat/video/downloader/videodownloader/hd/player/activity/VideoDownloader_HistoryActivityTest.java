/*
 * Tests the history screen against a DownloadRepository built on the same application. Rows added
 * through records before start() appear in the RecyclerView, and changes the screen makes can be
 * read back through records. The cases are: deleting a row by tapping it, downloading a link again
 * through DownloadManager once storage is granted, clearing all history only after a confirm
 * dialog, and the empty view that leads to the browser.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.download.DownloadRepository;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;
import model.DownloadEntry;
import model.HistoryItem;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloader_HistoryActivityTest {
    /**
     * A loopback link: the shadow DownloadManager only stores the request it is given.
     */
    static final String LINK = "http://127.0.0.1/clip.mp4";
    final Application app = RuntimeEnvironment.getApplication();
    final DownloadRepository records = new DownloadRepository(app);

    @Before
    public void host() {
        // AsyncTask work runs inline on the caller, so a database read or write has finished by
        // the time the call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    VideoDownloader_HistoryActivity start() {
        VideoDownloader_HistoryActivity a = Robolectric.buildActivity(VideoDownloader_HistoryActivity.class).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(VideoDownloader_HistoryActivity a) {
        return a.findViewById(R.id.recyclerView);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsHistoryAndTapDeletesRow() {
        // The second argument is what the row's date field shows and what getDate returns.
        records.addHistory(LINK, "127.0.0.1");
        records.addHistory("http://127.0.0.1/other.mp4", "other");
        VideoDownloader_HistoryActivity a = start();
        RecyclerView list = list(a);
        assertEquals(LINK, text(list.getChildAt(0), R.id.history_title));
        assertEquals("127.0.0.1", text(list.getChildAt(0), R.id.date));

        // Tapping row 0 removes it from the table and from the adapter, leaving only the other
        // row.
        list.getChildAt(0).performClick();
        idle();
        List<HistoryItem> left = records.getHistoryItems();
        assertEquals(1, left.size());
        assertEquals("other", left.get(0).getDate());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("other", text(list.getChildAt(0), R.id.date));
    }

    @Test
    public void downloadButtonAsksForStorageThenDownloadsAgain() {
        records.addHistory(LINK, "127.0.0.1");
        VideoDownloader_HistoryActivity a = start();
        View button = list(a).getChildAt(0).findViewById(R.id.download);
        button.performClick();
        // Without WRITE_EXTERNAL_STORAGE, the click asks for it under request code 102.
        assertEquals(102, shadowOf(a).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        button.performClick();
        // The stored entry's download id is the DownloadManager id, and it is used here to look up
        // the enqueued request.
        DownloadEntry managed = records.getManagerItems().get(0);
        DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class))
                .getRequest(Long.parseLong(managed.getDownloadId()));
        assertEquals(LINK, shadowOf(request).getUri().toString());
        // The file name is "My Video ", then eight digits, an underscore, six digits and .mp4. The
        // destination is that name under DownloadedVideos.
        assertTrue(managed.getFileName(), managed.getFileName().matches("My Video \\d{8}_\\d{6}\\.mp4"));
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/DownloadedVideos/" + managed.getFileName()));
        // The download also adds a second history row.
        assertEquals(2, records.getHistoryItems().size());
    }

    @Test
    public void clearHistoryAsksThenEmptiesListAndTable() {
        records.addHistory(LINK, "127.0.0.1");
        VideoDownloader_HistoryActivity a = start();
        shadowOf(a).clickMenuItem(R.id.action_clear_history);
        // Choosing the menu item alone leaves the table untouched; only the dialog's positive
        // button clears it.
        assertEquals(1, records.getHistoryItems().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, records.getHistoryItems().size());
        assertEquals(0, list(a).getAdapter().getItemCount());
        assertEquals(0, list(a).getChildCount());
    }

    @Test
    public void emptyHistoryLeadsThroughInterstitialToBrowser() {
        VideoDownloader_HistoryActivity a = start();
        assertEquals(View.GONE, list(a).getVisibility());
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        a.emptyView.performClick();
        idle();
        assertEquals(VideoDownloader_WebBrowserSearchActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
