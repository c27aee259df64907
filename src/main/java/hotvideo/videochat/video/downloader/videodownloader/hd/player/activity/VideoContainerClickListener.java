/*
 * Passes each tap on the video area to the player's controller, which keeps track of whether the
 * controls are shown.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.view.View;

 /**
  * Click listener: each tap toggles the video controller's controls.
  */
 class VideoContainerClickListener implements View.OnClickListener {
      final VideoDownloader_Activity_VideoPlayer player;

      VideoContainerClickListener(VideoDownloader_Activity_VideoPlayer videodownloader_activity_videoplayer)
      {
          player = videodownloader_activity_videoplayer;
      }

      public void onClick(android.view.View view)
      {
          // player.controller must be set before the first tap, because it is used here without a
          // null check.
          player.controller.toggleControls();
      }
  }
