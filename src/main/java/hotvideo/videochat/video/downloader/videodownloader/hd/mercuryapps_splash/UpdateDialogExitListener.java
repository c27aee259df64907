/*
 * Click handler that closes every activity in the task of the dialog's host activity, using
 * finishAffinity.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.annotation.SuppressLint;
import android.view.View;

class UpdateDialogExitListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateDialogExitListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // finishAffinity needs API 16, which is why the NewApi warning is suppressed.
        this.dialog.getActivity().finishAffinity();
    }
}
