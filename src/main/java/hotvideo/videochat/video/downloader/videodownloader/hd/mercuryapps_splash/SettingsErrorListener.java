/*
 * Fallback for a failed settings request: shows the Volley error message as a short toast, then
 * replaces the splash with MainActivity, skipping the ad and LetsGoActivity. Unlike an unreadable
 * reply, this path has no 5000 ms delay.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.activity.MainActivity;

class SettingsErrorListener implements Response.ErrorListener {
    final SpleshActivity activity;

    SettingsErrorListener(SpleshActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Toast.makeText(activity.getApplicationContext(),
                error.getMessage(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
