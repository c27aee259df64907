/*
 * Loads the device's videos and folders on a background task, then puts the video list fragment
 * into the library container. On API 23 and later this happens only once both storage permissions
 * are granted. onCreate stores the toolbar, tab bar and context in static fields so that the
 * static hideContent and showContent can toggle them; onDestroy clears them again. The loaded
 * lists go into the public static videos and folders fields for other screens to read. setupViews
 * starts the load through initViews and runs either directly from onCreate or from
 * onRequestPermissionsResult, once permissions are held.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments.VideoDownloader_VideosList_Frag;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.Marker;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoFolder;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoItem;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoDownloader_MainActivity extends AppCompatActivity implements Marker {

    /**
     * Each VideoLoadTask run replaces these lists with new objects rather than filling them, so a
     * reader holding an old reference keeps the old contents.
     */
    public static List<VideoFolder> folders = new ArrayList<>();
    public static List<VideoItem> videos = new ArrayList<>();
    static Context appContext;
    static LinearLayout libraryTabs;
    public static android.support.v7.widget.Toolbar toolbar;
    SharedPreferences prefs;
    /**
     * Set to true only when onViewClicked finds the folders tab as the last clicked view.
     */
    Boolean foldersShown = false;
    /**
     * Compared in onViewClicked against the ids of the videos and folders tabs.
     */
    int clickedViewId;
    private ProgressBar progressBar;
    LinearLayout videosButton, foldersButton;

    /**
     * Returns false as soon as any check gives a non-zero (not granted) result. Below API 23, or
     * with a null context or array, it returns true without checking, and an empty array also
     * yields true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (PermissionChecker.checkSelfPermission(context, permission) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Depends on onCreate having set the static toolbar and libraryTabs. Calling it before then, or after
     * onDestroy has cleared them, fails with a null reference.
     */
    public static void hideContent() {
        toolbar.setVisibility(8);
        libraryTabs.setVisibility(8);
    }

    public static void showContent() {
        toolbar.setVisibility(0);
        libraryTabs.setVisibility(0);
    }

    @SuppressLint("WrongConstant")
    private void initViews() {

        progressBar = findViewById(R.id.progress_bar);

        videosButton = findViewById(R.id.videos_tab);
        foldersButton = findViewById(R.id.folders_tab);

        // Kept invisible but holding its layout space until VideoLoadTask.onPreExecute shows it.
        progressBar.setVisibility(4);


        // Passing false makes the finished task replace the list fragment.
        loadVideos(false);


        prefs = getSharedPreferences("MyPref", 0);
        foldersButton.setOnClickListener(new MainActivityFoldersTabListener(this));
        videosButton.setOnClickListener(new MainActivityVideosTabListener(this));
    }

    // Toggles the two tab buttons according to the last selected view id
    private void onViewClicked() {
        // With the videos tab id it hides that tab and shows the folders tab; with the folders tab
        // id it marks folders as shown and hides that tab. Any other id leaves both buttons
        // unchanged.
        int i = this.clickedViewId;
        if (i == R.id.videos_tab) {
            this.videosButton.setVisibility(8);
            this.foldersButton.setVisibility(0);
        } else if (i == R.id.folders_tab) {
            this.foldersShown = true;
            this.foldersButton.setVisibility(8);
        }
    }

    /**
     * initViews must come first, because onViewClicked uses the tab buttons it looks up.
     */
    private void setupViews() {
        initViews();
        onViewClicked();
    }

    /**
     * Each call starts a new task. With true, only the static lists are refreshed and the current
     * fragment stays in place.
     */
    public void loadVideos(boolean keepFragment) {
        new VideoLoadTask().execute(Boolean.valueOf(keepFragment));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    @SuppressLint({"NewApi"})
    @TargetApi(23)
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);
            window.setStatusBarColor(getResources().getColor(R.color.library_status_bar));
        }
        setContentView(R.layout.videodownloader_activity_main);


        // These are static so the static helpers can reach them, and they keep this instance and
        // its views alive until onDestroy sets them to null.
        appContext = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
        libraryTabs = findViewById(R.id.library_tabs);
        // When either storage permission is missing, setup and the video load wait for the
        // permission result.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (hasPermissions(this, permissions)) {
                setupViews();
            } else {
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        } else {
            setupViews();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the request made in onCreate. Any result that is not granted closes the
        // screen, while all granted results, or an empty array, lead to setupViews.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != 0) {
                    finish();
                    return;
                }
            }
            setupViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static fields would otherwise keep this activity and its views after it is gone.
        appContext = null;
        libraryTabs = null;
        toolbar = null;
    }

    /**
     * VideoRepository runs on a background thread and fills the static lists, while the progress
     * bar is shown before the work and hidden after it on the UI thread.
     */
    public class VideoLoadTask extends AsyncTask<Boolean, Void, Void> {
        boolean keepFragment;

        @Override
        public Void doInBackground(Boolean... params) {
            // Stored in the task so that onPostExecute, on the UI thread, can decide whether to
            // swap the fragment.
            keepFragment = params[0].booleanValue();
            VideoRepository videoRepository = new VideoRepository(VideoDownloader_MainActivity.this);
            videos = videoRepository.getVideos();
            folders = videoRepository.getFolders();
            // Sorts the new list in place with ItemPathComparator before the task ends.
            Collections.sort(folders, new ItemPathComparator(this));
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            progressBar.setVisibility(0);
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(Void result) {
            progressBar.setVisibility(4);
            // Replaces the container content under the tag "videos". The change applies later, not
            // at once, and also when the screen was left and its state saved while loading.
            if (!keepFragment) {
                FragmentManager fragmentManager = getFragmentManager();

                fragmentManager.beginTransaction().replace(R.id.library_container,
                        VideoDownloader_VideosList_Frag.newInstance(), "videos").commitAllowingStateLoss();

            }
        }
    }
}
