/*
 * Shows an empty-state text until the playlist view model's items LiveData holds at least one
 * entry, beside a banner AdView and a RecyclerView that this binding only exposes. setViewModel
 * and onFieldChange record changes as bits in dirtyFlags and request a rebind. executeBindings
 * clears the bits under the lock, calls load on the view model, reads items and sets the text's
 * visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.pelnotra.music.ajaudioplayer.R;

import java.util.List;

import app.ui.viewmodel.PlaylistViewModel2;

public class BannerAdListBinding extends BannerAdListBindingBase {
    // Views without binding expressions, mapped to their index in the bindings array
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    // Bit 0: items changed, bit 1: view model changed, bit 2: initial binding
    public long dirtyFlags = -1L;
    public final ConstraintLayout root;
    public final TextView emptyText;

    static {
        // The banner and list carry only ids, taking slots 2 and 3 that go to the base
        // constructor; slots 0 and 1 are the root and empty text.
        viewsWithIds.put(R.id.bannerad, 2);
        viewsWithIds.put(R.id.list, 3);
    }

    public BannerAdListBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, viewsWithIds));
    }

    private BannerAdListBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (AdView) bindings[2], (RecyclerView) bindings[3]);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.emptyText = (TextView) bindings[1];
        this.emptyText.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 alone forces the first pass to read the items even when no view model has been
            // set yet.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PlaylistViewModel2 playlistViewModel = this.viewModel;
        long changed = flags & 7L;
        int visibility = View.VISIBLE;
        if (changed != 0L) {
            List list = null;
            LiveData items;
            if (playlistViewModel != null) {
                // load runs on every pass with any bit set, including passes caused by an items
                // change, and always before items is read.
                playlistViewModel.load();
                items = playlistViewModel.items;
            } else {
                items = null;
            }
            // Re-registering each pass keeps slot 0 observing the current view model's items, so a
            // new list value comes back through onFieldChange.
            updateLiveDataRegistration(0, items);
            if (items != null) {
                list = (List) items.getValue();
            }
            int size = list != null ? list.size() : 0;
            boolean hasItems = size > 0;
            if (changed != 0L) {
                flags |= hasItems ? 16L : 8L;
            }
            if (hasItems) {
                // A null or empty list leaves the empty text VISIBLE.
                visibility = View.GONE;
            }
        }
        // Each pass starts from VISIBLE, so two items hide the text and a later update to an empty
        // list shows it again.
        if ((flags & 7L) != 0L) {
            this.emptyText.setVisibility(visibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a value change on slot 0 sets bit 0 and returns true; every other slot or field id
        // returns false.
        if (localFieldId != 0) {
            return false;
        }
        LiveData data = (LiveData) object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void setViewModel(PlaylistViewModel2 playlistViewModel) {
        this.viewModel = playlistViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
}
