/*
 * Holds the views of the album header layout and its four variables for a subclass that does the
 * actual binding. The constructor only stores the views the subclass has looked up and passes the
 * local field count on to ViewDataBinding. It sets no tags and binds nothing itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model.Album;
import app.ui.viewmodel.AlbumViewModel;
import app.ui.viewmodel.ItemListViewModel;

/**
 * Album header over a toolbar. appBar is the header's cover image (bound, so its tag is cleared);
 * the toolbar container found by @id/app_bar is toolbarLayout.
 */
public abstract class ToolbarBinding extends ViewDataBinding {

  public final ImageButton backButton;

  public final ConstraintLayout toolbarLayout;

  public final ImageButton toolbarBackButton;

  public final ImageView appBar;

  public final LinearLayout infoContainer;

  public final ImageButton menuButton;

  public final ImageButton searchButton;

  public final TextView artistText;

  public final TextView emptyView;


  // variables
   public ItemListViewModel itemViewModal;
   public Album song;
   public Integer timeValue;
   public AlbumViewModel playlistViewModel;


  public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, ConstraintLayout toolbarLayout, ImageButton toolbarBackButton,
      ImageView appBar, LinearLayout infoContainer, ImageButton menuButton,
      ImageButton searchButton, TextView artistText, TextView emptyView) {
    // _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.toolbarLayout = toolbarLayout;
    this.toolbarBackButton = toolbarBackButton;
    this.appBar = appBar;
    this.infoContainer = infoContainer;
    this.menuButton = menuButton;
    this.searchButton = searchButton;
    this.artistText = artistText;
    this.emptyView = emptyView;
  }


  /**
   * Assign the variables through these setters: only they mark the binding dirty.
   */
  public abstract void setSong(Album song);

  public abstract void setItemViewModel(ItemListViewModel itemViewModel);

  public abstract void setTimeValue(Integer timeValue);

  public abstract void setPlaylistViewModel(AlbumViewModel playlistViewModel);

}
