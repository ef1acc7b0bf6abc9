// Stand-in for Google Mobile Ads, which is not served: an ad service is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in: a loaded request makes the ad ready; show uses it up and closes it at once, so the
 * listener hears onAdClosed.
 */
public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Ready at once here; the real loadAd completes asynchronously, and isLoaded stays false
        // until then.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
