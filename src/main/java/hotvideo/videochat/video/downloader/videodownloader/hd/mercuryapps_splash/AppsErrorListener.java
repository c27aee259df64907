/*
 * Handles a failed more-apps request by writing the message to Volley's debug log and nothing
 * else, so the grid in LetsGoActivity simply stays empty.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class AppsErrorListener implements Response.ErrorListener {
    final LetsGoActivity activity;

    AppsErrorListener(LetsGoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("", "Error: " + error.getMessage());
    }
}
