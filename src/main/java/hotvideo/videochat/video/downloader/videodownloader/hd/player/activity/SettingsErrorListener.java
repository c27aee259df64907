package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

class SettingsErrorListener extends com.google.android.gms.ads.l_2.a_2 {
         final SettingsRequest request;
          SettingsErrorListener(SettingsRequest settingsrequest)
          {
              request = settingsrequest;
          }
          /**
           * Adds nothing to the superclass behaviour.
           */
          public void a()
          {
              super.a();

          }
      }
