// Stand-in for Google Mobile Ads, which is not served: an ad service is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in: a banner that a layout inflates; it shows no ad. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the real AdView fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
