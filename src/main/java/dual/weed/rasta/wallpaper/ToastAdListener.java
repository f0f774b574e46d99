package dual.weed.rasta.wallpaper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Every callback is empty; the context is stored but unused in the shown code.
 */
public class ToastAdListener extends AdListener {

    private Context mContext;

    /**
     * Creates a new AdListener using the given context.
     * 
     * @param context The context to keep.
     */
    public ToastAdListener(Context context) {
	mContext = context;
    }

    /**
     * Called when an ad is clicked and about to return to the application.
     */
    @Override
    public void onAdClosed() {
    }

    /**
     * Called when an ad failed to load.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
	switch (errorCode) {
	default:
	    return;
	}
    }

    /**
     * Called when an ad is clicked.
     */
    @Override
    public void onAdLeftApplication() {
    }

    /**
     * Called when an ad is loaded.
     */
    @Override
    public void onAdLoaded() {

    }

    /**
     * Called when an ad opens an overlay that covers the screen.
     */
    @Override
    public void onAdOpened() {
    }
}
