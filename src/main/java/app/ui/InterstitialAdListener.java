package app.ui;

import android.util.Log;

import com.pelnotra.audioplayer.HomeActivity;

import f.f.c.c.a.h0.a;
import f.f.c.c.a.h0.b;
import f.f.c.c.a.n;

public class InterstitialAdListener extends b {

    public final HomeActivity activity;

    public InterstitialAdListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void a(n error) {
        // Handle the error
        Log.d("ContentValues", error.b);
        // The field is cleared on failure, so the activity never keeps an ad from an earlier load.
        activity.interstitialAd = null;
    }

    @Override
    public void b(Object object) {
        // The object is cast to a; any other type throws ClassCastException.
        activity.interstitialAd = (a) object;
        Log.d("ContentValues", "Ad was loaded.");
    }
}
