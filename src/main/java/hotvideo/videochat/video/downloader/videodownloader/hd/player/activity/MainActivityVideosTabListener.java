/*
 * Click handler for the main screen's videos tab. It puts a new videos list fragment into the
 * library container under the tag "videos", records the videos tab in clickedViewId, and swaps
 * which of the two buttons is shown.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.annotation.SuppressLint;
import android.view.View;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments.VideoDownloader_VideosList_Frag;

class MainActivityVideosTabListener implements View.OnClickListener {
    final VideoDownloader_MainActivity activity;

    MainActivityVideosTabListener(VideoDownloader_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View v) {
        // replace removes any fragment already in library_container, so each click puts in a fresh
        // list instance.
        this.activity.getFragmentManager().beginTransaction().replace(R.id.library_container, VideoDownloader_VideosList_Frag.newInstance(), "videos").commit();
        this.activity.clickedViewId = R.id.videos_tab;
        // 8 is GONE and 0 is VISIBLE: while videos show, only the folders button is offered.
        this.activity.videosButton.setVisibility(8);
        this.activity.foldersButton.setVisibility(0);
    }
}
