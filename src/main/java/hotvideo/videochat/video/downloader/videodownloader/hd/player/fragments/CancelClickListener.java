/*
 * Click handler that closes the dialog given to its constructor and does nothing more, so whatever
 * that dialog was asking for is not carried out.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final Dialog dialog;

    final VideoDownloader_Folder_Frag fragment;

    CancelClickListener(VideoDownloader_Folder_Frag videoFolders_Frag, Dialog dialog) {
        this.fragment = videoFolders_Frag;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
