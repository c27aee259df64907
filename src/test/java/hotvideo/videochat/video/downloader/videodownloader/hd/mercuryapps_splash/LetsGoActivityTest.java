/*
 * Robolectric tests for the home screen LetsGoActivity, run against a local SettingsServer that
 * serves the other-apps list and the web page. Each test sets the shared AdConfig fields, builds a
 * fresh activity with home(), and checks the intents it starts through next(). The tests cover the
 * app grid, the rate, share, web and main buttons, link handling in WebActivity, the update
 * dialog, a denied permission and leaving with back.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.activity.MainActivity;
import settingsserver.SettingsServer;

@RunWith(RobolectricTestRunner.class)
public class LetsGoActivityTest {
    static final String PKG = "hotvideo.videochat.video.downloader.videodownloader.hd";
    static SettingsServer server;

    /**
     * A single server serves the whole class; it starts before the first test and stops after the
     * last.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = SettingsServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * AdConfig fields are static and survive from test to test, so each test resets them. A
     * newPackage equal to this app's package with versionCode 1.0 is the case in which no update
     * dialog appears.
     */
    @Before
    public void settingsOfTheSplash() {
        AdConfig.moreAppsUrl = server.url("/moreapps.json");
        AdConfig.webUrl = server.url("/page.html");
        AdConfig.newPackage = PKG;
        AdConfig.versionCode = "1.0";
        AdConfig.whatsNewIn = "What is new";
    }

    static LetsGoActivity home() {
        return Robolectric.buildActivity(LetsGoActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call gives the next started
     * activity, or null once there are none.
     */
    static Intent next(LetsGoActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void gridShowsOtherAppsWithoutOwnEntryAndOpensTappedLink() throws Exception {
        LetsGoActivity home = home();
        // The adapter appears only after the list reply has been handled, so the test waits for it
        // with the splash test's helper.
        SpleshActivityTest.idleUntil(() -> home.adapter != null);
        // Besides the count, every listed link must avoid ending in "=" plus this app's package.
        assertEquals(3, home.adapter.getItemCount());
        for (AppInfo app : home.appList) assertFalse(app.getAppLink().endsWith("=" + PKG));

        // Runs the queued main-thread work before the first row and its logo drawable are checked.
        shadowOf(getMainLooper()).idle();
        View first = home.recyclerView.getChildAt(0);
        assertNotNull(((ImageView) first.findViewById(R.id.img_logo)).getDrawable());
        first.performClick();
        assertEquals(Uri.parse(home.appList.get(0).getAppLink()), next(home).getData());
    }

    @Test
    public void buttonsOpenStoreShareWebPageAndPlayer() {
        LetsGoActivity home = home();
        home.findViewById(R.id.rateimage).performClick();
        assertEquals(Uri.parse("market://details?id=" + PKG), next(home).getData());

        home.findViewById(R.id.sharebutton).performClick();
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared image Uri sits in the intent wrapped inside the chooser's EXTRA_INTENT.
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PKG + ".provider", image.getAuthority());
        // The image written to the external cache must exist and have at least one byte.
        assertTrue(new File(home.getExternalCacheDir(), "image.png").length() > 0);

        home.findViewById(R.id.webbutton).performClick();
        // The web button's intent is turned into a real WebActivity, so its WebView and client can
        // be checked.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next(home)).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        assertEquals(AdConfig.webUrl, shadowOf(webView).getLastLoadedUrl());
        // The client takes over a market link by returning true, and starts an activity with that
        // same Uri.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=x"));
        assertEquals(Uri.parse("market://details?id=x"), shadowOf(web).getNextStartedActivity().getData());
        web.findViewById(R.id.btn_close).performClick();
        assertTrue(web.isFinishing());

        home.findViewById(R.id.mainbutton).performClick();
        assertEquals(MainActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void pageLinkWithNoAppForItsSchemeStaysOnThePage() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        // With checkActivities on, starting an intent that no activity handles fails. The override
        // must still return true for such a link, and the page stays as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "nosuchapp://x"));
    }

    @Test
    public void updateDialogShowsForNewPackageOrHigherVersionOnly() {
        AdConfig.newPackage = "example.new.app";
        LetsGoActivity home = home();
        // The update dialog is added under the empty tag, so it is looked up by that tag.
        DialogFragment update = (DialogFragment) home.getFragmentManager().findFragmentByTag("");
        assertEquals("What is new", ((TextView) update.getDialog().findViewById(R.id.tvWhatsNew)).getText().toString());
        update.getDialog().findViewById(R.id.UpdateButton).performClick();
        assertEquals(Uri.parse("market://details?id=example.new.app"), next(home).getData());
        update.getDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());

        // With the package equal to this app's own, versionCode 1.1 gives the dialog and 1.0 does
        // not.
        AdConfig.newPackage = PKG;
        AdConfig.versionCode = "1.1";
        assertNotNull(home().getFragmentManager().findFragmentByTag(""));
        AdConfig.versionCode = "1.0";
        assertNull(home().getFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void storageDeniedForGoodIsNotAskedAgain() {
        LetsGoActivity home = home();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        int denied = PackageManager.PERMISSION_DENIED;
        // Both permissions are answered as denied. The last request must stay the same object,
        // which proves no new request was made.
        home.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{denied, denied});
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        LetsGoActivity home = home();
        // The first press, followed by 2000 ms on the clock, leaves the second press outside the
        // window, so it does not finish the activity. The third press comes with no time passed
        // and does finish it.
        home.onBackPressed();
        SpleshActivityTest.idleFor(2000);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
