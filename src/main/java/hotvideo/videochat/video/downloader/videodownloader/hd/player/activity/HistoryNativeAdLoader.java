package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;

/**
 * Builds a UnifiedNativeAdView from the ad it receives and puts it in container, replacing
 * whatever was shown there.
 */
class HistoryNativeAdLoader implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final VideoDownloader_HistoryActivity activity;
    final LinearLayout container;
    HistoryNativeAdLoader(VideoDownloader_HistoryActivity videodownloader_historyactivity, LinearLayout linearlayout)
    {
        activity = videodownloader_historyactivity;
        container = linearlayout;
    }

   public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd)
    {
        // 8 is View.GONE. rootLayout is hidden as soon as an ad arrives.
        activity.rootLayout.setVisibility(8);
        UnifiedNativeAdView unifiednativeadview = (UnifiedNativeAdView)activity.getLayoutInflater().inflate(R.layout.ad_unified_posted, null);
        com.google.android.gms.ads.VideoController videoController = nativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new HistoryVideoCallback(this));
        MediaView mediaview = (MediaView)unifiednativeadview.findViewById(0x7f09002c);
        ImageView imageview = (ImageView)unifiednativeadview.findViewById(0x7f09002b);
        // Only one of the media view and the image view is registered and kept; the other is
        // hidden with GONE.
        if (videoController.hasVideoContent())
        {
            unifiednativeadview.setMediaView(mediaview);
            imageview.setVisibility(8);
        } else
        {
            unifiednativeadview.setImageView(imageview);
            mediaview.setVisibility(8);
            // Uses the first entry of getImages(). If the list is empty, get(0) throws, so this branch
            // needs at least one entry.
            imageview.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        // Every asset view is registered before any text is set, because the getters below read
        // these registrations back.
        unifiednativeadview.setHeadlineView(unifiednativeadview.findViewById(0x7f09002a));
        unifiednativeadview.setBodyView(unifiednativeadview.findViewById(0x7f090027));
        unifiednativeadview.setCallToActionView(unifiednativeadview.findViewById(0x7f090028));
        unifiednativeadview.setIconView(unifiednativeadview.findViewById(0x7f090026));
        unifiednativeadview.setPriceView(unifiednativeadview.findViewById(0x7f09002d));
        unifiednativeadview.setStarRatingView(unifiednativeadview.findViewById(0x7f09002e));
        unifiednativeadview.setStoreView(unifiednativeadview.findViewById(0x7f09002f));
        unifiednativeadview.setAdvertiserView(unifiednativeadview.findViewById(0x7f090025));
        ((TextView)unifiednativeadview.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView)unifiednativeadview.getBodyView()).setText(nativeAd.getBody());
        ((Button)unifiednativeadview.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A missing icon uses GONE (8) and frees its space. A missing price, store, rating or
        // advertiser uses INVISIBLE (4), so the layout keeps its shape.
        if (nativeAd.getIcon() == null)
            unifiednativeadview.getIconView().setVisibility(8);
        else
        {
            ((ImageView)unifiednativeadview.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiednativeadview.getIconView().setVisibility(0);
        }
        if (nativeAd.getPrice() == null)
            unifiednativeadview.getPriceView().setVisibility(4);
        else
        {
            unifiednativeadview.getPriceView().setVisibility(0);
            ((TextView)unifiednativeadview.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null)
            unifiednativeadview.getStoreView().setVisibility(4);
        else
        {
            unifiednativeadview.getStoreView().setVisibility(0);
            ((TextView)unifiednativeadview.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null)
            unifiednativeadview.getStarRatingView().setVisibility(4);
        else
        {
            ((RatingBar)unifiednativeadview.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiednativeadview.getStarRatingView().setVisibility(0);
        }
        if (nativeAd.getAdvertiser() == null)
            unifiednativeadview.getAdvertiserView().setVisibility(4);
        else
        {
            ((TextView)unifiednativeadview.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiednativeadview.getAdvertiserView().setVisibility(0);
        }
        // Called only after all asset views are registered and filled.
        unifiednativeadview.setNativeAd(nativeAd);
        // Cleared first, so only the newest ad stays in the container.
        container.removeAllViews();
        container.addView(unifiednativeadview);
    }
}
