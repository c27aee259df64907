/*
 * Home screen of the downloader. onCreate loads a Facebook native ad, prepares and requests an
 * AdMob interstitial and asks for storage permissions. It then creates a DownloadedVideos folder
 * on primary storage, and on the SD card when findSdCardPath finds one, fills the static
 * byte-count fields through updateStorageStats and wires each navigation button to a listener that
 * holds this activity. Those listeners call onNavigated, which shows the interstitial only once it
 * has loaded. Depending on AdConfig.finishOnBack, back either finishes at once or needs a second
 * press within two seconds.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash.AdConfig;
import hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash.LoadingDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

import android.support.v4.content.PermissionChecker;

public class MainActivity extends AppCompatActivity {
    
    /**
     * Path found at creation. Its DownloadedVideos folder is created only when sdCardAvailable is
     * true.
     */
    String sdCardPath;
    boolean sdCardAvailable;
    /**
     * Fills the root, data and, when includeSdCard is true, external byte fields as block count
     * times block size, with used = total minus free. Below API 18 the int getters are used,
     * widened to long before multiplying; from 18 on the long getters are used. Example: 4096-byte
     * blocks, 1,000,000 blocks and 250,000 free give total 4,096,000,000, free 1,024,000,000 and
     * used 3,072,000,000. Callers pass true only after findSdCardPath returned a non-null path,
     * because externalStats is built from a fresh call to it.
     */
    @SuppressLint("NewApi")
    private void updateStorageStats(boolean includeSdCard) {
        StatFs rootStats = new StatFs(Environment.getRootDirectory().getPath());
        StatFs dataStats = new StatFs(Environment.getDataDirectory().getPath());
        StatFs externalStats = null;
        if (includeSdCard) externalStats = new StatFs(new File(findSdCardPath()).getPath());
        if (Build.VERSION.SDK_INT < 18) {
            long blockSize = rootStats.getBlockSize();
            long blockCount = rootStats.getBlockCount();
            long availableBlocks = rootStats.getAvailableBlocks();
            rootTotalBytes = blockCount * blockSize;
            rootFreeBytes = availableBlocks * blockSize;
            rootUsedBytes = rootTotalBytes - rootFreeBytes;
            blockSize = dataStats.getBlockSize();
            blockCount = dataStats.getBlockCount();
            availableBlocks = dataStats.getAvailableBlocks();
            dataTotalBytes = blockCount * blockSize;
            dataFreeBytes = availableBlocks * blockSize;
            dataUsedBytes = dataTotalBytes - dataFreeBytes;
            if (includeSdCard) {
                blockSize = externalStats.getBlockSize();
                blockCount = externalStats.getBlockCount();
                availableBlocks = externalStats.getAvailableBlocks();
                externalTotalBytes = blockCount * blockSize;
                externalFreeBytes = availableBlocks * blockSize;
                externalUsedBytes = externalTotalBytes - externalFreeBytes;
            }
        } else {
            long blockSize = rootStats.getBlockSizeLong();
            long blockCount = rootStats.getBlockCountLong();
            long availableBlocks = rootStats.getAvailableBlocksLong();
            rootTotalBytes = blockCount * blockSize;
            rootFreeBytes = availableBlocks * blockSize;
            rootUsedBytes = rootTotalBytes - rootFreeBytes;
            blockSize = dataStats.getBlockSizeLong();
            blockCount = dataStats.getBlockCountLong();
            availableBlocks = dataStats.getAvailableBlocksLong();
            dataTotalBytes = blockCount * blockSize;
            dataFreeBytes = availableBlocks * blockSize;
            dataUsedBytes = dataTotalBytes - dataFreeBytes;
            if (includeSdCard) {
                blockSize = externalStats.getBlockSizeLong();
                blockCount = externalStats.getBlockCountLong();
                availableBlocks = externalStats.getAvailableBlocksLong();
                externalTotalBytes = blockCount * blockSize;
                externalFreeBytes = availableBlocks * blockSize;
                externalUsedBytes = externalTotalBytes - externalFreeBytes;
            }
        }
    }
    
    /**
     * Scales a byte count to the largest power-of-1024 unit and formats it with at most one
     * decimal. Example: 1536 gives a log ratio of 1.06, so power 1 and the value 1.5, giving "1.5
     * KB". Zero or negative input returns "0". Counts of 1024^5 bytes or more give power 5, past
     * the five units, and throw.
     */
    public static String formatByteSize(long byteCount) {
        if (byteCount <= 0) return "0";
        int power = (int) (Math.log10(byteCount)/Math.log10(1024));
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        return decimalFormat.format(byteCount / Math.pow(1024, power)) + " " + new String[]{"BT", "KB", "MB", "GB", "TB"}[power];
    }
    
    /**
     * Byte figures written by updateStorageStats. Being static, they are shared by all instances
     * and keep their last values. The external ones stay 0 unless the SD card was measured.
     */
    static long rootTotalBytes;
    static long dataTotalBytes;
    static long externalTotalBytes;
    static long rootFreeBytes;
    static long dataFreeBytes;
    static long externalFreeBytes;
    static long rootUsedBytes;
    static long dataUsedBytes;
    static long externalUsedBytes;
    
    /**
     * Asks for both storage permissions with request code 1, which onRequestPermissionsResult
     * handles. The call returns before the user answers.
     */
    void requestStoragePermission(){
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(MainActivity.this, permissions, 1);
    }
    //[INTERSTITIAL ADS]
    
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private NativeAdLayout nativeAdLayout;
    RelativeLayout rootLayout;
    RelativeLayout loadingLayout;
    NativeAd nativeAd;
    
    /**
     * Loads a Facebook native ad and hands it to the given layout.
     * @param context context passed to the ad listener
     * @param adAdView2 layout the ad is shown in
     */
    public void loadNativeAd(final Context context, final NativeAdLayout adAdView2) {
        nativeAd = new NativeAd(this, AdConfig.fbNativeIn); //Audience Network Placement ID
        nativeAd.setAdListener(new NativeAdLoadListener(this,context,adAdView2));
        nativeAd.loadAd();
    }
    
    /**
     * Whole megabytes by integer division, dropping the remainder: 1,572,864 bytes gives 1.
     */
    public long bytesToMegabytes(long arg){
        long mb = arg/(1024*1024);
        return mb;
    }
    /**
     * True only when READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are both granted. onCreate
     * requests permissions whenever this is false.
     */
    public boolean hasStoragePermissions(){
        return PermissionChecker.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    
    /**
     * Creates the AdMob interstitial with its unit id and listener but does not load it.
     * loadAdRequest does the load, and skips it while this method has not run.
     */
    public void initInterstitialAd(){
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_unit_id));
        interstitialAd.setAdListener(new AdMobInterstitialListener(this));
    }
    
    /**
     * Returns the absolute path of the second app-specific external files directory. It returns
     * null below KitKat or when there is no second non-null directory. The result depends only on
     * getExternalFilesDirs, and each loop pass sets the same path.
     */
    public String findSdCardPath() {
        String firstPath = System.getenv("SECONDARY_STORAGE");
        String secondPath = System.getenv("EXTERNAL_STORAGE_DOCOMO");
        String thirdPath = System.getenv("EXTERNAL_SDCARD_STORAGE");
        String fourthPath = System.getenv("EXTERNAL_SD_STORAGE");
        String fifthPath = System.getenv("EXTERNAL_STORAGE");
        HashMap<Integer,String> map = new HashMap<>();
        map.put(0, firstPath);
        map.put(1, secondPath);
        map.put(2, thirdPath);
        map.put(3, fourthPath);
        map.put(4, fifthPath);
        String returnPath = null;
        File[] externalFilesDirs = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) externalFilesDirs = getApplicationContext().getExternalFilesDirs(null);
        for (int i = 0; i < map.size(); ++i) {
            // The second external files dir, if present, lies on the removable SD card
            if(externalFilesDirs != null && externalFilesDirs.length > 1 && externalFilesDirs[1] != null) {
                returnPath = externalFilesDirs[1].getAbsolutePath();
            }
        }
        return returnPath;
    }
    
    public void loadAdRequest() {
        if(interstitialAd != null) {
            interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
    }
    boolean backPressedOnce;
    @Override
    public void onBackPressed() {
        // With finishOnBack set, the activity ends on the first press. Otherwise the first press
        // only sets backPressedOnce and shows a hint, and the posted runnable runs after 2000 ms.
        if(AdConfig.finishOnBack)finish();
        else {
            // A second back press within two seconds exits
            if(backPressedOnce) {
                super.onBackPressed();
                return;
            }
            backPressedOnce = true;
            Toast.makeText(this, "click back again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new BackPressResetRunnable(this), 2000);
        }
    }
    
    RelativeLayout permissionLayout;
    ImageView queueButton;
    ImageView historyButton;
    ImageView downloadedVideosButton;
    RelativeLayout mainButtonLayout;
    String storageUsage;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_main);
        rootLayout = findViewById(R.id.rootLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        nativeAdLayout = findViewById(R.id.include1);
        loadNativeAd(this,nativeAdLayout); //Facebook
        initInterstitialAd();
        // Must follow initInterstitialAd, since loadAdRequest does nothing while the interstitial
        // is null.
        loadAdRequest();
        sdCardPath = findSdCardPath();
        // The literal text "null" is rejected as well as null and empty.
        if (sdCardPath != null && !sdCardPath.isEmpty() && !sdCardPath.equals("null")) sdCardAvailable = true;
        else sdCardAvailable = false;
        // The permission request returns at once. The folder creation below runs before the user
        // answers, so onRequestPermissionsResult creates it again after a grant.
        if(!hasStoragePermissions()) requestStoragePermission();
        // mkdir creates only the last path segment. It returns false without throwing when it
        // can't, such as before storage permission is granted.
        File downloadedVideos = new File(Environment.getExternalStorageDirectory()+File.separator+"DownloadedVideos");
        if(!downloadedVideos.exists()){
            downloadedVideos.mkdir();
        }
        // Runs after sdCardAvailable is set, so external stats are read only when an SD card path
        // was found.
        updateStorageStats(sdCardAvailable);
        
        double percentage1 = bytesToMegabytes(dataUsedBytes);
        double percentage2 = bytesToMegabytes(dataTotalBytes);
        DecimalFormat f = new DecimalFormat("#,##0.00");
        // Percentage of the data partition in use, from whole megabytes. Example: 3,000 of 12,000
        // MB gives "25.00".
        String usage = f.format(((double) percentage1 / percentage2) * 100);
        
        double percentage7 = bytesToMegabytes(externalUsedBytes);
        double percentage8 = bytesToMegabytes(externalTotalBytes);
        
        // With no SD card the external totals are 0, and 0.0/0.0 yields NaN rather than throwing,
        // so this line runs either way.
        storageUsage = f.format(((double) percentage7 / percentage8) * 100);
    
        findSdCardPath();
        
        // storageUsage now holds the raw used-byte count of the data partition as text, replacing
        // the percentage set above.
        storageUsage = String.valueOf(dataUsedBytes);
        String totalBytesText = String.valueOf(dataTotalBytes);
        // Both byte strings lose their last two digits before dividing, so the ratio stays close
        // to used/total. Example: total 64,000,000,000 becomes 640,000,000 and used 16,000,000,000
        // becomes 160,000,000, giving 25.0.
        double um = Double.parseDouble(totalBytesText.substring(0,totalBytesText.length()-2));
        double den = Double.parseDouble(storageUsage.substring(0,storageUsage.length()-2));
        double percentageUsage = (den/um)*100;
        
        if(sdCardAvailable) {
            // The SD card folder is created only when it is missing, and the toast is shown only
            // in that case.
            File downloadedVideos1 = new File(sdCardPath+File.separator+"DownloadedVideos");
            if(!downloadedVideos1.exists()){
                downloadedVideos1.mkdir();
                Toast.makeText(getApplicationContext(), "Created" + sdCardPath, Toast.LENGTH_SHORT).show();
            }
        }
        permissionLayout = findViewById(R.id.permissionLayout);
        queueButton = findViewById(R.id.queueButton);
        historyButton = findViewById(R.id.historyButton);
        downloadedVideosButton = findViewById(R.id.downloadedVideosButton);
        mainButtonLayout = findViewById(R.id.mainButtonLayout);
        
        // Each listener gets this activity. The navigation ones call onNavigated after starting
        // their screen.
        permissionLayout.setOnClickListener(new PermissionRequestClickListener(this));
        queueButton.setOnClickListener(new QueueNavigationClickListener(this));
        historyButton.setOnClickListener(new HistoryNavigationClickListener(this));
        downloadedVideosButton.setOnClickListener(new DownloadedVideosNavigationClickListener(this));
        mainButtonLayout.setOnClickListener(new MainNavigationClickListener(this));
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is read. A grant creates the DownloadedVideos folder. If it is not
        // granted, the same request is made again unless the user chose not to be asked again. An
        // empty result array does nothing.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    boolean audioLocation = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean audioStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean granted3 = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean granted4 = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean granted5 = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean granted6 = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if(audioLocation && audioStorage && granted3 && granted4 && granted5 && granted6) {
                        new File(Environment.getExternalStorageDirectory()+File.separator+"DownloadedVideos").mkdir();
                    }
                    else if(ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) requestStoragePermission();
                }
                break;
        }
    }
    
    /**
     * Shows a LoadingDialog that the user can't cancel, then loads a Facebook interstitial. Both
     * the dialog and the ad are passed to LoadingInterstitialListener, which receives the load
     * result.
     */
    public void showLoadingInterstitial(){
        final LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.show(getFragmentManager(),"");
        final InterstitialAd interstitialAd = new InterstitialAd(this, AdConfig.fbInit);
        interstitialAd.setAdListener(new LoadingInterstitialListener(this,loadingDialog,interstitialAd));
        interstitialAd.loadAd();
    }
    
    /**
     * Shows the AdMob interstitial only when it exists and has finished loading. Otherwise the
     * call does nothing, so the ad is skipped rather than waited for.
     */
    public void showInterstitialAd() {
        if(interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Called by the navigation click listeners after they start their screen.
     */
    public void onNavigated() {
        showInterstitialAd();
    }
}
