/*
 * Stand-in for Google Play services ads, which no registry here serves. An empty banner slot: it
 * logs each request it is asked for and loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner asked for; the stand-in loads nothing");
    }

    /**
     * Empty here; in Play services, pause halts the ad view's extra processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
