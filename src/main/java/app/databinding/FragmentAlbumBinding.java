/*
 * Drives the album screen's empty text from the list given to setAlbums. The RecyclerView is only
 * exposed for the caller to fill; the binding never touches its items. setAlbums stores the list,
 * sets bit 0x1 and requests a rebind, and executeBindings clears the bits under the lock and sets
 * the empty text's visibility. The constructor sets bit 0x2 so the first pass runs with no list
 * yet, which shows the empty text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.music.ajaudioplayer.R;

import java.util.List;

import app.model.Album;

/**
 * Album list screen. The empty text shows while the album list is missing or empty. Bit 0x1 marks
 * a new list and 0x2 the initial bind.
 */
public class FragmentAlbumBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The list is found by its id and placed at index 2; the root and the empty text come from
        // the layout's binding tags.
        sViewsWithIds.put(R.id.list, 2);
    }
    // views
    public final RelativeLayout albumsRoot;
    public final TextView emptyText;
    public final RecyclerView list;
    // variables
    public List<Album> albums;

    public long mDirtyFlags = -1;

    public FragmentAlbumBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentAlbumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.albumsRoot = (RelativeLayout) bindings[0];
        this.albumsRoot.setTag(null);
        this.emptyText = (TextView) bindings[1];
        this.emptyText.setTag(null);
        this.list = (RecyclerView) bindings[2];
        // The list keeps its tag: it was found by id, not by a tag.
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
            // Snapshot and clear together, so a setAlbums during this pass keeps its bit for the
            // next one.
            mDirtyFlags = 0;
        }
        List<Album> albums = this.albums;
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a null or empty list gives hasItems false and the empty text is VISIBLE; a
            // list of three albums hides it. Adding to the same list without calling setAlbums
            // again requests no rebind, so the text does not change.
            boolean hasItems = albums != null && albums.size() > 0;
            this.emptyText.setVisibility(hasItems ? View.GONE : View.VISIBLE);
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

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property id 2 as changed before the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
