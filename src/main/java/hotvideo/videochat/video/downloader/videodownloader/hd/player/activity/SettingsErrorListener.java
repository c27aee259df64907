package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

class SettingsErrorListener extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
         final SettingsRequest request;
          SettingsErrorListener(SettingsRequest settingsrequest)
          {
              request = settingsrequest;
          }
          /**
           * Adds nothing to the superclass behaviour.
           */
          public void onVideoEnd()
          {
              super.onVideoEnd();

          }
      }
