package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

 class CallStateListener extends PhoneStateListener {
      final VideoDownloader_Activity_VideoPlayer player;

      CallStateListener(VideoDownloader_Activity_VideoPlayer videodownloader_activity_videoplayer)
      {
          player = videodownloader_activity_videoplayer;
      }

      public void onCallStateChanged(int i, String s)
      {
          // A ringing call pauses playback and
          // shows the controls. The null check covers calls that arrive before the controller
          // exists.
          if (i == TelephonyManager.CALL_STATE_RINGING && player.controller != null)
          {
              player.controller.pauseVideo();
              player.controller.show();
          }
          super.onCallStateChanged(i, s);
      }
  }
