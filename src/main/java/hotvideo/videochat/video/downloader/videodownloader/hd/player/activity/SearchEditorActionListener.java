/*
 * Turns the search box's IME search action into a page load in the activity's WebView. Text that
 * isValidWebUrl accepts is loaded as it is, and other text becomes a Google search. The loading
 * layout is then shown and the keyboard hidden.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final VideoDownloader_WebBrowserSearchActivity activity;

    SearchEditorActionListener(VideoDownloader_WebBrowserSearchActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false, so the default editor handling still runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Cleared before the empty check, so even an empty search ends the initial-load state.
        activity.isInitialLoad = false;
        String query = activity.searchInput.getText().toString().trim();
        // Empty or blank input consumes the action without loading anything.
        if(!query.equals("")) {
            // Load the text as a URL, otherwise search for it
            if(activity.isValidWebUrl(query)) {
                activity.webView.loadUrl(query);
            } else {
                // Uri.encode escapes the query, so "cat videos" becomes q=cat%20videos.
                query = "https://www.google.com/search?q=" + Uri.encode(query);
                activity.webView.loadUrl(query);
            }
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.hideKeyboard();
        }
        return true;
    }
}
