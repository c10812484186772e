/*
 * Binds a two-line row from a title string and a subtitle string, each with its own dirty bit, so
 * setting one leaves the other TextView alone. The setters store the string, mark bit 0 or 1,
 * notify the variable id and request a rebind. executeBindings snapshots and clears the flags
 * under the lock, then writes only the marked texts. Bit 2 is set by invalidateAll during
 * construction and is part of both masks, so the first pass writes both texts. The menu button is
 * only looked up and never bound.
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

import com.pelnotra.music.ajaudioplayer.R;

/**
 * Binding for a two-line row: a song, album or artist found by the search, and the songs of a
 * playlist or a favorite. The menu button has no expression; adapters hide it for rows without a
 * song menu.
 */
public class SearchItemBinding extends ViewDataBinding {
    // Views without binding expressions, mapped to their index in the bindings array
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    // Bit 0: title changed, bit 1: subtitle changed, bit 2: initial binding
    public long dirtyFlags = -1L;
    public final LinearLayout itemLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageButton menuButton;
    private String title;
    private String subtitle;

    static {
        // item_menu is located by its id at index 3, since it carries no binding tag of its own.
        viewsWithIds.put(R.id.item_menu, 3);
    }

    public SearchItemBinding(DataBindingComponent component, View view) {
        // Indexes 0 to 2 come from binding tags and index 3 from the id table.
        this(component, view, mapBindings(component, view, 4, null, viewsWithIds));
    }

    private SearchItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        // No tag is cleared for the menu button, because it was found by id rather than by a
        // binding tag.
        this.menuButton = (ImageButton) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        // Ids 21 and 18 match the ids the setters pass to notifyPropertyChanged; any other id
        // falls through to false.
        if (variableId == 21) {
            setTitle((String) variable);
        } else if (variableId == 18) {
            setSubtitle((String) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String title = this.title;
        String subtitle = this.subtitle;
        // Mask 5 is bits 0 and 2, and mask 6 is bits 1 and 2. Flags 2 from setSubtitle give 2 & 5
        // = 0 and 2 & 6 = 2, so only the subtitle is rewritten.
        if ((flags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((flags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }
}
