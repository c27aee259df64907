/*
 * Keeps the downloaded videos pager on the page the user selects; the scroll callbacks do nothing.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.support.v4.view.ViewPager;

/**
 * Moves activity.viewPager to the position passed to onPageSelected().
 */
class DownloadedVideosPageChangeListener implements ViewPager.OnPageChangeListener {
         final VideoDownloader_DownloadedVideosActivity activity;
          DownloadedVideosPageChangeListener(VideoDownloader_DownloadedVideosActivity videodownloader_downloadedvideosactivity)
          {
              activity = videodownloader_downloadedvideosactivity;
          }

          /**
           * Scroll state and scroll offset are ignored here; only onPageSelected acts.
           */
          @Override
          public void onPageScrollStateChanged(int i) {

          }

          public void onPageScrolled(int i, float v, int i1) {

          }

          @Override
          public void onPageSelected(int i) {
              // Only positions 0 and 1 are handled, each setting the same index on
              // activity.viewPager; any other position matches no case and nothing happens.
              switch (i) {
                  case 0:
                      activity.viewPager.setCurrentItem(0);
                      break;
                  case 1:
                      activity.viewPager.setCurrentItem(1);
                      break;
              }
          }
      }
