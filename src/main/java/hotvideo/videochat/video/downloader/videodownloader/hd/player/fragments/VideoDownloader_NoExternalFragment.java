package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a fixed layout only; it loads no files and holds no state.
 */
public class VideoDownloader_NoExternalFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131492970, viewGroup, false);
        return inflate;
    }
}
