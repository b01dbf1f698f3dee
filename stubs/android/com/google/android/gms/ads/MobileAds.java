// Stand-in for AdMob's SDK entry point (com.google.android.gms.ads.MobileAds): initialises nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
