/*
 * Reloads a banner each time its ad is closed. The listener keeps the AdView it was built with and
 * asks that same view for a new ad.
 */
package app.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BannerAdListener extends AdListener {
    public final AdView adView;

    public BannerAdListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdClosed() {
        // Builds a fresh ad request and hands it on.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Each call passes a newly built request; none is kept between calls.
        adView.loadAd(adRequest);
    }

}
