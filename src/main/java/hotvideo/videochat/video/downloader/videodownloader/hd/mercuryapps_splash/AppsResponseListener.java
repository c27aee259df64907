/*
 * Parses the more-apps JSON reply into AppInfo entries appended to LetsGoActivity.appList,
 * shuffles them, and attaches a new MoreAppsAdapter and the grid layout manager to the activity's
 * RecyclerView. Any parse error is printed and leaves the RecyclerView without an adapter, while
 * entries added before the failing element stay in the list.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import com.android.volley.Response;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

class AppsResponseListener implements Response.Listener<String> {
    final LetsGoActivity activity;

    AppsResponseListener(LetsGoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // A null reply is ignored and nothing is shown.
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("moreapp");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject app = jsonArray.getJSONObject(i);
                    String name = app.getString("appname");
                    String image = app.getString("appimage");
                    String app_link = app.getString("applink");
                    AppInfo info = new AppInfo();
                    info.setAppName(name);
                    info.setAppImage(image);
                    info.setAppLink(app_link);
                    activity.appList.add(info);
                    // This app's own store link, compared case-insensitively with each entry's
                    // link.
                    String ownStoreUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                    if (ownStoreUrl.equalsIgnoreCase(app_link)) {
                        activity.appList.remove(i);
                    }
                }
                // Shuffled on each reply, so the order of the grid can differ from launch to
                // launch.
                Collections.shuffle(activity.appList);
                activity.adapter = new MoreAppsAdapter(activity, activity.appList);
                // The layout manager is attached here rather than in onCreate, so the grid is set
                // up only once data has arrived.
                activity.recyclerView.setLayoutManager(activity.layoutManager);
                activity.recyclerView.setAdapter(activity.adapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
