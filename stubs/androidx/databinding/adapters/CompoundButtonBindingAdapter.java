// Stand-in for androidx.databinding:databinding-adapters' CompoundButtonBindingAdapter (not served by any registry).
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {

    /** Only a real change is applied, so the button's listener does not fire on every rebind. */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
