/*
 * Binds a count row whose text is a pluralised artist count, re-rendered whenever setCount marks
 * it dirty. The constructor looks up three views, clears their lookup tags, attaches itself to the
 * root and requests a first bind. executeBindings then reads the dirty bits under a lock, clears
 * them and writes the text. Bit 0x1 stands for a new count and 0x2 for the first bind, so either
 * one refreshes the label.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnotra.music.ajaudioplayer.R;

public class ArtistSortBinding extends QuickActionBinding  {

    /**
     * Maps the sort button's id to slot 2 of the bindings array; slots 0 and 1 are found by tag
     * instead, and those tags are cleared once read.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.sort_artist, 2);
    }

    public ArtistSortBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    private ArtistSortBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[1]
                , (ImageButton) bindings[2]
        );
        this.countRoot.setTag(null);
        this.countText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Replaces the -1 from the field initializer with the first-bind bit alone, so the
            // first pass renders the label even if setCount is never called.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing in one locked step means a setCount from another thread during
            // the bind sets a fresh bit and gets another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String countLabel = null;
        Integer count = this.count;

        // The count is both the plural quantity and the format argument. For example, 3 picks the
        // locale's form for three and prints 3. A count not set yet counts as 0.
        long countDirty = dirtyFlags & 0x3L;
        if (countDirty != 0) {
            countLabel = countText.getResources().getQuantityString(R.plurals.number_of_artists, ViewDataBinding.safeUnbox(count), ViewDataBinding.safeUnbox(count));
        }
        if (countDirty != 0) {
            TextViewBindingAdapter.setText(countText, countLabel);
        }
    }

    @Override
    public void setCount(Integer aCount) {
        this.count = aCount;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
