/*
 * Renders an Option in a row. Its icon resource goes to the ImageView, its title resource to the
 * TextView, and its separator flag to the divider's visibility through
 * BindingAdapters.bindVisibility. setOption stores the model, sets dirty bit 0x1 and requests a
 * rebind. executeBindings then takes and clears the flags under the lock and writes all three
 * views when a bit in 0x3 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ajaudioplayer.R;

import app.binding.BindingAdapters;
import app.model.Option;

public class OptionItemBindingImpl extends OptionItemBinding  {

    /**
     * Views found by id: option_container fills slot 4, passed on as optionLayout, and
     * linearLayout5 fills slot 5, passed on as optionContainer. The root goes to optionContainer2.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.option_container, 4);
        sViewsWithIds.put(R.id.linearLayout5, 5);
    }
    // views
    public final ConstraintLayout optionContainer2;
    public final TextView optionTitle;

    /**
     * Bit 0x1 marks a new option and 0x2 the first bind.
     */
    public long mDirtyFlags = -1;

    public OptionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private OptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[5]
            , (ConstraintLayout) bindings[4]
            , (View) bindings[3]
        );
        this.optionIcon.setTag(null);
        this.optionContainer2 = (ConstraintLayout) bindings[0];
        this.optionContainer2.setTag(null);
        this.optionTitle = (TextView) bindings[2];
        this.optionTitle.setTag(null);
        this.optionDivider.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        boolean optionModelSeparator = false;
        // title and icon are int resource ids, not text or drawables; they are handed straight to
        // setText(int) and setImageResource.
        int optionModelTitle = 0;
        int optionModelIcon = 0;
        Option optionModel = this.optionModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the flag stays false and both ids stay 0 before being applied.
                if (optionModel != null) {
                    // read optionModel.separator
                    optionModelSeparator = optionModel.separator;
                    // read optionModel.title
                    optionModelTitle = optionModel.title;
                    // read optionModel.icon
                    optionModelIcon = optionModel.icon;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageView optionIcon = this.optionIcon;
            optionIcon.setImageResource(optionModelIcon);
            this.optionTitle.setText(optionModelTitle);
            BindingAdapters.bindVisibility(this.optionDivider, optionModelSeparator, false);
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

    /**
     * Nothing is registered as observed, so every field change is declined.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    public void setOption(Option Option) {
        this.optionModel = Option;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

}
