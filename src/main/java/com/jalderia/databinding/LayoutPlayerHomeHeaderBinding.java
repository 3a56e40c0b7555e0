/*
 * Gives typed access to the five views of layout_player_home_header and holds a bindable
 * PlayerHomeHeaderViewModel slot. The static inflate and bind methods pass the layout id to
 * DataBindingUtil or ViewDataBinding and cast the result to this abstract type. The subclass
 * implements setPlayerHeaderViewModel, while getPlayerHeaderViewModel returns whatever was stored.
 */
package com.jalderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalderia.R;
import com.jalderia.ui.viewModels.home.PlayerHomeHeaderViewModel;
import com.jalderia.ui.views.PlayerPlaceholderView;

public abstract class LayoutPlayerHomeHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView birthDateTextView;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Typed as PlayerPlaceholderView rather than a plain ImageView; this is the view the header
   * image is loaded into.
   */
  @NonNull
  public final PlayerPlaceholderView imgHomePlayerIcon;

  @NonNull
  public final TextView playerNameTextView;

  @NonNull
  public final TextView roleTextView;

  /**
   * The current header model; it is null until set and is returned unchanged by the getter.
   */
  @Bindable
  protected PlayerHomeHeaderViewModel mPlayerHeaderViewModel;

  /**
   * Subclasses must pass the views in this parameter order. Three of them are TextViews, so a swap
   * compiles but shows the wrong text in the wrong place.
   */
  protected LayoutPlayerHomeHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView birthDateTextView, LinearLayout headerLayout,
      PlayerPlaceholderView imgHomePlayerIcon, TextView playerNameTextView, TextView roleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthDateTextView = birthDateTextView;
    this.headerLayout = headerLayout;
    this.imgHomePlayerIcon = imgHomePlayerIcon;
    this.playerNameTextView = playerNameTextView;
    this.roleTextView = roleTextView;
  }

  public abstract void setPlayerHeaderViewModel(
      @Nullable PlayerHomeHeaderViewModel playerHeaderViewModel);

  @Nullable
  public PlayerHomeHeaderViewModel getPlayerHeaderViewModel() {
    return mPlayerHeaderViewModel;
  }

  @NonNull
  public static LayoutPlayerHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPlayerHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Relies on DataBindingUtil creating the subclass registered for this layout id; attachToRoot
    // decides whether the view is added to root.
    return (LayoutPlayerHomeHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.layout_player_home_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPlayerHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPlayerHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is used, so the caller must attach the returned root view itself.
    return (LayoutPlayerHomeHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.layout_player_home_header, null, false, component);
  }

  public static LayoutPlayerHomeHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutPlayerHomeHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from layout_player_home_header.
    return (LayoutPlayerHomeHeaderBinding)bind(component, view, R.layout.layout_player_home_header);
  }
}
