/*
 * Binds the artist screen: setArtist stores the artist, sets bit 0x1 and requests a rebind, and
 * executeBindings writes the artist's name into the title text. The album list below is only
 * mapped and exposed; the caller fills it. The constructor sets bit 0x2 so a first pass clears the
 * title even before an artist arrives, and all reads and writes of the dirty bits happen under
 * synchronized (this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.music.ajaudioplayer.R;

import app.model.Artist;

/**
 * Artist screen: the artist's name above the artist's albums. Bit 0x1 marks a new
 * artist and 0x2 the initial bind.
 */
public class FragmentArtistDetailBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The list is found by its id at index 2; the root and the title come from the layout's
        // binding tags.
        sViewsWithIds.put(R.id.list, 2);
    }
    // views
    public final ConstraintLayout artistRoot;
    public final TextView titleText;
    public final RecyclerView list;
    // variables
    public Artist artist;

    /**
     * All bits set until the constructor replaces it with 0x2.
     */
    public long mDirtyFlags = -1;

    public FragmentArtistDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentArtistDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.artistRoot = (ConstraintLayout) bindings[0];
        this.artistRoot.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        // No tag is cleared here because the list was located by id.
        this.list = (RecyclerView) bindings[2];
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Read and reset in one locked step, so an artist set during the pass is bound on the
            // next one.
            mDirtyFlags = 0;
        }
        Artist artist = this.artist;
        String artistName = null;
        // A null artist leaves the name null and the title text is emptied.
        if ((dirtyFlags & 0x3L) != 0 && artist != null) {
            artistName = artist.name;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, artistName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setArtist(Artist artist) {
        this.artist = artist;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property id 3 as changed before the rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
