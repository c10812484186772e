/*
 * Full-screen content callback for an ad, built around a HomeActivity and overriding the event
 * fired when the ad is dismissed.
 */
package app.ui;

import com.pelnotra.audioplayer.HomeActivity;

import com.google.android.gms.ads.FullScreenContentCallback;

public class AdCloseListener extends FullScreenContentCallback {
    public final HomeActivity activity;

    public AdCloseListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
    }
}
