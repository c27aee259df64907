/*
 * Opens the store page of the package named by AdConfig.newPackage, as supplied by the settings
 * reply, through the dialog's openPlayStore.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateClickListener(UpdateDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.openPlayStore("market://details?id=" + AdConfig.newPackage);
    }
}
