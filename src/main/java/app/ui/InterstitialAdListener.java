/*
 * Receives the result of an interstitial ad load and records it on the HomeActivity: a loaded ad
 * is stored in activity.interstitialAd, while a failure logs the error message and sets that field
 * to null.
 */
package app.ui;

import android.util.Log;

import com.pelnotra.audioplayer.HomeActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdListener extends InterstitialAdLoadCallback {

    public final HomeActivity activity;

    public InterstitialAdListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Handle the error
        Log.d("ContentValues", error.getMessage());
        // Cleared so that an ad from an earlier load does not remain after a failed one.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        Log.d("ContentValues", "Ad was loaded.");
    }
}
