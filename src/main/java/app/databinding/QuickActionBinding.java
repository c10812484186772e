/*
 * Abstract binding for a small counter control. It holds the root layout, the count TextView and a
 * button, plus a boxed Integer count that may be null and is set through the abstract setCount.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class QuickActionBinding extends ViewDataBinding {

  public final RelativeLayout countRoot;

  public final TextView countText;

  public final ImageButton countButton;


  // variables
   public Integer count;


  public QuickActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout countRoot, TextView countText, ImageButton countButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countRoot = countRoot;
    this.countText = countText;
    this.countButton = countButton;
  }


  public abstract void setCount(Integer count);

}
