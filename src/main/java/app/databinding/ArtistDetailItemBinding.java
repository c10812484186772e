/*
 * Binds one album row of an artist: the constructor maps four views out of the inflated layout,
 * and setAlbum stores the album, sets bit 0x1 and asks for a rebind. executeBindings then takes
 * and clears the dirty bits, reads the album's id, title and year, and pushes them into the cover,
 * title and year views. Setters and the binding pass share mDirtyFlags, so every bit set and every
 * read-and-clear happens inside synchronized (this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnotra.music.ajaudioplayer.R;

import app.binding.BindingAdapters;
import app.model.Album;

/**
 * One album of an artist: cover, title and year. Bit 0x1 marks a new album and 0x2 the initial
 * bind.
 */
public class ArtistDetailItemBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final LinearLayout albumRoot;
    public final ImageView albumArt;
    public final TextView albumTitle;
    public final TextView albumYear;
    // variables
    public Album album;

    /**
     * Starts with every bit set; the constructor replaces that with 0x2, so the first pass always
     * passes the 0x3 mask.
     */
    public long mDirtyFlags = -1;

    public ArtistDetailItemBinding(DataBindingComponent bindingComponent, View root) {
        // The array has four slots, indexes 0 to 3, filled from the layout's binding tags since
        // the id map is empty.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ArtistDetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.albumRoot = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find this view, leaving the view's tag free.
        this.albumRoot.setTag(null);
        this.albumArt = (ImageView) bindings[1];
        this.albumArt.setTag(null);
        this.albumTitle = (TextView) bindings[2];
        this.albumTitle.setTag(null);
        this.albumYear = (TextView) bindings[3];
        this.albumYear.setTag(null);
        // Stores this binding on the root under the dataBinding id, so it can be looked up from
        // the view later.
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
            // Snapshot and clear under one lock: a setAlbum that runs after this point sets its
            // bit again, so its change is bound on the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        Album album = this.album;
        long albumId = 0;
        int year = 0;
        String albumTitle = null;
        // With a null album the defaults stay: id 0, a null title and year 0, so the title is
        // emptied and the year shows the unknown string.
        if ((dirtyFlags & 0x3L) != 0 && album != null) {
            albumId = album.id;
            albumTitle = album.title;
            year = album.year;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.loadAlbumArt(this.albumArt, albumId, false, false);
            TextViewBindingAdapter.setText(this.albumTitle, albumTitle);
            // A year of 0 means the tag had none.
            TextViewBindingAdapter.setText(this.albumYear, year == 0
                    ? albumYear.getResources().getString(R.string.unknown) : String.valueOf(year));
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

    public void setAlbum(Album album) {
        this.album = album;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property id 1 as changed before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
