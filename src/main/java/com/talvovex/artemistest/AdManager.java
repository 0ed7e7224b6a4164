/*
 * Static holder for one banner view and one interstitial ad shared by the whole app. createBanner
 * must run first: it records the activity, builds both ads, starts loading them, and returns the
 * banner hidden so the caller can place it in a RelativeLayout. The position methods then either
 * show the interstitial instead of the banner or reveal the banner with parent-alignment rules,
 * and hideBanner hides it again. interstitialShows counts interstitials shown by both paths.
 */
package com.talvovex.artemistest;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.Random;

public class AdManager {

    private static com.google.ads.AdView bannerAd = null;
    private static InterstitialAd interstitialAd = null;
    private static int interstitialShows = 0;
    private static Activity activity;

    public static View createBanner(Activity _activity) {
        activity = _activity;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The shorter screen side picks the format. On 800x480 that side is 480, below 720, so a
        // smart banner is used. On 1280x720 it is 720, so the larger IAB_MRECT rectangle is used.
        int i = metrics.widthPixels;
        if (metrics.heightPixels < metrics.widthPixels)
            i = metrics.heightPixels;
        if (i < 720) {
            bannerAd = new com.google.ads.AdView(activity, AdSize.SMART_BANNER, "YOUR_BANNER_AD_UNIT_ID");
        } else {
            bannerAd = new com.google.ads.AdView(activity, AdSize.IAB_MRECT, "YOUR_BANNER_AD_UNIT_ID");
        }
        bannerAd.loadAd(new AdRequest());
        bannerAd.setVisibility(View.GONE);

        // interstitial
        interstitialAd = new InterstitialAd(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Create ad request
        AdRequest adRequest = new AdRequest();
        // Begin loading your interstitial
        interstitialAd.loadAd(adRequest);

        return bannerAd;
    }

    public static void showInterstitial() {
        if (interstitialAd.isReady()) {
            System.out.println("========================================================== interstitial ready");
            interstitialShows++;
            interstitialAd.show();
        } else {
            System.out.println("========================================================== interstitial NOT ready");
        }
    }

    private static void showBanner(int ruleHorizontal, int ruleVertical) {
        // While fewer than five interstitials have been shown, a clock-seeded roll of 0..99 that
        // lands at most 60 (61 outcomes in 100) replaces the banner with a ready interstitial. The
        // cap applies only to this path, not to showInterstitial.
        if (interstitialShows < 5 && new Random(System.currentTimeMillis()).nextInt(100) <= 60 && interstitialAd != null
                && interstitialAd.isReady()) {
            interstitialShows++;
            interstitialAd.show();
        } else if (bannerAd != null) {
            bannerAd.setVisibility(View.VISIBLE);
            // -2 is WRAP_CONTENT and -1 is RelativeLayout.TRUE. Rules 9, 11 and 14 align to the
            // parent's left, align to its right or center horizontally, and rules 10, 12 and 15
            // align to its top, align to its bottom or center vertically.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(ruleHorizontal, -1);
            params.addRule(ruleVertical, -1);
            bannerAd.setLayoutParams(params);
        }
    }

    public static void showBannerTopLeft() {
        showBanner(9, 10);
    }

    public static void showBannerTopRight() {
        showBanner(11, 10);
    }

    public static void showBannerBottomLeft() {
        showBanner(9, 12);
    }

    public static void showBannerBottomRight() {
        showBanner(11, 12);
    }

    public static void showBannerTopCenter() {
        showBanner(14, 10);
    }

    public static void showBannerBottomCenter() {
        showBanner(14, 12);
    }
    
    public static void showBannerRightCenter() {
        showBanner(11, 15);
    }    

    public static void hideBanner() {
        if (bannerAd != null) {
            bannerAd.setVisibility(View.GONE);
        }
    }

    public static void releaseBanner() {
        // Later show and hide calls skip the banner once this is null, while the interstitial is
        // kept.
        bannerAd = null;
    }    
}
