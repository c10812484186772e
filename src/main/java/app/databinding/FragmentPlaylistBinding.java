/*
 * Maps the playlists screen's container, new-playlist button, list and empty text; nothing in the
 * layout is bound to data. Its only state is one dirty bit that invalidateAll sets and
 * executeBindings clears, both under synchronized (this), so a pass changes no view and only ends
 * the pending state. setVariable rejects every id and onFieldChange ignores every change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.music.ajaudioplayer.R;

/**
 * Binding for the playlists list with its new-playlist button. The layout binds no expressions.
 */
public class FragmentPlaylistBinding extends ViewDataBinding {
    // Views without binding expressions, mapped to their index in the bindings array
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    // Bit 0: initial binding; the layout has no expressions to track
    public long dirtyFlags = -1L;
    public final ConstraintLayout mainContainer;
    public final Button newPlaylist;
    public final RecyclerView list;
    public final TextView emptyText;

    static {
        // The button, the list and the empty text are found by id at indexes 1 to 3; the root at
        // index 0 comes from its binding tag.
        viewsWithIds.put(R.id.new_playlist, 1);
        viewsWithIds.put(R.id.list, 2);
        viewsWithIds.put(R.id.empty_text, 3);
    }

    public FragmentPlaylistBinding(DataBindingComponent component, View view) {
        // Four slots, one per view listed below.
        this(component, view, mapBindings(component, view, 4, null, viewsWithIds));
    }

    private FragmentPlaylistBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.mainContainer = (ConstraintLayout) bindings[0];
        this.mainContainer.setTag(null);
        this.newPlaylist = (Button) bindings[1];
        // The button, list and empty text keep their tags, since they were found by id.
        this.list = (RecyclerView) bindings[2];
        this.emptyText = (TextView) bindings[3];
        // Ties this binding to the root view for later lookup.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the only bit and schedules a pass, which just clears it.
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
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is written; the pass only ends the pending state.
            this.dirtyFlags = 0L;
        }
    }
}
