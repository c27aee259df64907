/*
 * Video lifecycle callback that DownloadedVideosNativeAdLoader attaches to the VideoController of
 * each native ad it receives, built with that loader as its only argument.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

class DownloadedVideosVideoCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
         final DownloadedVideosNativeAdLoader loader;
          DownloadedVideosVideoCallback(DownloadedVideosNativeAdLoader nativeAdLoader)
          {
              loader = nativeAdLoader;
          }
          /**
           * Adds nothing to the superclass behaviour.
           */
          public void onVideoEnd()
          {
              super.onVideoEnd();

          }
      }
