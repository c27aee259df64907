/*
 * Loads AdConfig.webUrl into a WebView handled by WebActivityViewClient and wires the close button
 * to WebActivityFinishListener, each given this activity.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;

/**
 * Shows the page at AdConfig.webUrl, with a button that closes the screen.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webview);
        // The client is attached before loadUrl, so it is in place for the first page load.
        webView.setWebViewClient(new WebActivityViewClient(this));
        // AdConfig.webUrl is read once here, so a later change only reaches screens created
        // afterwards.
        webView.loadUrl(AdConfig.webUrl);
        findViewById(R.id.btn_close).setOnClickListener(new WebActivityFinishListener(this));
    }
}
