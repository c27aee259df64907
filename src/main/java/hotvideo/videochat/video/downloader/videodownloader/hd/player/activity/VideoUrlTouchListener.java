/*
 * On each touch-down in its view, runs JavaScript in the activity's WebView that passes the src of
 * the page's first video element to HTMLOUT.processHTML.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.view.MotionEvent;
import android.view.View;

class VideoUrlTouchListener implements View.OnTouchListener {
    final VideoDownloader_WebBrowserSearchActivity activity;

    VideoUrlTouchListener(VideoDownloader_WebBrowserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the view handles it normally. On a page
        // with no video element, the script fails before it calls processHTML.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.webView.loadUrl("javascript:HTMLOUT.processHTML(document.getElementsByTagName('video')[0].src);");
        }
        return false;
    }
}
