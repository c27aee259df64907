/*
 * Robolectric tests for the splash screen SpleshActivity and its SettingsResponseListener, run
 * against a local SettingsServer. They check that a launch fetches the settings into AdConfig and
 * then opens LetsGoActivity after 7 s, having created an interstitial ad. A reply with flag false,
 * a reply missing keys, or an unreachable server ends in MainActivity instead. LetsGoActivityTest
 * uses the idleUntil and idleFor helpers too.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.activity.MainActivity;
import settingsserver.SettingsServer;

@RunWith(RobolectricTestRunner.class)
public class SpleshActivityTest {
    static SettingsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SettingsServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * AdConfig fields are static, so packageName and showUpdate are cleared before each test; the
     * first test treats a non-null packageName as its sign that the reply has been handled.
     */
    @Before
    public void pointAtServer() {
        AdConfig.settingsUrl = server.url("/settings");
        AdConfig.moreAppsUrl = server.url("/moreapps.json");
        AdConfig.webUrl = server.url("/page.html");
        AdConfig.packageName = null;
        AdConfig.showUpdate = false;
    }

    /** Runs the main looper until a reply that Volley fetches on its own threads has been handled. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of 20 ms, about 10 s in all. The real sleep gives the network
        // threads time to work, and the idle then runs what they posted to the main looper. The
        // final assert fails the test if done never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static void idleFor(int ms) {
        // Moves the looper's clock forward by ms and runs every task that falls due in that span.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void launchFetchesSettingsAsksForInterstitialAndOpensHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SpleshActivity.class.getName(), launch.getComponent().getClassName());
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class, launch).setup().get();
        idleUntil(() -> AdConfig.packageName != null);
        assertEquals("fb-interstitial-placement", AdConfig.fbInit);
        assertTrue(AdConfig.showUpdate);

        // At 5 s the interstitial exists but nothing has started yet; 2 s later LetsGoActivity
        // starts and the splash finishes.
        idleFor(5000);
        assertNotNull(splash.interstitialAd);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleFor(2000);
        assertEquals(LetsGoActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void flagFalseOpensPlayerAfterFiveSeconds() {
        // The activity is built without setup, so its lifecycle does not run, and the reply is fed
        // by calling the listener directly.
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).get();
        new SettingsResponseListener(splash).onResponse("{\"setting\":[{\"packagename\":\"p\",\"flag\":false,"
                + "\"fb_app_id_in\":\"a\",\"fb_native_in\":\"n\",\"fb_banner\":\"b\",\"fb_init\":\"i\","
                + "\"version_code\":\"1.0\",\"whatsnew_in\":\"w\",\"new_package\":\"p\"}]}");
        // At 4900 ms nothing has started; 100 ms more reaches 5000 and MainActivity starts, which
        // pins the delay at exactly five seconds.
        idleFor(4900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleFor(100);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void replyMissingAKeyStillOpensPlayer() {
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).get();
        // A setting object holding only packagename must still lead to the player after 5 s.
        new SettingsResponseListener(splash).onResponse("{\"setting\":[{\"packagename\":\"p\"}]}");
        idleFor(5000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsErrorAndOpensPlayer() throws Exception {
        // Starting a server and stopping it at once gives an address that nothing listens on.
        SettingsServer gone = SettingsServer.start();
        AdConfig.settingsUrl = gone.url("/settings");
        gone.stop();
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        // The error reply also comes from other threads, so the test waits until the splash is
        // finishing.
        idleUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The error toast's text must contain "Connect".
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connect"));
    }
}
