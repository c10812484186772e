/*
 * Binds a list row to a Song2: the title, artist and album go to three text views, the album id
 * goes to the icon's art loader, and the selected flag goes to the checkbox. setItem stores the
 * item, sets dirty bit 0x1 and requests a rebind. executeBindings takes and clears the flags under
 * the lock and writes every view when a bit in 0x3 is set. No field is observed, so edits to the
 * Song2 object, such as toggling selected, show only after setItem is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.pelnotra.music.ajaudioplayer.R;

import app.binding.BindingAdapters;
import app.model.Song2;

public class ListItemBindingImpl extends ListItemBinding  {

    /**
     * Only the text container is found by id, into slot 6; the other six views come from tagged
     * slots 0 to 5.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listViewTextContainer, 6);
    }

    /**
     * Bit 0x1 marks a new item and 0x2 the first bind set in the constructor.
     */
    public long mDirtyFlags = -1;

    public ListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[6]
            , (CheckBox) bindings[5]
            , (TextView) bindings[2]
        );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.container.setTag(null);
        this.icon.setTag(null);
        this.checkBox.setTag(null);
        this.detailText.setTag(null);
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
        java.lang.String itemTitle = null;
        long itemId = 0;
        boolean itemSelected = false;
        java.lang.String itemInfo = null;
        Song2 item = this.item;
        java.lang.String itemNumInfo= null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the three texts become null, the icon loader receives 0 and the
                // checkbox is set unchecked.
                if (item != null) {
                    // read all
                    itemInfo = item.album;
                    itemId = item.albumId;
                    itemSelected = item.selected;
                    itemNumInfo = item.artist;
                    itemTitle = item.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Fields come from slots in constructor order: titleText is slot 4, subtitleText (slot
            // 3) shows the artist, and detailText (slot 2) shows the album.
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
            TextViewBindingAdapter.setText(this.subtitleText, itemNumInfo);
            BindingAdapters.loadAlbumArt(this.icon, itemId, false, false);
            CompoundButtonBindingAdapter.setChecked(this.checkBox, itemSelected);
            TextViewBindingAdapter.setText(this.detailText, itemInfo);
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
    public void setItem(Song2 Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

}
