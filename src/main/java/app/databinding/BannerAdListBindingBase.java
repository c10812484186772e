/*
 * Holds the banner AdView, list and playlist view model shared with BannerAdListBinding, whose
 * private constructor supplies the two views in that argument order.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import app.ui.viewmodel.PlaylistViewModel2;

public abstract class BannerAdListBindingBase extends ViewDataBinding {
    public PlaylistViewModel2 viewModel;
    public final AdView adView;
    public final RecyclerView list;

    public BannerAdListBindingBase(Object obj, View view, int i, AdView adView, RecyclerView recyclerView) {
        super(obj, view, i);
        this.adView = adView;
        this.list = recyclerView;
    }

    /**
     * The subclass sets the field and marks bit 1 so the items are read again.
     */
    public abstract void setViewModel(PlaylistViewModel2 playlistViewModel);
}
