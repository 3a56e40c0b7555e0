/*
 * Exposes the views of fragment_home_player as fields, including two nested bindings for included
 * layouts. It holds three bindable variables: a header view model, a player view model, and a
 * handlers object of the same PlayerHomeViewModel type. The static inflate and bind methods pass
 * the layout id to DataBindingUtil or ViewDataBinding, which return the concrete subclass. That
 * subclass resolves the views, passes them to the protected constructor and implements the three
 * abstract setters, while the getters here just read the protected fields back.
 */
package com.jalderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalderia.R;
import com.jalderia.ui.viewModels.home.PlayerHomeHeaderViewModel;
import com.jalderia.ui.viewModels.home.PlayerHomeViewModel;
import com.jalderia.ui.views.DrawerMenu;

public abstract class FragmentHomePlayerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adViewId;

  @NonNull
  public final Button buttonMatches;

  @NonNull
  public final Button buttonRoster;

  @NonNull
  public final Button buttonTraining;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final DrawerMenu drawerLayout;

  /**
   * A nested binding for an included layout rather than a View; reach its widgets through this
   * object.
   */
  @NonNull
  public final HomePlayerDataLayoutBinding homePlayerDataLayout;

  /**
   * Also a nested binding; it is registered as contained in the constructor, like
   * homePlayerDataLayout.
   */
  @NonNull
  public final LayoutPlayerHomeHeaderBinding homePlayerHeader;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final ScrollView scrollViewHome;

  @NonNull
  public final LinearLayout topButtons;

  @NonNull
  public final TextView txtDrawerTeamName;

  /**
   * The Bindable mark gives each variable a BR id that the subclass uses when it reports a change.
   */
  @Bindable
  protected PlayerHomeHeaderViewModel mPlayerHomeHeaderViewModel;

  @Bindable
  protected PlayerHomeViewModel mPlayerViewModel;

  /**
   * Kept in a separate field from mPlayerViewModel even though the type is the same, so each can
   * be set on its own.
   */
  @Bindable
  protected PlayerHomeViewModel mHandlers;

  /**
   * Only stores references that the subclass has already resolved; the argument order must match
   * the parameter order.
   */
  protected FragmentHomePlayerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adViewId, Button buttonMatches, Button buttonRoster, Button buttonTraining,
      FrameLayout contentFrame, DrawerMenu drawerLayout,
      HomePlayerDataLayoutBinding homePlayerDataLayout,
      LayoutPlayerHomeHeaderBinding homePlayerHeader, ListView leftDrawer, ScrollView scrollViewHome,
      LinearLayout topButtons, TextView txtDrawerTeamName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewId = adViewId;
    this.buttonMatches = buttonMatches;
    this.buttonRoster = buttonRoster;
    this.buttonTraining = buttonTraining;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.homePlayerDataLayout = homePlayerDataLayout;
    // Registering the nested binding ties it to this one, so its pending bindings run when this
    // binding executes instead of being scheduled on their own.
    setContainedBinding(this.homePlayerDataLayout);
    this.homePlayerHeader = homePlayerHeader;
    setContainedBinding(this.homePlayerHeader);
    this.leftDrawer = leftDrawer;
    this.scrollViewHome = scrollViewHome;
    this.topButtons = topButtons;
    this.txtDrawerTeamName = txtDrawerTeamName;
  }

  /**
   * Implemented by the concrete subclass; the annotation allows null.
   */
  public abstract void setPlayerHomeHeaderViewModel(@Nullable PlayerHomeHeaderViewModel playerHomeHeaderViewModel);

  /**
   * Returns null until the matching setter has been called.
   */
  @Nullable
  public PlayerHomeHeaderViewModel getPlayerHomeHeaderViewModel() {
    return mPlayerHomeHeaderViewModel;
  }

  public abstract void setPlayerViewModel(@Nullable PlayerHomeViewModel playerViewModel);

  @Nullable
  public PlayerHomeViewModel getPlayerViewModel() {
    return mPlayerViewModel;
  }

  public abstract void setHandlers(@Nullable PlayerHomeViewModel handlers);

  @Nullable
  public PlayerHomeViewModel getHandlers() {
    return mHandlers;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated tree is added to root.
   */
  @NonNull
  public static FragmentHomePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id is fixed, so the result always matches fragment_home_player.
    return DataBindingUtil.<FragmentHomePlayerBinding>inflate(inflater, R.layout.fragment_home_player, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent; the caller attaches the root view later.
   */
  @NonNull
  public static FragmentHomePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Equivalent to the four-argument form with root null and attachToRoot false.
    return DataBindingUtil.<FragmentHomePlayerBinding>inflate(inflater, R.layout.fragment_home_player, null, false, component);
  }

  /**
   * Same as the two-argument bind with the default component.
   */
  public static FragmentHomePlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_home_player tree, since the base bind looks
   * up the binding by that layout id before the cast.
   */
  public static FragmentHomePlayerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentHomePlayerBinding)bind(component, view, R.layout.fragment_home_player);
  }
}
