/*
 * Gives typed access to the views of the home_player_data_layout layout and holds two bindable
 * PlayerHomeViewModel slots for it. Callers get an instance through the static inflate or bind
 * methods. These hand the layout id to DataBindingUtil or ViewDataBinding and cast the result;
 * because the class is abstract, the object returned is always a concrete subclass that supplies
 * the two setters. View references are fixed once in the constructor and never reassigned. The
 * model slots change only through the setters and are read back through the getters.
 */
package com.jalderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalderia.R;
import com.jalderia.ui.viewModels.home.PlayerHomeViewModel;

/**
 * Abstract because setHomePlayerModel and setHandlers have no body here, so every instance comes
 * from a subclass that implements them.
 */
public abstract class HomePlayerDataLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button addTeamButton;

  @NonNull
  public final TextView assistTextView;

  @NonNull
  public final LinearLayout bodyValuesLayout;

  @NonNull
  public final Button btnAvailability1;

  @NonNull
  public final Button btnAvailability2;

  @NonNull
  public final LinearLayout cardsView;

  @NonNull
  public final Button changeTeamButton;

  @NonNull
  public final TextView comingEventsTitleTextView;

  @NonNull
  public final TextView currentTeamTitleTextView;

  @NonNull
  public final LinearLayout firstComingEventLayout;

  @NonNull
  public final TextView firstEventDateTextView;

  @NonNull
  public final TextView firstEventName;

  /**
   * The foot, head, height, speed, stamina and weight entries share a four-field pattern: an outer
   * LinearLayout, a label TextView, an inner ...Value LinearLayout and a ...ValueTextView. Adding
   * another group of that shape needs one field of each kind plus matching constructor parameters
   * and assignments.
   */
  @NonNull
  public final LinearLayout footLayout;

  @NonNull
  public final TextView footTextView;

  @NonNull
  public final LinearLayout footValue;

  @NonNull
  public final TextView footValueTextView;

  @NonNull
  public final TextView goalTextView;

  @NonNull
  public final LinearLayout headLayout;

  @NonNull
  public final TextView headTextView;

  @NonNull
  public final LinearLayout headValue;

  @NonNull
  public final TextView headValueTextView;

  @NonNull
  public final LinearLayout heightLayout;

  @NonNull
  public final TextView heightTextView;

  @NonNull
  public final LinearLayout heightValue;

  @NonNull
  public final TextView heightValueTextView;

  @NonNull
  public final ImageView homePageTeamLogo;

  @NonNull
  public final TextView medicalNoteLabelTextView;

  @NonNull
  public final TextView medicalNoteTextView;

  @NonNull
  public final TextView medicalVisitDateTextView;

  @NonNull
  public final TextView medicalVisitTextView;

  @NonNull
  public final TextView minutesPlayedTextView;

  /**
   * Declared as a LinearLayout, not a TextView, so text cannot be set on it directly; treat it as
   * a container.
   */
  @NonNull
  public final LinearLayout noComingEventTextView;

  @NonNull
  public final LinearLayout physicValuesLayout;

  @NonNull
  public final LinearLayout physicValuesLayout2;

  @NonNull
  public final TextView playedTextView;

  @NonNull
  public final TextView redCardTextView;

  @NonNull
  public final LinearLayout secondComingEventLayout;

  @NonNull
  public final TextView secondEventDateTextView;

  @NonNull
  public final TextView secondEventName;

  @NonNull
  public final LinearLayout speedLayout;

  @NonNull
  public final TextView speedTextView;

  @NonNull
  public final LinearLayout speedValue;

  @NonNull
  public final TextView speedValueTextView;

  @NonNull
  public final LinearLayout staminaLayout;

  @NonNull
  public final TextView staminaTextView;

  @NonNull
  public final LinearLayout staminaValue;

  @NonNull
  public final TextView staminaValueTextView;

  @NonNull
  public final TextView teamNameTextView;

  @NonNull
  public final LinearLayout weightLayout;

  @NonNull
  public final TextView weightTextView;

  @NonNull
  public final LinearLayout weightValue;

  @NonNull
  public final TextView weightValueTextView;

  @NonNull
  public final TextView yellowCardTextView;

  /**
   * The getter returns this field unchanged, so it is null before a model is set or after null is
   * passed to the setter.
   */
  @Bindable
  protected PlayerHomeViewModel mHomePlayerModel;

  /**
   * A separate slot of the same PlayerHomeViewModel type as mHomePlayerModel; nothing in this
   * class links the two, so each must be set through its own setter.
   */
  @Bindable
  protected PlayerHomeViewModel mHandlers;

  /**
   * Parameters arrive in the same alphabetical order as the fields, and a subclass must pass the
   * views in exactly that order. Many neighbouring parameters share a type, so a swap would still
   * compile but point a field at the wrong view. _localFieldCount tells ViewDataBinding how many
   * observable slots the subclass tracks.
   */
  protected HomePlayerDataLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button addTeamButton, TextView assistTextView, LinearLayout bodyValuesLayout,
      Button btnAvailability1, Button btnAvailability2, LinearLayout cardsView,
      Button changeTeamButton, TextView comingEventsTitleTextView, TextView currentTeamTitleTextView,
      LinearLayout firstComingEventLayout, TextView firstEventDateTextView,
      TextView firstEventName, LinearLayout footLayout, TextView footTextView,
      LinearLayout footValue, TextView footValueTextView, TextView goalTextView,
      LinearLayout headLayout, TextView headTextView, LinearLayout headValue,
      TextView headValueTextView, LinearLayout heightLayout, TextView heightTextView,
      LinearLayout heightValue, TextView heightValueTextView, ImageView homePageTeamLogo,
      TextView medicalNoteLabelTextView, TextView medicalNoteTextView,
      TextView medicalVisitDateTextView, TextView medicalVisitTextView,
      TextView minutesPlayedTextView, LinearLayout noComingEventTextView,
      LinearLayout physicValuesLayout, LinearLayout physicValuesLayout2, TextView playedTextView,
      TextView redCardTextView, LinearLayout secondComingEventLayout,
      TextView secondEventDateTextView, TextView secondEventName, LinearLayout speedLayout,
      TextView speedTextView, LinearLayout speedValue, TextView speedValueTextView,
      LinearLayout staminaLayout, TextView staminaTextView, LinearLayout staminaValue,
      TextView staminaValueTextView, TextView teamNameTextView, LinearLayout weightLayout,
      TextView weightTextView, LinearLayout weightValue, TextView weightValueTextView,
      TextView yellowCardTextView) {
    // ViewDataBinding's constructor must run before any field is assigned; it records the
    // component, the root view and the number of observable slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.addTeamButton = addTeamButton;
    this.assistTextView = assistTextView;
    this.bodyValuesLayout = bodyValuesLayout;
    this.btnAvailability1 = btnAvailability1;
    this.btnAvailability2 = btnAvailability2;
    this.cardsView = cardsView;
    this.changeTeamButton = changeTeamButton;
    this.comingEventsTitleTextView = comingEventsTitleTextView;
    this.currentTeamTitleTextView = currentTeamTitleTextView;
    this.firstComingEventLayout = firstComingEventLayout;
    this.firstEventDateTextView = firstEventDateTextView;
    this.firstEventName = firstEventName;
    this.footLayout = footLayout;
    this.footTextView = footTextView;
    this.footValue = footValue;
    this.footValueTextView = footValueTextView;
    this.goalTextView = goalTextView;
    this.headLayout = headLayout;
    this.headTextView = headTextView;
    this.headValue = headValue;
    this.headValueTextView = headValueTextView;
    this.heightLayout = heightLayout;
    this.heightTextView = heightTextView;
    this.heightValue = heightValue;
    this.heightValueTextView = heightValueTextView;
    this.homePageTeamLogo = homePageTeamLogo;
    this.medicalNoteLabelTextView = medicalNoteLabelTextView;
    this.medicalNoteTextView = medicalNoteTextView;
    this.medicalVisitDateTextView = medicalVisitDateTextView;
    this.medicalVisitTextView = medicalVisitTextView;
    this.minutesPlayedTextView = minutesPlayedTextView;
    this.noComingEventTextView = noComingEventTextView;
    this.physicValuesLayout = physicValuesLayout;
    this.physicValuesLayout2 = physicValuesLayout2;
    this.playedTextView = playedTextView;
    this.redCardTextView = redCardTextView;
    this.secondComingEventLayout = secondComingEventLayout;
    this.secondEventDateTextView = secondEventDateTextView;
    this.secondEventName = secondEventName;
    this.speedLayout = speedLayout;
    this.speedTextView = speedTextView;
    this.speedValue = speedValue;
    this.speedValueTextView = speedValueTextView;
    this.staminaLayout = staminaLayout;
    this.staminaTextView = staminaTextView;
    this.staminaValue = staminaValue;
    this.staminaValueTextView = staminaValueTextView;
    this.teamNameTextView = teamNameTextView;
    this.weightLayout = weightLayout;
    this.weightTextView = weightTextView;
    this.weightValue = weightValue;
    this.weightValueTextView = weightValueTextView;
    this.yellowCardTextView = yellowCardTextView;
  }

  public abstract void setHomePlayerModel(@Nullable PlayerHomeViewModel homePlayerModel);

  /**
   * Returns the same reference that was stored, with no copy; may be null.
   */
  @Nullable
  public PlayerHomeViewModel getHomePlayerModel() {
    return mHomePlayerModel;
  }

  public abstract void setHandlers(@Nullable PlayerHomeViewModel handlers);

  @Nullable
  public PlayerHomeViewModel getHandlers() {
    return mHandlers;
  }

  /**
   * Delegates to the four-argument overload with the default DataBindingComponent, so binding
   * adapters that need a component receive that default.
   */
  @NonNull
  public static HomePlayerDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomePlayerDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters. The cast relies on DataBindingUtil building the subclass registered for
    // this layout id.
    return (HomePlayerDataLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.home_player_data_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HomePlayerDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomePlayerDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment, so the layout root's layout_ attributes are not
    // resolved against a parent and the caller must add the view itself.
    return (HomePlayerDataLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.home_player_data_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from home_player_data_layout, using the default component.
   */
  public static HomePlayerDataLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomePlayerDataLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Passes this layout id to ViewDataBinding's bind; the cast holds only if the view really
    // comes from this layout.
    return (HomePlayerDataLayoutBinding)bind(component, view, R.layout.home_player_data_layout);
  }
}
