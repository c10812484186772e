/*
 * Abstract binding for the ad container layout. It holds the banner AdView and its FrameLayout
 * placeholder as final view fields, and declares the setter through which a FolderViewModel is
 * handed to the implementation.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.ui.viewmodel.FolderViewModel;

import com.google.android.gms.ads.AdView;

public abstract class AdContainerBinding extends ViewDataBinding {

  public final AdView adView;

  public final FrameLayout adContainer;


  // variables
   public FolderViewModel adViewModel;


  public AdContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, FrameLayout adContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.adContainer = adContainer;
  }


  public abstract void setAdViewModel(FolderViewModel adViewModel);

}
