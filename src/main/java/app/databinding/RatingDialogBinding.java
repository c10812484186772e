/*
 * Binds a rating dialog layout that has views but no variables. The constructor finds the four
 * views, attaches itself to the root and requests a bind, and each bind merely clears the dirty
 * bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ajaudioplayer.R;

import dev.aldalin.smileyrating.SmileyRatingView;

public class RatingDialogBinding extends RatingBaseBinding {

    /**
     * The three rating views are found by id in slots 1 to 3; the scroll view in slot 0 is found
     * by tag, which is cleared after lookup.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1;
    // views
    public final ScrollView scrollView;

    static {
        viewsWithIds.put(R.id.smiley_view, 1);
        viewsWithIds.put(R.id.rating_bar, 2);
        viewsWithIds.put(R.id.submit, 3);
    }

    public RatingDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    private RatingDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is registered and onFieldChange never has a change to
        // report.
        super(bindingComponent, root, 0
                , (RatingBar) bindings[2]
                , (SmileyRatingView) bindings[1]
                , (Button) bindings[3]
        );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 0x1 is the first bind; hasPendingBindings reports true until executeBindings
            // clears it.
            dirtyFlags = 0x1L;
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
