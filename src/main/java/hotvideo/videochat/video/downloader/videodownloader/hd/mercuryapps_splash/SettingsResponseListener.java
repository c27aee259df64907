/*
 * Receives the splash settings reply on the main thread and starts one of the two splash exits:
 * loading an interstitial that leads on to LetsGoActivity, or going straight to MainActivity. The
 * AdConfig values it stores are read later by LetsGoActivity and UpdateDialog.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.os.Handler;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies the "setting" array into static AdConfig fields, then picks a path from "flag" after a
 * 5000 ms delay. A reply that cannot be read takes the path of a false flag.
 */
class SettingsResponseListener implements Response.Listener<String> {
    final SpleshActivity activity;

    SettingsResponseListener(SpleshActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("setting");
            // Each element overwrites the same fields, so with several entries the last one wins;
            // an empty array leaves the earlier values, including showUpdate, as they were.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                AdConfig.packageName = object.getString("packagename");
                AdConfig.showUpdate = object.getBoolean("flag");
                AdConfig.fbAppIdIn = object.getString("fb_app_id_in");
                AdConfig.fbNativeIn = object.getString("fb_native_in");
                AdConfig.fbBanner = object.getString("fb_banner");
                AdConfig.fbInit = object.getString("fb_init");
                AdConfig.versionCode = object.getString("version_code");
                AdConfig.whatsNewIn = object.getString("whatsnew_in");
                AdConfig.newPackage = object.getString("new_package");
            }
            if (AdConfig.showUpdate) {
                Handler handler = new Handler();
                // Either path waits 5000 ms, which keeps the splash visible before moving on.
                handler.postDelayed(new LoadInterstitialRunnable(this), 5000);
            } else {
                Handler handler = new Handler();
                handler.postDelayed(new OpenMainRunnable(this), 5000);
            }
        } catch (JSONException e) {
            // A missing key or wrong type also lands here, possibly after some AdConfig fields
            // have already been set.
            e.printStackTrace();
            new Handler().postDelayed(new OpenMainRunnable(this), 5000);
        }
    }
}
