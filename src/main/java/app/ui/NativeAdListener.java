package app.ui;

import android.util.Log;

import com.pelnotra.audioplayer.HomeActivity;

import f.f.c.c.a.c;

public class NativeAdListener extends c {
    public final HomeActivity activity;

    public NativeAdListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void s(int error) {
        // The error code passed in is not included in the logged text.
        Log.d("failNativeAd","Failed to load native ad:: ");
    }

}
