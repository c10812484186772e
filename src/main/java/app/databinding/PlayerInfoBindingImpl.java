/*
 * Shows the current Song2 in the player info panel. Title and artist go through
 * TextViewBindingAdapter, the album through BindingAdapters.setText, and the album id through
 * BindingAdapters.loadAlbumArt. setPlayerInfo stores the song, sets dirty bit 0x1 and requests a
 * rebind. executeBindings takes and clears the flags under the lock and writes all four views when
 * a bit in 0x3 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnotra.music.ajaudioplayer.R;

import app.binding.BindingAdapters;
import app.model.Song2;

public class PlayerInfoBindingImpl extends PlayerInfoBinding  {

    /**
     * Views found by id: textViewContainer fills slot 5 (detailsContainer), sep fills slot 6
     * (durationView) and scroller fills slot 7 (separator). Slots 0 to 4 are tagged views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewContainer, 5);
        sViewsWithIds.put(R.id.sep, 6);
        sViewsWithIds.put(R.id.scroller, 7);
    }

    /**
     * Bit 0x1 marks a new song and 0x2 the first bind.
     */
    public long mDirtyFlags = -1;

    public PlayerInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private PlayerInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[1]
            , (View) bindings[7]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[2]
        );
        // Only the tagged views have their tags cleared; the three views found by id keep theirs.
        this.titleView.setTag(null);
        this.artistView.setTag(null);
        this.infoLayout.setTag(null);
        this.artView.setTag(null);
        this.albumView.setTag(null);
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
        java.lang.String playerInfoAlbum = null;
        long playerInfoId = 0;
        java.lang.String playerInfoArtist = null;
        java.lang.String playerInfoTitle = null;
        Song2 playerInfo = this.playerInfo;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null song leaves the texts null and passes 0 to the art loader.
                if (playerInfo != null) {
                    // read playerInfo.album
                    playerInfoAlbum = playerInfo.album;
                    // read playerInfo.albumId, whose art is shown
                    playerInfoId = playerInfo.albumId;
                    // read playerInfo.artist
                    playerInfoArtist = playerInfo.artist;
                    // read playerInfo.title
                    playerInfoTitle = playerInfo.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, playerInfoTitle);
            TextViewBindingAdapter.setText(this.artistView, playerInfoArtist);
            BindingAdapters.loadAlbumArt(this.artView, playerInfoId, false, false);
            // The album text alone goes through the app's own setText adapter rather than
            // TextViewBindingAdapter.
            BindingAdapters.setText(this.albumView, playerInfoAlbum);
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

    /**
     * No observable is registered, so every field change is declined.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    public void setPlayerInfo(Song2 PlayerInfo) {
        this.playerInfo = PlayerInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same property id as ListItemBindingImpl.setItem.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

}
