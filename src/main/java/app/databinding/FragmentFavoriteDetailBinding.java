/*
 * Maps the favorite detail screen's container, song list and empty text without binding any values
 * to them. The only state is one dirty bit: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it, so after one pass the binding reports nothing pending. No variable id
 * is accepted, and no field is observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.music.ajaudioplayer.R;

/**
 * Binding for a favorite's songs. The layout binds no expressions: the fragment fills the list and
 * shows the empty text itself.
 */
public class FragmentFavoriteDetailBinding extends ViewDataBinding {
    // Views without binding expressions, mapped to their index in the bindings array
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    // Bit 0: initial binding; the layout has no expressions to track
    public long dirtyFlags = -1L;
    public final ConstraintLayout mainContainer;
    public final RecyclerView list;
    public final TextView emptyText;

    static {
        // The list and the empty text are found by id at indexes 1 and 2; the root at index 0
        // comes from its tag.
        viewsWithIds.put(R.id.list, 1);
        viewsWithIds.put(R.id.empty_text, 2);
    }

    public FragmentFavoriteDetailBinding(DataBindingComponent component, View view) {
        // The array holds three views, matching the indexes used below.
        this(component, view, mapBindings(component, view, 3, null, viewsWithIds));
    }

    private FragmentFavoriteDetailBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.mainContainer = (ConstraintLayout) bindings[0];
        this.mainContainer.setTag(null);
        this.list = (RecyclerView) bindings[1];
        // Neither the list nor the empty text has a tag cleared, since neither was located by one.
        this.emptyText = (TextView) bindings[2];
        // Attaches this binding to the root so it can be looked up from the view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the lone bit; the pass that follows only clears it again.
            this.dirtyFlags = 1L;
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
        // No variable id is recognized, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the bit is all a pass does; hasPendingBindings is false afterwards.
            this.dirtyFlags = 0L;
        }
    }
}
