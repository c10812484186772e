/*
 * Binds a folder header to a Folder and an ItemListViewModel. The folder's label sets the title
 * text, and the view model's isEmpty LiveData for the folder's id drives
 * BindingAdapters.setVisible on the back button. Each setter stores its variable, sets its own
 * dirty bit and requests a rebind. executeBindings takes and clears the flags under the lock, then
 * recomputes only the parts whose mask bits are set. The isEmpty LiveData is registered as
 * observed field 0, so its emissions mark the binding dirty through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.pelnotra.music.ajaudioplayer.R;

import app.binding.BindingAdapters;
import app.model.Folder;
import app.ui.viewmodel.ItemListViewModel;

public class FolderHeaderBindingImpl extends FolderHeaderBinding  {

    /**
     * Views found by id fill slots 3 to 6. The constructor passes slot 3 to searchButton, 4 to
     * clearButton, 5 to menuButton and 6 to folderListContainer, while backButton comes from
     * tagged slot 1.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.search, 4);
        sViewsWithIds.put(R.id.menu, 5);
        sViewsWithIds.put(R.id.folder_list_container, 6);
    }
    // views
    public final ConstraintLayout folderRoot;
    public final TextView folderTitle;

    /**
     * Bits: 0x1 means the isEmpty LiveData changed, 0x2 a new view model, 0x4 a new folder, and
     * 0x8 the first bind.
     */
    public long mDirtyFlags = -1;

    public FolderHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FolderHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageButton) bindings[1]
            , (ImageButton) bindings[3]
            , (LinearLayout) bindings[6]
            , (ImageButton) bindings[5]
            , (ImageButton) bindings[4]
        );
        this.backButton.setTag(null);
        this.folderRoot = (ConstraintLayout) bindings[0];
        this.folderRoot.setTag(null);
        this.folderTitle = (TextView) bindings[2];
        this.folderTitle.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x8L;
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
        boolean folderViewModelEmptyIdGetValue = false;
        long folderId = 0;
        java.lang.String folderModelLabel = null;
        LiveData<java.lang.Boolean> folderViewModelEmptyId = null;
        ItemListViewModel folderViewModel = this.folderViewModel;
        Folder folderModel = this.folderModel;
        java.lang.Boolean folderViewModelEmptyIdGetValue1 = null;

        // Any bit triggers a fresh isEmpty(folderId) call, because that LiveData depends on both
        // variables. With a null folder id 0 is queried, and with a null view model the
        // registration at slot 0 is cleared.
        if ((dirtyFlags & 0xfL) != 0) {



                if (folderModel != null) {
                    // read folderModel.id
                    folderId = folderModel.id;
                }
                if (folderViewModel != null) {
                    // read folderViewModel.isEmpty(folderId)
                    folderViewModelEmptyId = folderViewModel.isEmpty(folderId);
                }
            updateLiveDataRegistration(0, folderViewModelEmptyId);

                if (folderViewModelEmptyId != null) {
                    folderViewModelEmptyIdGetValue1 = folderViewModelEmptyId.getValue();
                }


                // A null LiveData, or a null value inside it, unboxes to false.
                folderViewModelEmptyIdGetValue = ViewDataBinding.safeUnbox(folderViewModelEmptyIdGetValue1);
        }
        // Only a new folder or the first bind refreshes the title; a LiveData change or a new view
        // model leaves the label as it was.
        if ((dirtyFlags & 0xcL) != 0) {

                if (folderModel != null) {
                    // read folderModel.label
                    folderModelLabel = folderModel.label;
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            BindingAdapters.setVisible(this.backButton, folderViewModelEmptyIdGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.folderTitle, folderModelLabel);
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
                return onChangeFolderViewModelEmptyId((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFolderViewModelEmptyId(LiveData<java.lang.Boolean> FolderViewModelEmptyId, int fieldId) {
        // Only field id 0 marks the binding dirty; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFolderViewModel(ItemListViewModel FolderViewModel) {
        this.folderViewModel = FolderViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setFolder(Folder Folder) {
        this.folderModel = Folder;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

}
