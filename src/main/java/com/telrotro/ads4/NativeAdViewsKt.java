/*
 * Fills a Google Mobile Ads NativeAdView from a loaded NativeAd, reports paid events for that ad,
 * and fades views in. populateNativeAdView takes the inner NativeAdView from a CustomNativeAdView
 * and writes each text, rating, price, icon and advertiser asset into its matching child view,
 * showing or hiding views through AdTypeResolver. It can put a blurred copy of the main image into
 * the custom image view, then registers the ad and applies a layout size. logPaidEvents works on
 * its own: it attaches a listener that reports each paid event to AdController. A static adShown
 * flag is kept here for callers to set and read.
 */
package com.telrotro.ads4;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrotro.admodule.StringIds;
import com.telrotro.transformations.BlurTransformation;
import com.telrotro.adcore.AdController;
import com.telrotro.adcore.AdTypeResolver;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public abstract class NativeAdViewsKt {

    /**
     * Process-wide flag. Only its getter and setter touch it in this class, so its meaning is set
     * by callers.
     */
    private static boolean adShown;

    public static final void fadeInView(View view) {
        startFadeIn(view);
    }

    /**
     * Visibility is set to VISIBLE before the animation starts so that a hidden or gone view
     * appears. Alpha then rises from 0 to 1 over 500 ms, quickly at first and slowing toward the
     * end.
     */
    private static final void startFadeIn(View view) {
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(500L);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(alphaAnimation);
    }

    public static final boolean isAdShown() {
        return adShown;
    }

    /**
     * Registers a paid-event listener on nativeAd. Nothing is reported now; a report happens each
     * time the SDK later delivers an AdValue for this ad. Calling this again on the same ad
     * replaces the earlier listener.
     */
    public static final void logPaidEvents(Activity activity, String eventName, NativeAd nativeAd, String adID) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        Intrinsics.checkNotNullParameter(adID, "adID");
        nativeAd.setOnPaidEventListener(adValue -> logNativeAdImpressionData$lambda$25(eventName, activity, adID, adValue));
    }

    private static final void logNativeAdImpressionData$lambda$25(String eventName, Activity activity, String adID, AdValue adValue) {
        Intrinsics.checkNotNullParameter(eventName, "$eventName");
        Intrinsics.checkNotNullParameter(activity, "$this_logNativeAdImpressionData");
        Intrinsics.checkNotNullParameter(adID, "$adID");
        Intrinsics.checkNotNullParameter(adValue, "adValue");
        
        // Sends the event name, the platform name from a string resource and the raw AdValue
        // fields to the shared callback. The value stays in micros, so 1,250 micros means 0.00125
        // of the given currency code.
        AdController.getAdEventBundleCallback().invoke(eventName, activity.getResources().getString(StringIds.ad_platform_name),
                adValue.getValueMicros(), adValue.getCurrencyCode(), adValue.getPrecisionType(), adID);
    }

    /**
     * Does nothing when the CustomNativeAdView has no NativeAdView. Each asset is written only
     * when the ad supplies it and its child view exists. If pair is given, it sets the view's
     * width and height after the ad is registered.
     */
    public static final void populateNativeAdView(Activity activity, NativeAd nativeAd, CustomNativeAdView customNativeAdView, Pair<?, ?> pair) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        Intrinsics.checkNotNullParameter(customNativeAdView, "customNativeAdView");
        
        NativeAdView nativeAdView = customNativeAdView.getNativeAdView();

        if (nativeAdView != null) {
            // Headline, store, call to action and body only receive text; their views are never
            // shown or hidden here, so a missing asset leaves whatever the view already displays.
            if (nativeAd.getHeadline() != null) {
                TextView headlineView = (TextView) nativeAdView.getHeadlineView();
                if (headlineView != null) {
                    headlineView.setText(nativeAd.getHeadline());
                }
            }

            if (nativeAd.getStore() != null) {
                TextView storeView = (TextView) nativeAdView.getStoreView();
                if (storeView != null) {
                    storeView.setText(nativeAd.getStore());
                }
            }

            if (nativeAd.getCallToAction() != null) {
                TextView ctaView = (TextView) nativeAdView.getCallToActionView();
                if (ctaView != null) {
                    ctaView.setText(nativeAd.getCallToAction());
                }
            }

            if (nativeAd.getBody() != null) {
                TextView bodyView = (TextView) nativeAdView.getBodyView();
                if (bodyView != null) {
                    bodyView.setText(nativeAd.getBody());
                }
            }

            // Rating and price views are hidden when the asset is absent and shown when it is
            // present, so a view reused for another ad does not keep displaying an earlier value.
            if (nativeAd.getStarRating() == null) {
                if (nativeAdView.getStarRatingView() != null) {
                    View starRatingView = nativeAdView.getStarRatingView();
                    Intrinsics.checkNotNull(starRatingView);
                    AdTypeResolver.hideView(starRatingView);
                }
            } else {
                TextView starRatingView = (TextView) nativeAdView.getStarRatingView();
                if (starRatingView != null) {
                    Resources resources = activity.getResources();
                    // The rating Double goes through String.valueOf, so 4.5 becomes "4.5" before
                    // it is placed into the star_rating_format string.
                    starRatingView.setText(resources.getString(StringIds.star_rating_format, String.valueOf(nativeAd.getStarRating())));
                }
                if (nativeAdView.getStarRatingView() != null) {
                    View starRatingView2 = nativeAdView.getStarRatingView();
                    Intrinsics.checkNotNull(starRatingView2);
                    AdTypeResolver.showView(starRatingView2);
                }
            }

            if (nativeAd.getPrice() == null) {
                if (nativeAdView.getPriceView() != null) {
                    View priceView = nativeAdView.getPriceView();
                    Intrinsics.checkNotNull(priceView);
                    AdTypeResolver.hideView(priceView);
                }
            } else {
                TextView priceView = (TextView) nativeAdView.getPriceView();
                if (priceView != null) {
                    priceView.setText(nativeAd.getPrice());
                }
                if (nativeAdView.getPriceView() != null) {
                    View priceView2 = nativeAdView.getPriceView();
                    Intrinsics.checkNotNull(priceView2);
                    AdTypeResolver.showView(priceView2);
                }
            }

            NativeAd.Image icon = nativeAd.getIcon();
            // A missing icon or advertiser uses collapseView instead of the hideView used for
            // rating and price. When the asset is present, its view is shown through showView.
            if (icon == null) {
                Log.w("Icon", "populateNativeAdView:  icon is null");
                if (nativeAdView.getIconView() != null) {
                    View iconView = nativeAdView.getIconView();
                    Intrinsics.checkNotNull(iconView);
                    AdTypeResolver.collapseView(iconView);
                }
            } else {
                Log.w("Icon", "populateNativeAdView:  icon is not null " + icon);
                ImageView iconView = (ImageView) nativeAdView.getIconView();
                if (iconView != null) {
                    // The icon drawable is set and scaled with FIT_CENTER so that it fits inside
                    // the icon view without cropping.
                    iconView.setImageDrawable(icon.getDrawable());
                }
                ImageView iconView1 = (ImageView) nativeAdView.getIconView();
                if (iconView1 != null) {
                    iconView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                if (nativeAdView.getIconView() != null) {
                    View iconView2 = nativeAdView.getIconView();
                    Intrinsics.checkNotNull(iconView2);
                    AdTypeResolver.showView(iconView2);
                }
            }

            if (nativeAd.getAdvertiser() == null) {
                if (nativeAdView.getAdvertiserView() != null) {
                    View advertiserView = nativeAdView.getAdvertiserView();
                    Intrinsics.checkNotNull(advertiserView);
                    AdTypeResolver.collapseView(advertiserView);
                }
            } else {
                TextView advertiserView = (TextView) nativeAdView.getAdvertiserView();
                if (advertiserView != null) {
                    advertiserView.setText(nativeAd.getAdvertiser());
                }
                if (nativeAdView.getAdvertiserView() != null) {
                    View advertiserView1 = nativeAdView.getAdvertiserView();
                    Intrinsics.checkNotNull(advertiserView1);
                    AdTypeResolver.showView(advertiserView1);
                }
            }

            // The media view is always shown when it exists. The blurred image below is only built
            // when the custom image view is visible at this moment.
            if (nativeAdView.getMediaView() != null) {
                MediaView mediaView = nativeAdView.getMediaView();
                if (mediaView != null) {
                    mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                if (nativeAdView.getMediaView() != null) {
                    MediaView mediaView2 = nativeAdView.getMediaView();
                    Intrinsics.checkNotNull(mediaView2);
                    AdTypeResolver.showView(mediaView2);
                }
                if (customNativeAdView.getImageView() != null) {
                    View imageView = customNativeAdView.getImageView();
                    Intrinsics.checkNotNull(imageView);
                    // A visible custom image is first hidden. If it already holds a drawable it
                    // stays hidden; otherwise the main image is loaded into it and the view fades
                    // back in once the image is ready.
                    if (imageView.getVisibility() == View.VISIBLE) {
                        if (customNativeAdView.getImageView() != null) {
                            View imageView2 = customNativeAdView.getImageView();
                            Intrinsics.checkNotNull(imageView2);
                            AdTypeResolver.hideView(imageView2);
                        }
                        ImageView imageView3 = customNativeAdView.getImageView();
                        if ((imageView3 != null ? imageView3.getDrawable() : null) == null) {
                            ImageView imageView4 = customNativeAdView.getImageView();
                            if (imageView4 != null) {
                                MediaContent mediaContent = nativeAd.getMediaContent();
                                if (mediaContent != null) {
                                    Drawable mainImage = mediaContent.getMainImage();
                                    if (mainImage != null) {
                                        // Glide loads the ad's main image, applies
                                        // BlurTransformation(25) and delivers the result
                                        // asynchronously. The image view is changed only inside
                                        // onResourceReady.
                                        Glide.with(activity).asDrawable().load(mainImage).transform(new BlurTransformation(25)).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition transition) {
                                                Intrinsics.checkNotNullParameter(resource, "resource");

                                                imageView4.setImageDrawable(resource);
                                                // fadeInView sets the view VISIBLE and fades it in,
                                                // which undoes the hide applied above.
                                                fadeInView(imageView4);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A new AdChoicesView is created and attached for each ad that carries AdChoices info;
            // otherwise any view set earlier is left in place.
            if (nativeAd.getAdChoicesInfo() != null) {
                Context context = nativeAdView.getContext();
                AdChoicesView adChoicesView = new AdChoicesView(context);
                nativeAdView.setAdChoicesView(adChoicesView);
            }

            // Registers the ad with the view after every asset view has been filled, so the SDK
            // can track impressions and clicks on those views.
            nativeAdView.setNativeAd(nativeAd);
            if (pair != null) {
                // Swaps -1 (MATCH_PARENT) and -2 (WRAP_CONTENT); other sizes pass through unchanged
                Pair pair2 = new Pair(
                        (pair.first != null && ((Number) pair.first).intValue() == -1) ? -2 :
                                ((pair.first == null || ((Number) pair.first).intValue() != -2) ? (Integer) pair.first : -1),
                        (pair.second != null && ((Number) pair.second).intValue() == -1) ? -2 :
                                ((pair.second == null || ((Number) pair.second).intValue() != -2) ? (Integer) pair.second : -1)
                );
                // Example: a pair of (-1, 300) becomes (-2, 300), which gives FrameLayout params
                // of WRAP_CONTENT width and 300 pixels height. These params replace any the view
                // had before.
                nativeAdView.setLayoutParams(new FrameLayout.LayoutParams(((Number) pair2.first).intValue(), ((Number) pair2.second).intValue()));
            }
        }
    }

    /**
     * Plain static write; the value from the last caller wins.
     */
    public static final void setAdShown(boolean adShown) {
        NativeAdViewsKt.adShown = adShown;
    }

}
