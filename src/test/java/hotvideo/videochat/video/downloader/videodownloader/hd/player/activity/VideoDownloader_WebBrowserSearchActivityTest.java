/*
 * Robolectric tests of the in-app browser's path from a typed address or search text to a queued
 * video download. A finished page makes the activity load a javascript: URL that hands the page to
 * the HTMLOUT bridge. A video link found there is offered in a dialog, and accepting it enqueues a
 * DownloadManager request and writes repository records. Setup reports volume sizes, grants write
 * access and saves a link in preferences, which the activity opens on start. The tests also cover
 * searches, back navigation, duplicate offers, offers from another thread, link extraction and
 * refusal of YouTube.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.download.DownloadRepository;
import hotvideo.videochat.video.downloader.videodownloader.hd.R;
import model.DownloadEntry;
import model.HistoryItem;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloader_WebBrowserSearchActivityTest {
    /**
     * PAGE is the saved link the activity opens at start. VIDEO is the link that pages hand back
     * through the bridge.
     */
    static final String PAGE = "https://example.com/watch";
    static final String VIDEO = "https://example.com/clip.mp4";

    VideoDownloader_WebBrowserSearchActivity activity;
    ShadowWebView web;

    @Before
    public void start() {
        // Host's part: the volumes report their sizes and the user grants storage access.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 500000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 250000, 250000);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // commit writes synchronously before the activity is built, so it opens PAGE at start, as
        // savedLinkReopensTextSearchesAndBackWalksHistory checks.
        app.getSharedPreferences("PRE_DOWNLOAD_MANAGER", 0).edit().putString("PRE_LINK", PAGE).commit();
        activity = Robolectric.buildActivity(VideoDownloader_WebBrowserSearchActivity.class).setup().get();
        // The WebView's shadow records loaded URLs, the WebViewClient and registered JavaScript
        // interfaces, which the tests read or drive.
        web = shadowOf(activity.webView);
    }

    /** Host's part: the WebView runs the page script, which hands the page to HTMLOUT. */
    void pageAnswers(String html) {
        ((VideoDownloader_WebBrowserSearchActivity.HtmlBridge) web.getJavascriptInterface("HTMLOUT")).processHTML(html);
    }

    /**
     * Setting the text and firing IME_ACTION_SEARCH does what the keyboard's search key would.
     */
    void search(String text) {
        activity.searchInput.setText(text);
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void typedAddressToEnqueuedDownloadAndRecords() {
        search(PAGE);
        assertEquals(PAGE, web.getLastLoadedUrl());
        // The test drives onPageFinished itself. The activity answers by loading a javascript: URL
        // that passes the page to HTMLOUT.processHTML.
        web.getWebViewClient().onPageFinished(activity.webView, PAGE);
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));

        pageAnswers("<html><body><video><source src=\"" + VIDEO + "\"></video></body></html>");
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the offer may post work, which runs before the request is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        DownloadManager.Request request = shadowOf(activity.downloadManager).getRequest(activity.downloadId);
        String file = shadowOf(request).getDestination().getPath();
        assertEquals(VIDEO, shadowOf(request).getUri().toString());
        // The file goes under DownloadedVideos and is named My Video plus eight digits, an
        // underscore, six digits and .mp4.
        assertTrue(file, file.matches(".*/DownloadedVideos/My Video \\d{8}_\\d{6}\\.mp4"));
        List<DownloadEntry> managed = new DownloadRepository(activity).getManagerItems();
        assertEquals(String.valueOf(activity.downloadId), managed.get(0).getDownloadId());
        assertTrue(file.endsWith("/" + managed.get(0).getFileName()));
        HistoryItem history = new DownloadRepository(activity).getHistoryItems().get(0);
        assertEquals(VIDEO, history.getLink());
        // getDate is expected to hold the video's host, example.com.
        assertEquals("example.com", history.getDate());

        // The DownloadManager finishes and broadcasts.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The status is set before the broadcast, so the receiver's query sees success and shows
        // the videoDownloaded toast once the looper idles.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.videoDownloaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedLinkReopensTextSearchesAndBackWalksHistory() {
        assertEquals(PAGE, web.getLastLoadedUrl());
        search("cat videos");
        // Text that is not an address becomes a Google search, with the space encoded as %20.
        assertEquals("https://www.google.com/search?q=cat%20videos", web.getLastLoadedUrl());

        // With history the back key goes back once and the activity stays. Without history the
        // activity finishes.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoLinkOfferedOnce() {
        pageAnswers(VIDEO);
        pageAnswers(VIDEO);
        // The same link handed over twice is offered only once.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void videoLinkFromBridgeThreadOffered() throws Exception {
        // Page answers can come from a thread other than the main one. join and idle let the
        // dialog appear through work posted to the main looper.
        Thread bridge = new Thread(() -> pageAnswers(VIDEO));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void videoTagLinkTakenFromTheTag() {
        // A video tag without a source yields no link. In the second page the anchor and image
        // links are skipped, and only the source's src is collected.
        pageAnswers("<html><body><video></video></body></html>");
        pageAnswers("<html><a href=\"" + PAGE + "\"><img src=\"logo.png\"></a><video><source src=\"" + VIDEO + "\"></video></html>");
        assertEquals(Arrays.asList(VIDEO), activity.urlList);
    }

    @Test
    public void youTubeRefused() {
        WebViewClient client = web.getWebViewClient();
        String tube = "https://m.youtube.com/watch?v=x";
        // A YouTube page gets the playback error toast and no script load, so the last loaded URL
        // is still PAGE.
        client.onPageFinished(activity.webView, tube);
        assertEquals(activity.getString(R.string.common_youtubeplaybackerror), ShadowToast.getTextOfLatestToast());
        assertEquals(PAGE, web.getLastLoadedUrl());
    }
}
