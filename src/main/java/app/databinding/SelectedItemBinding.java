/*
 * Binds the header of a song selection list to a playlist view model's selectedSongs LiveData. The
 * title shows either a prompt or a count of selected songs, and the more button's visibility
 * follows whether anything is selected. The item RecyclerView is configured once, on the initial
 * pass. setListViewModel and onFieldChange only set dirtyFlags bits and ask for a rebind;
 * executeBindings clears those bits and acts on them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.music.ajaudioplayer.R;

import app.binding.BindingAdapters;
import app.ui.viewmodel.PlaylistViewModel2;

import java.util.List;

public class SelectedItemBinding extends SelectableListItemBinding {
    // Views without binding expressions, mapped to their index in the bindings array
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    // Bit 0: selected songs changed, bit 1: view model changed, bit 2: initial binding
    public long dirtyFlags = -1L;
    public final ConstraintLayout root;

    static {
        // Only the checkbox is located by id alone, in slot 4; slots 1 to 3 are the title, more
        // button and item list, passed to the base class along with it.
        viewsWithIds.put(R.id.selected, 4);
    }

    public SelectedItemBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, viewsWithIds));
    }

    private SelectedItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (TextView) bindings[1], (ImageButton) bindings[2], (CheckBox) bindings[4],
                (RecyclerView) bindings[3]);
        this.titleText.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.moreButton.setTag(null);
        this.itemList.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 alone makes the first pass both read the selection and configure the list.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PlaylistViewModel2 viewModel = this.listViewModel;
        long changed = flags & 7L;
        List list = null;
        boolean hasSelection;
        // Mask 7 means that an initial pass, a new view model or a selection change each refresh
        // the title and more button.
        if (changed != 0L) {
            LiveData selectedSongs;
            if (viewModel != null) {
                selectedSongs = viewModel.selectedSongs;
            } else {
                selectedSongs = null;
            }
            updateLiveDataRegistration(0, selectedSongs);
            if (selectedSongs != null) {
                list = (List) selectedSongs.getValue();
            }
            int size = list != null ? list.size() : 0;
            if (size > 0) {
                hasSelection = true;
            } else {
                hasSelection = false;
            }
        } else {
            hasSelection = false;
        }
        if (changed != 0L) {
            TextView textView = this.titleText;
            // Example: an empty or null selection shows the select_tracks string, while three
            // selected songs pick the songs_selected plural for quantity 3, with 3 as its
            // argument.
            if (list == null || list.size() == 0) {
                textView.setText(R.string.select_tracks);
            } else {
                textView.setText(textView.getResources().getQuantityString(R.plurals.songs_selected, list.size(), new Object[]{Integer.valueOf(list.size())}));
            }
            BindingAdapters.bindVisibility(this.moreButton, hasSelection, true);
        }
        // Only bit 2, the initial pass, configures the list, so view model or selection changes
        // never repeat it.
        if ((flags & 4L) != 0L) {
            BindingAdapters.configureList(this.itemList, true);
        }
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
    public void setListViewModel(PlaylistViewModel2 viewModel) {
        this.listViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A value change on slot 0, the selectedSongs LiveData, sets bit 0 and returns true; other
        // calls return false.
        if (localFieldId != 0) {
            return false;
        }
        LiveData data = (LiveData) object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }
}
