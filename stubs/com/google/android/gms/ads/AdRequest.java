/* Stand-in for the Google Mobile Ads SDK (no registry here serves it): no network and no ad content. */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
