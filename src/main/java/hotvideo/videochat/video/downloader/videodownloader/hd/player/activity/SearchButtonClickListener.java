/*
 * Search button handler for the browser search screen. Depending on the activity's isInitialLoad
 * flag, it either turns the typed text into a page load or search query, or clears the field, and
 * each press flips the flag.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.net.Uri;
import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final VideoDownloader_WebBrowserSearchActivity activity;

    SearchButtonClickListener(VideoDownloader_WebBrowserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.searchInput.clearFocus();
        // An empty field does nothing, not even a state change; the untrimmed text is checked
        // here, so text of only spaces still passes.
        if(!this.activity.searchInput.getText().toString().equals("")) {
            this.activity.hideKeyboard();
            // The button searches on one press and clears the input on the next
            if(this.activity.isInitialLoad) {
                String link = this.activity.searchInput.getText().toString().trim();
                if(!link.equals("")) {
                    if(this.activity.isValidWebUrl(link)) {
                        this.activity.webView.loadUrl(link);
                    } else {
                        this.activity.webView.loadUrl("https://www.google.com/search?q=" + Uri.encode(link));
                    }

                    this.activity.loadingLayout.setVisibility(View.VISIBLE);
                }

                // The flag flips even when the trimmed text was empty, so the next press clears
                // the field.
                this.activity.isInitialLoad = false;
                this.activity.showInterstitialAd();
            } else {
                this.activity.searchInput.setText("");
                this.activity.loadingLayout.setVisibility(View.GONE);
                this.activity.isInitialLoad = true;
            }

        }
    }
}
