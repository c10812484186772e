/*
 * Binds one playlist row by putting the title string into titleText. setTitle stores the value,
 * sets bit 0 and asks for a rebind. executeBindings later takes and clears the flags under the
 * object lock, and writes the text only when bit 0 or bit 1 is set. invalidateAll runs once from
 * the constructor and sets only bit 1, so the first pass writes the text even before any title is
 * given.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binding for a playlist row: the playlist's name.
 */
public class PlaylistItemBinding extends ViewDataBinding {
    // Bit 0: title changed, bit 1: initial binding
    public long dirtyFlags = -1L;
    public final LinearLayout itemLayout;
    public final TextView titleText;
    private String title;

    public PlaylistItemBinding(DataBindingComponent component, View view) {
        // mapBindings finds the 2 tagged views, the layout at index 0 and the text at index 1; no
        // id table is passed.
        this(component, view, mapBindings(component, view, 2, null, null));
    }

    private PlaylistItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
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
        // Id 21 is the title variable, the same id setTitle reports to notifyPropertyChanged. Any
        // other id returns false, so the caller knows the variable was not taken.
        if (variableId == 21) {
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(21);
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
        // Mask 3 is bits 0 and 1. With flags 2 from invalidateAll, 2 & 3 = 2, so a still-null
        // title is written as the first text.
        if ((flags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
