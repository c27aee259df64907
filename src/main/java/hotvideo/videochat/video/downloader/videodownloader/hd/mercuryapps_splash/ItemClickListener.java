/*
 * Click handler for one grid cell that opens the link of the app at its bound position with an
 * ACTION_VIEW intent, showing a toast when no installed activity can handle that link.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class ItemClickListener implements View.OnClickListener {
    final MoreAppsAdapter adapter;
    final int position;

    ItemClickListener(MoreAppsAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The list is read at click time using the position fixed when the cell was bound, so
            // the list must keep its order after binding for the right link to open.
            intent.setData(Uri.parse(adapter.apps.get(position).getAppLink()));
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
