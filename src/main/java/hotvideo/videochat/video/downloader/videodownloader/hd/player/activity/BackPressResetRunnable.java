package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

/**
 * When run, clears the activity's backPressedOnce so a later exit check starts from false.
 */
class BackPressResetRunnable implements Runnable {
      final MainActivity activity;

      BackPressResetRunnable(MainActivity mainactivity)
      {
          activity = mainactivity;
      }

      public void run()
      {
          activity.backPressedOnce = false;
      }
  }
