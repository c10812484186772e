/*
 * Holds the four views of the message layout in final fields, set once by the constructor after
 * the base ViewDataBinding receives the root view and the observed-field count. The dialog binding
 * casts its mapped views and passes them in, so callers can reach each view by name.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MessageLayoutBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView messageText;
    @NonNull
    public final ConstraintLayout rootLayout;

    public MessageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView titleText, AppCompatImageView iconView, AppCompatTextView messageText,
        ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconView = iconView;
        this.messageText = messageText;
        this.rootLayout = rootLayout;
    }
}
