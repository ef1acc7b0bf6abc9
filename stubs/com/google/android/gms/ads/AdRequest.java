// Stand-in for Google Mobile Ads, which is not served: an ad service is not rebuilt here.
package com.google.android.gms.ads;

/** Stand-in: a request for an ad; it carries nothing. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /**
         * The real builder can also set keywords, test devices and extras; this one offers only
         * build.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
