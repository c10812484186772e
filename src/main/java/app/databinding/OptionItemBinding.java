/*
 * Abstract binding for one option row. It keeps the row's icon, layouts and divider as final
 * fields and holds the Option model, which the implementation's setOption stores before requesting
 * a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model.Option;

public abstract class OptionItemBinding extends ViewDataBinding {

  public final ImageView optionIcon;

  public final LinearLayout optionContainer;

  public final ConstraintLayout optionLayout;

  /**
   * Typed as a plain View, so any view type can fill the divider slot.
   */
  public final View optionDivider;


  // variables
   public Option optionModel;


  public OptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView optionIcon, LinearLayout optionContainer, ConstraintLayout optionLayout,
      View optionDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionIcon = optionIcon;
    this.optionContainer = optionContainer;
    this.optionLayout = optionLayout;
    this.optionDivider = optionDivider;
  }


  public abstract void setOption(Option option);

}
