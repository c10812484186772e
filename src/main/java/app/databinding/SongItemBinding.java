/*
 * Declares the views and bindable variables of a song row, with play, next, favorite and menu
 * buttons around a title, and leaves the setters to a subclass that binds them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.Artist;
import app.ui.viewmodel.ItemListViewModel;

public abstract class SongItemBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final ImageButton favoriteButton;
    public final ImageButton menuButton;
    public final ImageButton nextButton;
    public final ImageButton playButton;
    /**
     * Holds an Artist despite the name; it is the value that setSong receives.
     */
    public Artist song;
    public final TextView title;
    public ItemListViewModel itemViewModel;

    /**
     * The views arrive in the order play, next, container, favorite, menu, title, which differs
     * from the field declarations.
     */
    public SongItemBinding(Object obj, View view, int i, ImageButton imageButton, ImageButton imageButton2, LinearLayout linearLayout, ImageButton imageButton3, ImageButton imageButton4, TextView textView) {
        super(obj, view, i);
        this.playButton = imageButton;
        this.nextButton = imageButton2;
        this.container = linearLayout;
        this.favoriteButton = imageButton3;
        this.menuButton = imageButton4;
        this.title = textView;
    }

    public abstract void setSong(Artist artist);

    public abstract void setItemViewModel(ItemListViewModel itemListViewModel);
}
