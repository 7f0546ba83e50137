/*
 * Stand-in for AdMob (ads are not rebuilt): a banner that shows nothing and keeps the last
 * request it was given.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public AdRequest getLastRequest() {
        return request;
    }
}
