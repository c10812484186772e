/*
 * Abstract binding for the main screen layout. It holds final references to 27 views, from the
 * drawer, app bar and tabs to the mini player and its buttons. It also holds three variables: a
 * PrefsManager, a nullable Boolean drawer state and a SettingsViewModel. The constructor passes
 * the binding component, root and observed-field count to ViewDataBinding and assigns each view
 * argument to its field in order; subclasses supply the views and implement the three abstract
 * setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.ui.viewmodel.SettingsViewModel;

import app.util.PrefsManager;

public abstract class MainActivityBinding extends ViewDataBinding {

  public final TextView titleView;

  public final LinearLayout headerLayout;

  public final AppBarLayout appBar;

  public final TextView subtitleView;

  public final ImageButton menuButton;

  public final ImageButton searchButton;

  public final DrawerLayout drawerLayout;

  public final SwitchCompat shuffleSwitch;

  public final LinearLayout shuffleContainer;

  public final SwitchCompat repeatSwitch;

  public final LinearLayout repeatContainer;

  public final LinearLayout pageContainer;

  public final ImageView logoImage;

  public final CoordinatorLayout coordinatorLayout;

  public final ImageButton playButton;

  public final TextView emptyTitle;

  public final TextView emptySubtitle;

  public final RelativeLayout miniPlayerLayout;

  public final NavigationView navigationView;

  public final TextView navHeaderText;

  public final ViewPager viewPager;

  public final ScrollView scrollView;

  public final ImageButton nextButton;

  public final TabLayout tabLayout;

  public final LinearLayout tabContainer;

  public final LinearLayout footerContainer;

  public final CollapsingToolbarLayout collapsingToolbar;


  // variables
   public PrefsManager mainModel;
   /**
    * Boxed Boolean, so it can be null as well as true or false.
    */
   public Boolean drawerOpen;
   public SettingsViewModel mainViewModel;


  /**
   * Argument order must match the order in which a subclass passes views. Swapping two arguments
   * of the same type, such as the two SwitchCompat or the many LinearLayout parameters, still
   * compiles but binds the wrong view to a field.
   */
  public MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, LinearLayout headerLayout, AppBarLayout appBar, TextView subtitleView,
      ImageButton menuButton, ImageButton searchButton, DrawerLayout drawerLayout,
      SwitchCompat shuffleSwitch, LinearLayout shuffleContainer,
      SwitchCompat repeatSwitch, LinearLayout repeatContainer,
      LinearLayout pageContainer, ImageView logoImage, CoordinatorLayout coordinatorLayout,
      ImageButton playButton, TextView emptyTitle, TextView emptySubtitle,
      RelativeLayout miniPlayerLayout, NavigationView navigationView, TextView navHeaderText,
      ViewPager viewPager, ScrollView scrollView, ImageButton nextButton, TabLayout tabLayout,
      LinearLayout tabContainer, LinearLayout footerContainer,
      CollapsingToolbarLayout collapsingToolbar) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.headerLayout = headerLayout;
    this.appBar = appBar;
    this.subtitleView = subtitleView;
    this.menuButton = menuButton;
    this.searchButton = searchButton;
    this.drawerLayout = drawerLayout;
    this.shuffleSwitch = shuffleSwitch;
    this.shuffleContainer = shuffleContainer;
    this.repeatSwitch = repeatSwitch;
    this.repeatContainer = repeatContainer;
    this.pageContainer = pageContainer;
    this.logoImage = logoImage;
    this.coordinatorLayout = coordinatorLayout;
    this.playButton = playButton;
    this.emptyTitle = emptyTitle;
    this.emptySubtitle = emptySubtitle;
    this.miniPlayerLayout = miniPlayerLayout;
    this.navigationView = navigationView;
    this.navHeaderText = navHeaderText;
    this.viewPager = viewPager;
    this.scrollView = scrollView;
    this.nextButton = nextButton;
    this.tabLayout = tabLayout;
    this.tabContainer = tabContainer;
    this.footerContainer = footerContainer;
    this.collapsingToolbar = collapsingToolbar;
  }


  /**
   * This class never assigns the three variable fields, so storing each value and requesting a
   * rebind are left to the subclass's setter implementations.
   */
  public abstract void setMainModel(PrefsManager mainModel);

  public abstract void setDrawerOpen(Boolean drawerOpen);

  public abstract void setMainViewModel(SettingsViewModel mainViewModel);

}
