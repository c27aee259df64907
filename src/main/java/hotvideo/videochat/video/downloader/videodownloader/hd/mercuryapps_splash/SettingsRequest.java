/*
 * POST request for the remote settings that sends this app's package name as the form field
 * "data", so the server can answer for this app. Volley builds the request body from getParams,
 * encoding the map as form parameters.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SettingsRequest extends StringRequest {
    final SpleshActivity activity;

    SettingsRequest(SpleshActivity activity, int method, String url,
                    Response.Listener<String> responseListener, Response.ErrorListener
                            errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("data", activity.getPackageName());
        return params;
    }
}
