/*
 * Lists the saved download entries from DownloadRepository in a RecyclerView, or shows an empty
 * view when there are none, and loads a native ad into its holder when the screen opens. On API 23
 * and later the entries load only once read storage permission is granted, either at once in
 * onCreate or from onRequestPermissionsResult with request code 100. When a rationale is due, a
 * dialog is shown instead. QueueLoadTask reads the entries into queueItems on a background thread
 * and builds a new adapter for them on the UI thread. showInterstitialAd keeps a non-cancelable
 * loading dialog up while a Facebook interstitial loads and hands both objects to
 * InterstitialAdHandler.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DividerItemDecoration;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;

import android.support.v4.content.PermissionChecker;
import app.download.DownloadListAdapter;
import app.download.DownloadRepository;
import hotvideo.videochat.video.downloader.videodownloader.hd.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash.AdConfig;
import hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash.LoadingDialog;
import model.DownloadEntry;

import java.util.ArrayList;

public class VideoDownloader_QueueActivity extends AppCompatActivity {

    LinearLayout emptyView;
    RelativeLayout adContainer;
    /**
     * Null until the first QueueLoadTask finishes its background step; each run replaces it with
     * the repository's list.
     */
    private ArrayList<DownloadEntry> queueItems;
    private android.support.v7.widget.Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * Created in onCreate, then replaced by a new adapter on each load that finds entries.
     */
    private DownloadListAdapter adapter;
    private DownloadRepository queueStore;

    @SuppressLint("WrongConstant")
    private void initEmptyState() {
    }

    /**
     * OK passes the context and permission array to PermissionRequestDialogListener, while Cancel
     * only closes the dialog, so nothing loads.
     */
    public void showPermissionDialog(final Context context, String title, String msg, final String[] permss) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(getResources().getString(R.string.ok), new PermissionRequestDialogListener(this, context, permss));
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        builder.create().show();
    }

    /**
     * Builds a unified native ad request with default video options and the unit id from
     * resources. The loaded ad goes to NativeAdLoadedListener with the given layout, and load
     * events go to QueueAdListener.
     */
    public void loadNativeAd(final LinearLayout linearLayout) {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, getString(R.string.admob_native_unit_id));
        builder.forUnifiedNativeAd(new NativeAdLoadedListener(this, linearLayout));
        com.google.android.gms.ads.VideoOptions.Builder adOptionsBuilder = new com.google.android.gms.ads.VideoOptions.Builder();
        com.google.android.gms.ads.VideoOptions adOptions = adOptionsBuilder.build();
        com.google.android.gms.ads.formats.NativeAdOptions.Builder nativeOptionsBuilder = new com.google.android.gms.ads.formats.NativeAdOptions.Builder();
        nativeOptionsBuilder.setVideoOptions(adOptions);
        builder.withNativeAdOptions(nativeOptionsBuilder.build());
        builder.withAdListener(new QueueAdListener(this));
        builder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Returns true only when read permission is already granted. Otherwise it shows the rationale
     * dialog or asks the system directly and returns false, and loading then waits for
     * onRequestPermissionsResult. The context must be an Activity because of the cast.
     */
    public boolean checkStoragePermission(Context context) {
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == 0) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showPermissionDialog(this, getResources().getString(R.string.permission_title), getResources().getString(R.string.storage_rationale), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            return false;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        return false;
    }

    public void showInterstitialAd() {
        final LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.setCancelable(false);
        // The dialog cannot be cancelled by the user, so it stays until InterstitialAdHandler,
        // which receives it, closes it.
        loadingDialog.show(getFragmentManager(), "");
        final InterstitialAd interstitialAd = new InterstitialAd(this,
                AdConfig.fbInit);
        interstitialAd.setAdListener(new InterstitialAdHandler(this, loadingDialog, interstitialAd));

        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.videodownloader_activity_queue);


        adContainer = findViewById(R.id.native_ad_container);
        loadNativeAd(findViewById(R.id.native_ad_holder));
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new QueueActivityCloseListener(this));
        this.emptyView = findViewById(R.id.empty_view);
        this.emptyView.setOnClickListener(new QueueActivityActionListener(this));
        initEmptyState();
        this.recyclerView = findViewById(R.id.queue_list);
        this.adapter = new DownloadListAdapter(this, queueItems);
        // This must be assigned before any QueueLoadTask runs, because doInBackground reads it.
        this.queueStore = new DownloadRepository(this);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Below API 23 permissions are granted at install, so the list loads without a check.
        if (Build.VERSION.SDK_INT < 23) {
            new QueueLoadTask(this).execute(new Void[0]);
        } else if (checkStoragePermission(this)) {
            new QueueLoadTask(this).execute(new Void[0]);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100 is handled, and only the first result is checked. An empty result
        // counts as denied: it shows a toast and leaves the list unloaded.
        if (requestCode != 100) {
        } else if (grantResults.length <= 0 || grantResults[0] != 0) {
            Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
        } else {
            new QueueLoadTask(this).execute(new Void[0]);
        }
    }

    /**
     * Works on the outer activity's fields, so it must start after onCreate has set queueStore,
     * recyclerView and emptyView.
     */
    public class QueueLoadTask extends AsyncTask<Void, Void, Void> {
        private Context context;

        public QueueLoadTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... params) {
            queueItems = queueStore.getManagerItems();
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(Void result) {
            // For example, three entries give a visible list with a fresh adapter and a hidden
            // empty view, while zero entries hide the list and show the empty view.
            if (queueItems.size() > 0) {
                adapter = new DownloadListAdapter(context, queueItems);
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                recyclerView.setVisibility(0);
                emptyView.setVisibility(8);
                return;
            }
            recyclerView.setVisibility(8);
            emptyView.setVisibility(0);
        }
    }
}
