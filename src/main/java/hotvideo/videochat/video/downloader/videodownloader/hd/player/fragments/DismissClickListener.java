/*
 * Click handler that only closes the dialog passed to its constructor; the clicked view is not
 * read.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final Dialog dialog;

    final VideoDownloader_Folder_Frag fragment;

    DismissClickListener(VideoDownloader_Folder_Frag videoFolders_Frag, Dialog dialog) {
        this.fragment = videoFolders_Frag;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
