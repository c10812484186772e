/*
 * Abstract binding for a folder screen header. It keeps references to the header's buttons and
 * list container and holds two variables, an ItemListViewModel and the Folder being shown, whose
 * setters the implementation provides.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.model.Folder;
import app.ui.viewmodel.ItemListViewModel;

public abstract class FolderHeaderBinding extends ViewDataBinding {

  public final ImageButton backButton;

  public final ImageButton searchButton;

  public final LinearLayout folderListContainer;

  public final ImageButton menuButton;

  public final ImageButton clearButton;


  // variables
   public ItemListViewModel folderViewModel;
   public Folder folderModel;


  public FolderHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, ImageButton searchButton, LinearLayout folderListContainer,
      ImageButton menuButton, ImageButton clearButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.searchButton = searchButton;
    this.folderListContainer = folderListContainer;
    this.menuButton = menuButton;
    this.clearButton = clearButton;
  }


  /**
   * Setting only the view model does not refresh the header title; in the implementation the title
   * depends solely on the Folder passed to setFolder.
   */
  public abstract void setFolderViewModel(ItemListViewModel folderViewModel);

  public abstract void setFolder(Folder folder);

}
