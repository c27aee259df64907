/*
 * Displays the fixed fragment_no_external layout and has no logic of its own: nothing is loaded,
 * bound or listened to.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;

public class VideoDownloader_NoExternalFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_no_external, viewGroup, false);
    }
}
