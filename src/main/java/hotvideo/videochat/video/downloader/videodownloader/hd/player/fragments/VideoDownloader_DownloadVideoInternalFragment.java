/*
 * Lists the MP4 files from VideoStorage's primary downloaded-files listing, newest first, in a
 * ListView, or shows an empty-state layout when the listing is empty. An AsyncTask does the work:
 * onPreExecute shows a progress dialog, doInBackground fills the fragment's fileItems field, and
 * onPostExecute sets visibility and binds a fresh FileListAdapter. Loading starts in onCreateView
 * once read access is available, and again on every onResume. showAd separately shows a blocking
 * loading dialog while an interstitial ad loads.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.ads.InterstitialAd;

import app.download.FileListAdapter;
import model.FileItem;
import hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash.AdConfig;
import hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash.LoadingDialog;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoStorage;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class VideoDownloader_DownloadVideoInternalFragment extends Fragment {
    private FileListAdapter adapter;
    /**
     * Shown in place of listView when no downloaded files exist. Tapping it passes this fragment
     * to InternalFragmentClickListener.
     */
    LinearLayout noFilesLayout;
    /**
     * Each non-empty load creates a new list here. The background thread fills it, and
     * onPostExecute reads it on the main thread.
     */
    private ArrayList<FileItem> fileItems;
    private ListView listView;

    /**
     * Delegates to ActivityCompat with the host activity, so the grant result arrives in the
     * activity's onRequestPermissionsResult and not in this fragment.
     */
    private void requestPermission(String str, int i) {
        ActivityCompat.requestPermissions(getActivity(), new String[]{str}, i);
    }

    /**
     * Returns true only if READ_EXTERNAL_STORAGE is already granted (0 is PERMISSION_GRANTED). If
     * not, both branches issue the same request with code 100 and the method returns false, so no
     * load starts from here.
     */
    private boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
            requestPermission("android.permission.READ_EXTERNAL_STORAGE", 100);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 100);
        }
        return false;
    }

    /**
     * Starts a new task each time, since an AsyncTask can run only once.
     */
    private void loadVideos() {
        new LoadInternalVideosTask().execute(new Void[0]);
    }

    @Override
    public void onResume() {
        // Runs a load on every resume. On first display after a granted check, this follows the
        // load started in onCreateView, and the later result wins.
        super.onResume();
        loadVideos();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_download, viewGroup, false);
        // Before API 23 storage permission is granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < 23) {
            new LoadInternalVideosTask().execute(new Void[0]);
        } else if (checkStoragePermission()) {
            new LoadInternalVideosTask().execute(new Void[0]);
        }
        // These are set after the task is started. This is safe in order because onPostExecute
        // runs on the main thread only after this method has returned.
        this.noFilesLayout = inflate.findViewById(R.id.empty_view);
        this.listView = inflate.findViewById(R.id.list_view);
        this.noFilesLayout.setOnClickListener(new InternalFragmentClickListener(this));
        return inflate;
    }

    /**
     * Shows a LoadingDialog that cannot be cancelled, then loads an interstitial for the
     * AdConfig.fbInit placement. The dialog and ad are both handed to InternalAdListener, and this
     * method never closes the dialog itself.
     */
    public void showAd() {
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.show(getActivity().getFragmentManager(), "");
        InterstitialAd interstitialAd = new InterstitialAd(getContext(),
                AdConfig.fbInit);
        interstitialAd.setAdListener(new InternalAdListener(this, loadingDialog, interstitialAd));
        interstitialAd.loadAd();
    }


    private class LoadInternalVideosTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressDialog;

        @Override
        public String doInBackground(Void... voids) {
            // The result is sorted and measured directly, so listDownloadedFiles must return an
            // array and not null.
            File[] listDownloadedFiles = VideoStorage.getInstance(VideoDownloader_DownloadVideoInternalFragment.this.getActivity()).listDownloadedFiles();
            // Sorting the whole listing first keeps the filtered items in newest-first order.
            Arrays.sort(listDownloadedFiles, new ModifiedDateComparator());
            int length = listDownloadedFiles.length;
            // null signals that files were found and the list should show, and "OK" signals an
            // empty listing. For example, 5 entries returns null and none returns "OK".
            if (length > 0) {
                fileItems = new ArrayList<>();
                for (File file : listDownloadedFiles) {
                    // Directories are skipped, and the lower-cased extension must equal mp4, so
                    // MP4 matches as well.
                    if (!file.isDirectory()) {
                        String name = file.getName();
                        String extension = VideoStorage.getExtension(name);         //get ext of video
                        if (extension.toLowerCase().equals("mp4")) {
                            String removeExtension = VideoStorage.removeExtension(name);
                            String path = file.getPath();
                            // Each item holds the name without its extension, the extension, the
                            // path, the byte size from File.length, the duration read by
                            // VideoUtils via a file Uri, and VideoStorage's last-modified value.
                            fileItems.add(new FileItem(removeExtension, extension, path, file.length(), VideoUtils.getVideoDuration(VideoDownloader_DownloadVideoInternalFragment.this.getActivity(), Uri.fromFile(new File(path))), VideoStorage.getLastModified(path)));
                        }
                    }
                }
                return null;
            }
            return "OK";
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // The dialog closes before either branch, so it never stays open after a load.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // A non-null result means the listing was empty. Here 8 is View.GONE and 0 is
            // View.VISIBLE.
            if (str != null) {
                VideoDownloader_DownloadVideoInternalFragment.this.listView.setVisibility(8);
                VideoDownloader_DownloadVideoInternalFragment.this.noFilesLayout.setVisibility(0);
                return;
            }
            // A load after an empty one shows the list again and hides the empty-state layout.
            VideoDownloader_DownloadVideoInternalFragment.this.listView.setVisibility(0);
            VideoDownloader_DownloadVideoInternalFragment.this.noFilesLayout.setVisibility(8);
            // A new adapter over this run's list replaces any adapter from an earlier load.
            VideoDownloader_DownloadVideoInternalFragment.this.adapter = new FileListAdapter(VideoDownloader_DownloadVideoInternalFragment.this.getActivity(), VideoDownloader_DownloadVideoInternalFragment.this.fileItems);
            VideoDownloader_DownloadVideoInternalFragment.this.listView.setAdapter(VideoDownloader_DownloadVideoInternalFragment.this.adapter);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Each task creates and shows its own dialog on the main thread.
            this.progressDialog = new ProgressDialog(VideoDownloader_DownloadVideoInternalFragment.this.getActivity());
            this.progressDialog.setMessage(VideoDownloader_DownloadVideoInternalFragment.this.getActivity().getString(R.string.loading));
            this.progressDialog.show();
        }


        // Orders files newest first
        class ModifiedDateComparator implements Comparator {
            @Override
            public int compare(Object obj, Object obj2) {
                File file = (File) obj;
                File file2 = (File) obj2;
                // Compares without subtracting, since casting a long difference to int could
                // overflow. For example, 3000 against 1000 gives -1, so the file at 3000 comes
                // first, and ties give 0.
                if (file.lastModified() > file2.lastModified()) {
                    return -1;
                }
                return file.lastModified() < file2.lastModified() ? 1 : 0;
            }
        }
    }
}
