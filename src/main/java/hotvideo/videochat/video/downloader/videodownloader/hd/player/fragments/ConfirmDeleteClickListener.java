/*
 * Confirms a folder delete. For each selected position it reads the folder's name from the
 * fragment's folders list and removes that row through the adapter. It then passes all the
 * collected names to a DeleteFilesTask, closes the dialog and ends the action mode.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.app.Dialog;
import android.view.ActionMode;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class ConfirmDeleteClickListener implements View.OnClickListener {

    final Dialog dialog;

    final ActionMode actionMode;

    final VideoDownloader_Folder_Frag fragment;

    final List selectedItems;

    ConfirmDeleteClickListener(VideoDownloader_Folder_Frag videoFolders_Frag, List list, Dialog dialog, ActionMode actionMode) {
        this.fragment = videoFolders_Frag;
        this.selectedItems = list;
        this.dialog = dialog;
        this.actionMode = actionMode;
    }

    @Override
    public void onClick(View view) {
        ArrayList arrayList = new ArrayList();
        // The selection is walked from its last entry to its first, and each name is read before
        // removeItem runs for that position. If the positions are stored in ascending order, each
        // row is removed before any lower row is touched.
        for (int size = this.selectedItems.size() - 1; size >= 0; size--) {
            int intValue = ((Integer) this.selectedItems.get(size)).intValue();
            arrayList.add(this.fragment.folders.get(intValue).getName());
            this.fragment.adapter.removeItem(intValue);
        }
        this.fragment.new DeleteFilesTask().execute(new List[]{arrayList});
        this.dialog.dismiss();
        this.actionMode.finish();
    }
}
