/*
 * WebView client for WebActivity that shows load errors as a short toast and passes links with
 * non-web schemes to other apps instead of loading them in the view.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class WebActivityViewClient extends WebViewClient {
    final WebActivity activity;

    WebActivityViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error text from the WebView is shown as is; no retry or fallback page follows.
        Toast.makeText(this.activity, description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Non-web schemes are handed to another app
        if(!url.startsWith("http:") && !url.startsWith("https:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component lets the system pick any app that handles the URI.
            intent.setComponent(null);
            // With no app for the scheme, the link is left unopened.
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            // Returning true stops the WebView from loading the URL itself; http and https links
            // return false and load in place.
            return true;
        } else {
            return false;
        }
    }
}
