/*
 * Binds a song row from an Artist (its id and name) and an ItemListViewModel. The name goes to the
 * title, and the favorite button's visibility follows a LiveData<Boolean> that the view model
 * returns for that id. A new song or view model refetches that LiveData and re-registers it in
 * slot 0. A change of its value only rereads it, through bit 0x1 set in onFieldChange. The play,
 * next and menu buttons are only looked up by id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.pelnotra.music.ajaudioplayer.R;

import app.binding.BindingAdapters;
import app.model.Artist;
import app.ui.viewmodel.ItemListViewModel;

/**
 * Binds song_item. Bit 0x1 marks an isFavorite LiveData change, 0x2 a new song, 0x4 a new view
 * model and 0x8 the initial bind.
 */
public class SongItemBindingImpl extends SongItemBinding {

    /**
     * Lists the views found by id rather than by binding tag, with their index in the bindings
     * array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.play_song, 3);
        sViewsWithIds.put(R.id.next_song, 4);
        sViewsWithIds.put(R.id.item_menu, 5);
    }

    public long mDirtyFlags = -1;
    /**
     * Kept between passes, so a pass caused only by a value change can read the LiveData without
     * asking the view model again.
     */
    private LiveData<Boolean> favoriteData;

    public SongItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private SongItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the isFavorite LiveData, slot 0.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[4]
            , (LinearLayout) bindings[0]
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[5]
            , (TextView) bindings[1]
        );
        this.container.setTag(null);
        this.favoriteButton.setTag(null);
        this.title.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Artist song = this.song;
        ItemListViewModel itemViewModel = this.itemViewModel;
        long songId = 0;
        String songName = null;
        boolean favorite = false;

        // Mask 0xe covers a new song, a new view model or the first bind.
        if ((dirtyFlags & 0xeL) != 0) {
            if (song != null) {
                // A null song leaves the id at 0, so isFavorite(0) is still asked whenever a view
                // model is present.
                songId = song.id;
                songName = song.name;
            }
            // Fetched again only for a new song or view model; a value change just rereads it.
            favoriteData = itemViewModel != null ? itemViewModel.isFavorite(songId) : null;
            updateLiveDataRegistration(0, favoriteData);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xf adds the value change, and a null LiveData or value unboxes to false.
            // Example: a value change leaves 0x1. Then 0x1 & 0xe = 0 keeps favoriteData, 0x1 & 0xf
            // = 1 rereads it, and 0x1 & 0xa = 0 leaves the title.
            favorite = ViewDataBinding.safeUnbox(favoriteData != null ? favoriteData.getValue() : null);
            BindingAdapters.setVisible(this.favoriteButton, favorite);
        }
        // Mask 0xa covers a new song or the first bind. A new view model alone gives 0x4 & 0xa = 0
        // and leaves the title as it is.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.title, songName);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 with field id 0 is a change of the isFavorite LiveData's value. Returning true
        // makes the base class schedule a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSong(Artist song) {
        this.song = song;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 17 is the variable id of song.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setItemViewModel(ItemListViewModel itemViewModel) {
        this.itemViewModel = itemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 9 is the variable id of itemViewModel.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

}
