/*
 * Stand-in for Google Mobile Ads' interstitial. It never loads, so isLoaded() is always false and
 * nothing is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Unlike Google Mobile Ads, which throws when no ad unit ID is set before loadAd, this stub
     * checks nothing.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
