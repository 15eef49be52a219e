// Stand-in for Google's AdMob SDK (not served here; an ad service is not rebuilt): no ads load.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
