package com.app.goldensticker.util;

import android.app.Activity;

import com.app.goldensticker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads an interstitial ad when created and shows it on displayAddView once it has loaded.
 */
public class AddsClass {
    private final InterstitialAd interstitialAd;

    public AddsClass(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.admoob_interestial));
        // Loading starts as soon as the object is built. displayAddView called before loading
        // finishes shows nothing and does not retry.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void displayAddView() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
