/*
 * Holds the six views shared by a lyrics header layout and the view model variable its subclasses
 * bind from. Subclasses pass the views positionally to the constructor and implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.viewmodel.SongPlayerViewModel;

public abstract class LyricsHeaderBaseBinding extends ViewDataBinding {

    // views
    public final ImageButton leftButton;
    public final ImageButton rightButton;
    public final LinearLayout actionsContainer;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    // variables
    public SongPlayerViewModel viewModel;

    /**
     * Stores each view as given. The argument order must match the subclass call, since two
     * ImageButtons and three TextViews share types and a swap would still compile.
     */
    public LyricsHeaderBaseBinding(Object _bindingComponent, View _root,
                                      int _localFieldCount, ImageButton leftButton,
                                      ImageButton rightButton, LinearLayout actionsContainer,
                                      TextView primaryText, TextView secondaryText,
                                      TextView tertiaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.actionsContainer = actionsContainer;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    public abstract void setViewModel(SongPlayerViewModel viewModel);
}
