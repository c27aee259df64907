/*
 * Fills the queue screen's native ad slot when a Google Mobile Ads unified native ad arrives. It
 * hides the activity's adContainer, inflates the ad_unified_posted layout, binds each ad asset to
 * its view, and hides or keeps space for assets the ad lacks. It then puts the finished view into
 * the given layout. The media area shows the ad's video if it has one and otherwise its first
 * image, and video events go to a NativeAdVideoCallback.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;

class NativeAdLoadedListener implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final VideoDownloader_QueueActivity activity;
    /**
     * Holder that receives the finished ad view; its earlier children are removed first.
     */
    final LinearLayout layout;

    NativeAdLoadedListener(VideoDownloader_QueueActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
        // adContainer is hidden as soon as an ad arrives, the same way QueueAdListener hides it
        // when loading fails.
        this.activity.adContainer.setVisibility(View.GONE);
        // Inflated without a parent and attached only at the end, after all assets are bound.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ad_unified_posted, null);
        com.google.android.gms.ads.VideoController mediaContent = unifiedNativeAd.getVideoController();
        mediaContent.setVideoLifecycleCallbacks(new NativeAdVideoCallback(this));
        MediaView mediaView = (MediaView) adView.findViewById(R.id.media_view);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.image_view);
        // Show the video when there is one, otherwise the first image
        if (mediaContent.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<com.google.android.gms.ads.formats.NativeAd.Image> images = unifiedNativeAd.getImages();
            // Only the first image is used, and this line expects getImages to hold at least one
            // entry.
            mainImageView.setImageDrawable(images.get(0).getDrawable());
        }
        // Each asset view is registered with the ad view so that the SDK knows which views show
        // which asset.
        adView.setHeadlineView(adView.findViewById(R.id.primary));
        adView.setBodyView(adView.findViewById(R.id.body));
        adView.setCallToActionView(adView.findViewById(R.id.cta));
        adView.setIconView(adView.findViewById(R.id.icon));
        adView.setPriceView(adView.findViewById(R.id.price));
        adView.setStarRatingView(adView.findViewById(R.id.rating));
        adView.setStoreView(adView.findViewById(R.id.store));
        adView.setAdvertiserView(adView.findViewById(R.id.advertiser));
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // A missing icon is set GONE and takes no space, while missing price, store, rating and
        // advertiser below are set INVISIBLE and keep their space in the layout.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }
        if (unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes after every asset view is registered and filled, and it ties this ad
        // to the view.
        adView.setNativeAd(unifiedNativeAd);
        // Clearing the holder first keeps only one ad in it if another ad loads later.
        this.layout.removeAllViews();
        this.layout.addView(adView);
    }
}
