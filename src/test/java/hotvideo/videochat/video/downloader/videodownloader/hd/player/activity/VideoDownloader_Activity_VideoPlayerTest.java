/*
 * Exercises the video player activity with two 1 KB files, first.mp4 and second.mp4, whose media
 * the shadow MediaPlayer reports as 65 s long and 1280 × 720. Each test opens the player in one of
 * two ways, as the list screen does with a serialized list and an index, or with a plain
 * ACTION_VIEW file URI. It then fires the surface callbacks by hand and drives activity.controller
 * with synthetic touches, clicks and main-looper time. The checks cover play and pause, showing
 * and hiding the controls, volume and brightness swipes, list navigation, repeat, seeking, scale
 * modes, pinch zoom, the lock, and release on destroy.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments.VideoControlView;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoItem;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.ViewAnimator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloader_Activity_VideoPlayerTest {
    /**
     * 65000 ms is what the total-time label shows as 01:05, and what the repeat test waits past,
     * plus one second, for playback to end.
     */
    private static final int DURATION = 65000;
    private final ArrayList<VideoItem> videos = new ArrayList<>();
    private ActivityController<VideoDownloader_Activity_VideoPlayer> launch;
    private VideoDownloader_Activity_VideoPlayer activity;

    @Before
    public void setUp() throws IOException {
        // repeat is static on VideoControlView, so a value set by an earlier test would otherwise
        // carry into this one.
        VideoControlView.repeat = false;
        File folder = new File(Environment.getExternalStorageDirectory(), "DownloadedVideos");
        folder.mkdirs();
        for (String name : new String[]{"first", "second"}) {
            File file = new File(folder, name + ".mp4");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[1024]);
            }
            // Host's part: the media's duration (and, for the scale modes, its size) for MediaPlayer.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                    new ShadowMediaPlayer.MediaInfo(DURATION, 0));
            VideoItem item = new VideoItem();
            item.setPath(file.getPath());
            item.setName(name);
            videos.add(item);
        }
        // The shadow's size fields are set by reflection on every player created, because
        // MediaInfo takes only a duration and a preparation delay (0 here).
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 1280);
            ReflectionHelpers.setField(shadow, "videoHeight", 720);
        });
    }

    /** Opens the player as the library does (VideoDownloader_VideosList_Frag.openVideo). */
    private void startFromList(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("video_index", index);
        // The cast holds because ArrayList is Serializable. The player uses video_index to pick
        // its starting entry in video_list.
        bundle.putSerializable("video_list", (Serializable) videos);
        start(new Intent().putExtra("video_info", bundle));
    }

    private void start(Intent intent) {
        launch = Robolectric.buildActivity(VideoDownloader_Activity_VideoPlayer.class, intent).setup();
        activity = launch.get();
        // Host's part: the surface comes up.
        SurfaceHolder holder = activity.surfaceView.getHolder();
        // The fake holder has no real surface, so every registered callback is told surfaceCreated
        // with the view's holder. The 100 ms of looper time after it lets posted work run.
        for (SurfaceHolder.Callback callback : shadowOf(activity.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idle(Duration.ofMillis(100));
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void click(int id) {
        // Clicks go through activity.controller, so a test that replaces the controller clicks on
        // the new one.
        activity.controller.findViewById(id).performClick();
        idle(Duration.ofMillis(100));
    }

    private String text(int id) {
        return ((TextView) activity.controller.findViewById(id)).getText().toString();
    }

    private String playing() {
        // Reads the last path segment of the shadow's source URI, for example first.mp4, to tell
        // which file is loaded.
        return shadowOf(activity.mediaPlayer).getSourceUri().getLastPathSegment();
    }

    private void touch(int action, float x, float y) {
        // Single-pointer event dispatched straight to the controller view, not to the activity.
        activity.controller.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private void pinch(int action, float spread) {
        // Two pointers with ids 0 and 1, placed symmetrically about x = 160 at y = 235, so their
        // gap is 2 × spread.
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 160 - spread;
        coords[1].x = 160 + spread;
        coords[0].y = coords[1].y = 235;
        // Arguments after the coordinates are meta state 0, button state 0, x and y precision 1,
        // then device id, edge flags, source and flags all 0.
        activity.controller.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void playsVideoFullScreenAndPausesOnControlsCallsAndScreenOff() {
        startFromList(0);
        // Playback is already running after start, with no click.
        assertTrue(activity.mediaPlayer.isPlaying());
        // The controller is attached inside videoSurfaceContainer.
        assertSame(activity.findViewById(R.id.videoSurfaceContainer), activity.controller.getParent());
        assertEquals("first", text(R.id.txt_videoTitle));
        assertEquals("01:05", text(R.id.txt_total_time));
        assertTrue(activity.controller.isShowing());

        // A tap slides the controls away and the next one brings them back.
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_UP, 100, 200);
        // One second of looper time passes before isShowing is read.
        idle(Duration.ofSeconds(1));
        assertFalse(activity.controller.isShowing());
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_UP, 100, 200);
        idle(Duration.ofSeconds(1));
        assertTrue(activity.controller.isShowing());

        // Upward swipes: on the right half the volume rises, on the left half the brightness.
        AudioManager audio = activity.getSystemService(AudioManager.class);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // On the 320 px wide display, x = 300 lies on the right half and x = 20 on the left. Each
        // swipe moves up 100 px, from y 300 to 200.
        for (float x : new float[]{300, 20}) {
            touch(MotionEvent.ACTION_DOWN, x, 300);
            touch(MotionEvent.ACTION_MOVE, x, 200);
            touch(MotionEvent.ACTION_UP, x, 200);
        }
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        assertTrue(activity.getWindow().getAttributes().screenBrightness > brightness);

        // Here btn_next toggles between pause and play; it does not move to another video.
        click(R.id.btn_next);
        assertFalse(activity.mediaPlayer.isPlaying());
        click(R.id.btn_next);
        assertTrue(activity.mediaPlayer.isPlaying());

        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // Ringing pauses playback at once, with no idle needed.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(activity.mediaPlayer.isPlaying());
        // Resumes playback first, so that the screen-off broadcast has something to pause.
        click(R.id.btn_next);
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(Duration.ofMillis(100));
        assertFalse(activity.mediaPlayer.isPlaying());

        // Locked, the controls hide and back stays; unlocked, back leaves.
        click(R.id.playButton);
        assertEquals(View.INVISIBLE, activity.controller.findViewById(R.id.mediacontroller_progress).getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        click(R.id.playButton);
        assertEquals(View.VISIBLE, activity.controller.findViewById(R.id.mediacontroller_progress).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextAndPreviousStopAtTheEndsOfTheList() {
        startFromList(0);
        // At index 0, previous stays on first.mp4. forward_button then moves to second.mp4 and
        // stays there, since it is the last entry.
        click(R.id.btn_previous);
        assertEquals("first.mp4", playing());
        click(R.id.forward_button);
        assertEquals("second.mp4", playing());
        assertEquals("second", text(R.id.txt_videoTitle));
        click(R.id.forward_button);
        assertEquals("second.mp4", playing());
        click(R.id.btn_previous);
        assertEquals("first.mp4", playing());
    }

    @Test
    public void repeatReplaysTheVideoInsteadOfGoingOn() {
        startFromList(0);
        // The first btn_lock click turns repeat on, so after the length plus a second first.mp4 is
        // loaded and playing again. The second click turns repeat off, and the end of the video
        // then moves on to second.mp4.
        click(R.id.btn_lock);
        idle(Duration.ofMillis(DURATION + 1000));
        assertEquals("first.mp4", playing());
        assertTrue(activity.mediaPlayer.isPlaying());

        click(R.id.btn_lock);
        idle(Duration.ofMillis(DURATION + 1000));
        assertEquals("second.mp4", playing());
    }

    @Test
    public void seekBarAndHorizontalSwipesSeek() {
        // Opened from a file URI rather than from the list.
        start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(videos.get(0).getPath()))));
        // Pauses playback, so the position stays where the seek puts it.
        click(R.id.btn_next);
        SeekBar bar = activity.controller.findViewById(R.id.mediacontroller_progress);
        // Progress 250 out of a 1000 range: 65000 × 250 / 1000 = 16250 ms, which the label shows
        // as 00:16.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 250, true);
        idle(Duration.ofMillis(100));
        assertEquals(16250, activity.mediaPlayer.getCurrentPosition());
        assertEquals("00:16", text(R.id.txt_current_time));

        touch(MotionEvent.ACTION_DOWN, 100, 200);
        // A move of 150 px right and only 5 px down counts as a horizontal seek. It takes the
        // position from 16250 to 17050 ms, 800 ms on, and the message shows the new second against
        // the total.
        touch(MotionEvent.ACTION_MOVE, 250, 205);
        idle(Duration.ofMillis(100));
        assertEquals(17050, activity.mediaPlayer.getCurrentPosition());
        assertEquals("17s / 01:05", text(R.id.txt_message));
        touch(MotionEvent.ACTION_UP, 250, 205);
        // Lifting the finger resumes playback, even though it was paused before the swipe.
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void screenModeButtonCyclesTheScaleModesAndPinchZooms() {
        startFromList(0);
        // Robolectric's display is 320 x 470 px; the video is 1280 x 720.
        String[] modes = {"Crop", "Stretch", "100%", "Fit Screen"};
        // Crop fills the height: 470 × 1280 / 720 = 835.6, kept as 835. Stretch takes the screen,
        // 100% takes the video's own size, and Fit Screen fills the width: 320 × 720 / 1280 = 180.
        int[][] sizes = {{835, 470}, {320, 470}, {1280, 720}, {320, 180}};
        for (int i = 0; i < modes.length; i++) {
            click(R.id.btn_screenMode);
            assertEquals(modes[i], text(R.id.txt_message));
            assertEquals(sizes[i][0], activity.surfaceView.getLayoutParams().width);
            assertEquals(sizes[i][1], activity.surfaceView.getLayoutParams().height);
        }
        // Two fingers spreading apart zoom in one step.
        touch(MotionEvent.ACTION_DOWN, 110, 235);
        // Second pointer down, with pointer index 1 packed into the action bits.
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50);
        // The gap widens from 100 to 160 px. The test expects a single 1% step: Fit Screen's 320
        // px width becomes 323, since 320 × 1.01 = 323.2.
        pinch(MotionEvent.ACTION_MOVE, 80);
        assertEquals("101%", text(R.id.txt_message));
        assertEquals(323, activity.surfaceView.getLayoutParams().width);
    }

    @Test
    public void destroyReleasesThePlayer() {
        startFromList(0);
        MediaPlayer player = activity.mediaPlayer;
        // Runs the lifecycle down to destroy. The player saved beforehand must end in the shadow's
        // END state, the state release() leaves it in.
        launch.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void rightHalfSwipeLeavesTheVolumeWhenVolumeGesturesAreOff() {
        startFromList(0);
        // Builds a controller with volume gestures off over the same container. touch() then
        // dispatches to this new controller.
        activity.controller = new VideoControlView.ControlViewBuilder(activity, activity).setHasVolume(false)
                .build(activity.findViewById(R.id.videoSurfaceContainer));
        AudioManager audio = activity.getSystemService(AudioManager.class);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Same 100 px upward swipe on the right half as in the first test, now expecting the
        // volume to stay unchanged.
        touch(MotionEvent.ACTION_DOWN, 300, 300);
        touch(MotionEvent.ACTION_MOVE, 300, 200);
        touch(MotionEvent.ACTION_UP, 300, 200);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void chainedAnimationLeavesTheSecondViewInPlace() {
        startFromList(0);
        View topBar = activity.findViewById(R.id.top_bar);
        // bottom is animated with a 500 ms start delay and then chained to topBar. After one
        // second, topBar must be back at translation 0.
        ViewAnimator.create(activity.findViewById(R.id.bottom)).animate().setStartDelay(500).animateView(topBar);
        idle(Duration.ofSeconds(1));
        assertEquals(0f, topBar.getTranslationY(), 0);
    }
}
