/*
 * Runs an in-app browser that finds video links in loaded pages and offers to download them. After
 * each page loads, BrowserWebViewClient injects a script that sends the page markup to HtmlBridge,
 * which extracts a link and calls offerDownload on the UI thread. offerDownload prompts once per
 * link, using urlList to skip repeats and pendingDownloadUrl to remember the link for the
 * permission callback. Downloads are queued with DownloadManager into a DownloadedVideos folder on
 * primary storage or the removable card and passed to DownloadRepository.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.download.DownloadPrefs;
import app.download.DownloadRepository;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.StorageUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VideoDownloader_WebBrowserSearchActivity extends AppCompatActivity {

    /**
     * The page view; its back history drives onBackPressed and its client and JavaScript bridge
     * feed offerDownload.
     */
    public WebView webView;

    private Toolbar toolbar;
    private LinearLayout searchBar;
    private DownloadRepository downloadRecords;
    private BroadcastReceiver downloadCompleteReceiver;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    EditText searchInput;
    LinearLayout loadingLayout;
    boolean isInitialLoad = true;
    /**
     * Stays -1 until the first enqueue, then holds the id DownloadManager returned for the most
     * recent download.
     */
    long downloadId = -1;
    /**
     * Links already offered during this activity's life; compared case-insensitively, and created
     * in onCreate before any page can load.
     */
    ArrayList<String> urlList;
    DownloadManager downloadManager;
    /**
     * Supplies the starting link in onCreate; the value "N/A" means there is none.
     */
    private DownloadPrefs savedUrlStore;

    double sdCardTotalSize = StorageUtils.getSdCardTotalSize();
    /**
     * Byte counts filled by updateStorageStats for the system root, the data partition and the
     * removable card; they are static, so every instance shares the last values written.
     */
    static long rootTotalBytes;
    static long rootFreeBytes;
    static long rootUsedBytes;
    static long dataTotalBytes;
    static long dataFreeBytes;
    static long dataUsedBytes;
    static long externalTotalBytes;
    static long externalFreeBytes;
    static long externalUsedBytes;
    SimpleDateFormat dateFormat;
    boolean hasStoragePath;
    String storagePath;

    /**
     * The latest link passed to offerDownload; onRequestPermissionsResult downloads it once
     * permission is granted, and the empty string means nothing is pending.
     */
    private String pendingDownloadUrl = "";

    /**
     * Picks the unit as the integer part of log base 1024 of j, then scales. For example, 1536
     * gives log ratio 1.06, index 1, 1536/1024 = 1.5, so "1.5 KB". Zero or negative input returns
     * "0". Units go up to TB.
     */
    public static String formatByteSize(long j) {
        if (j <= 0) {
            return "0";
        }
        int log10 = (int) (Math.log10((double) j) / Math.log10(1024.0d));
        return new DecimalFormat("#,##0.#").format(((double) j) / Math.pow(1024.0d, (double) log10)) + " " + new String[]{"BT", "KB", "MB", "GB", "TB"}[log10];
    }

    private void focusWithSoftInput(View view) {
        // The soft-input mode is changed only if the view actually took focus; 5 is
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(5);
        }
    }

    /**
     * Watches the search field so that clearing it brings the caret and keyboard back.
     */
    private class SearchTextWatcher implements TextWatcher {
        private View view;

        public SearchTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The id check keeps the watcher inert if it is ever attached to a view other than the
            // search field.
            if (this.view.getId() == R.id.activity_web_browser_search_search) {
                String str = editable.toString();
                if (!editable.toString().equals(str)) {
                    searchInput.setText(str);
                    searchInput.setSelection(str.length());
                }
                // Trimming means a field holding only spaces counts as empty and also refocuses.
                isQueryNotEmpty(searchInput.getText().toString().trim());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    }

    /**
     * Asks for one permission under request code i; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestPermission(final String str, int i) {
        ActivityCompat.requestPermissions(this, new String[]{str}, i);
    }

    /**
     * Measures the system root and the data partition, plus the removable card when z is true, and
     * stores total, free and used bytes in the static fields. Each figure is block count or
     * available blocks times block size, and used is total minus free.
     */
    @SuppressLint("NewApi")
    private void updateStorageStats(boolean z) {
        StatFs statFs;
        long blockSize;
        long blockCountLong;
        long availableBlocksLong;
        StatFs statFs3 = new StatFs(Environment.getRootDirectory().getPath());
        StatFs statFs4 = new StatFs(Environment.getDataDirectory().getPath());
        if (z) {
            // When z is true, findSdCardPath must return a non-null path here, because new
            // File(null) throws.
            statFs = new StatFs(new File(findSdCardPath()).getPath());
        } else {
            statFs = null;
        }
        // API 18 added the long-returning StatFs getters; older devices take the int branch below.
        if (Build.VERSION.SDK_INT >= 18) {
            blockCountLong = statFs3.getBlockCountLong() * statFs3.getBlockSizeLong();
            availableBlocksLong = statFs3.getAvailableBlocksLong() * statFs3.getBlockSizeLong();
            rootUsedBytes = blockCountLong - availableBlocksLong;
            rootTotalBytes = blockCountLong;
            rootFreeBytes = availableBlocksLong;
            blockCountLong = statFs4.getBlockCountLong() * statFs4.getBlockSizeLong();
            availableBlocksLong = statFs4.getAvailableBlocksLong() * statFs4.getBlockSizeLong();
            dataTotalBytes = blockCountLong;
            dataFreeBytes = availableBlocksLong;
            dataUsedBytes = blockCountLong - availableBlocksLong;
            if (z) {
                blockCountLong = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
                availableBlocksLong = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
                externalTotalBytes = blockCountLong;
                externalFreeBytes = availableBlocksLong;
                externalUsedBytes = blockCountLong - availableBlocksLong;
            }
            // Returning here keeps the older-API branch from overwriting the values just stored.
            return;
        }
        blockSize = statFs3.getBlockSize();
        // The block count is widened to long before multiplying. For example, 4096 bytes times
        // 1,000,000 blocks is 4,096,000,000, which is past the int range.
        blockCountLong = blockSize * ((long) statFs3.getBlockCount());
        availableBlocksLong = blockSize * ((long) statFs3.getAvailableBlocks());
        rootUsedBytes = blockCountLong - availableBlocksLong;
        rootTotalBytes = blockCountLong;
        rootFreeBytes = availableBlocksLong;
        blockSize = statFs4.getBlockSize();
        blockCountLong = blockSize * ((long) statFs4.getBlockCount());
        availableBlocksLong = blockSize * ((long) statFs4.getAvailableBlocks());
        dataTotalBytes = blockCountLong;
        dataFreeBytes = availableBlocksLong;
        dataUsedBytes = blockCountLong - availableBlocksLong;
        if (z) {
            blockSize = statFs.getBlockSize();
            blockCountLong = blockSize * ((long) statFs.getBlockCount());
            availableBlocksLong = blockSize * ((long) statFs.getAvailableBlocks());
            externalTotalBytes = blockCountLong;
            externalFreeBytes = availableBlocksLong;
            externalUsedBytes = blockCountLong - availableBlocksLong;
        }
    }

    /**
     * Returns true for any non-empty string. For an empty one it refocuses the search field and
     * shows the keyboard before returning false.
     */
    private boolean isQueryNotEmpty(String str) {
        if (!str.isEmpty()) {
            return true;
        }
        focusWithSoftInput(searchInput);
        return false;
    }

    private boolean isUrlInHistory(String str) {
        Iterator it = urlList.iterator();
        while (it.hasNext()) {
            if (((String) it.next()).equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * All three checks must pass: java.net.URL parsing, URLUtil.isValidUrl and a full match of
     * Patterns.WEB_URL. A bare host with no scheme fails at the first step, because new URL throws
     * MalformedURLException and the method returns false.
     */
    final boolean isValidWebUrl(String str) {
        boolean z = false;
        try {
            new URL(str);
            if (URLUtil.isValidUrl(str) && Patterns.WEB_URL.matcher(str).matches()) {
                z = true;
            }
            return z;
        } catch (MalformedURLException unused) {
            return false;
        }
    }

    /**
     * Returns true only when write permission is already granted. Both other branches ask for it
     * under request code 100 and return false, so the caller must wait for
     * onRequestPermissionsResult.
     */
    final boolean ensureStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 100);
            return false;
        }
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
        return false;
    }

    /**
     * Hides the keyboard only when some view holds focus, because a window token is needed;
     * HIDE_NOT_ALWAYS leaves it up if it was forced open.
     */
    @SuppressLint("WrongConstant")
    final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Queues a download into DownloadedVideos on primary external storage. The file is named "My
     * Video " plus a yyyyMMdd_HHmmss timestamp plus ".mp4", so two calls in the same second
     * produce the same name.
     */
    @SuppressLint("SimpleDateFormat")
    public void downloadVideo(String str) {
        Uri parse = Uri.parse(str);
        DownloadManager.Request request = new DownloadManager.Request(parse);
        File file = new File(Environment.getExternalStorageDirectory()+File.separator+"DownloadedVideos");
        if (!file.exists()) {
            // mkdir creates only the last folder level and fails silently, leaving DownloadManager
            // to report any destination problem.
            file.mkdir();
        }
        dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String format = dateFormat.format(new Date());
        String authority = parse.getAuthority();
        StringBuilder sb = new StringBuilder();
        sb.append("My Video ");
        sb.append(format);
        String stringBuilder = sb.toString();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(stringBuilder);
        sb2.append(".mp4");
        String stringBuilder2 = sb2.toString();
        request.setTitle(stringBuilder2);
        request.setMimeType("video/mp4");
        StringBuilder sb3 = new StringBuilder();
        sb3.append("file://" );
        sb3.append(Environment.getExternalStorageDirectory());
        sb3.append(File.separator);
        sb3.append("DownloadedVideos");
        sb3.append(File.separator);
        sb3.append(stringBuilder2);
        request.setDestinationUri(Uri.parse(sb3.toString()));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // The returned id is stored with the file name, and the history entry pairs the source URL
        // with its host.
        downloadId = (long) downloadManager.enqueue(request);
        downloadRecords.addManager(String.valueOf(downloadId), stringBuilder2);
        downloadRecords.addHistory(str, authority);
    }

    /**
     * Whole mebibytes, truncated: divides by 1,048,576, so 3,145,727 bytes gives 2.
     */
    public long bytesToMegabytes(long j) {
        return j / (1L << 20);
    }

    /**
     * Queues a download into DownloadedVideos on the removable card, but only when findSdCardPath
     * gives a path that is not null, empty or the text "null"; otherwise it does nothing. The file
     * is named with the current epoch milliseconds plus ".mp4".
     */
    public void downloadToExternalStorage(String str) {
        storagePath = findSdCardPath();

        if (storagePath != null && !storagePath.isEmpty() && !storagePath.equals("null") ) {
            Uri parse = Uri.parse(str);
            DownloadManager.Request request = new DownloadManager.Request(parse);
            File file = new File(new StringBuilder().append(storagePath).append( File.separator + "DownloadedVideos").toString());
            if (!file.exists()) {
                file.mkdir();
                // The toast appears only on the call that creates the folder, not when it already
                // exists.
                Toast.makeText(getApplicationContext(), "Created"+ File.separator, Toast.LENGTH_SHORT).show();
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(System.currentTimeMillis());
            String stringBuilder = sb2.toString();
            StringBuilder sb3 = new StringBuilder();
            sb3.append(stringBuilder);
            sb3.append(".mp4");
            String stringBuilder2 = sb3.toString();
            request.setTitle(stringBuilder2);
            request.setMimeType("video/mp4");
            StringBuilder sb4 = new StringBuilder();
            sb4.append("file://");
            sb4.append(storagePath);
            sb4.append(File.separator);
            sb4.append("DownloadedVideos");
            sb4.append(File.separator);
            sb4.append(stringBuilder2);
            request.setDestinationUri(Uri.parse(sb4.toString()));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            downloadId = (long) downloadManager.enqueue(request);
            downloadRecords.addManager(String.valueOf(downloadId), stringBuilder2);
            // Unlike downloadVideo, the history entry here pairs the URL with the millisecond
            // string instead of the host.
            downloadRecords.addHistory(str, stringBuilder);
        }
    }

    /**
     * Remembers the link in pendingDownloadUrl and, for a link not yet offered, shows a
     * confirmation dialog. The wording and buttons depend on whether a removable-card path was
     * found: three buttons with a card, two without. Each button gets a listener built from this
     * activity and the link.
     */
    public void offerDownload(String str) {
        storagePath = findSdCardPath();
        if (storagePath != null && !storagePath.isEmpty() && !storagePath.equals("null")) {
            pendingDownloadUrl = str;
            if (!isUrlInHistory(str)) {
                // The link is recorded before the dialog is shown, so later scans of the same page
                // do not prompt again, whatever the user chooses.
                urlList.add(str);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(getResources().getString(R.string.activity_web_browser_search_downloaddialog));
                builder.setMessage(getResources().getString(R.string.activity_web_browser_search_externaldownloaddialog01));
                builder.setPositiveButton(getResources().getString(R.string.activity_web_browser_search_externaldownloaddialog02), new DownloadPositiveListener(this, str));
                builder.setNegativeButton(getResources().getString(R.string.activity_web_browser_search_no), new SaveUrlConfirmListener(this, str));
                builder.setNeutralButton(getResources().getString(R.string.sd_card_download), new DownloadConfirmListener(this, str));
                builder.create().show();
            }
        } else {
            pendingDownloadUrl = str;
            if (!isUrlInHistory(str)) {
                urlList.add(str);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                builder2.setTitle(getResources().getString(R.string.activity_web_browser_search_downloaddialog));
                builder2.setMessage(getResources().getString(R.string.activity_web_browser_search_downloaddialog01));
                builder2.setPositiveButton(getResources().getString(R.string.activity_web_browser_search_yes), new DownloadDialogListener(this, str));
                builder2.setNegativeButton(getResources().getString(R.string.activity_web_browser_search_no), new SaveUrlDialogListener(this, str));
                builder2.create().show();
            }
        }
    }

    /**
     * Only builds the ad and attaches its unit id and listener. loadAdRequest must follow before
     * showInterstitialAd can show anything.
     */
    public void loadInterstitialAd() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_unitid1));
        interstitialAd.setAdListener(new BrowserInterstitialAdListener(this));
    }

    /**
     * Returns the absolute path of the second directory from getExternalFilesDirs on API 19 and
     * later. It returns null on older versions or when that entry is absent or null. The
     * environment values in the map do not change the result.
     */
    public String findSdCardPath() {
        String str = System.getenv("SECONDARY_STORAGE");
        String str2 = System.getenv("EXTERNAL_STORAGE_DOCOMO");
        String str3 = System.getenv("EXTERNAL_SDCARD_STORAGE");
        String str4 = System.getenv("EXTERNAL_SD_STORAGE");
        String str5 = System.getenv("EXTERNAL_STORAGE");
        String str8 = null;
        Map<Integer, String> hashMap = new HashMap<>();
        hashMap.put(Integer.valueOf(0), str);
        hashMap.put(Integer.valueOf(1), str2);
        hashMap.put(Integer.valueOf(2), str3);
        hashMap.put(Integer.valueOf(3), str4);
        hashMap.put(Integer.valueOf(4), str5);
        File[] externalFilesDirs;
        if (Build.VERSION.SDK_INT >= 19) {
            externalFilesDirs = getApplicationContext().getExternalFilesDirs(null);
        } else {
            externalFilesDirs = null;
        }
        // the second external files dir, if present, lies on the removable card
        for (Integer num : hashMap.keySet()) {
            if (externalFilesDirs == null || externalFilesDirs.length <= 1 || externalFilesDirs[1] == null) {
                str8 = null;
            } else {
                str8 = externalFilesDirs[1].getAbsolutePath();
            }
        }
        return str8;
    }

    public void loadAdRequest() {
        if (interstitialAd != null) {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    public void showInterstitialAd() {
        // Shows the ad only once it has finished loading; earlier calls do nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the activity only when there is
        // nothing to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    @SuppressLint({"WrongConstant", "AddJavascriptInterface", "ClickableViewAccessibility"})
    public void onCreate(Bundle bundle) {
        String link;
        super.onCreate(bundle);

        // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, which are the two flag values used here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(-2147483648);
            window.clearFlags(67108864);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        setContentView(R.layout.activity_web_browser_search);
        // The ad object must exist before loadAdRequest, which does nothing while it is null.
        loadInterstitialAd();
        loadAdRequest();
        if (storagePath != null && !storagePath.isEmpty() && !storagePath.equals("null")) {
            hasStoragePath = true;
        } else {
            hasStoragePath = false;
        }
        // hasStoragePath decides whether updateStorageStats also measures the removable card,
        // which needs a non-null card path.
        updateStorageStats(hasStoragePath);
        StringBuilder sb = new StringBuilder();
        sb.append("Total : ");
        sb.append(formatByteSize(dataTotalBytes));
        sb = new StringBuilder();
        sb.append("Total Internal Memomry\t ");
        sb.append(formatByteSize(dataTotalBytes));
        formatByteSize(dataTotalBytes);
        sb = new StringBuilder();
        sb.append("Used  : ");
        sb.append(formatByteSize(dataUsedBytes));
        sb = new StringBuilder();
        sb.append("Total Used Memomry");
        sb.append(formatByteSize(dataUsedBytes));
        sb = new StringBuilder();
        sb.append("Free  : ");
        sb.append(formatByteSize(dataFreeBytes));
        sb = new StringBuilder();
        sb.append("Total Free Memomry");
        sb.append(formatByteSize(dataFreeBytes));
        double bytesToMegabytes = (double) bytesToMegabytes(dataUsedBytes);
        double bytesToMegabytes2 = (double) bytesToMegabytes(dataTotalBytes);
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
        // Used share of the data partition in whole mebibytes with two decimals. For example,
        // 12,288 of 32,768 gives 37.50.
        String str2 = decimalFormat.format((bytesToMegabytes / bytesToMegabytes2) * 100.0d);
        sb = new StringBuilder();
        sb.append(str2);
        sb.append("%");
        sb = new StringBuilder();
        sb.append("Total : ");
        sb.append(formatByteSize(externalTotalBytes));
        sb = new StringBuilder();
        sb.append("Used  : ");
        sb.append(formatByteSize(externalUsedBytes));
        sb = new StringBuilder();
        sb.append("Free  : ");
        sb.append(formatByteSize(externalFreeBytes));
        double bytesToMegabytes5 = (double) bytesToMegabytes(externalUsedBytes);
        double bytesToMegabytes6 = (double) bytesToMegabytes(externalTotalBytes);
        storagePath = decimalFormat.format((bytesToMegabytes5 / bytesToMegabytes6) * 100.0d);
        StringBuilder sb5 = new StringBuilder();
        sb5.append(storagePath);
        sb5.append("%");
        findSdCardPath();
        storagePath = String.valueOf(dataUsedBytes);
        String str6 = String.valueOf(dataTotalBytes);
        String str9 = storagePath;
        Double.valueOf(Double.parseDouble(str9.substring(0, str9.length() - 2))
                / Double.parseDouble(str6.substring(0, str6.length() - 2)) * 100.0d);
        if (hasStoragePath) {
            String.valueOf(externalUsedBytes);
            String.valueOf(externalTotalBytes);
        }
        // The toolbar becomes the action bar with an up arrow and no title, and its navigation
        // click goes to BrowserCloseListener.
        toolbar = findViewById(R.id.include);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new BrowserCloseListener(this));
        // The DownloadManager must be in place here, before any page can call offerDownload and
        // lead to an enqueue.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        savedUrlStore = new DownloadPrefs(this);
        searchBar = findViewById(R.id.activity_web_browser_search_websearchbar);
        searchBar.setOnClickListener(new SearchButtonClickListener(this));
        urlList = new ArrayList<>();
        downloadRecords = new DownloadRepository(this);
        webView = findViewById(R.id.activity_web_browser_search_webview);
        searchInput = findViewById(R.id.activity_web_browser_search_search);
        EditText editText = searchInput;
        editText.addTextChangedListener(new SearchTextWatcher(editText));
        loadingLayout = findViewById(R.id.activity_web_browser_search_loading);
        loadingLayout.setVisibility(View.GONE);
        // JavaScript must stay on, because onPageFinished extracts the markup through an injected
        // javascript: URL.
        webView.getSettings().setJavaScriptEnabled(true);
        // 33554432 is SCROLLBARS_OUTSIDE_OVERLAY.
        webView.setScrollBarStyle(33554432);
        webView.setWebViewClient(new BrowserWebViewClient(loadingLayout));
        webView.getSettings().setJavaScriptEnabled(true);
        link = savedUrlStore.getLink();
        // "N/A" marks that no link was saved. Otherwise the link is loaded and shown in the search
        // field with the caret at its end.
        if (!link.equalsIgnoreCase("N/A")) {
            webView.loadUrl(link);
            searchInput.setText(link);
            searchInput.setSelection(link.length());
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The name HTMLOUT must match the window.HTMLOUT call injected in onPageFinished, or page
        // markup never reaches HtmlBridge.
        webView.addJavascriptInterface(new HtmlBridge(), "HTMLOUT");
        webView.setOnTouchListener(new VideoUrlTouchListener(this));
        // The receiver is only created here. It is registered in onResume, so it must exist before
        // the first resume.
        downloadCompleteReceiver = new DownloadCompleteReceiver(this);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    @Override
    public void onPause() {
        // Pausing the WebView and its timers stops page scripts from running while the activity is
        // hidden.
        webView.onPause();
        webView.pauseTimers();
        super.onPause();
        // Each pause removes the registration added by the matching onResume. Breaking that
        // pairing makes unregisterReceiver throw.
        unregisterReceiver(downloadCompleteReceiver);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Code 100 matches the requests made in ensureStoragePermission. A grant result of 0 is
        // PERMISSION_GRANTED, and duration 1 is Toast.LENGTH_LONG.
        if (i == 100) {
            String str = "";
            if (iArr.length <= 0 || iArr[0] != 0) {
                Toast.makeText(this, "Permission denied", 1).show();
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && !pendingDownloadUrl.equals(str)) {
                try {
                    // Only the primary-storage path is retried after a grant, and any exception
                    // from queuing is shown as a toast instead of crashing.
                    downloadVideo(pendingDownloadUrl);
                } catch (Exception e) {
                    Toast.makeText(this, "Exception" + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
        // Registered on every resume so completion broadcasts reach downloadCompleteReceiver while
        // the activity is visible.
        registerReceiver(downloadCompleteReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
    }

    /**
     * Receives the markup sent by the injected script and turns it into at most two download
     * offers.
     */
    class HtmlBridge {
        HtmlBridge() {
        }

        // Called on the WebView's bridge thread, so the offer's dialog is shown on the main thread.
        @JavascriptInterface
        public void processHTML(String str) {
            // Markup that itself begins with "http" is offered whole, and the scan below for a
            // video tag still runs.
            int indexOf = str.indexOf("http");
            if (indexOf == 0) {
                runOnUiThread(() -> offerDownload(str));
            }
            int indexOf2 = str.indexOf("<video>");
            int indexOf3 = str.indexOf("</video>");
            // the link is the first http inside the video tag, not the page's first one
            int indexOf4 = str.indexOf("http", indexOf2);
            String str2 = "";
            if (indexOf2 >= 0 && indexOf4 > indexOf2 && indexOf3 > indexOf4) {
                String replace;
                String substring = str.substring(indexOf4, indexOf3);
                if (substring.indexOf("src=") >= 0) {
                    // When a later src= appears inside the segment, that attribute wins: its
                    // prefix and "amp;" are stripped and the value ends at the next quote.
                    String str3 = substring.substring(substring.indexOf("src=")).replace("amp;", str2).replace("src=\"", str2);
                    replace = str3.substring(0, str3.indexOf("\""));
                } else if (substring.indexOf("http") != 0 || substring.indexOf("\"") < 0) {
                    return;
                } else {
                    replace = substring.substring(0, substring.indexOf("\"")).replace("amp;", str2).replace("src=\"", str2);
                }
                runOnUiThread(() -> offerDownload(replace));
            }
        }
    }

    /**
     * Shows the loading layout when a page starts and, once it finishes, injects the
     * markup-extraction script. It turns back pages whose URL contains any of the three host
     * strings below.
     */
    public class BrowserWebViewClient extends WebViewClient {
        private LinearLayout progressLayout;

        public BrowserWebViewClient(LinearLayout linearLayout) {
            this.progressLayout = linearLayout;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPageFinished(WebView webView, String str) {
            if (!str.contains("youtube.com") &&
                    !str.contains("www.youtube.com/") &&
                    !str.contains("m.youtube.com/")) {
                // The whole html element's inner markup, wrapped in html tags, is passed to
                // HTMLOUT.processHTML, which is the only way pages reach offerDownload.
                webView.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                loadingLayout.setVisibility(View.GONE);
                return;
            }
            // Matching pages get an error toast and a step back, and the loading layout stays as
            // it was.
            Toast.makeText(VideoDownloader_WebBrowserSearchActivity.this, getResources().getString(R.string.common_youtubeplaybackerror), Toast.LENGTH_LONG).show();
            webView.goBack();
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            // The loading layout is shown for every page. Only onPageFinished hides it again, on
            // the branch that injects the script.
            progressLayout.setVisibility(View.VISIBLE);
            if (str.contains("youtube.com") ||
                    str.contains("www.youtube.com/") ||
                    str.contains("m.youtube.com/")) {
                Toast.makeText(VideoDownloader_WebBrowserSearchActivity.this, getResources().getString(R.string.common_youtubeplaybackerror), Toast.LENGTH_LONG).show();
                webView.goBack();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // Loads the request's URL itself and then returns whatever the base class returns.
            webView.loadUrl(webResourceRequest.getUrl().toString());
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // Older-API path: mirrors the new URL into the search field, loads it in this WebView
            // and returns true so the system does not open it elsewhere.
            isInitialLoad = false;
            searchInput.setText(str);
            webView.loadUrl(str);
            return true;
        }
    }
}
