/*
 * Abstract binding for the now-playing info panel. It holds the title, artist, album and duration
 * texts, the art image, a separator and a details container as final fields, plus the Song2 to
 * show, supplied through setPlayerInfo.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.Song2;

public abstract class PlayerInfoBinding extends ViewDataBinding {

  public final TextView titleView;

  public final TextView artistView;

  public final RelativeLayout infoLayout;

  public final ImageView artView;

  /**
   * A plain View reference, so the subclass may pass any view type here.
   */
  public final View separator;

  public final TextView durationView;

  public final LinearLayout detailsContainer;

  public final TextView albumView;


  // variables
   public Song2 playerInfo;


  public PlayerInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView artistView, RelativeLayout infoLayout, ImageView artView,
      View separator, TextView durationView, LinearLayout detailsContainer, TextView albumView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.artistView = artistView;
    this.infoLayout = infoLayout;
    this.artView = artView;
    this.separator = separator;
    this.durationView = durationView;
    this.detailsContainer = detailsContainer;
    this.albumView = albumView;
  }


  /**
   * No field of Song2 is observed in the implementation, so calling this is the only way to
   * refresh the panel.
   */
  public abstract void setPlayerInfo(Song2 playerInfo);

}
