/*
 * Draws an overlay of playback controls over a player activity and reports every user action to
 * the caller's PlayerControl. ControlViewBuilder collects options and the anchor, and the
 * constructor copies them, seeds window brightness from the system setting, inflates and wires the
 * layout, then shows it at once. A weak-referenced handler runs two messages: FADE_OUT hides the
 * bars 6 s after each show, and SHOW_PROGRESS refreshes the seek bar on every second boundary
 * while playing. onTouchEvent turns one-finger vertical drags into volume or brightness changes,
 * horizontal drags into 800 ms seek steps and two-finger pinches into zoom requests, and ACTION_UP
 * resets all gesture state.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.activity.VideoDownloader_Activity_VideoPlayer;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.DisplayUtils;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.FormatUtils;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.ViewAnimator;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.Formatter;
import java.util.Locale;

/**
 * A view containing controls for a MediaPlayer.
 */
@SuppressLint("ViewConstructor")
public class VideoControlView extends FrameLayout {

    /**
     * Callback surface the host supplies; this view reads playback state through it and forwards
     * seek, rotate, exit and zoom requests to it, with zoom sent as "z_in" or "z_out".
     */
    public interface PlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean isComplete();

        void onRotateRequest();

        void onExitClick();

        void onScaleModeChange(String mode);

        void onZoomChange(String type);

    }

    /**
     * Static, so every instance shares one value; getRepeat and setRepeat read and write this
     * field rather than per-view state.
     */
    public static boolean repeat;
    /**
     * Message codes handled by WeakHandler; FADE_OUT hides the bars and SHOW_PROGRESS refreshes
     * the seek bar and reschedules itself.
     */
    private static final int FADE_OUT = 1;
    static final int SHOW_PROGRESS = 2;
    ImageView aspectRatioButton;
    ImageView repeatButton;
    /**
     * aspectNames and aspectIcons are parallel four-entry arrays, so one index picks a mode name
     * and its icon together.
     */
    int aspectMode = 1;
    private SeekBar seekBar;
    TextView currentTimeView;
    /**
     * Read by show, isShowing and the progress loop; SHOW_PROGRESS stops rescheduling once this is
     * false.
     */
    boolean showing = false;
    PlayerControl player;
    View topBar;
    View bottomBar;
    TextView messageView;
    String[] aspectNames = { "Fit Screen", "Crop", "Stretch", "100%" };
    int[] aspectIcons = { R.drawable.ic_aspect_fit, R.drawable.ic_aspect_crop, R.drawable.ic_aspect_stretch, R.drawable.ic_aspect_original };
    private ViewGroup anchorView;
    private View rootView;
    private ImageButton exitButton;
    private TextView titleView, percentView;
    private ImageView previousButton, nextButton, playPauseButton, gestureIcon, lockButton;
    private ImageButton rotateButton;
    private AudioManager audioManager;
    private int maxVolume;
    private View gestureOverlay;
    private ProgressBar overlayProgress;
    private TextView totalTimeView;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * While true, updateProgress returns 0 without touching any view and the progress loop stops
     * rescheduling.
     */
    boolean dragging;
    private OnClickListener exitClickListener = new ExitClickListener(this);
    private int gestureType;
    /**
     * touchDownX and touchDownY are view-local coordinates used only for tap detection on
     * ACTION_UP; lastSpacing is the pinch distance last acted on.
     */
    private float touchDownX, touchDownY, lastSpacing;
    private long touchDownTime;
    /**
     * -1 means no baseline captured yet; adjustVolume and adjustBrightness fill these on the first
     * move of a drag, and ACTION_UP sets them back to -1.
     */
    private int startVolume = -1;
    private float startBrightness = -1F;
    /**
     * Drives FADE_OUT and SHOW_PROGRESS; it holds the view only weakly, so delayed messages do not
     * keep a detached view alive.
     */
    Handler handler = new WeakHandler(VideoControlView.this);
    /**
     * Kept apart from handler so showMessage can clear every pending fade of its own without
     * dropping FADE_OUT or SHOW_PROGRESS.
     */
    private Handler hideHandler = new Handler();
    private boolean hasVolume, hasBrightness;
    /**
     * seekOnSwipe is the live flag that volume, brightness and pinch gestures clear;
     * seekOnSwipeSetting keeps the builder's value so ACTION_UP can restore it.
     */
    private boolean seekOnSwipe, seekOnSwipeSetting;
    private String videoTitle;
    private OnClickListener lockClickListener = new LockClickListener(this);
    private ViewConfiguration viewConfig;

    /**
     * Defaults enable brightness, volume and swipe seeking, with an empty title; the setters
     * return the builder so calls can be chained.
     */
    public static class ControlViewBuilder {
        private Activity activity;
        private boolean hasBrightness = true;
        private boolean hasVolume = true;
        private boolean seekOnSwipe = true;
        private int exitIcon = R.drawable.ic_exit;
        private int pauseIcon = R.drawable.ic_pause;
        private int playIcon = R.drawable.ic_play;
        private int lockIcon = R.drawable.ic_lock;
        private int fitIcon = 2131165349;
        private int cropIcon = 2131165344;
        private int unlockIcon = R.drawable.ic_unlock;
        private int fullscreenIcon = 2131165350;
        private int resizeIcon = 2131165346;
        private ViewGroup anchorView;
        private PlayerControl player;
        private SurfaceView surfaceView;
        private String videoTitle = "";

        /**
         * The activity must be the player activity, since the view's constructor casts it to that
         * type and uses its window for brightness.
         */
        public ControlViewBuilder(Activity activity, PlayerControl playerControl) {
            super();
            this.activity = activity;
            this.player = playerControl;
        }

        public ControlViewBuilder setSurfaceView(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            return this;
        }

        public ControlViewBuilder setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
            return this;
        }

        public ControlViewBuilder setHasVolume(boolean hasVolume) {
            this.hasVolume = hasVolume;
            return this;
        }

        public ControlViewBuilder setHasBrightness(boolean hasBrightness) {
            this.hasBrightness = hasBrightness;
            return this;
        }

        public ControlViewBuilder setSeekOnSwipe(boolean seekOnSwipe) {
            this.seekOnSwipe = seekOnSwipe;
            return this;
        }

        /**
         * The given group becomes the anchor; the view is created, inflated and shown inside this
         * call.
         */
        public VideoControlView build(ViewGroup viewGroup) {
            this.anchorView = viewGroup;

            return new VideoControlView(this);

        }
    }

    /**
     * Horizontal travel in raw pixels from the touch-down point that a single-finger move must
     * exceed before a swipe seek step fires.
     */
    private static final int THRESHOLD = 60;
    /**
     * secondX and startY record the second finger at ACTION_POINTER_DOWN; downRawX and downRawY
     * hold the first finger's screen position and stay -1 until ACTION_DOWN.
     */
    private float secondX = -1;
    private float startY = -1;
    private float downRawX = -1;
    private float downRawY = -1;
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);
    private OnClickListener playPauseClickListener = new PlayPauseClickListener(this);
    private int touchSlop;
    private View.OnClickListener aspectClickListener = new ModeCycleClickListener(this);
    private OnClickListener previousClickListener = new PreviousClickListener(this);
    private OnClickListener nextClickListener = new NextClickListener(this);
    private OnClickListener rotateClickListener = new RotateClickListener(this);
    private int exitIcon;
    private int pauseIcon;
    private int playIcon;
    private int lockIcon;
    private int unlockIcon;
    private int fitIcon;
    private int cropIcon;
    private int fullscreenIcon;
    private int resizeIcon;
    /**
     * Values for gestureType; ACTION_DOWN sets it to -1, meaning no gesture chosen yet.
     */
    private static final int GESTURE_VOLUME = 1;
    private static final int GESTURE_BRIGHTNESS = 2;
    private static final int GESTURE_SEEK = 3;
    private boolean locked = false;
    /**
     * Set by each swipe seek step; ACTION_UP clears it and starts playback again.
     */
    private boolean seekPending = false;
    VideoDownloader_Activity_VideoPlayer verticalVideo;
    private SurfaceView surfaceView;

    /**
     * Options are copied before setAnchorView because inflation reads the icon fields, and show
     * runs last because it needs the inflated views.
     */
    public VideoControlView(ControlViewBuilder genericVideoControlView) {

        super(genericVideoControlView.activity);
        this.verticalVideo = (VideoDownloader_Activity_VideoPlayer) genericVideoControlView.activity;
        this.player = genericVideoControlView.player;
        this.videoTitle = genericVideoControlView.videoTitle;
        this.seekOnSwipe = genericVideoControlView.seekOnSwipe;
        this.seekOnSwipeSetting = genericVideoControlView.seekOnSwipe;
        this.hasVolume = genericVideoControlView.hasVolume;
        this.hasBrightness = genericVideoControlView.hasBrightness;
        this.exitIcon = genericVideoControlView.exitIcon;
        this.pauseIcon = genericVideoControlView.pauseIcon;
        this.playIcon = genericVideoControlView.playIcon;
        this.fitIcon = genericVideoControlView.fitIcon;
        this.fullscreenIcon = genericVideoControlView.fullscreenIcon;
        this.unlockIcon = genericVideoControlView.unlockIcon;
        this.lockIcon = genericVideoControlView.lockIcon;
        this.cropIcon = genericVideoControlView.cropIcon;
        this.resizeIcon = genericVideoControlView.resizeIcon;
        this.surfaceView = genericVideoControlView.surfaceView;
        try {
            WindowManager.LayoutParams lp = verticalVideo.getWindow().getAttributes();
            // The system setting is on a 0 to 255 scale while the window value is a 0 to 1
            // fraction, so 128 becomes about 0.502; if the setting is not found the window keeps
            // its current value.
            lp.screenBrightness = Settings.System.getInt(verticalVideo.getContentResolver(), "screen_brightness") / 255.0f;
            verticalVideo.getWindow().setAttributes(lp);
        } catch (Settings.SettingNotFoundException ignored) {
        }
        setAnchorView(genericVideoControlView.anchorView);

        show();
    }

    /**
     * Converts pixels to dp by dividing by the display density, so 30 px at density 2.0 gives 15
     * dp.
     */
    private static float toDp(Context context, float pixelValue) {

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return pixelValue / metrics.density;
    }

    /**
     * Straight-line distance between two points, in dp; onTouchEvent counts a release within 15 dp
     * of the press as a tap.
     */
    private float distanceDp(Context context, float x1, float y1, float x2, float y2) {

        float dx = x1 - x2;
        float dy = y1 - y2;
        return toDp(context, (float) Math.sqrt(dx * dx + dy * dy));
    }

    /**
     * Splits milliseconds into fields, so 3,725,000 ms gives 3725 s and prints "1:02:05", while
     * 65,000 ms prints "01:05" with no hour field.
     */
    String formatTime(int timeMs) {

        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The Formatter appends to formatBuilder, so clearing it first keeps the previous time out
        // of the result.
        formatBuilder.setLength(0);

        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Formats both values through FormatUtils, which takes milliseconds as a string, and joins
     * them as "current / total" for the seek message.
     */
    private String formatPosition(int currentMs, int totalMs) {

        String currentStr, totalStr;

        currentStr =  FormatUtils.formatDurationString("" + (int) currentMs);
        totalStr = FormatUtils.formatDurationString("" + totalMs);
        return currentStr + " / " + totalStr;
    }

    /**
     * The percent argument is the vertical drag as a fraction of screen height, positive when
     * dragging up, and each move event adds percent / 15 to a running value, so holding a finger
     * above its start keeps raising brightness.
     */
    @SuppressLint("WrongConstant")
    private void adjustBrightness(float percent) {

        if (startBrightness == -1) {

            startBrightness = verticalVideo.getWindow().getAttributes().screenBrightness;
            // A window brightness below zero means no override, so the starting point is raised to
            // the 0.01 floor before adjusting.
            if (startBrightness <= 0.01f) {

                startBrightness = 0.01f;
            }
        }

        gestureOverlay.setVisibility(View.VISIBLE);
        gestureType = GESTURE_BRIGHTNESS;

        WindowManager.LayoutParams lp = verticalVideo.getWindow().getAttributes();

        startBrightness += percent / 15;

        lp.screenBrightness = startBrightness;
        // The applied value is held between 0.01 and 1.0, so the screen is never set fully dark.
        if (lp.screenBrightness >= 1.0f) {

            lp.screenBrightness = 1.0f;
        } else if (lp.screenBrightness <= 0.01f) {

            lp.screenBrightness = 0.01f;
        }
        verticalVideo.getWindow().setAttributes(lp);

        // Shows the fraction as a whole percent, so 0.5 displays as 50 and fills half the overlay
        // bar.
        overlayProgress.setProgress((int) (lp.screenBrightness * 100));
        percentView.setText(MessageFormat.format("{0}%", (int) (lp.screenBrightness * 100)));
    }

    /**
     * Unlike brightness, each event recomputes the target from the fixed starting volume, so the
     * level follows the finger; with maxVolume 15, startVolume 5 and percent 0.2, index is (int)
     * 6.6 + 5 = 11 and level is 11 * 100 / 15 = 73.
     */
    @SuppressLint("WrongConstant")
    private void adjustVolume(float percent) {

        gestureOverlay.setVisibility(View.VISIBLE);
        gestureType = GESTURE_VOLUME;

        if (startVolume == -1) {

            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (startVolume < 0) {

                startVolume = 0;
            }
        }
        double sensitiveFactor = 2.2;
        int index = (int) (maxVolume * percent * sensitiveFactor) + startVolume;
        if (index > maxVolume) {

            index = maxVolume;
        }
        if (index < 0) {

            index = 0;
        }

        int level = index * 100 / maxVolume;

        // Flag 0 sets the stream volume without showing the system volume panel; the overlay bar
        // shows the level instead.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        overlayProgress.setProgress(level);
        percentView.setText(MessageFormat.format("{0}%", level));
    }

    /**
     * Hides the controls and refreshes the progress while playing.
     */
    private static class WeakHandler extends Handler {

        private final WeakReference<VideoControlView> viewRef;

        WeakHandler(VideoControlView view) {
            viewRef = new WeakReference<>(view);
        }

        public void handleMessage(Message msg) {

            VideoControlView view = viewRef.get();
            // Messages still queued after the view is collected or before a player exists are
            // dropped.
            if (view == null || view.player == null) {
                return;
            }

            int pos;
            switch (msg.what) {
            case FADE_OUT:
                view.hideControlsAnimated();
                break;
            case SHOW_PROGRESS:
                pos = view.updateProgress();
                if (!view.dragging && view.showing && view.player.isPlaying()) {

                    msg = obtainMessage(SHOW_PROGRESS);
                    // Waits only until the next whole second of playback, so at position 2350 ms
                    // the next refresh comes 650 ms later and the clock ticks in step with the
                    // video.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                }
                break;
            }
        }
    }

    /**
     * Applies the visual state only; toggleLock keeps the locked field that isLocked and the touch
     * gestures read.
     */
    @SuppressLint("WrongConstant")
    private void setLocked(boolean locked) {

        // false is the unlocked state. In the locked state the controls go INVISIBLE and keep
        // their layout space, while the rotate button goes GONE and frees its space.
        if (!locked) {
            topBar.setBackgroundColor(getResources().getColor(R.color.player_top_bar));
            lockButton.setImageResource(unlockIcon);
            playPauseButton.setVisibility(VISIBLE);
            aspectRatioButton.setVisibility(VISIBLE);
            previousButton.setVisibility(VISIBLE);
            repeatButton.setVisibility(VISIBLE);
            nextButton.setVisibility(VISIBLE);
            seekBar.setVisibility(VISIBLE);
            currentTimeView.setVisibility(VISIBLE);
            totalTimeView.setVisibility(VISIBLE);
            rotateButton.setVisibility(VISIBLE);

        } else {
            topBar.setBackgroundColor(getResources().getColor(R.color.player_top_bar_locked));
            lockButton.setImageResource(lockIcon);
            playPauseButton.setVisibility(INVISIBLE);
            aspectRatioButton.setVisibility(INVISIBLE);
            previousButton.setVisibility(INVISIBLE);
            nextButton.setVisibility(INVISIBLE);
            repeatButton.setVisibility(INVISIBLE);
            seekBar.setVisibility(INVISIBLE);
            currentTimeView.setVisibility(INVISIBLE);
            totalTimeView.setVisibility(INVISIBLE);
            rotateButton.setVisibility(GONE);

        }
    }

    /**
     * Does nothing without a player; otherwise it flips playback and syncs the icon to the new
     * state.
     */
    final void togglePlayPause() {

        if (player == null) {
            return;
        }

        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePlayIcon();
    }

    final void requestRotate() {

        if (player != null)
            player.onRotateRequest();
    }

    /**
     * Translates the bottom bar by minus its own height and the top bar by plus its own height
     * over 300 ms; ControlsHideListener runs when the top bar's animation ends. Nothing happens
     * without an anchor.
     */
    private void hideControlsAnimated() {

        if (anchorView != null) {
            ViewAnimator.Builder builder = ViewAnimator.create(bottomBar).animate();
            builder.setTranslationY(-bottomBar.getHeight());
            builder.setDuration(300);
            ViewAnimator.Builder topBarBuilder = builder.animateView(topBar);
            topBarBuilder.setTranslationY(topBar.getHeight());
            topBarBuilder.setDuration(300);
            topBarBuilder.setEndListener(new ControlsHideListener(this));
        }
    }

    /**
     * Must run after rootView is inflated, since every field here comes from it and formatTime
     * needs the formatter created at the end.
     */
    private void findViews() {

        bottomBar = rootView.findViewById(R.id.bottom);
        exitButton = rootView.findViewById(R.id.pauseButton);
        exitButton.setImageResource(exitIcon);
        if (exitButton != null) {
            exitButton.requestFocus();
            exitButton.setOnClickListener(exitClickListener);
        }
        titleView = rootView.findViewById(R.id.txt_videoTitle);
        gestureOverlay = rootView.findViewById(R.id.gesture_overlay);
        gestureOverlay.setVisibility(GONE);
        percentView = rootView.findViewById(R.id.txt_percentage);
        overlayProgress = rootView.findViewById(R.id.overlay_mediacontroller_progress);
        gestureIcon = rootView.findViewById(R.id.gesture_icon);
        messageView = rootView.findViewById(R.id.txt_message);
        rotateButton = rootView.findViewById(R.id.btn_backButton);
        repeatButton = rootView.findViewById(R.id.btn_lock);
        repeatButton.setOnClickListener(new RepeatClickListener(this));
        topBar = rootView.findViewById(R.id.top_bar);
        playPauseButton = rootView.findViewById(R.id.btn_next);
        lockButton = rootView.findViewById(R.id.playButton);
        previousButton = rootView.findViewById(R.id.btn_previous);
        nextButton = rootView.findViewById(R.id.forward_button);
        aspectRatioButton = rootView.findViewById(R.id.btn_screenMode);
        seekBar = rootView.findViewById(R.id.mediacontroller_progress);
        // Tints the seek bar's progress drawable by multiplying it with a fixed colour.
        seekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#ffcc03"), PorterDuff.Mode.MULTIPLY));
        viewConfig = ViewConfiguration.get(verticalVideo);
        // The device touch slop in pixels, used later as the step a pinch must pass before a zoom
        // request is sent.
        touchSlop = viewConfig.getScaledTouchSlop();

        // Add click listener for rotate button
        if (rotateButton != null) {

            rotateButton.setOnClickListener(rotateClickListener);
        }

        // Add click listener for play_pause button
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(playPauseClickListener);
        }

        // Add click listener for previous button
        if (previousButton != null) {
            previousButton.setOnClickListener(previousClickListener);
        }

        // Add click listener for next button
        if (nextButton != null) {
            nextButton.setOnClickListener(nextClickListener);
        }

        // Add click listener for lock button
        if (lockButton != null) {
            lockButton.setOnClickListener(lockClickListener);
        }

        // Add click listener for aspect_ratio button
        if (aspectRatioButton != null) {
            aspectRatioButton.setOnClickListener(aspectClickListener);
        }

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekBarListener);
            // A max of 1000 makes progress a per-mille of the duration, which updateProgress and
            // the buffer percent both scale to.
            seekBar.setMax(1000);
        }

        totalTimeView = rootView.findViewById(R.id.txt_total_time);
        currentTimeView = rootView.findViewById(R.id.txt_current_time);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    private View inflateView() {

        LayoutInflater inflater = (LayoutInflater) verticalVideo.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout params come from the addView call in
        // setAnchorView.
        rootView = inflater.inflate(R.layout.video_controls, null);
        findViews();
        return rootView;
    }

    /**
     * Steps back 800 ms from the current position; onTouchEvent calls it on each move event past
     * the threshold, so a long drag seeks back repeatedly.
     */
    private void rewind() {

        if (player != null) {

            // Marks that a swipe seek happened so ACTION_UP restarts playback.
            seekPending = true;

            int current = (int) (player.getCurrentPosition() - 800);
            player.seekTo(current);
            updateProgress();

            showMessage(formatPosition(current, player.getDuration()));
            if (showing && !seekPending) {

                show();
            }
        }
    }

    /**
     * Same flow as rewind, stepping 800 ms forward on each call.
     */
    private void fastForward() {

        if (player != null) {

            seekPending = true;

            int current = (int) (player.getCurrentPosition() + 800);
            player.seekTo(current);
            updateProgress();

            showMessage(formatPosition(current, player.getDuration()));
            if (showing && !seekPending) {

                show();
            }
        }
    }

    /**
     * When volume gestures are off, audioManager and maxVolume stay unset; adjustVolume is only
     * reached when hasVolume is true.
     */
    private void initVolume() {

        if (hasVolume) {

            audioManager = (AudioManager) verticalVideo.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Returns the current position in ms, which the progress loop uses to time its next tick, or 0
     * while dragging or without a player.
     */
    final int updateProgress() {

        if (player == null || dragging) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (seekBar != null) {

            // A zero duration skips the primary progress and so avoids dividing by zero.
            if (duration > 0) {

                // Multiplied as a long because 1000 * position passes the int range after about
                // 2,147,483 ms; at 2,400,000 ms of a 3,600,000 ms video this gives 666.
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();
            // Buffer percent runs 0 to 100 and the bar 0 to 1000, so 45 becomes 450.
            seekBar.setSecondaryProgress(percent * 10);
        }

        if (totalTimeView != null) {
            totalTimeView.setText(formatTime(duration));
        }

        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(position));

            // Once playback is complete the current time shows the full duration rather than the
            // last reported position.
            if (player.isComplete()) {
                currentTimeView.setText(formatTime(duration));
            }
        }

        titleView.setText(videoTitle);
        return position;
    }

    /**
     * Ignored until the layout is inflated and a player exists.
     */
    final void toggleLock() {

        if (rootView == null || aspectRatioButton == null || player == null) {
            return;
        }

        if (locked) {

            locked = false;
            setLocked(false);

        } else {

            locked = true;
            setLocked(true);
        }
    }

    /**
     * Clears existing children first so a second call does not stack two copies of the layout,
     * then sets up the audio fields.
     */
    private void setAnchorView(ViewGroup view) {

        this.anchorView = view;

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        removeAllViews();
        View v = inflateView();
        addView(v, frameParams);

        initVolume();
    }

    /**
     * Pixel distance between two pointers of one event, or 0 when fewer than two are down.
     */
    public float pointerSpacing(MotionEvent event, int pos1, int pos2) {

        if (event.getPointerCount() < 2) {
            return 0;
        }
        float x = event.getX(pos1) - event.getX(pos2);
        float y = event.getY(pos1) - event.getY(pos2);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Pause playback if playing.
     */
    public void pauseVideo() {

        if (player != null && player.isPlaying()) {
            player.pause();
            updatePlayIcon();
        }
    }

    /**
     * Show brief message in middle of screen, and then remove it (like toast).
     */
    @SuppressLint("WrongConstant")
    public void showMessage(String msg) {

        // Resets alpha and text on every call, and dropping earlier pending fades keeps the
        // message up during a run of seek steps; MessageFadeRunnable is posted 500 ms later.
        messageView.setVisibility(VISIBLE);
        messageView.setAlpha(1);
        messageView.setText(msg);

        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(new MessageFadeRunnable(this), 500);
    }

    /**
     * Clears all three gesture flags first, so volume, brightness and pinch stay off until
     * ACTION_UP restores them; no seek happens while locked or while swipe seeking is off.
     */
    public void seekOnSwipe(boolean isRightSwipe) {

        volumeEnabled = false;
        brightnessEnabled = false;
        seekEnabled = false;

        if (!isLocked()) {

            if (seekOnSwipe) {

                if (isRightSwipe) {

                    fastForward();

                } else {

                    rewind();
                }
            }
        }
    }

    public boolean isLocked() {

        return locked;
    }

    /**
     * Whether the media controller is currently showing.
     *
     * @return true if shown
     */
    public boolean isShowing() {
        return showing;
    }

    /**
     * Show the controller on screen, and hide it after a delay.
     */
    public void show() {

        // Adds this view to the anchor only when the anchor holds exactly two children, so a later
        // show, with this view as a third child, does not add it again.
        if (!showing && anchorView != null) {

            LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            if (anchorView.getChildCount() == 2) {

                anchorView.addView(this, frameParams);
            }
            ViewAnimator.create(bottomBar).whenReady(new SlideAnimationListener(this));
        }

        updateProgress();
        if (playPauseButton != null) {
            playPauseButton.requestFocus();
        }

        // Removing queued FADE_OUT messages and queueing a new one restarts the 6 s hide timer on
        // every show.
        Message msg = handler.obtainMessage(FADE_OUT);
        handler.removeMessages(FADE_OUT);

        handler.sendMessageDelayed(msg, 6000);

        //begin update progress
        updatePlayIcon();
        handler.sendEmptyMessage(SHOW_PROGRESS);
    }

    /**
     * Hide or show media controls.
     */
    public void toggleControls() {

        // Hides through the same FADE_OUT path after 100 ms rather than at once.
        if (isShowing()) {

            Message message = handler.obtainMessage(FADE_OUT);
            handler.removeMessages(FADE_OUT);
            handler.sendMessageDelayed(message, 100);

        } else {

            show();
        }
    }

    /**
     * Chooses the icon from the player's current state, so pauseIcon shows while playing.
     */
    public void updatePlayIcon() {

        if (rootView == null || playPauseButton == null || player == null) {
            return;
        }
        if (player.isPlaying()) {

            playPauseButton.setImageResource(pauseIcon);

        } else {

            playPauseButton.setImageResource(playIcon);
        }
    }

    public boolean getRepeat() {

        return repeat;
    }

    public void setRepeat(boolean repeat) {
        VideoControlView.repeat = repeat;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    /**
     * Gesture gates changed by onTouchEvent and seekOnSwipe while a gesture runs; ACTION_UP sets
     * all three back to true.
     */
    public boolean brightnessEnabled = true;
    public boolean volumeEnabled = true;
    public boolean seekEnabled = true;

    /**
     * Every event is consumed except a small vertical move and a pinch while locked, which return
     * false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float deltaX = 0;
        float deltaY = 0;

        // Deltas are measured in screen coordinates from the ACTION_DOWN point and stay 0 until a
        // touch-down is recorded.
        if (downRawX != -1 && downRawY != -1) {
            deltaY = event.getRawY() - downRawY;
            deltaX = event.getRawX() - downRawX;
        }
        // NaN before a drag has started, which counts as a vertical move below
        float ratio = Math.abs((deltaY / deltaX));


        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // A second finger sets the gesture to seek, so the vertical branch no longer applies,
            // and stores the starting spacing for the pinch.
            case MotionEvent.ACTION_POINTER_DOWN:
                gestureType = GESTURE_SEEK;
                secondX = event.getX(1);
                startY = event.getY(1);
                lastSpacing = pointerSpacing(event, 0, 1);
                return true;
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();

                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // -1 leaves the gesture free to become volume, brightness or a swipe seek.
                gestureType = -1;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move counts as vertical when |deltaY / deltaX| is above 2; once adjustVolume
                // or adjustBrightness sets gestureType, later moves stay in this branch.
                if (!(ratio <= 2) && event.getPointerCount() == 1 && (gestureType == GESTURE_BRIGHTNESS || gestureType == GESTURE_VOLUME || gestureType == -1)) {

                    // On a 2000 px tall display the drag must reach 160 px, the 0.08 fraction,
                    // before anything changes.
                    float distancePct = Math.abs(deltaY / DisplayUtils.getDisplayHeight(verticalVideo, "pixel"));

                    if (distancePct >= 0.08) {
                        // The right half of the screen controls volume and the left half
                        // brightness, judged by the finger's current raw x.
                        if (event.getRawX() > DisplayUtils.getDisplayWidth(verticalVideo, "pixel") / 2F) {
                            if (hasVolume && volumeEnabled) {
                                volumeEnabled = true;
                                brightnessEnabled = false;
                                seekOnSwipe = false;
                                seekEnabled = false;
                                gestureIcon.setImageDrawable(verticalVideo.getResources().getDrawable(R.drawable.ic_volume));
                                adjustVolume(-deltaY / DisplayUtils.getDisplayHeight(verticalVideo, "pixel"));
                            }
                        }
                        if (event.getRawX() < DisplayUtils.getDisplayWidth(verticalVideo, "pixel") / 2F) {
                            if (brightnessEnabled) {
                                volumeEnabled = false;
                                brightnessEnabled = true;
                                seekOnSwipe = false;
                                seekEnabled = false;
                                gestureIcon.setImageDrawable(verticalVideo.getResources().getDrawable(R.drawable.ic_brightness));
                                adjustBrightness(-deltaY / DisplayUtils.getDisplayHeight(verticalVideo, "pixel"));
                            }
                        }
                    } else {

                        // Vertical moves shorter than the threshold are left unhandled.
                        return false;
                    }

                } else if (Math.abs(deltaX) > THRESHOLD && event.getPointerCount() == 1 && (gestureType == -1 || gestureType == 0 || !seekEnabled)) {
                    // A single finger more than 60 px sideways seeks forward when moving right and
                    // back when moving left.
                    seekOnSwipe(deltaX > 0);
                } else {
                    // With two fingers the move is treated as a pinch, which turns off the other
                    // gestures until release.
                    if (event.getPointerCount() == 2) {

                        if (isLocked()) {
                            return false;
                        }

                        volumeEnabled = false;
                        brightnessEnabled = false;
                        seekOnSwipe = false;
                        seekEnabled = true;
                        float newSpacing = pointerSpacing(event, 0, 1);
                        // Zooms out when the spacing shrinks by more than touchSlop and in when it
                        // grows by more. Smaller moves add up until they pass it.
                        if (newSpacing - lastSpacing <= touchSlop && newSpacing - lastSpacing < -touchSlop) {

                            player.onZoomChange("z_out");

                        } else if (newSpacing - lastSpacing > touchSlop) {

                            player.onZoomChange("z_in");
                        } else {
                            break;
                        }
                        lastSpacing = newSpacing;
                    }
                }
                break;
            // Restores the gesture flags and the swipe setting for the next touch.
            case MotionEvent.ACTION_UP:
                volumeEnabled = true;
                brightnessEnabled = true;
                seekEnabled = true;
                seekOnSwipe = seekOnSwipeSetting;
                // A release within 1000 ms and 15 dp of the press counts as a tap, so a 300 ms
                // touch that moved 10 dp toggles the controls.
                if ((System.currentTimeMillis() - touchDownTime < 1000) && distanceDp(verticalVideo, touchDownX, touchDownY, event.getX(), event.getY()) < 15) {
                    toggleControls();
                }
                downRawX = -1;
                downRawY = -1;
                // Clearing the baselines makes the next drag read fresh volume and brightness
                // values.
                startVolume = -1;
                startBrightness = -1;
                gestureOverlay.setVisibility(GONE);

                // After a swipe seek, playback starts again and the icon is updated.
                if (seekPending) {
                    seekPending = false;
                    player.start();
                    updatePlayIcon();
                }
                return true;
        }
        return true;
    }

    /**
     * @see View#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {

        // Only the play/pause button and the seek bar follow the enabled state.
        if (playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }
}
