// Stand-in for Google's AdMob SDK (not served here; an ad service is not rebuilt): no ads load,
// so no callback is ever made.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
