package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.annotation.SuppressLint;
import android.view.View;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments.VideoDownloader_Folder_Frag;

class MainActivityFoldersTabListener implements android.view.View.OnClickListener {
     final VideoDownloader_MainActivity activity;
MainActivityFoldersTabListener(VideoDownloader_MainActivity videodownloader_mainactivity)
{
    activity = videodownloader_mainactivity;
}

@SuppressLint("WrongConstant")
public void onClick(View view)
{
    // Puts the folder fragment in the container under the tag "folders". After this, the videos
    // button is shown (0) and the folders button hidden (8), so only one of them is visible.
    activity.getFragmentManager().beginTransaction().replace(R.id.library_container, VideoDownloader_Folder_Frag.newInstance(), "folders").commit();
    activity.videosButton.setVisibility(0);
    // clickedViewId and foldersShown record this state for the activity to read later.
    activity.clickedViewId = R.id.folders_tab;
    activity.foldersShown = true;
    activity.foldersButton.setVisibility(8);
}
}
