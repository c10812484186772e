/*
 * Fills an album row from an Artist model: the name goes to the title, the id to the art loader,
 * and the album and song counts to a summary built from plural resources. setAlbum stores the
 * model, sets dirty bit 0x1 and requests a rebind. executeBindings then takes and clears the flags
 * under the lock and, when a bit in 0x3 is set, reads the model and updates all three views. No
 * observable field is registered, so changes made inside the Artist object are not shown until
 * setAlbum is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnotra.music.ajaudioplayer.R;

import app.binding.BindingAdapters;
import app.model.Artist;

public class AlbumBindingImpl extends AlbumBinding  {

    /**
     * Views without binding tags are located by id: container goes to slot 4 and show_details to
     * slot 5, and these become the albumRoot and albumDetails fields.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.show_details, 5);
    }
    // views
    public final ConstraintLayout albumContainer;
    public final TextView albumSummary;

    /**
     * Bit 0x1 marks a new model and 0x2 the pending first bind; the constructor replaces the -1
     * initializer with 0x2.
     */
    public long mDirtyFlags = -1;

    public AlbumBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private AlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[2]
        );
        this.albumArt.setTag(null);
        this.albumContainer = (ConstraintLayout) bindings[0];
        this.albumContainer.setTag(null);
        this.albumSummary = (TextView) bindings[3];
        this.albumSummary.setTag(null);
        this.albumTitle.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int albumModelSongs = 0;
        java.lang.String albumModelTitle = null;
        long albumModelId = 0;
        int albumModelAlbums = 0;
        java.lang.String albumModelSongsQuantityString = null;
        java.lang.String albumSummaryAlbumModelAlbums = null;
        Artist albumModel = this.albumModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves both counts and the id at 0 and the title null, so the
                // summary is still built, from the zero-quantity forms of both plurals.
                if (albumModel != null) {
                    albumModelSongs = albumModel.songCount;
                    albumModelTitle = albumModel.name;
                    albumModelId = albumModel.id;
                    albumModelAlbums = albumModel.albumCount;
                }

                    this.albumSummary.getResources().getQuantityString(R.plurals.number_of_songs, albumModelSongs, Integer.valueOf(albumModelSongs));
                    // Example: with 2 albums and 5 songs, the quantity 5 selects the
                    // number_of_songs form with 5 formatted in. The summary becomes the
                    // number_of_albums text for 2, then a comma and a space, then that songs text.
                    albumModelSongsQuantityString = this.albumSummary.getResources().getQuantityString(R.plurals.number_of_songs, albumModelSongs, Integer.valueOf(albumModelSongs));
                    this.albumSummary.getResources().getQuantityString(R.plurals.number_of_albums, albumModelAlbums, Integer.valueOf(albumModelAlbums));

                    // albums, then ", ", then songs
                    albumSummaryAlbumModelAlbums = this.albumSummary.getResources().getQuantityString(R.plurals.number_of_albums, albumModelAlbums, Integer.valueOf(albumModelAlbums)) + ", " + albumModelSongsQuantityString;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.loadAlbumArt(this.albumArt, albumModelId, false, false);
            TextViewBindingAdapter.setText(this.albumSummary, albumSummaryAlbumModelAlbums);
            TextViewBindingAdapter.setText(this.albumTitle, albumModelTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    public void setAlbum(Artist Album) {
        this.albumModel = Album;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

}
