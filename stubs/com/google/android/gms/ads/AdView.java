/* Stand-in for the Google Mobile Ads SDK (no registry here serves it): no network and no ad content. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner: the layout gives it a plain placeholder; a load is filled at once. */
public class AdView extends View {
    private AdListener mAdListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Fires onAdLoaded synchronously; the SDK loads asynchronously.
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }

    public void destroy() {
        mAdListener = null;
        setVisibility(GONE);
    }
}
