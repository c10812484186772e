/*
 * Drives the empty-state text of an artist list. The text is shown while the view model's artist
 * LiveData holds no items and hidden once it holds at least one; the RecyclerView and native ad
 * placeholder are only exposed for other code to fill. The constructor, setViewModel and
 * onFieldChange never touch views: they set bits in dirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock, then applies the
 * visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.music.ajaudioplayer.R;

import java.util.List;

import app.model.Artist;
import app.ui.viewmodel.ArtistViewModel;

public class AdListBinding extends AdListBindingBase {
    // Views without binding expressions, mapped to their index in the bindings array
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    // Bit 0: artists changed, bit 1: view model changed, bit 2: initial binding
    public long dirtyFlags = -1L;
    public final RelativeLayout root;
    public final TextView emptyText;

    static {
        // The list and ad placeholder carry only ids, so they land in slots 2 and 3, which the
        // private constructor hands to the base class; slots 0 and 1 hold the root and empty text.
        viewsWithIds.put(R.id.list, 2);
        viewsWithIds.put(R.id.nativeAdPlaceHolder, 3);
    }

    public AdListBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, viewsWithIds));
    }

    private AdListBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 is the number of observable slots; only slot 0, the artists LiveData, is ever
        // registered.
        super(component, view, 1, (RecyclerView) bindings[2], (FrameLayout) bindings[3]);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.emptyText = (TextView) bindings[1];
        this.emptyText.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Replaces the -1 initializer with bit 2 alone, so the first executeBindings pass
            // reads the artists even before a view model is set.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ArtistViewModel artistViewModel = this.viewModel;
        long changed = flags & 7L;
        int visibility = View.VISIBLE;
        if (changed != 0L) {
            List list = null;
            LiveData<List<Artist>> artists;
            if (artistViewModel != null) {
                artists = artistViewModel.getArtists();
            } else {
                artists = null;
            }
            // Registering on every pass moves the observer to the current view model's LiveData,
            // or clears it when there is none, so later list updates reach onFieldChange.
            updateLiveDataRegistration(0, artists);
            if (artists != null) {
                list = artists.getValue();
            }
            int size = list != null ? list.size() : 0;
            boolean hasItems = size > 0;
            if (changed != 0L) {
                flags |= hasItems ? 16L : 8L;
            }
            if (hasItems) {
                // A null or empty list counts as size 0 and keeps the empty text VISIBLE.
                visibility = View.GONE;
            }
        }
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
    public void setViewModel(ArtistViewModel artistViewModel) {
        this.viewModel = artistViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A value change on slot 0 sets bit 0 and returns true so the binding schedules a rebind;
        // other slots or field ids are ignored.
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
}
