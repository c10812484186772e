/*
 * Shows a song count as a plural-aware text in one TextView. setCount stores the boxed count, sets
 * bit 0x1 and requests a rebind. executeBindings takes and clears the bits under the lock, then
 * rewrites the text when the count bit or the initial-bind bit 0x2 is set. The constructor sets
 * only 0x2, so the text is written once even before a count is given.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnotra.music.ajaudioplayer.R;

/**
 * Song list header with the number of songs. Bit 0x1 marks a new count and 0x2 the initial bind.
 */
public class SongItemHeaderBinding extends ViewDataBinding {

    /**
     * The table stays empty, so both views are found by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final LinearLayout headerRoot;
    public final TextView countText;
    // variables
    public Integer count;

    public long mDirtyFlags = -1;

    public SongItemHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private SongItemHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.headerRoot = (LinearLayout) bindings[0];
        this.headerRoot.setTag(null);
        this.countText = (TextView) bindings[1];
        this.countText.setTag(null);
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
        if ((dirtyFlags & 0x3L) != 0) {
            // A count not set yet shows as 0 songs.
            int count = safeUnbox(this.count);
            // The count both picks the plural form and fills its placeholder: with 3, the form for
            // 3 is chosen and formatted with 3.
            TextViewBindingAdapter.setText(this.countText,
                    countText.getResources().getQuantityString(R.plurals.number_of_songs, count, count));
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

    public void setCount(Integer count) {
        this.count = count;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 4 is the variable id of count.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
}
