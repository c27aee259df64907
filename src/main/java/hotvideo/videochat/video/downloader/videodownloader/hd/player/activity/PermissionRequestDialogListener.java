/*
 * Dialog button handler that asks the system for the permissions it was given, with the stored
 * context acting as the activity that receives the result.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class PermissionRequestDialogListener implements DialogInterface.OnClickListener {
    final VideoDownloader_QueueActivity activity;
    final Context context;
    final String[] permissions;

    PermissionRequestDialogListener(VideoDownloader_QueueActivity activity, Context context, String[] permissions) {
        this.activity = activity;
        this.context = context;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast needs the context to be an Activity; 100 is the request code that the
        // permission result callback will see.
        ActivityCompat.requestPermissions((Activity)this.context, this.permissions, 100);
    }
}
