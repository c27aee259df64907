/*
 * Plays video files full screen, either from a list passed with an index in a "video_info" bundle
 * or from a single Uri in the intent data. Playback starts in a fixed order: setupViews registers
 * the surface callback, surfaceCreated calls preparePlayer, and onPrepared starts the player and
 * picks an orientation from the video's shape. The first preparePlayer call also builds the
 * on-screen control view. That view then drives playback back through the PlayerControl methods:
 * start, pause, seek, zoom, scale mode and rotate. The controller field doubles as a flag: null
 * before the first preparation and after a back press, which changes what preparePlayer and
 * surfaceDestroyed do.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments.VideoControlView;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.DisplayUtils;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.FileUtils;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoItem;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.view.VideoDownloader_ResizeSurfaceView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoDownloader_Activity_VideoPlayer extends Activity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, VideoControlView.PlayerControl, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener {
    /**
     * Root view: it takes clicks, and its current width and height are the target area in
     * onVideoSizeChanged.
     */
    private View container;
    /**
     * Set true when a track finishes with repeat off, and cleared by onPrepared and start;
     * isComplete reports it to the controls.
     */
    private boolean complete;
    /**
     * Null until the first preparePlayer builds it, and nulled again in onBackPressed.
     */
    VideoControlView controller;
    MediaPlayer mediaPlayer;
    private View loadingView;
    /**
     * Passed to every setVideoScale call except onVideoSizeChanged; onScaleModeChange replaces it.
     */
    private String scaleMode = "Fit Screen";
    TelephonyManager telephonyManager;
    PhoneStateListener phoneStateListener;
    VideoDownloader_ResizeSurfaceView surfaceView;
    BroadcastReceiver screenOffReceiver;
    /**
     * Filled only on the bundle path. With a plain Uri it stays empty, so at index 0 playNext
     * tests 1 < 0 and playPrevious tests -1 >= 0, and neither moves.
     */
    private List<VideoItem> videoList = new ArrayList();
    private Uri videoUri;
    private String videoPath,videoTitle;
    /**
     * Width and height stay 0 until onPrepared copies them from the player; onConfigurationChanged
     * and onVideoSizeChanged skip scaling while either is 0.
     */
    private int videoHeight,videoWidth,videoIndex;


    /**
     * Called from surfaceCreated when no player exists and from playCurrentVideo; each call
     * discards the old player and prepares a new one synchronously for videoUri.
     */
    private void preparePlayer() {
        // Releasing first keeps only one MediaPlayer attached to the surface when the track
        // changes.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnVideoSizeChangedListener(this);
        // Controller already exists, so this is a later track or a re-created surface: only the
        // player is rebuilt, and any listed exception hides the loading view and tells the user.
        if (controller != null) {
            loadingView.setVisibility(View.VISIBLE);
            try {
                mediaPlayer.setDataSource(this, videoUri);
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setDisplay(surfaceView.getHolder());
            } catch (IOException | IllegalArgumentException | IllegalStateException | NullPointerException | SecurityException e) {
                loadingView.setVisibility(View.GONE);
                Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show();
            }
        } else {
            // On the first run only IOException is caught, so the other exceptions the later
            // branch handles would propagate from here.
            loadingView.setVisibility(View.VISIBLE);
            try {
                mediaPlayer.setDataSource(this, videoUri);
                mediaPlayer.prepare();
            } catch (IOException e1) {
                e1.printStackTrace();
                loadingView.setVisibility(View.GONE);
                Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show();
            }
            // The listeners and the display are attached even when prepare failed above.
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setDisplay(surfaceView.getHolder());

            // The control view is built once, with brightness, volume and swipe-seek enabled, and
            // added to videoSurfaceContainer; later tracks only update its title.
            VideoControlView.ControlViewBuilder builder = new VideoControlView.ControlViewBuilder(this, this);
            builder.setVideoTitle(this.videoTitle);
            builder.setSurfaceView(this.surfaceView);
            builder.setHasBrightness(true);
            builder.setHasVolume(true);
            builder.setSeekOnSwipe(true);
            this.controller = builder.build((ViewGroup) findViewById(R.id.videoSurfaceContainer));
        }
    }

    /**
     * Two entry paths: a "video_info" bundle carrying a list and an index, or a plain Uri in the
     * intent data.
     */
    private void setupViews() {
        Uri videoFile = null;
        Bundle videoInfo = getIntent().getBundleExtra("video_info");
        if (videoInfo != null) {
            // The item at video_index supplies both path and title; an index outside the list
            // throws here.
            this.videoList = (List) videoInfo.getSerializable("video_list");
            this.videoIndex = videoInfo.getInt("video_index");
            this.videoPath = this.videoList.get(this.videoIndex).getPath();
            this.videoTitle = this.videoList.get(this.videoIndex).getName();
            if (this.videoPath == null || this.videoPath == "") {
                // finish only asks for the activity to close, so the rest of this method still
                // runs and wires the views and listeners.
                finish();
            } else {
                videoFile = FileUtils.getUriForFile(this, new File(this.videoPath));
                this.videoUri = videoFile;
            }
        } else {
            // On this path the title stays null and videoList stays empty.
            videoFile = getIntent().getData();
            this.videoUri = videoFile;
        }
        this.surfaceView = (VideoDownloader_ResizeSurfaceView) findViewById(R.id.videoSurface);
        this.container = findViewById(R.id.video_player_root);
        this.loadingView = findViewById(R.id.progress_bar);
        // Playback begins from this callback: surfaceCreated builds the player once the surface
        // exists.
        this.surfaceView.getHolder().addCallback(this);
        this.container.setOnClickListener(new VideoContainerClickListener(this));
        this.screenOffReceiver = new ScreenOffReceiver(this);
        // Unregistered in onDestroy.
        registerReceiver(this.screenOffReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
        this.phoneStateListener = new CallStateListener(this);
        // The service lookup can return null, so the listener is registered only when a manager
        // exists; onDestroy removes it by listening with 0.
        this.telephonyManager = (TelephonyManager) getSystemService("phone");
        if (this.telephonyManager != null) {
            this.telephonyManager.listen(this.phoneStateListener, 32);
        }
    }

    /**
     * Needs controller to be non-null, which holds once the first preparation has built it. Path,
     * title and Uri are all recomputed from videoIndex before rebuilding.
     */
    private void playCurrentVideo() {
        this.videoPath = this.videoList.get(this.videoIndex).getPath();
        this.videoTitle = this.videoList.get(this.videoIndex).getName();
        this.videoUri = FileUtils.getUriForFile(this, new File(this.videoPath));
        this.controller.setVideoTitle(this.videoTitle);
        preparePlayer();
    }

    /**
     * Nulling the field makes the getters return their defaults and lets surfaceCreated know a
     * fresh player is needed.
     */
    private void releasePlayer() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    public void onExitClick() {
        releasePlayer();
        finish();
    }

    @Override
    public void onZoomChange(String zoomType) {
        // Unlike onScaleModeChange, this reads the dimensions live from the player and also passes
        // the zoom type; the resulting percentage is shown as a message.
        this.surfaceView.setVideoScale(DisplayUtils.getDisplayWidth(this, "pixel"), DisplayUtils.getDisplayHeight(this, "pixel"), this.mediaPlayer.getVideoWidth(), this.mediaPlayer.getVideoHeight(), this.scaleMode, zoomType);
        this.controller.showMessage(this.surfaceView.getZoomPercentage() + "%");
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onRotateRequest() {
        // Toggles the requested value: 6 becomes 7 and anything else becomes 6. isLandscape reads
        // only the requested value, not the actual screen.
        setRequestedOrientation(isLandscape() ? 7 : 6);
    }

    @Override
    public void onScaleModeChange(String mode) {
        this.scaleMode = mode;
        this.surfaceView.setVideoScale(DisplayUtils.getDisplayWidth(this, "pixel"), DisplayUtils.getDisplayHeight(this, "pixel"), this.videoWidth, this.videoHeight, this.scaleMode);
    }

    public boolean isLandscape() {
        return getRequestedOrientation() == 6;
    }

    /**
     * Example: with 3 items at index 2, 3 < 3 is false, so nothing happens on the last item.
     */
    public void playNext() {
        if (this.videoIndex + 1 < this.videoList.size()) {
            this.videoIndex++;
            playCurrentVideo();
        }
    }

    public void playPrevious() {
        if (this.videoIndex - 1 >= 0) {
            this.videoIndex--;
            playCurrentVideo();
        }
    }

    @Override
    public int getBufferPercentage() {
        // No buffering progress is reported.
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // Falls back to 0 between release and rebuild.
        if (this.mediaPlayer != null) {
            return this.mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (this.mediaPlayer != null) {
            return this.mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public boolean isComplete() {
        return this.complete;
    }

    @Override
    public boolean isPlaying() {
        if (this.mediaPlayer != null) {
            return this.mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back only exits while the controls are unlocked; when they are locked the press does
        // nothing. Clearing controller makes a later surfaceDestroyed take the release branch.
        if (this.controller != null && !this.controller.isLocked()) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.controller = null;
            super.onBackPressed();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With repeat off this advances; on the last item playNext does nothing and the controls
        // are shown with the video complete.
        if (!this.controller.getRepeat()) {
            this.complete = true;
            playNext();
            this.controller.show();
        } else if (mp.isLooping()) {
            mp.stop();
        } else {
            mp.start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rescales only after onPrepared has recorded a nonzero size.
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            this.surfaceView.setVideoScale(DisplayUtils.getDisplayWidth(this, "pixel"), DisplayUtils.getDisplayHeight(this, "pixel"), this.videoWidth, this.videoHeight, this.scaleMode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, and setupViews must run after it
        // because it looks up views.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.commondownload_activity_video_player);
        setupViews();
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations from setupViews before releasing the player.
        if (this.telephonyManager != null) {
            this.telephonyManager.listen(this.phoneStateListener, 0);
        }
        if (this.screenOffReceiver != null) {
            unregisterReceiver(this.screenOffReceiver);
        }
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses through the controller so its state follows, and leaves the controls shown for
        // the return.
        if (this.controller != null) {
            this.controller.pauseVideo();
            this.controller.show();
        }
        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Example: a 1920x1080 video gives width > height, so it requests 6 (0 below API 9). A
        // 720x1280 or square video requests 7 (1 below API 9).
        int i = 6;
        this.loadingView.setVisibility(8);
        this.surfaceView.setVisibility(0);
        this.complete = false;
        this.videoHeight = mp.getVideoHeight();
        this.videoWidth = mp.getVideoWidth();
        if (this.videoWidth > this.videoHeight) {
            if (Build.VERSION.SDK_INT >= 9) {
                i = 6;
            } else {
                i = 0;
            }
            setRequestedOrientation(i);
        } else {
            setRequestedOrientation(Build.VERSION.SDK_INT >= 9 ? 7 : 1);
        }
        // The player is started here and the controller's play icon is refreshed to match.
        this.mediaPlayer.start();
        this.controller.updatePlayIcon();
    }

    @Override
    public void onStop() {
        if (this.controller != null) {
            this.controller.pauseVideo();
            this.controller.show();
        }
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches unconsumed by the activity.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (this.videoHeight > 0 && this.videoWidth > 0) {
            // This always uses the container's size and "Fit Screen", regardless of scaleMode.
            this.surfaceView.setVideoScale(this.container.getWidth(), this.container.getHeight(), this.mediaPlayer.getVideoWidth(), this.mediaPlayer.getVideoHeight(), "Fit Screen");
            this.surfaceView.setVideoSize(this.mediaPlayer.getVideoWidth(), this.mediaPlayer.getVideoHeight());
        }
    }

    @Override
    public void pause() {
        // Pauses only while playing, so repeated calls are harmless.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(int milli) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.seekTo(milli);
        }
    }

    @Override
    public void start() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.start();
            this.complete = false;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A missing player means first start or one released earlier, so it is prepared again. An
        // existing player is only reattached to the new surface.
        if (this.mediaPlayer == null) {
            preparePlayer();
        } else {
            this.mediaPlayer.setDisplay(this.surfaceView.getHolder());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // During normal use the player is paused and kept for surfaceCreated to reattach; after a
        // back press it is released.
        if (this.controller == null) {
            releasePlayer();
        } else if (this.mediaPlayer != null) {
            this.mediaPlayer.pause();
        }
    }
}
