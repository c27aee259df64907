/*
 * Dialog button handler for the history screen that starts a ClearHistoryTask on the activity, but
 * only when historyList is non-null and holds at least one entry.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.content.DialogInterface;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    final VideoDownloader_HistoryActivity activity;

 ClearHistoryConfirmListener(VideoDownloader_HistoryActivity videodownloader_historyactivity)
    {
        activity = videodownloader_historyactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Any exception from the check or from starting the task is caught and dropped, so it
        // never leaves onClick.
        try
        {
            if (activity.historyList != null && activity.historyList.size() > 0)
            {
                activity.new ClearHistoryTask(activity).execute(new Void[0]);
            }
        }
        catch (Exception exception) { }
    }
}
