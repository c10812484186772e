/*
 * Binding for an album row that copies an Album's id, title and artist into the cover and two text
 * views. setAlbum stores the album, sets bit 0x1 and schedules a rebind. executeBindings takes and
 * clears the flags under the lock, then rebinds all three views when either bit is set. The cover
 * goes through BindingAdapters.loadAlbumArt and the texts through TextViewBindingAdapter.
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

import app.binding.BindingAdapters;
import app.model.Album;

/**
 * Album row: cover, title and artist. Bit 0x1 marks a new album and 0x2 the initial bind.
 */
public class AlbumItemBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final LinearLayout albumRoot;
    public final ImageView albumArt;
    public final TextView albumTitle;
    public final TextView albumArtist;
    // variables
    public Album album;

    /**
     * -1 until the constructor replaces it with 0x2.
     */
    public long mDirtyFlags = -1;

    public AlbumItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: root, cover, title and artist. The id map is left empty, so every view is
        // reached by its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private AlbumItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.albumRoot = (LinearLayout) bindings[0];
        this.albumRoot.setTag(null);
        this.albumArt = (ImageView) bindings[1];
        this.albumArt.setTag(null);
        this.albumTitle = (TextView) bindings[2];
        this.albumTitle.setTag(null);
        this.albumArtist = (TextView) bindings[3];
        this.albumArtist.setTag(null);
        // This tag is how the data binding library finds the binding from the root view.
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
            mDirtyFlags = 0;
        }
        Album album = this.album;
        long albumId = 0;
        String albumTitle = null;
        String albumArtist = null;
        // With a null album the id stays 0 and the texts null. The cover then falls back to the
        // album icon and both texts are cleared.
        if ((dirtyFlags & 0x3L) != 0 && album != null) {
            albumId = album.id;
            albumTitle = album.title;
            albumArtist = album.artist;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // large false shrinks the cover to the 256-pixel thumbnail. hideWhenMissing false
            // shows the album icon when no art is found.
            BindingAdapters.loadAlbumArt(this.albumArt, albumId, false, false);
            TextViewBindingAdapter.setText(this.albumTitle, albumTitle);
            TextViewBindingAdapter.setText(this.albumArtist, albumArtist);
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
        // Observers are told under property id 1 before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
