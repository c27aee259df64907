/*
 * Click listener for a dialog opened by VideoDownloader_VideosList_Frag, bound to the one dialog
 * it was built with.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.app.Dialog;
import android.view.View;

class VideosCancelClickListener implements View.OnClickListener {
    final Dialog dialog;
    final VideoDownloader_VideosList_Frag fragment;

    /**
     * Each dialog needs its own listener, because the dialog is fixed here and cannot be changed
     * later.
     */
    VideosCancelClickListener(VideoDownloader_VideosList_Frag fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Closes the dialog and does nothing else.
     */
    public void onClick(View v) {
        dialog.dismiss();
    }
}
