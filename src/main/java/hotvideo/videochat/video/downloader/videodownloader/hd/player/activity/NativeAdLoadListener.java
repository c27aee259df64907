/*
 * Builds a com.facebook.ads native ad into MainActivity's NativeAdLayout once the load finishes.
 * onAdLoaded reads every value from activity.nativeAd rather than from its Ad argument, so that
 * field must already hold the ad this listener was attached to. It hides loadingLayout, inflates
 * R.layout.list_item_banner into the layout, adds an AdOptionsView, fills the text and button, and
 * then registers the title and call-to-action as clickable. onError only hides loadingLayout and
 * logs.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;

 class NativeAdLoadListener implements NativeAdListener {

         @Override
         public void onMediaDownloaded(Ad ad) {
         }
         final MainActivity activity;
         final Context context;
         final NativeAdLayout adLayout;
          NativeAdLoadListener(MainActivity mainactivity, Context context, NativeAdLayout nativeaddlayout)
          {
              activity = mainactivity;
              this.context = context;
              adLayout = nativeaddlayout;
          }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.loadingLayout.setVisibility(View.GONE);
        // unregisterView drops views tied to this ad by any earlier registration, so the
        // registerViewForInteraction call at the end starts fresh.
        activity.nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false, inflate returns the LinearLayout itself, which the next line
        // adds to adLayout.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.list_item_banner, adLayout, false);
        adLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, activity.nativeAd, adLayout);
        adChoicesContainer.removeAllViews();
        // The container is cleared first, and index 0 then puts the options view first in it.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(activity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space when the ad has no call to action; the text is set in
        // both cases.
        nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the button take clicks; the media view and icon are passed separately
        // as the ad's media and icon views.
        activity.nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {

        // Ad error callback
        activity.loadingLayout.setVisibility(View.GONE);

        // The log tag is adTag in lower case, unlike the AdTag used by the Google ad listeners.
        Log.e("adTag", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {

    }


    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
