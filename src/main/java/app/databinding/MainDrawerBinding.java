/*
 * Binds the main drawer layout: two switches from preference getters, an empty title whose
 * visibility follows the drawer state, and a label showing the settings view model's
 * forwardRewindTime LiveData in seconds. Setters mark 0x2 for the preferences model, 0x4 for the
 * drawer flag and 0x8 for the settings model. A LiveData change marks 0x1 through onFieldChange,
 * and 0x20 is the first bind. executeBindings snapshots and clears the bits under a lock, computes
 * each value for its mask, then writes the views group by group.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.music.ajaudioplayer.R;

import app.binding.BindingAdapters;
import app.ui.viewmodel.SettingsViewModel;
import app.util.PrefsManager;

public class MainDrawerBinding extends MainActivityBinding {

    /**
     * Slots 8 to 28 are found by id; slots 0 to 7 are found by tag, and those tags are cleared in
     * the constructor once read.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1;
    // views
    public final ConstraintLayout rootLayout;
    public final TextView durationText;

    static {
        viewsWithIds.put(R.id.main_content, 8);
        viewsWithIds.put(R.id.app_bar, 9);
        viewsWithIds.put(R.id.toolbar, 10);
        viewsWithIds.put(R.id.drawer, 11);
        viewsWithIds.put(R.id.icon, 12);
        viewsWithIds.put(R.id.option_selected, 13);
        viewsWithIds.put(R.id.search, 14);
        viewsWithIds.put(R.id.menu, 15);
        viewsWithIds.put(R.id.tabs_container, 16);
        viewsWithIds.put(R.id.nvView, 17);
        viewsWithIds.put(R.id.back, 18);
        viewsWithIds.put(R.id.activity_title, 19);
        viewsWithIds.put(R.id.scroll, 20);
        viewsWithIds.put(R.id.appearance, 21);
        viewsWithIds.put(R.id.theme, 22);
        viewsWithIds.put(R.id.now_playing, 23);
        viewsWithIds.put(R.id.animation_container, 24);
        viewsWithIds.put(R.id.extra_info_container, 25);
        viewsWithIds.put(R.id.extra_actions_container, 26);
        viewsWithIds.put(R.id.forward_rewind_time, 27);
        viewsWithIds.put(R.id.terms, 28);
    }

    public MainDrawerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, viewsWithIds));
    }

    private MainDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves local field id 0 for the forwardRewindTime registration.
        super(bindingComponent, root, 1
                , (TextView) bindings[19]
                , (LinearLayout) bindings[24]
                , (AppBarLayout) bindings[9]
                , (TextView) bindings[21]
                , (ImageButton) bindings[18]
                , (ImageButton) bindings[11]
                , (DrawerLayout) bindings[0]
                , (SwitchCompat) bindings[6]
                , (LinearLayout) bindings[26]
                , (SwitchCompat) bindings[5]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[27]
                , (ImageView) bindings[12]
                , (CoordinatorLayout) bindings[8]
                , (ImageButton) bindings[15]
                , (TextView) bindings[2]
                , (TextView) bindings[23]
                , (RelativeLayout) bindings[4]
                , (NavigationView) bindings[17]
                , (TextView) bindings[13]
                , (ViewPager) bindings[1]
                , (ScrollView) bindings[20]
                , (ImageButton) bindings[14]
                , (TabLayout) bindings[16]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[22]
                , (CollapsingToolbarLayout) bindings[10]
        );
        this.drawerLayout.setTag(null);
        this.shuffleSwitch.setTag(null);
        this.repeatSwitch.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[3];
        this.rootLayout.setTag(null);
        this.durationText = (TextView) bindings[7];
        this.durationText.setTag(null);
        this.emptyTitle.setTag(null);
        this.miniPlayerLayout.setTag(null);
        this.viewPager.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Only the first-bind bit is set, so the first pass runs every group once.
            dirtyFlags = 0x20L;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Variables are copied to locals once, so each group in this pass uses the same values
        // even if a setter runs meanwhile.
        PrefsManager mainModel = this.mainModel;
        Boolean drawerOpen = this.drawerOpen;
        SettingsViewModel mainViewModel = this.mainViewModel;
        boolean shuffleMode;
        boolean repeatMode;

        // Mask 0x22 is a new preferences model or the first bind. The getters are read only during
        // such a pass; nothing observes the preferences, so a later change shows only after
        // setMainModel is called again. A null model leaves both switches off.
        if ((dirtyFlags & 0x22L) != 0 && mainModel != null) {
            // The switches sit in extra_actions_container and extra_info_container: they show
            // the settings those rows are named for, which the settings screen stores too.
            shuffleMode = mainModel.isExtraActionsEnabled();
            repeatMode = mainModel.isExtraInfoEnabled();
        } else {
            repeatMode = false;
            shuffleMode = false;
        }

        long drawerDirty = dirtyFlags & 0x24L;
        int emptyTitleVisibility;
        if (drawerDirty != 0) {
            // A null drawer flag unboxes to false. For example, true hides the empty title with
            // GONE, while false or null shows it.
            boolean drawerOpenValue = ViewDataBinding.safeUnbox(drawerOpen);

            if (drawerDirty != 0) {
                if (drawerOpenValue) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            emptyTitleVisibility = drawerOpenValue ? View.GONE : View.VISIBLE;
        } else {
            emptyTitleVisibility = View.VISIBLE;
        }

        // Mask 0x29 covers a LiveData change, a new settings model or the first bind.
        long timeDirty = dirtyFlags & 0x29L;
        String secondsText;
        if (timeDirty != 0) {
            LiveData<Integer> forwardRewindTime;
            if (mainViewModel != null) {
                forwardRewindTime = mainViewModel.forwardRewindTime();
            } else {
                forwardRewindTime = null;
            }
            // Registers under local id 0 so a new value reaches
            // onChangeMainViewModelForwardRewindTime and sets 0x1; with no settings model the
            // registration is given null.
            updateLiveDataRegistration(0, forwardRewindTime);
            // stored in milliseconds, shown in seconds
            int seconds = ViewDataBinding.safeUnbox(forwardRewindTime != null ? forwardRewindTime.getValue() : null) / 1000;
            secondsText = durationText.getResources().getQuantityString(R.plurals.number_of_seconds, seconds, seconds);
        } else {
            secondsText = null;
        }
        // Writes run only for groups whose bits are set, so unrelated setters leave these views
        // untouched. The defaults of false, null or VISIBLE computed above for a clean group are
        // never written.
        if ((dirtyFlags & 0x22L) != 0) {
            CompoundButtonBindingAdapter.setChecked(shuffleSwitch, shuffleMode);
            CompoundButtonBindingAdapter.setChecked(repeatSwitch, repeatMode);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Runs only on the first bind, since no setter or field change sets 0x20.
            BindingAdapters.setClipToOutline(rootLayout, true);
            BindingAdapters.setClipToOutline(miniPlayerLayout, true);
            BindingAdapters.setClipToOutline(viewPager, true);
        }
        if (timeDirty != 0) {
            TextViewBindingAdapter.setText(durationText, secondsText);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            emptyTitle.setVisibility(emptyTitleVisibility);
        }
    }

    @Override
    public void setMainModel(PrefsManager aMainModel) {
        // Each setter stores the value, sets its bit under the lock, notifies property observers
        // and requests a rebind; the bits accumulate until executeBindings clears them.
        this.mainModel = aMainModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setDrawerOpen(Boolean aDrawerOpen) {
        this.drawerOpen = aDrawerOpen;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setMainViewModel(SettingsViewModel aMainViewModel) {
        this.mainViewModel = aMainViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Only local id 0 exists; returning true asks the library to rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeMainViewModelForwardRewindTime((LiveData<Integer>) object, fieldId);
            }
        }
        return false;
    }

    /**
     * A whole-value change sets 0x1, which refreshes only the duration text through mask 0x29.
     */
    private boolean onChangeMainViewModelForwardRewindTime(LiveData<Integer> forwardRewindTime, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
