/*
 * Declares the views and the Song2 variable of a selectable song row, leaving the binding itself
 * to a subclass. The constructor receives views that were already located and only stores them,
 * while setItem is the one method a subclass must supply.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.Song2;

/**
 * A selectable song row: cover icon, three text lines and a check box.
 */
public abstract class ListItemBinding extends ViewDataBinding {

  public final TextView titleText;

  public final TextView subtitleText;

  public final RelativeLayout container;

  public final ImageView icon;

  public final LinearLayout listViewTextContainer;

  public final CheckBox checkBox;

  public final TextView detailText;


  // variables
   public Song2 item;


  /**
   * Hands the component, root and local field count to ViewDataBinding and keeps each passed view
   * in a final field; it does no lookup of its own.
   */
  public ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, RelativeLayout container, ImageView icon,
      LinearLayout listViewTextContainer, CheckBox checkBox, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.icon = icon;
    this.listViewTextContainer = listViewTextContainer;
    this.checkBox = checkBox;
    this.detailText = detailText;
  }


  /**
   * Abstract: how the song reaches the row's views is left to the subclass.
   */
  public abstract void setItem(Song2 item);

}
