/*
 * Binding for the host layout. It holds the root ConstraintLayout and the FrameLayout that hosts
 * pages, both located once by mapBindings. With no variables, setVariable and onFieldChange always
 * return false, and executeBindings only clears the dirty flag. The constructor marks the first
 * pass and requests a rebind, so hasPendingBindings stays true until that pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ajaudioplayer.R;

/**
 * Binding for the host screen: the main container and the frame that holds the current page. The
 * layout binds no expressions.
 */
public class ActivityMainBinding extends ViewDataBinding {
    // Views without binding expressions, mapped to their index in the bindings array
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    // Bit 0: initial binding; the layout has no expressions to track
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final FrameLayout navHostFragment;

    static {
        // The frame is index 1; index 0 is the root layout.
        viewsWithIds.put(R.id.nav_host_fragment, 1);
    }

    public ActivityMainBinding(DataBindingComponent component, View view) {
        // Two slots: the root and the page frame.
        this(component, view, mapBindings(component, view, 2, null, viewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker the binding layout used to find the view.
        this.rootLayout.setTag(null);
        this.navHostFragment = (FrameLayout) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit. It replaces the -1 from the field's initialiser.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
