/*
 * Declares the view fields and bindable variables of the settings layout for a subclass to fill.
 * The constructor only stores each view, and the two abstract setters are where that subclass
 * records the PrefsManager and SettingsViewModel it binds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.ui.viewmodel.SettingsViewModel;
import app.util.PrefsManager;

/**
 * Base binding for the settings screen. It holds five rows, two switches and a close button, and
 * is bound to a PrefsManager and a SettingsViewModel.
 */
public abstract class SettingsBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView description;
    public final LinearLayout firstRow;
    public final LinearLayout fourthRow;
    public final RelativeLayout headerLayout;
    public final LinearLayout secondRow;
    public final ScrollView scrollView;
    public final TextView subtitle;
    public final TextView title;
    public final LinearLayout thirdRow;
    /**
     * Despite its name this field holds a PrefsManager, the type that setSettingsViewModel takes.
     */
    public PrefsManager settingsViewModel;
    public SettingsViewModel playerViewModel;
    public final SwitchCompat extraInfoSwitch;
    public final LinearLayout fifthRow;
    public final SwitchCompat extraActionsSwitch;
    public final ImageButton closeButton;

    /**
     * Arguments arrive in a fixed order that differs from the field order above (title, container,
     * subtitle, close button, extra-info switch, first row, and so on), so callers must follow the
     * parameter list, not the declarations. i is the observable-slot count passed on to
     * ViewDataBinding.
     */
    public SettingsBinding(Object obj, View view, int i, TextView textView, LinearLayout linearLayout, TextView textView2, ImageButton imageButton, SwitchCompat switchCompat, LinearLayout linearLayout2, SwitchCompat switchCompat2, LinearLayout linearLayout3, LinearLayout linearLayout4, TextView textView3, RelativeLayout relativeLayout, ScrollView scrollView, LinearLayout linearLayout5, LinearLayout linearLayout6) {
        super(obj, view, i);
        this.title = textView;
        this.container = linearLayout;
        this.subtitle = textView2;
        this.closeButton = imageButton;
        this.extraInfoSwitch = switchCompat;
        this.firstRow = linearLayout2;
        this.extraActionsSwitch = switchCompat2;
        this.secondRow = linearLayout3;
        this.thirdRow = linearLayout4;
        this.description = textView3;
        this.headerLayout = relativeLayout;
        this.scrollView = scrollView;
        this.fourthRow = linearLayout5;
        this.fifthRow = linearLayout6;
    }

    public abstract void setSettingsViewModel(PrefsManager prefsManager);

    public abstract void setPlayerViewModel(SettingsViewModel playerViewModel);
}
