/* Stand-in for the Google Mobile Ads SDK (no registry here serves it): no network and no ad content. */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** A load is filled at once; show() uses the video up. */
public final class RewardedVideoAd {
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        mLoaded = true;
        if (mListener != null) {
            mListener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void destroy(Context context) {
        mListener = null;
        mLoaded = false;
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            if (mListener != null) {
                // The SDK would later also call started, rewarded and closed.
                mListener.onRewardedVideoAdOpened();
            }
        }
    }
}
