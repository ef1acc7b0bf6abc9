// Stand-in for Google Mobile Ads, which is not served: an ad service is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in: there is no ad service to set up, so initialize does nothing. */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
