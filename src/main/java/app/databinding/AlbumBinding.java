/*
 * Abstract binding for an album row. It exposes the row's views as final fields and holds the
 * Artist model it displays, which the implementation's setAlbum stores.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.Artist;

public abstract class AlbumBinding extends ViewDataBinding {

  public final LinearLayout albumRoot;

  public final ImageView albumArt;

  public final LinearLayout albumDetails;

  public final TextView albumTitle;


  // variables
   public Artist albumModel;


  public AlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout albumRoot, ImageView albumArt, LinearLayout albumDetails, TextView albumTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumRoot = albumRoot;
    this.albumArt = albumArt;
    this.albumDetails = albumDetails;
    this.albumTitle = albumTitle;
  }


  /**
   * The model passed here is an Artist; its name, counts and id feed the title, summary and art
   * views.
   */
  public abstract void setAlbum(Artist album);

}
