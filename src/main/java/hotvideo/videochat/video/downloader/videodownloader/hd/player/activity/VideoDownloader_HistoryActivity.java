/*
 * Shows download history from a DownloadRepository in a RecyclerView, or an empty view when there
 * is none, and lets the user clear it through a confirmed menu action. Loading and clearing each
 * run in an AsyncTask. The repository is called in doInBackground, and the list, adapter and views
 * change in onPostExecute on the main thread. The activity also requests a native ad into the
 * parent layout, and showLoadingAd shows a blocking loading dialog while an interstitial loads.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import app.download.DownloadRepository;
import app.download.HistoryAdapter;
import hotvideo.videochat.video.downloader.videodownloader.hd.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash.AdConfig;
import hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash.LoadingDialog;

import java.util.ArrayList;

public class VideoDownloader_HistoryActivity extends AppCompatActivity {
    private HistoryAdapter adapter;
    /**
     * Replaced wholesale by LoadHistoryTask; ClearHistoryTask empties whichever list is current,
     * which is the one the current adapter wraps.
     */
    ArrayList historyList;
    private DownloadRepository historyDatabase;
    RelativeLayout rootLayout;
    LinearLayout emptyView;
    private RecyclerView recyclerView;
    private Toolbar toolbar;


        /**
         * Same native-ad setup as elsewhere: a unified native ad handler bound to parentLayout,
         * default video options, and an ad listener.
         */
        public void loadAd(final LinearLayout parentLayout) {
            AdLoader.Builder builder = new AdLoader.Builder(this,getString(R.string.native_id));
            builder.forUnifiedNativeAd(new HistoryNativeAdLoader(this, parentLayout));
            VideoOptions videoOptions = new VideoOptions.Builder().build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            builder.withNativeAdOptions(adOptions);

            builder.withAdListener(new HistoryAdListener(this));

            AdLoader adLoader = builder.build();


            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            adLoader.loadAd(requestBuilder.build());
        }


    public void showLoadingAd()
    {


        // The dialog cannot be cancelled by the user. The listener gets both the dialog and the ad
        // so it can act on them once the load resolves.
        final LoadingDialog loadingDia=new LoadingDialog();
        loadingDia.setCancelable(false);
        loadingDia.show(getFragmentManager(),"");
        // The placement id comes from AdConfig.fbInit.
        final InterstitialAd interstitialAd = new InterstitialAd(this, AdConfig.fbInit);

        interstitialAd.setAdListener(new HistoryInterstitialAdListener(this,loadingDia,interstitialAd));
        interstitialAd.loadAd();


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    class ClearHistoryTask extends AsyncTask<Void, Void, Void> {
        /**
         * -1 means not yet run; any other result, including 0, counts as success in onPostExecute.
         */
        long deletedCount = -1;

        public ClearHistoryTask(Context context) {
        }

        @Override
        public Void doInBackground(Void... arg0) {
            // Runs off the main thread.
            this.deletedCount = VideoDownloader_HistoryActivity.this.historyDatabase.clearHistory();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (this.deletedCount != -1) {
                VideoDownloader_HistoryActivity.this.historyList.clear();
                VideoDownloader_HistoryActivity.this.adapter.refresh();
            }
        }
    }

    class LoadHistoryTask extends AsyncTask<Void, Void, Void> {
        private LoadHistoryTask(Context c) {
        }

        @Override
        public Void doInBackground(Void... arg0) {
            // Written on the background thread and first read in onPostExecute on the main thread.
            VideoDownloader_HistoryActivity.this.historyList = VideoDownloader_HistoryActivity.this.historyDatabase.getHistoryItems();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // A new adapter is built over the freshly loaded list. An empty result hides the
            // recycler and shows the empty view; otherwise the reverse.
            VideoDownloader_HistoryActivity.this.adapter = new HistoryAdapter(VideoDownloader_HistoryActivity.this, VideoDownloader_HistoryActivity.this.historyList);
            VideoDownloader_HistoryActivity.this.recyclerView.setAdapter(VideoDownloader_HistoryActivity.this.adapter);
            if (VideoDownloader_HistoryActivity.this.historyList.size() == 0) {
                VideoDownloader_HistoryActivity.this.recyclerView.setVisibility(View.GONE);
                VideoDownloader_HistoryActivity.this.emptyView.setVisibility(View.VISIBLE);
                return;
            }
            VideoDownloader_HistoryActivity.this.recyclerView.setVisibility(View.VISIBLE);
            VideoDownloader_HistoryActivity.this.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videodownloader_common_history_activity);
        this.rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        loadAd((LinearLayout) findViewById(R.id.parent));
        this.historyDatabase = new DownloadRepository(this);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.historyList = new ArrayList();
        // This adapter is only held in the field; the recycler receives an adapter when
        // LoadHistoryTask finishes.
        this.adapter = new HistoryAdapter(this, this.historyList);
        this.emptyView = (LinearLayout) findViewById(R.id.empty_view);
        this.emptyView.setOnClickListener(new HistoryEmptyViewClickListener(this));
        // Runs asynchronously, so the toolbar setup below finishes before the list is shown.
        new LoadHistoryTask(this).execute(new Void[0]);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setNavigationOnClickListener(new HistoryCloseListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.videodownloader_commondownload_history_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear_history) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyleLight);
            // The positive button's listener receives the activity; a null negative listener just
            // dismisses the dialog.
            builder.setPositiveButton(getResources().getString(R.string.yes), new ClearHistoryConfirmListener(this));
            builder.setTitle(getResources().getString(R.string.clear_history));
            builder.setMessage(getResources().getString(R.string.clear_history_message));
            builder.setNegativeButton(getResources().getString(R.string.no), null);
            builder.create().show();

        }
        // All items, including clear history, also go to the superclass handler.
        return super.onOptionsItemSelected(item);
    }
}
