/*
 * Keeps the views and the view model reference shared with AdListBinding, whose private
 * constructor maps the inflated views and passes the list and ad placeholder in here.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.viewmodel.ArtistViewModel;

public abstract class AdListBindingBase extends ViewDataBinding {
    public ArtistViewModel viewModel;
    public final RecyclerView list;
    public final FrameLayout nativeAdPlaceHolder;

    public AdListBindingBase(Object obj, View view, int i, RecyclerView recyclerView, FrameLayout frameLayout) {
        super(obj, view, i);
        this.list = recyclerView;
        this.nativeAdPlaceHolder = frameLayout;
    }

    /**
     * The subclass stores the model and marks bit 1 so the empty-state text is recomputed.
     */
    public abstract void setViewModel(ArtistViewModel artistViewModel);
}
