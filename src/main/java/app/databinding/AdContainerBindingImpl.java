/*
 * Shows or hides the empty-message TextView according to the size of the view model's folder list.
 * setAdViewModel stores the model, sets a dirty bit and requests a rebind. executeBindings later
 * takes and clears mDirtyFlags under the lock, reads getFolders() and registers that LiveData as
 * observed field 0. It then passes the computed flag to BindingAdapters.bindVisibility. When the
 * LiveData emits, onFieldChange sets another dirty bit, so the next pass recomputes the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.gms.ads.AdView;
import com.pelnotra.music.ajaudioplayer.R;

import java.util.List;

import app.binding.BindingAdapters;
import app.model.Folder;
import app.ui.viewmodel.FolderViewModel;

public class AdContainerBindingImpl extends AdContainerBinding  {

    /**
     * Maps the two views found by id to their slots in the bindings array: the banner goes to slot
     * 3 and the placeholder to slot 4. Slots 0 to 2 are filled from tagged views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bannerad, 3);
        sViewsWithIds.put(R.id.nativeAdPlaceHolder, 4);
    }
    // views
    public final RelativeLayout adRoot;
    public final LinearLayout adLayout;
    public final TextView emptyMessage;

    /**
     * Bit 0x1 means the folders LiveData changed, 0x2 means a new view model was set, and 0x4
     * forces the first full bind. The -1 initializer is replaced in the constructor.
     */
    public long mDirtyFlags = -1;

    public AdContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private AdContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AdView) bindings[3]
            , (FrameLayout) bindings[4]
        );
        this.adRoot = (RelativeLayout) bindings[0];
        this.adRoot.setTag(null);
        this.adLayout = (LinearLayout) bindings[1];
        this.adLayout.setTag(null);
        this.emptyMessage = (TextView) bindings[2];
        this.emptyMessage.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Only the first-bind bit is set, but it lies inside the 0x7 mask, so the first
            // executeBindings evaluates everything even before a view model exists.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean adViewModelFoldersEmpty = false;
        int adViewModelFoldersSize = 0;
        FolderViewModel adViewModel = this.adViewModel;
        LiveData<List<Folder>> adViewModelFolders = null;

        // With no view model the LiveData stays null, so the registration at slot 0 is dropped,
        // the size is 0 and the flag passed on is true.
        if ((dirtyFlags & 0x7L) != 0) {



                if (adViewModel != null) {
                    // read adViewModel.folders
                    adViewModelFolders = adViewModel.getFolders();
                }
            updateLiveDataRegistration(0, adViewModelFolders);

                List<Folder> adViewModelFoldersGetValue = null;
                if (adViewModelFolders != null) {
                    adViewModelFoldersGetValue = adViewModelFolders.getValue();
                }


                // Example: a list of 3 folders gives size 3, and 3 > 0 is true, so after the
                // negation below the flag is false. A null list counts as size 0 and yields true.
                adViewModelFoldersSize = adViewModelFoldersGetValue != null ? adViewModelFoldersGetValue.size() : 0;
                adViewModelFoldersEmpty = (adViewModelFoldersSize) > (0);
                // the message is shown when there are no folders
                adViewModelFoldersEmpty = !adViewModelFoldersEmpty;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapters.bindVisibility(this.emptyMessage, adViewModelFoldersEmpty, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAdViewModelFolders((LiveData<List<Folder>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdViewModelFolders(LiveData<List<Folder>> AdViewModelFolders, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAdViewModel(FolderViewModel AdViewModel) {
        this.adViewModel = AdViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

}
