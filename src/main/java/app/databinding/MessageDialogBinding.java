/*
 * Binds a message layout that arrives as an array of root views. The constructor collects the
 * views into slots, hands them to the shared base class, clears their binding tags and schedules a
 * full pass. The single dirty bit is set by invalidateAll, then read and cleared under the lock in
 * executeBindings, which rewrites the title view's current text as underlined HTML. No observable
 * fields are tracked, so only another invalidateAll triggers a later pass.
 */
package app.databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ajaudioplayer.R;

public class MessageDialogBinding extends MessageLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps the icon and message view ids to slots 2 and 3 of the bindings array. Slots 0 and 1
        // are filled from the tagged root and title views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.message, 3);
    }

    /**
     * Starts with every bit set, so the binding counts as pending before the constructor finishes;
     * invalidateAll then narrows it to bit 1.
     */
    private long dirtyFlags = -1L;

    public MessageDialogBinding(DataBindingComponent bindingComponent, View[] views) {
        // Four slots: root layout, title, icon and message, matching the indices cast in the
        // private constructor.
        this(bindingComponent, views, mapBindings(bindingComponent, views, 4, sIncludes, sViewsWithIds));
    }

    private MessageDialogBinding(DataBindingComponent bindingComponent, View[] view, Object[] bindings) {
        // The local field count is 0 because this layout registers no LiveData or observable
        // fields.
        super(bindingComponent, view[0], 0, (AppCompatTextView)bindings[1], (AppCompatImageView)bindings[2], (AppCompatTextView)bindings[3], (ConstraintLayout)bindings[0]);
        this.titleText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
	public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
	public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing registered, every change notification is ignored and no rebind is
        // requested.
        return false;
    }

    @Override
	protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and then clearing under the lock means an invalidateAll that arrives during
            // the pass sets the bit again and schedules another pass, instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 1) != 0L) {
            // underline the text that is already in the view
            TextView view = this.titleText;
            // Concatenating with a String turns the current text into plain text, dropping any
            // earlier underline span. Repeated passes therefore do not nest tags. Characters such
            // as '<' or '&' in the title are escaped, so they show as they are.
            view.setText(Html.fromHtml("<u>" + Html.escapeHtml(view.getText()) + "</u>", Html.FROM_HTML_MODE_LEGACY));
        }
    }

}
