/*
 * Shows a list of videos in a RecyclerView, from which the user can open one in the player or,
 * after a long press, select rows to delete, inspect or play. Touches go to a gesture detector:
 * single taps reach onClick, and long presses start an ActionMode with this fragment as its
 * callback. While actionMode is set, taps toggle selection instead of opening a video. Selection
 * lives in DownloadsAdapter, and its positions index into the videos list. DeleteVideosTask
 * deletes ids through VideoRepository on a worker thread and then asks the host activity to
 * reload.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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

import app.download.DownloadsAdapter;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.activity.VideoDownloader_Activity_VideoPlayer;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.activity.VideoDownloader_MainActivity;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.FormatUtils;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoDownloader_MyRecyclerView;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoItem;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One object plays the roles of item touch listener, click handler and action mode callback, so
 * the fields below are state shared between those roles.
 */
public class VideoDownloader_VideosList_Frag extends Fragment implements RecyclerView.OnItemTouchListener, View.OnClickListener, ActionMode.Callback {

    private Bundle arguments;
    private Context context;
    /**
     * Non-null only while selection mode is active. onClick uses it to decide between toggling a
     * row and opening its video.
     */
    private ActionMode actionMode;
    DownloadsAdapter adapter;
    /**
     * Starts empty and is replaced in onCreateView. Adapter positions and gesture positions are
     * used as indexes into this list.
     */
    List<VideoItem> videos = new ArrayList<>();
    private VideoDownloader_MyRecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;
    private View rootView;

    /**
     * The fragment is created without arguments, so getArguments returns null and onCreateView
     * falls back to VideoDownloader_MainActivity.videos.
     */
    public static VideoDownloader_VideosList_Frag newInstance() {
        return new VideoDownloader_VideosList_Frag();
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean z) {
    }

    /**
     * Every touch is fed to the gesture detector, but false is returned, so the RecyclerView keeps
     * handling scrolling and this listener's onTouchEvent is never called.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // The selection is read once here and reused by every branch; the delete listener receives
        // this same list.
        final List selectedItems = this.adapter.getSelectedItems();
        switch (menuItem.getItemId()) {
            case R.id.action_delete:
                // The delete confirmation dialog is built from a layout resource with a title, a
                // message and two buttons. Nothing is deleted until the confirm button's listener
                // runs.
                View inflate3 = LayoutInflater.from(getActivity()).inflate(2131492977, null);
                TextView main = inflate3.findViewById(2131296631);
                TextView msg = inflate3.findViewById(2131296638);
                msg.setText(this.getResources().getString(2131689569));
                main.setText(this.getResources().getString(2131689621));
                Button cancel = inflate3.findViewById(2131296329);
                Button right = inflate3.findViewById(2131296330);

                Dialog dialog = new Dialog(getActivity(), 2131755211);
                dialog.setContentView(inflate3);
                dialog.show();

                // The actionMode here is the method parameter, which shadows the field of the same
                // name. The cancel button's listener receives only the dialog.
                right.setOnClickListener(new DeleteClickListener(this, selectedItems, dialog, actionMode));
                cancel.setOnClickListener(new VideosCancelClickListener(this, dialog));
                return true;
            case R.id.action_details:
                // Exactly one selected row shows the single-item detail layout. Any other count,
                // zero included, shows the summary layout with the total size and the count.
                if (this.adapter.getSelectedCount() == 1) {
                    View inflate = LayoutInflater.from(getActivity()).inflate(2131492981, null);
                    TextView tv_dataPath = inflate.findViewById(2131296651);
                    TextView tv_Resolution = inflate.findViewById(2131296648);
                    TextView tv_title = inflate.findViewById(2131296649);
                    TextView tv_path = inflate.findViewById(2131296639);
                    TextView tv_date = inflate.findViewById(2131296642);
                    TextView tv_format = inflate.findViewById(2131296643);
                    TextView tv_thumbnail = inflate.findViewById(2131296647);
                    TextView tv_uri = inflate.findViewById(2131296650);
                    Button ok = inflate.findViewById(2131296330);

                    // Each pass overwrites all eight views. If the list held several positions,
                    // the values left on screen would come from its first entry, which is visited
                    // last.
                    for (int i = selectedItems.size() - 1; i >= 0; i--) {
                        int intValue = ((Integer) selectedItems.get(i)).intValue();
                        tv_dataPath.setText(VideoDownloader_VideosList_Frag.this.videos.get(intValue).getName());
                        tv_Resolution.setText(VideoDownloader_VideosList_Frag.this.videos.get(intValue).getResolution());
                        tv_title.setText(VideoDownloader_VideosList_Frag.this.videos.get(intValue).getPath());
                        tv_path.setText(VideoDownloader_VideosList_Frag.this.videos.get(intValue).getDuration());
                        tv_date.setText(VideoDownloader_VideosList_Frag.this.videos.get(intValue).getContentUri());
                        tv_format.setText(VideoDownloader_VideosList_Frag.this.videos.get(intValue).getFormat());
                        tv_thumbnail.setText(VideoDownloader_VideosList_Frag.this.videos.get(intValue).getDate());
                        tv_uri.setText(VideoDownloader_VideosList_Frag.this.videos.get(intValue).getSizeText());
                    }

                    Dialog dialog1 = new Dialog(getActivity(), 2131755211);
                    dialog1.setContentView(inflate);
                    dialog1.show();

                    ok.setOnClickListener(new VideosDismissClickListener(this, dialog1));
                } else {

                    View inflate2 = LayoutInflater.from(getActivity()).inflate(2131492980, null);
                    TextView tv_duration = inflate2.findViewById(2131296650);
                    TextView tv_details = inflate2.findViewById(2131296619);
                    Button ok = inflate2.findViewById(2131296330);

                    // Sums getSize() over the selection and hands the total to formatFileSize.
                    // For example, sizes of 1000 and 2500 bytes pass 3500.
                    long j2 = 0;
                    // With nothing selected the loop does not run, so j2 stays 0.
                    for (int i2 = selectedItems.size() - 1; i2 >= 0; i2--) {
                        j2 += VideoDownloader_VideosList_Frag.this.videos.get(((Integer) selectedItems.get(i2)).intValue()).getSize();
                    }
                    tv_duration.setText(FormatUtils.formatFileSize(j2, false));
                    // The count comes from the adapter and becomes text through string
                    // concatenation.
                    tv_details.setText(adapter.getSelectedCount() + "");

                    Dialog dialog3 = new Dialog(getActivity(), 2131755211);
                    dialog3.setContentView(inflate2);
                    dialog3.show();

                    ok.setOnClickListener(new VideosDismissClickListener(this, dialog3));
                }

                break;
            case R.id.action_play:
                // Play opens the first entry of the selection list only.
                openVideo(((Integer) selectedItems.get(0)).intValue());
                return true;
        }
        // Details leaves the switch through break and so returns false, like an unknown item,
        // while delete and play return true.
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only a non-null view with this id is handled. The gesture handler passes null when a tap
        // lands on no child, and that tap is ignored.
        if (view != null && view.getId() == 2131296334) {
            int positionForView = this.recyclerView.getChildAdapterPosition(view);
            if (this.actionMode != null) {
                toggleSelection(positionForView);
                this.actionMode.invalidate();
                // Deselecting the last row ends the mode, which runs onDestroyActionMode to clear
                // the selection and show the main content again.
                if (this.adapter.getSelectedCount() == 0) {
                    this.actionMode.finish();
                }
            } else {
                openVideo(positionForView);
            }
        }
    }

    @Override
    @TargetApi(21)
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Returning true lets the action mode start with the selection menu.
        actionMode.getMenuInflater().inflate(R.menu.menu_video_selection, menu);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // The hosting activity serves as the context for the adapter, the layout managers and the
        // gesture detector.
        this.context = getActivity();
        this.rootView = inflater.inflate(R.layout.fragment_videos, viewGroup, false);
        this.arguments = getArguments();
        if (this.arguments != null) {
            // With a folder_path argument the repository loads that folder. Otherwise this
            // fragment uses the same list object as VideoDownloader_MainActivity.videos.
            this.videos = new VideoRepository(getActivity()).getVideosInFolder(this.arguments.getString("folder_path"));
        } else {
            this.videos = VideoDownloader_MainActivity.videos;
        }
        // The adapter is built from whichever list was chosen above. openVideo and the details
        // dialog later use adapter positions as indexes into that same videos list.
        this.adapter = new DownloadsAdapter(this.context, this.videos);
        this.recyclerView = this.rootView.findViewById(R.id.videos_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.recyclerView.addOnItemTouchListener(this);
        // GestureHandler turns the touches passed in by onInterceptTouchEvent into calls to
        // onClick and into action mode starts.
        this.gestureDetector = new GestureDetectorCompat(this.context, new GestureHandler());
        return rootView;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Setting the field to null here is what makes later taps open videos again instead of
        // toggling selection.
        this.actionMode = null;
        VideoDownloader_MainActivity.showContent();
        this.adapter.clearSelection();
    }

    @Override
    public void onPause() {
        // Finishing the mode on pause runs onDestroyActionMode, so the selection is cleared and
        // the main content is shown again before the fragment leaves the screen.
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        super.onPause();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Menu item 0 is shown only when exactly one row is selected. With zero rows selected its
        // visibility stays as it was.
        if (this.adapter.getSelectedCount() == 1) {
            menu.getItem(0).setVisible(true);
        } else if (this.adapter.getSelectedCount() > 1) {
            menu.getItem(0).setVisible(false);
        }
        // hideContent runs on every prepare, including the prepare after each invalidate from
        // onClick. showContent in onDestroyActionMode reverses it.
        VideoDownloader_MainActivity.hideContent();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void openVideo(int position) {
        // Negative positions and a detached fragment are ignored, and a row with a null path does
        // not open.
        if (isAdded() && position >= 0) {
            Intent intent = new Intent(getActivity(), VideoDownloader_Activity_VideoPlayer.class);
            if (videos.get(position).getPath() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("video_index", position);
                // The whole list goes along with the index, so the player receives every video and
                // not just the tapped one. The cast needs the runtime list to implement
                // Serializable.
                bundle.putSerializable("video_list", (Serializable) videos);
                intent.putExtra("video_info", bundle);
                startActivity(intent);
            }
        }
    }

    private void toggleSelection(int i) {
        adapter.toggleSelection(i);
        // The title shows the selected count after the toggle, so actionMode must already be set.
        actionMode.setTitle(getString(R.string.selected_count, adapter.getSelectedCount()));
    }

    /**
     * Deletes the ids in the first list argument off the main thread, then asks the host
     * VideoDownloader_MainActivity to reload videos. The activity is kept at the start, so the
     * reload happens even if the fragment is gone by then.
     */
    public class DeleteVideosTask extends AsyncTask<List<Long>, Void, Void> {
        private VideoDownloader_MainActivity activity;

        @Override
        public void onPreExecute() {
            // getActivity is read on the main thread before the background work starts. The cast
            // requires the host to be VideoDownloader_MainActivity.
            activity = (VideoDownloader_MainActivity) VideoDownloader_VideosList_Frag.this.getActivity();
        }

        @Override
        @SafeVarargs
        public final Void doInBackground(List<Long>... listArr) {
            // Only the first list argument is used; any further lists passed to execute are
            // ignored.
            new VideoRepository(activity).deleteVideos(listArr[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            // This runs on the main thread after the delete, so the reload can touch the UI.
            activity.loadVideos(true);
        }
    }

    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        private GestureHandler() {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // A confirmed single tap becomes a click on the child under the touch point; that
            // child is null when the tap hits empty space.
            VideoDownloader_VideosList_Frag.this.onClick(VideoDownloader_VideosList_Frag.this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY()));
            return super.onSingleTapConfirmed(motionEvent);
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            View findChildViewAt = VideoDownloader_VideosList_Frag.this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // A long press while the mode is already active, or on empty space, does nothing.
            // Otherwise this fragment becomes the ActionMode callback and the pressed row becomes
            // the first selection.
            if (VideoDownloader_VideosList_Frag.this.actionMode == null && findChildViewAt != null) {
                VideoDownloader_VideosList_Frag.this.actionMode = VideoDownloader_VideosList_Frag.this.getActivity().startActionMode(VideoDownloader_VideosList_Frag.this);
                VideoDownloader_VideosList_Frag.this.toggleSelection(VideoDownloader_VideosList_Frag.this.recyclerView.getChildAdapterPosition(findChildViewAt));
                super.onLongPress(motionEvent);
            }
        }
    }
}
