/*
 * Declares the typed view handle for the training detail screen. It exposes the four views of
 * fragment_training_detail as final fields and holds the bound view model and click handler. Every
 * inflate and bind overload ends in DataBindingUtil, or in the base bind call, with
 * R.layout.fragment_training_detail. Because this class is abstract, the object they return is a
 * subclass that implements setViewModel and setHandler. Callers set the view model and handler
 * after creation.
 */
package com.jalderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalderia.R;
import com.jalderia.ui.trainingDetail.TrainingDetailF;
import com.jalderia.ui.trainingDetail.TrainingDetailVM;

public abstract class FragmentTrainingDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOpenFile;

  @NonNull
  public final TextView textViewDurationValue;

  @NonNull
  public final TextView textViewEventName;

  @NonNull
  public final TextView textViewLabelDescriptionValue;

  /**
   * Only the subclass setters store this field, and the getter below just returns it, so it stays
   * null until setViewModel runs.
   */
  @Bindable
  protected TrainingDetailVM mViewModel;

  @Bindable
  protected TrainingDetailF mHandler;

  protected FragmentTrainingDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnOpenFile, TextView textViewDurationValue, TextView textViewEventName,
      TextView textViewLabelDescriptionValue) {
    // _localFieldCount tells the base binding how many observable locals it may track; the
    // subclass passes 1, the slot for the view model.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOpenFile = btnOpenFile;
    this.textViewDurationValue = textViewDurationValue;
    this.textViewEventName = textViewEventName;
    this.textViewLabelDescriptionValue = textViewLabelDescriptionValue;
  }

  public abstract void setViewModel(@Nullable TrainingDetailVM viewModel);

  @Nullable
  public TrainingDetailVM getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable TrainingDetailF handler);

  @Nullable
  public TrainingDetailF getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentTrainingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so this behaves like the four-argument form called
    // with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTrainingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentTrainingDetailBinding>inflate(inflater, R.layout.fragment_training_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTrainingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTrainingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so no parent layout params are applied and
    // the caller must add the root view itself.
    return DataBindingUtil.<FragmentTrainingDetailBinding>inflate(inflater, R.layout.fragment_training_detail, null, false, component);
  }

  public static FragmentTrainingDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTrainingDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only when view is the root of fragment_training_detail, because the base bind
    // looks the binding up by that layout id.
    return (FragmentTrainingDetailBinding)bind(component, view, R.layout.fragment_training_detail);
  }
}
