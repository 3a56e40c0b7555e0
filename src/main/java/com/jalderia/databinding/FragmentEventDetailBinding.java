/*
 * Exposes the views of the fragment_event_detail layout as public final fields and holds one
 * bindable variable, the EventDetailFragment handler, so a fragment reaches its widgets without
 * findViewById lookups. The static inflate and bind methods pass the fixed layout id to
 * DataBindingUtil or ViewDataBinding, which return the concrete subclass, such as
 * FragmentEventDetailBindingImpl. That subclass resolves each view and passes it to the protected
 * constructor. The subclass also implements setHandler, storing the handler in mHandler, which
 * getHandler reads back.
 */
package com.jalderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalderia.R;
import com.jalderia.ui.eventDetail.EventDetailFragment;

public abstract class FragmentEventDetailBinding extends ViewDataBinding {
  /**
   * Every view field is assigned once in the constructor and marked NonNull, so callers can use it
   * without a null check.
   */
  @NonNull
  public final Button btnAddTrainingExcerices;

  @NonNull
  public final Button btnEventNoteOperation;

  @NonNull
  public final Button btnPlayerNotAtTraining;

  @NonNull
  public final Button buttonPresence;

  @NonNull
  public final CheckBox checkboxNo;

  @NonNull
  public final CheckBox checkboxYes;

  @NonNull
  public final ImageView imgTrainingIcon;

  @NonNull
  public final TextView noCheckboxText;

  @NonNull
  public final ImageView notAtTrainingIcon;

  @NonNull
  public final TextView playerAvailabilityTitle;

  @NonNull
  public final RelativeLayout relEventNote;

  @NonNull
  public final RelativeLayout relPlayerAvailabilitySection;

  @NonNull
  public final RelativeLayout relPlayerNotAtTrainingList;

  @NonNull
  public final TextView textAvailabilityListTitle;

  @NonNull
  public final TextView textPlayerList;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewEventName;

  @NonNull
  public final TextView textViewNote;

  @NonNull
  public final TextView textViewTime;

  /**
   * Differs from trainingExcercisesLayout by one letter; they are two separate views, so pick the
   * right one when editing.
   */
  @NonNull
  public final LinearLayout trainingExcerciseLayout;

  @NonNull
  public final LinearLayout trainingExcercisesLayout;

  @NonNull
  public final LinearLayout trainingExcercisesTitle;

  @NonNull
  public final TextView txtHeaderFirstLine;

  @NonNull
  public final TextView txtHeaderSecondLine;

  @NonNull
  public final TextView yesCheckboxText;

  /**
   * Written by the subclass's setHandler and read when bindings run; the Bindable mark gives it
   * the BR.handler id that change notifications use.
   */
  @Bindable
  protected EventDetailFragment mHandler;

  /**
   * Only stores references: the views arrive already resolved, in exactly this parameter order,
   * and _localFieldCount tells the base class how many observable fields it tracks (the subclass
   * passes 0).
   */
  protected FragmentEventDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnAddTrainingExcerices, Button btnEventNoteOperation, Button btnPlayerNotAtTraining,
      Button buttonPresence, CheckBox checkboxNo, CheckBox checkboxYes, ImageView imgTrainingIcon,
      TextView noCheckboxText, ImageView notAtTrainingIcon, TextView playerAvailabilityTitle,
      RelativeLayout relEventNote, RelativeLayout relPlayerAvailabilitySection,
      RelativeLayout relPlayerNotAtTrainingList, TextView textAvailabilityListTitle,
      TextView textPlayerList, TextView textView5, TextView textViewDate, TextView textViewEventName,
      TextView textViewNote, TextView textViewTime, LinearLayout trainingExcerciseLayout,
      LinearLayout trainingExcercisesLayout, LinearLayout trainingExcercisesTitle,
      TextView txtHeaderFirstLine, TextView txtHeaderSecondLine, TextView yesCheckboxText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddTrainingExcerices = btnAddTrainingExcerices;
    this.btnEventNoteOperation = btnEventNoteOperation;
    this.btnPlayerNotAtTraining = btnPlayerNotAtTraining;
    this.buttonPresence = buttonPresence;
    this.checkboxNo = checkboxNo;
    this.checkboxYes = checkboxYes;
    this.imgTrainingIcon = imgTrainingIcon;
    this.noCheckboxText = noCheckboxText;
    this.notAtTrainingIcon = notAtTrainingIcon;
    this.playerAvailabilityTitle = playerAvailabilityTitle;
    this.relEventNote = relEventNote;
    this.relPlayerAvailabilitySection = relPlayerAvailabilitySection;
    this.relPlayerNotAtTrainingList = relPlayerNotAtTrainingList;
    this.textAvailabilityListTitle = textAvailabilityListTitle;
    this.textPlayerList = textPlayerList;
    this.textView5 = textView5;
    this.textViewDate = textViewDate;
    this.textViewEventName = textViewEventName;
    this.textViewNote = textViewNote;
    this.textViewTime = textViewTime;
    this.trainingExcerciseLayout = trainingExcerciseLayout;
    this.trainingExcercisesLayout = trainingExcercisesLayout;
    this.trainingExcercisesTitle = trainingExcercisesTitle;
    this.txtHeaderFirstLine = txtHeaderFirstLine;
    this.txtHeaderSecondLine = txtHeaderSecondLine;
    this.yesCheckboxText = yesCheckboxText;
  }

  /**
   * Null is accepted; in the subclass a null handler leaves btnAddTrainingExcerices with no click
   * listener on the next binding pass.
   */
  public abstract void setHandler(@Nullable EventDetailFragment handler);

  /**
   * Returns null until a handler has been set.
   */
  @Nullable
  public EventDetailFragment getHandler() {
    return mHandler;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot true the inflated tree is
   * added to root.
   */
  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is fixed, so the returned binding always matches fragment_event_detail whatever
   * parent is given.
   */
  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentEventDetailBinding>inflate(inflater, R.layout.fragment_event_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, for callers that attach the root view themselves later.
   */
  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Equivalent to the four-argument form with root null and attachToRoot false.
   */
  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentEventDetailBinding>inflate(inflater, R.layout.fragment_event_detail, null, false, component);
  }

  /**
   * Same as the two-argument bind with the default component.
   */
  public static FragmentEventDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_event_detail tree, since the base bind looks
   * up the binding by that layout id before the cast.
   */
  public static FragmentEventDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentEventDetailBinding)bind(component, view, R.layout.fragment_event_detail);
  }
}
