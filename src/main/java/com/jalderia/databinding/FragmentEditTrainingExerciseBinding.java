/*
 * Abstract typed binding for the fragment_edit_training_exercise layout. It exposes the buttons,
 * edit texts and sections of the layout as final fields set once by the constructor. It also holds
 * two bindable variables, an EditTrainingExercisesVM and an EditTrainingExerciseF handler.
 * Subclasses must implement both setters, while the getters here only return what was last stored.
 * The static inflate and bind overloads all route through DataBindingUtil with this layout id,
 * using the default component when none is passed.
 */
package com.jalderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.jalderia.ui.training.EditTrainingExerciseF;
import com.jalderia.ui.training.EditTrainingExercisesVM;

public abstract class FragmentEditTrainingExerciseBinding extends ViewDataBinding {
  /**
   * The view fields are public, final and marked non-null, so callers can use them directly
   * without looking views up by id.
   */
  @NonNull
  public final Button btnAddFileForTraining;

  @NonNull
  public final Button btnDeleteFile;

  @NonNull
  public final EditText editTextExerciseDesc;

  @NonNull
  public final EditText editTextExerciseDuration;

  @NonNull
  public final EditText editTextExerciseName;

  @NonNull
  public final EditText editTextExerciseSequenceOrder;

  @NonNull
  public final LinearLayout llRoleShirtSection;

  @NonNull
  public final LinearLayout relMainLayout;

  @NonNull
  public final RelativeLayout relNameSection;

  @NonNull
  public final TextView textViewAddFile;

  @NonNull
  public final TextView textViewFileName;

  /**
   * Protected so the subclass setter can store it; getTrainingExercise returns null until a value
   * has been set.
   */
  @Bindable
  protected EditTrainingExercisesVM mTrainingExercise;

  @Bindable
  protected EditTrainingExerciseF mHandler;

  /**
   * The parameter list carries each view of the layout; a subclass passes them from its mapped
   * slots, and _localFieldCount sets how many observables it may register.
   */
  protected FragmentEditTrainingExerciseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnAddFileForTraining, Button btnDeleteFile, EditText editTextExerciseDesc,
      EditText editTextExerciseDuration, EditText editTextExerciseName,
      EditText editTextExerciseSequenceOrder, LinearLayout llRoleShirtSection, LinearLayout relMainLayout,
      RelativeLayout relNameSection, TextView textViewAddFile, TextView textViewFileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddFileForTraining = btnAddFileForTraining;
    this.btnDeleteFile = btnDeleteFile;
    this.editTextExerciseDesc = editTextExerciseDesc;
    this.editTextExerciseDuration = editTextExerciseDuration;
    this.editTextExerciseName = editTextExerciseName;
    this.editTextExerciseSequenceOrder = editTextExerciseSequenceOrder;
    this.llRoleShirtSection = llRoleShirtSection;
    this.relMainLayout = relMainLayout;
    this.relNameSection = relNameSection;
    this.textViewAddFile = textViewAddFile;
    this.textViewFileName = textViewFileName;
  }

  /**
   * The abstract setters leave storing the value and scheduling a rebind to the subclass; the
   * getters below only read the stored fields.
   */
  public abstract void setTrainingExercise(@Nullable EditTrainingExercisesVM trainingExercise);

  @Nullable
  public EditTrainingExercisesVM getTrainingExercise() {
    return mTrainingExercise;
  }

  public abstract void setHandler(@Nullable EditTrainingExerciseF handler);

  @Nullable
  public EditTrainingExerciseF getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentEditTrainingExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditTrainingExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The typed DataBindingUtil call returns the binding without a cast, and when attachToRoot is
    // true the view is added to root.
    return DataBindingUtil.<FragmentEditTrainingExerciseBinding>inflate(inflater, R.layout.fragment_edit_training_exercise, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditTrainingExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditTrainingExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and a false attach flag give a detached root view that the caller must add to
    // a container.
    return DataBindingUtil.<FragmentEditTrainingExerciseBinding>inflate(inflater, R.layout.fragment_edit_training_exercise, null, false, component);
  }

  public static FragmentEditTrainingExerciseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEditTrainingExerciseBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // bind wraps a view hierarchy of this layout that already exists instead of inflating a new
    // one.
    return (FragmentEditTrainingExerciseBinding)bind(component, view, R.layout.fragment_edit_training_exercise);
  }
}
