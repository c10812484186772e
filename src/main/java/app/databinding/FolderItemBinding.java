/*
 * Binds a folder row: setFolder stores the folder, sets bit 0x1 and requests a rebind, and
 * executeBindings copies the folder's label into the single text view. The constructor maps the
 * root and the label from the layout's binding tags and sets bit 0x2 so the first pass runs even
 * before any folder is given. The dirty bits are shared between the setter and the binding pass
 * and are only touched under synchronized (this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.Folder;

/**
 * Folder row showing the folder's label. Bit 0x1 marks a new folder and 0x2 the initial bind.
 */
public class FolderItemBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final LinearLayout folderRoot;
    public final TextView folderLabel;
    // variables
    public Folder folder;

    /**
     * All bits set until the constructor narrows it to 0x2.
     */
    public long mDirtyFlags = -1;

    public FolderItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 is the root, index 1 the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FolderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.folderRoot = (LinearLayout) bindings[0];
        // Drops the tag used to locate the view once it is mapped.
        this.folderRoot.setTag(null);
        this.folderLabel = (TextView) bindings[1];
        this.folderLabel.setTag(null);
        // Lets the binding be fetched from the root view afterwards.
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
            // Clearing here, under the same lock the setter uses, means a folder set during this
            // pass triggers another pass rather than being skipped.
            mDirtyFlags = 0;
        }
        Folder folder = this.folder;
        String folderLabel = null;
        // A null folder leaves the label null, so the text view is cleared rather than keeping an
        // old label.
        if ((dirtyFlags & 0x3L) != 0 && folder != null) {
            folderLabel = folder.label;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.folderLabel, folderLabel);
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

    public void setFolder(Folder folder) {
        this.folder = folder;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property id 8 as changed before scheduling the rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
}
