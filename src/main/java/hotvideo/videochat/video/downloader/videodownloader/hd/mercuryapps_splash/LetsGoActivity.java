/*
 * Home screen shown after the splash. It fills a three-column grid with promoted apps fetched
 * through the shared Volley queue, offers buttons that open MainActivity, WebActivity, this app's
 * store page and a share sheet, and may show UpdateDialog from the AdConfig values stored by the
 * splash. Button listeners and Volley callbacks are separate classes that write back into the
 * package-private fields such as appList, adapter and exitFlag. Leaving with back needs two
 * presses within 2000 ms.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.Manifest;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;

public class LetsGoActivity extends AppCompatActivity {
    /**
     * True for 2000 ms after a back press; set by onBackPressed and cleared by
     * ExitFlagResetRunnable.
     */
    boolean exitFlag;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    MoreAppsAdapter adapter;
    /**
     * Filled by AppsResponseListener and then handed to MoreAppsAdapter, which keeps this same
     * list instance.
     */
    ArrayList<AppInfo> appList = new ArrayList<>();
    // Tag set on the request
    public String requestTag = "string_req";
    private ImageView mainButton, shareButton, webButton, rateButton;
    /**
     * URI of the image most recently passed to the share intent.
     */
    private Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lets_go);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setFocusable(false);
        // Three columns, vertical, not reversed; attached to the RecyclerView only when the app
        // list arrives.
        layoutManager = new GridLayoutManager(LetsGoActivity.this, 3, LinearLayoutManager.VERTICAL, false);

        webButton = findViewById(R.id.webbutton);
        rateButton = findViewById(R.id.rateimage);
        mainButton = findViewById(R.id.mainbutton);
        shareButton = findViewById(R.id.sharebutton);
        webButton.setOnClickListener(new WebButtonListener(this));
        rateButton.setOnClickListener(new RateButtonListener(this));
        mainButton.setOnClickListener(new MainButtonListener(this));
        shareButton.setOnClickListener(new ShareButtonListener(this));
        // Storage permissions are requested only when the check fails; the answer comes back in
        // onRequestPermissionsResult.
        if (!hasPermissions()) {
            requestPermissions();
        }
        // checkForUpdate reads AdConfig values that SettingsResponseListener set on the splash screen.
        loadMoreApps();
        checkForUpdate();
    }

    private void loadMoreApps() {
        // making fresh volley request and getting json
        StringRequest req = new StringRequest(Request.Method.GET, AdConfig.moreAppsUrl, new AppsResponseListener(this), new AppsErrorListener(this));
        // Tagged with requestTag and sent through the application-wide queue, so Volley delivers
        // the reply to AppsResponseListener on the main thread.
        AppController.getInstance().addToRequestQueue(req, requestTag);
    }

    private void requestPermissions() {
        // Request code 1 must match the case handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                },
                1
        );
    }

    final void shareApp() {
        // The drawable is written to image.png in the external cache directory before sharing; any
        // write failure is rethrown unchecked and no share sheet opens.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_image);
        File file = new File(getExternalCacheDir()+"/image.png");
        try {
            FileOutputStream fout = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The text extra carries this app's store link alongside the image.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        // From API 23 the file is shared through a content URI from the FileProvider whose
        // authority is the package name plus ".provider"; older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //use the FileProvider to get a content URI
            fileUri = FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".provider",
                    file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    public void openPlayStore(String url) {
        // Any URL can be passed; a toast appears when no installed activity can open it.
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public void showUpdateDialog() {
        // Uses the framework fragment manager because UpdateDialog extends
        // android.app.DialogFragment; the tag is empty.
        FragmentManager ft = getFragmentManager();
        DialogFragment dialogFragment = new UpdateDialog();
        dialogFragment.show(ft, "");
    }

    public boolean hasPermissions() {
        // True only when both checked permissions are granted.
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void checkForUpdate() {
        // When the package name from the settings reply differs from this app's, the dialog is
        // shown at once with no version check.
        if (!AdConfig.newPackage.equalsIgnoreCase(getPackageName())) {
            showUpdateDialog();
        } else {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String installedVersion = packageInfo.versionName;
                // Version names are compared as floats: installed "1.2" against remote "1.5" gives
                // a negative result and shows the dialog, while an equal or higher installed
                // version shows nothing.
                int comparison = Float.compare(Float.parseFloat(installedVersion), Float.parseFloat(AdConfig.versionCode));
                if (comparison <= 0) {
                    if (comparison < 0) {
                        FragmentManager ft = getFragmentManager();
                        DialogFragment dialogFragment = new UpdateDialog();
                        dialogFragment.show(ft, "");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is set leaves the screen; the first press only sets the
        // flag and shows the hint.
        if (exitFlag) {
            super.onBackPressed();
        } else {
            exitFlag = true;
            Toast.makeText(this, "click back again to exit", Toast.LENGTH_SHORT).show();

            Handler handler = new Handler();
            // new Handler() binds to the main looper here because onBackPressed runs on the main
            // thread.
            handler.postDelayed(new ExitFlagResetRunnable(this), 2000);
        }
    }

    /**
     * A cancelled request gives an empty array and does nothing. If the first permission is
     * denied, the request is repeated, unless the user chose not to be asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, the one sent by requestPermissions, is handled; other codes do
        // nothing.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        requestPermissions();
                    }
                }
            }
        }
    }
}
