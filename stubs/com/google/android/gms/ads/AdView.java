// Stand-in for the ads SDK's banner view: ad services are not rebuilt here. It takes a place in a
// layout and keeps the last request that it was asked to load; it fetches and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest adRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    /** The last request passed to loadAd, or null before the first. */
    public AdRequest getAdRequest() {
        return adRequest;
    }
}
