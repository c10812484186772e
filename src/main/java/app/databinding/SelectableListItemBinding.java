/*
 * Declares the views of a selectable list row (title, a button, a check box and a nested list)
 * plus a bindable playlist view model that a subclass binds. The constructor stores each view once
 * in a final field. The model is set through the abstract setter, so the subclass can mark itself
 * dirty and rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.viewmodel.PlaylistViewModel2;

public abstract class SelectableListItemBinding extends ViewDataBinding {

    @Nullable @Bindable
    public PlaylistViewModel2 listViewModel;
    @NonNull public final TextView titleText;
    @NonNull public final ImageButton moreButton;
    @NonNull public final CheckBox checkBox;
    @NonNull public final RecyclerView itemList;

    public SelectableListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleText, ImageButton moreButton, CheckBox checkBox, RecyclerView itemList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.moreButton = moreButton;
        this.checkBox = checkBox;
        this.itemList = itemList;
    }

    public abstract void setListViewModel(@Nullable PlaylistViewModel2 listViewModel);
}
