/*
 * Shows the folder list in a RecyclerView and supports selecting several rows through a contextual
 * ActionMode. Every touch reaches a GestureDetector from onInterceptTouchEvent. A long press
 * starts the mode and selects the pressed row, and a confirmed tap goes to onClick. In onClick, a
 * tap either toggles selection while the mode is active or opens VideoDownloader_VideosList_Frag
 * for that folder. The action menu opens a delete confirmation dialog or a details dialog.
 * Selected positions from SelectableAdapter index into folders, which is the list the main
 * activity holds, and DeleteFilesTask deletes folders off the main thread before asking the
 * activity to reload.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.download.SelectableAdapter;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.activity.VideoDownloader_MainActivity;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoFolder;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.FormatUtils;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoDownloader_MyRecyclerView;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own item-touch listener, click handler and ActionMode callback, so actionMode and
 * the adapter's selection are the state these three paths share.
 */
public class VideoDownloader_Folder_Frag extends Fragment implements RecyclerView.OnItemTouchListener, View.OnClickListener, ActionMode.Callback {

    private Context context;

    SelectableAdapter adapter;

    private GestureDetectorCompat gestureDetector;
    /**
     * Non-null only while the contextual mode is active, and cleared in onDestroyActionMode. Long
     * press and tap both branch on it.
     */
    private ActionMode actionMode;

    private VideoDownloader_MyRecyclerView recyclerView;

    /**
     * Starts as an empty list and is replaced in onCreateView by the activity's list.
     */
    List<VideoFolder> folders = new ArrayList<>();

    private View rootView;

    /**
     * Needs actionMode to be non-null, because the title is updated with the new selected count.
     * Callers must start the mode before selecting.
     */
    private void toggleSelection(int i) {
        adapter.toggleSelection(i);
        actionMode.setTitle(getString(R.string.selected_count, adapter.getSelectedCount()));
    }

    public static VideoDownloader_Folder_Frag newInstance() {
        return new VideoDownloader_Folder_Frag();
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean z) {
    }

    /**
     * Passes every touch to the detector but returns false, so the RecyclerView keeps scrolling
     * and dispatching normally. Gestures act only through the detector's callbacks.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // Holds the adapter positions of the selected rows as Integers, which index into folders.
        List selectedItems = adapter.getSelectedItems();
        Dialog alertDialog;
        View inflate;
        Button button;
        switch (menuItem.getItemId()) {
            // Delete only builds a confirmation dialog here. ConfirmDeleteClickListener receives
            // the selection, the dialog and the mode, and returning true marks the click as
            // handled.
            case R.id.action_delete:
                inflate = LayoutInflater.from(getActivity()).inflate(2131492977, null);
                TextView textView = (TextView) inflate.findViewById(2131296631);
                TextView subtitle = (TextView) inflate.findViewById(2131296638);
                subtitle.setText(getResources().getString(2131689565));
                textView.setText(getResources().getString(2131689619));
                button = (Button) inflate.findViewById(2131296330);
                Button button2 = (Button) inflate.findViewById(2131296329);

                alertDialog = new Dialog(getActivity(), 2131755211);
                alertDialog.setContentView(inflate);
                alertDialog.show();

                button.setOnClickListener(new ConfirmDeleteClickListener(this, selectedItems, alertDialog, actionMode));
                button2.setOnClickListener(new CancelClickListener(this, alertDialog));
                return true;
            case R.id.action_details:
                // With exactly one row selected, the dialog shows its name, path, item count and
                // formatted size, so the loop below runs once.
                if (adapter.getSelectedCount() == 1) {
                    inflate = LayoutInflater.from(getActivity()).inflate(2131492978, null);
                    TextView textView2 = (TextView) inflate.findViewById(2131296640);
                    TextView textView3 = (TextView) inflate.findViewById(2131296641);
                    TextView textView4 = (TextView) inflate.findViewById(2131296646);
                    TextView textView5 = (TextView) inflate.findViewById(2131296654);
                    button = (Button) inflate.findViewById(2131296330);
                    for (int i = selectedItems.size() - 1; i >= 0; i--) {
                        int intValue = (Integer) selectedItems.get(i);
                        textView2.setText(folders.get(intValue).getName());
                        textView3.setText(folders.get(intValue).getPath());
                        textView4.setText(String.format(Locale.US, "%d", folders.get(intValue).getCount()));
                        textView5.setText(FormatUtils.formatFileSize(folders.get(intValue).getTotalBytes(), false));
                    }
                } else {
                    // With several rows selected, only the selection count and the total size are
                    // shown.
                    inflate = LayoutInflater.from(getActivity()).inflate(2131492979, null);
                    TextView textView6 = (TextView) inflate.findViewById(2131296650);
                    button = (Button) inflate.findViewById(2131296330);
                    TextView selectionCount = (TextView) inflate.findViewById(2131296619);
                    selectionCount.setText("" + adapter.getSelectedCount());
                    // Sums getTotalBytes over the selected folders. For example, folders of 1000
                    // and 2500 bytes give j = 3500, which is then formatted.
                    long j = 0;
                    int i = selectedItems.size() - 1;
                    while (i >= 0) {
                        j += folders.get((Integer) selectedItems.get(i)).getTotalBytes();
                        i--;
                    }
                    textView6.setText(FormatUtils.formatFileSize(j, false));
                }
                alertDialog = new Dialog(getActivity(), 2131755211);
                alertDialog.setContentView(inflate);
                alertDialog.show();
                button.setOnClickListener(new DismissClickListener(this, alertDialog));
                // The details path breaks out to the final return false, unlike the delete path,
                // which returns true.
                break;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // A tap on empty space yields a null child and is ignored. Only views with this exact id
        // are handled.
        if (view != null && view.getId() == 2131296334) {
            int f = recyclerView.getChildAdapterPosition(view);
            // In selection mode, a tap toggles the row instead of opening it, and removing the
            // last selection ends the mode.
            if (actionMode != null) {
                toggleSelection(f);
                if (adapter.getSelectedCount() == 0) {
                    actionMode.finish();
                    return;
                }
                return;
            }
            // Outside selection mode, the folder's path and name go to the list fragment under the
            // keys folder_path and folder_name.
            Bundle bundle = new Bundle();
            bundle.putString("folder_path", folders.get(f).getPath());
            bundle.putString("folder_name", folders.get(f).getName());
            Fragment videoDownloader_VideosList_Frag = new VideoDownloader_VideosList_Frag();
            videoDownloader_VideosList_Frag.setArguments(bundle);
            FragmentTransaction beginTransaction = getFragmentManager().beginTransaction().setCustomAnimations(android.R.animator.fade_in, 0).replace(2131296399, videoDownloader_VideosList_Frag, "open_folder");
            // The transaction is added to the back stack only when the stack is empty, so opening
            // folders repeatedly never stacks more than one entry from here.
            if (getFragmentManager().getBackStackEntryCount() <= 0) {
                beginTransaction.addToBackStack(null);
            }
            beginTransaction.commit();
        }
    }

    @Override
    @TargetApi(21)
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.menu_folder_selection, menu);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The activity is captured once and reused for the adapter, the layout manager and the
        // gesture detector.
        context = getActivity();
        rootView = layoutInflater.inflate(2131492984, viewGroup, false);
        // folders refers to the same list as VideoDownloader_MainActivity.folders rather than a
        // copy, so changes to that list's contents are visible here.
        folders = VideoDownloader_MainActivity.folders;
        // The adapter wraps that same shared list, so positions in the adapter and in folders stay
        // aligned.
        adapter = new SelectableAdapter(context, folders);
        recyclerView = rootView.findViewById(R.id.folders_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that changes to its items do not change the size of the RecyclerView
        // itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(this);
        // Long presses and taps on rows reach this fragment only through this detector, since
        // onInterceptTouchEvent just forwards to it.
        gestureDetector = new GestureDetectorCompat(context, new FolderGestureListener());
        return rootView;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Clearing actionMode lets the next long press start a new mode and makes taps open
        // folders again. clearSelection then resets the adapter's selected rows.
        this.actionMode = null;
        VideoDownloader_MainActivity.showContent();
        adapter.clearSelection();
    }

    @Override
    public void onPause() {
        // Finishing the mode here triggers onDestroyActionMode, so the selection does not survive
        // leaving the screen.
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onPause();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false reports that the menu was not changed.
        VideoDownloader_MainActivity.showContent();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class FolderGestureListener extends GestureDetector.SimpleOnGestureListener {
        private FolderGestureListener() {
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            // Starts selection only if no mode is active and the press lands on a row. The mode is
            // stored before toggleSelection, because that method sets its title.
            View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (actionMode == null && child != null) {
                VideoDownloader_Folder_Frag.this.actionMode = getActivity().startActionMode(VideoDownloader_Folder_Frag.this);
                VideoDownloader_Folder_Frag.this.toggleSelection(recyclerView.getChildAdapterPosition(child));
                super.onLongPress(motionEvent);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // findChildViewUnder can return null here, for example on empty space, and onClick
            // checks for that.
            VideoDownloader_Folder_Frag.this.onClick(recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY()));
            return super.onSingleTapConfirmed(motionEvent);
        }
    }


    /**
     * Deletes the given paths off the main thread, then asks the activity to reload its videos.
     * The activity is kept at the start, so the reload happens even if the fragment is gone by then.
     */
    public class DeleteFilesTask extends AsyncTask<List<String>, Void, Void> {
        private VideoDownloader_MainActivity activity;

        @Override
        public void onPreExecute() {
            // The cast requires the host activity to be a VideoDownloader_MainActivity.
            activity = (VideoDownloader_MainActivity) getActivity();
        }

        @Override
        @SafeVarargs
        public final Void doInBackground(List<String>... listArr) {
            // Only the first list passed to execute is deleted.
            new VideoRepository(activity).deleteFolders(listArr[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            // Runs on the main thread after the deletion completes.
            activity.loadVideos(true);
        }
    }
}
