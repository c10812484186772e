/*
 * Ad listener for native ad loads that logs a fixed message when a load fails, without using the
 * error code.
 */
package app.ui;

import android.util.Log;

import com.pelnotra.audioplayer.HomeActivity;

import com.google.android.gms.ads.AdListener;

public class NativeAdListener extends AdListener {
    public final HomeActivity activity;

    public NativeAdListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onAdFailedToLoad(int error) {
        Log.d("failNativeAd","Failed to load native ad:: ");
    }

}
