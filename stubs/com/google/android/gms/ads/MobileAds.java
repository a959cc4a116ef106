// Stand-in for the ads SDK's entry point: ad services are not rebuilt here, so there is nothing
// to initialize and no network is used.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
