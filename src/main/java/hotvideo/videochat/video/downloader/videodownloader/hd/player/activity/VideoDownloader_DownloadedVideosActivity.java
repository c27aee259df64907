/*
 * Shows downloaded videos in two tabs, "Phone Memory" and "SD Card". The second tab's fragment
 * depends on whether a secondary external files directory is found. onCreate colours the status
 * bar on API 21+, starts a native ad load into the parent layout, and probes storage. It then sets
 * up the toolbar, the pager with its adapter, and the tab strip that takes its labels from that
 * adapter.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments.VideoDownloader_DownloadVideoExternalFragment;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments.VideoDownloader_DownloadVideoInternalFragment;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments.VideoDownloader_NoExternalFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDownloader_DownloadedVideosActivity extends AppCompatActivity {
    /**
     * Derived once in onCreate from sdCardPath and used only to choose the tab set.
     */
    boolean hasSdCard;
    String sdCardPath;
    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    RelativeLayout rootLayout;

    /**
     * Keeps fragments and titles in two parallel lists indexed by page position. addFragment
     * appends to both, so they stay the same length; getCount uses the fragment list.
     */
    class PageAdapter extends FragmentPagerAdapter {
        private final List<String> titles = new ArrayList();
        private final List<Fragment> fragments = new ArrayList();

        public PageAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        public void addFragment(Fragment f, String title) {
            this.fragments.add(f);
            this.titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }

    /**
     * Same titles as the no-card variant; only the second fragment differs.
     */
    private void setupTabsWithSdCard(ViewPager viewPager) {
        String tab1Title = "Phone Memory";
        String tab2Title = "SD Card";
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager());
        adapter.addFragment(new VideoDownloader_DownloadVideoInternalFragment(), tab1Title);
        adapter.addFragment(new VideoDownloader_DownloadVideoExternalFragment(), tab2Title);
        viewPager.setAdapter(adapter);
    }

    private void setupTabsWithoutSdCard(ViewPager viewPager) {
        String tab1Title = "Phone Memory";
        String tab2Title = "SD Card";
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager());
        adapter.addFragment(new VideoDownloader_DownloadVideoInternalFragment(), tab1Title);
        adapter.addFragment(new VideoDownloader_NoExternalFragment(), tab2Title);
        viewPager.setAdapter(adapter);
    }

    /**
     * Runs last in onCreate and has no body.
     */
    private void onSetupComplete() {
    }

    /**
     * Builds a native-ad loader for the native_id string with default video options. The handler
     * that places the ad gets parentLayout; a separate ad listener gets this activity.
     */
    public void loadAd(final LinearLayout parentLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_id));
        builder.forUnifiedNativeAd(new DownloadedVideosNativeAdLoader(this, parentLayout));
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new DownloadedVideosAdListener(this));
        AdLoader adLoader = builder.build();
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        adLoader.loadAd(requestBuilder.build());
    }

    /**
     * The environment values go into the map, but the result depends only on getExternalFilesDirs.
     * Each of the 5 loop passes assigns the same value: entry 1's absolute path if it exists, else
     * null. Below API 19 the array is null, so the result is null.
     */
    public String getExternalStoragePath() {
        String extStorageDirectory2 = System.getenv("SECONDARY_STORAGE");
        String extStorageDirectory3 = System.getenv("EXTERNAL_STORAGE_DOCOMO");
        String extStorageDirectory4 = System.getenv("EXTERNAL_SDCARD_STORAGE");
        String extStorageDirectory5 = System.getenv("EXTERNAL_SD_STORAGE");
        String extStorageDirectory7 = System.getenv("EXTERNAL_STORAGE");
        Map<Integer, String> map = new HashMap<>();
        map.put(Integer.valueOf(0), extStorageDirectory2);
        map.put(Integer.valueOf(1), extStorageDirectory3);
        map.put(Integer.valueOf(2), extStorageDirectory4);
        map.put(Integer.valueOf(3), extStorageDirectory5);
        map.put(Integer.valueOf(4), extStorageDirectory7);
        File[] externalFilesDirs = Build.VERSION.SDK_INT >= 19 ? getApplicationContext().getExternalFilesDirs(null) : null;
        int size = map.size();
        String strpath2 = null;
        for (int index = 0; index < size; index++) {
            if (externalFilesDirs != null && externalFilesDirs.length > 1 && externalFilesDirs[1] != null) {
                strpath2 = externalFilesDirs[1].getAbsolutePath();
            } else {
                strpath2 = null;
            }
        }
        return strpath2;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are changed only on API 21+, where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);
            window.setStatusBarColor(getResources().getColor(R.color.BasicTheme));
        }
        setContentView(R.layout.videodownloader_saveoffline);
        this.rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        // The ad request starts before the tabs are built.
        loadAd((LinearLayout) findViewById(R.id.parent));
        this.sdCardPath = getExternalStoragePath();
        // Treats null, empty and the literal text "null" alike as no card.
        if (this.sdCardPath == null || this.sdCardPath.isEmpty() || this.sdCardPath.equals("null")) {
            this.hasSdCard = false;
        } else {
            this.hasSdCard = true;
        }
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setNavigationOnClickListener(new DownloadedVideosCloseListener(this));
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Each setup helper runs only when a viewPager was found.
        if (this.hasSdCard) {
            if (this.viewPager != null) {
                setupTabsWithSdCard(this.viewPager);
            }
        } else if (this.viewPager != null) {
            setupTabsWithoutSdCard(this.viewPager);
        }
        this.viewPager.addOnPageChangeListener(new DownloadedVideosPageChangeListener(this));
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab labels come from PageAdapter.getPageTitle.
        this.tabLayout.setupWithViewPager(this.viewPager);
        onSetupComplete();
    }
}
