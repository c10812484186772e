/*
 * Binding for the settings layout. The base SettingsBinding receives the fourteen views
 * mapBindings finds, and this class adds the root container and the switch states. Setting the
 * PrefsManager variable marks bit 0 and schedules a rebind; executeBindings then reads the
 * extra-info and extra-actions flags from it and checks the two switches. Variables arrive through
 * setVariable under ids 16 and 14.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.pelnotra.music.ajaudioplayer.R;

import app.ui.viewmodel.SettingsViewModel;
import app.util.PrefsManager;

/**
 * Settings screen binding. The two switches show the stored extra-info and extra-actions
 * preferences; the rows open their choosers through the layout's onClick handlers.
 */
public class ActivitySettingsBinding extends SettingsBinding {
    // Views without binding expressions, mapped to their index in the bindings array
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    // Bit 0: settings changed, bit 1: player view model changed, bit 2: initial binding
    public long dirtyFlags = -1L;
    public final ConstraintLayout mainContainer;

    static {
        // Indexes 5 and 7 are missing from the map; they are the two switches, which carry binding
        // expressions and have their tags cleared in the constructor.
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.container, 2);
        viewsWithIds.put(R.id.subtitle, 3);
        viewsWithIds.put(R.id.close_button, 4);
        viewsWithIds.put(R.id.first_row, 6);
        viewsWithIds.put(R.id.second_row, 8);
        viewsWithIds.put(R.id.third_row, 9);
        viewsWithIds.put(R.id.description, 10);
        viewsWithIds.put(R.id.header_layout, 11);
        viewsWithIds.put(R.id.scroll_view, 12);
        viewsWithIds.put(R.id.fourth_row, 13);
        viewsWithIds.put(R.id.fifth_row, 14);
    }

    public ActivitySettingsBinding(DataBindingComponent component, View view) {
        // 15 slots: index 0 is the root, and 1 to 14 are the views passed to the base constructor.
        this(component, view, mapBindings(component, view, 15, null, viewsWithIds));
    }

    private ActivitySettingsBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The cast order must match the base constructor's parameters, since each index becomes
        // the field in that position.
        super(component, view, 0, (TextView) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3],
                (ImageButton) bindings[4], (SwitchCompat) bindings[5], (LinearLayout) bindings[6],
                (SwitchCompat) bindings[7], (LinearLayout) bindings[8], (LinearLayout) bindings[9],
                (TextView) bindings[10], (RelativeLayout) bindings[11], (ScrollView) bindings[12],
                (LinearLayout) bindings[13], (LinearLayout) bindings[14]);
        this.mainContainer = (ConstraintLayout) bindings[0];
        this.mainContainer.setTag(null);
        this.extraInfoSwitch.setTag(null);
        this.extraActionsSwitch.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is bit 2, the first pass. It falls inside the mask 5 in executeBindings, so the
            // switches are set even before any PrefsManager arrives.
            this.dirtyFlags = 4L;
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
        // Ids other than 16 and 14 return false, telling the caller the variable is not part of
        // this layout.
        if (variableId == 16) {
            setSettingsViewModel((PrefsManager) variable);
        } else if (variableId == 14) {
            setPlayerViewModel((SettingsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setSettingsViewModel(PrefsManager prefsManager) {
        this.settingsViewModel = prefsManager;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // notifyPropertyChanged tells observers of this binding that the variable changed.
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setPlayerViewModel(SettingsViewModel settingsViewModel) {
        this.playerViewModel = settingsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter that runs during the
            // pass marks a fresh bit for the next one.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PrefsManager settings = this.settingsViewModel;
        boolean extraInfo = false;
        boolean extraActions = false;
        // Mask 5: a new PrefsManager or the initial pass. Without one both switches show off.
        if ((flags & 5L) != 0L) {
            if (settings != null) {
                extraInfo = settings.isExtraInfoEnabled();
                extraActions = settings.isExtraActionsEnabled();
            }
            CompoundButtonBindingAdapter.setChecked(this.extraInfoSwitch, extraInfo);
            CompoundButtonBindingAdapter.setChecked(this.extraActionsSwitch, extraActions);
        }
    }
}
