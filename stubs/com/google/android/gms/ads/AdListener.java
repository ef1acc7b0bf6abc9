// Stand-in for Google Mobile Ads, which is not served: an ad service is not rebuilt here.
package com.google.android.gms.ads;

/** Stand-in: told when an ad closes. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
