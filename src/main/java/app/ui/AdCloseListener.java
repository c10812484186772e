package app.ui;

import com.pelnotra.audioplayer.HomeActivity;

import f.f.c.c.a.u_2;

public class AdCloseListener extends u_2.a {
    public final HomeActivity activity;

    public AdCloseListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    /**
     * This does nothing, and the stored activity is not read anywhere in this class.
     */
    @Override
    public void a() {
    }
}
