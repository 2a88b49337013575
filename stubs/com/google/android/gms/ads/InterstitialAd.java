/*
 * Stand-in for Google Play services ads, which no registry here serves. It logs each request it is
 * asked for and loads nothing, so its listener never hears onAdLoaded and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The listener is dropped here, while the real InterstitialAd keeps it for ad events.
     */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "interstitial " + adUnitId + " asked for; the stand-in loads nothing");
    }

    public void show() {
    }
}
