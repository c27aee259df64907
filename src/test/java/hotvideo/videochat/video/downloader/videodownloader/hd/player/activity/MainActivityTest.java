/*
 * Drives MainActivity under Robolectric with fixed volume sizes. It checks the storage figures the
 * activity keeps in static fields, the folder it creates and the storage permission it asks for.
 * It then checks that each home button starts its screen, that back must be pressed twice within
 * two seconds to finish, and that a denial stops further asking. Each test builds a fresh activity
 * through setup(), which reads the volumes, so registerStorage has to run before it.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void registerStorage() {
        // Host's part: the volumes report their sizes, as a device's StatFs does.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 500000, 100000, 100000);
        // Data volume: 1000000 blocks in all, 250000 of them available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 250000, 250000);
    }

    @Test
    public void opensWithStorageAndFolderAsksPermissionAndButtonsOpenScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // At 4096 bytes per block the total is 4096 × 1000000, and used is total minus available:
        // 4096 × (1000000 − 250000) = 4096 × 750000.
        assertEquals(4096L * 1000000, MainActivity.dataTotalBytes);
        assertEquals(4096L * 750000, MainActivity.dataUsedBytes);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DownloadedVideos").isDirectory());
        // Request code 1 matters, because denialForGoodAsksNoMore answers under that same code.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // The native ad answers no fill: the loading view goes away.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLayout).getVisibility());

        activity.findViewById(R.id.permissionLayout).performClick();
        // A different request object shows that the tap on permissionLayout asked again.
        assertNotSame(asked, shadow.getLastRequestedPermission());

        // buttons and screens are parallel arrays, so the i-th click must start the i-th class.
        // getNextStartedActivity consumes each intent, so every click is matched against its own
        // start.
        int[] buttons = {R.id.queueButton, R.id.historyButton, R.id.downloadedVideosButton, R.id.mainButtonLayout};
        Class<?>[] screens = {VideoDownloader_QueueActivity.class, VideoDownloader_HistoryActivity.class,
                VideoDownloader_DownloadedVideosActivity.class, VideoDownloader_MainActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("click back again to exit", ShadowToast.getTextOfLatestToast());
        // After two seconds the first press no longer counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        // With more than two seconds gone, this press counts as a new first press, so the activity
        // stays.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // No time has passed since the previous press, so this one falls inside the window and
        // finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void denialForGoodAsksNoMore() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int denied = PackageManager.PERMISSION_DENIED;
        // Both entries come back denied under request code 1. The unchanged request object shows
        // that no new request followed.
        activity.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{denied, denied});
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }
}
