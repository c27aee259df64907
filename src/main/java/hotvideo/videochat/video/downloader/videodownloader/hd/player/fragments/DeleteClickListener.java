package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.app.Dialog;
import android.view.ActionMode;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes the selected videos from the adapter and passes their ids to DeleteVideosTask.
 */
class DeleteClickListener implements View.OnClickListener {
    final ActionMode actionMode;
    final Dialog dialog;
    final VideoDownloader_VideosList_Frag fragment;
    final List selected;

    DeleteClickListener(VideoDownloader_VideosList_Frag fragment, List selected, Dialog dialog, ActionMode actionMode) {
        this.fragment = fragment;
        this.selected = selected;
        this.dialog = dialog;
        this.actionMode = actionMode;
    }

    public void onClick(View v) {
        List<Long> list = new ArrayList();
        // Walks the selection backwards, so with ascending indexes each removal leaves the
        // remaining indexes valid. Each id is read before its item is removed.
        for (int i = selected.size() - 1; i >= 0; i--) {
            int selectedIndex = (Integer) selected.get(i);
            list.add(fragment.videos.get(selectedIndex).getId());
            fragment.adapter.removeItem(selectedIndex);
        }
        fragment.new DeleteVideosTask().execute(new List[]{list});
        dialog.dismiss();
        actionMode.finish();
    }
}
