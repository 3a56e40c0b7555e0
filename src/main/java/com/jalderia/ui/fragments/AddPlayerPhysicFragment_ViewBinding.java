/*
 * Connects the views of AddPlayerPhysicFragment's layout to its fields and later releases them.
 * The constructor looks up each view by id in source, checked against the expected class, and
 * assigns it to the matching field of target; unbind clears those same fields and drops target.
 * They must be called in that order, with unbind once: a second unbind throws. Once cleared,
 * editTextHeight is null, which populatePlayerObject checks before reading the form.
 */
package com.jalderia.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalderia.R;

public class AddPlayerPhysicFragment_ViewBinding implements Unbinder {
  private AddPlayerPhysicFragment target;

  @UiThread
  public AddPlayerPhysicFragment_ViewBinding(AddPlayerPhysicFragment target, View source) {
    this.target = target;

    // The quoted field name is the description used in the error if the id is missing from source
    // or the view is not of the given class.
    target.editTextHeight = Utils.findRequiredViewAsType(source, R.id.editTextHeight, "field 'editTextHeight'", EditText.class);
    target.editTextWeight = Utils.findRequiredViewAsType(source, R.id.editTextWeight, "field 'editTextWeight'", EditText.class);
    target.textFoot = Utils.findRequiredViewAsType(source, R.id.textFoot, "field 'textFoot'", TextView.class);
    target.btnSpinnerFoots = Utils.findRequiredViewAsType(source, R.id.btnSpinnerFoots, "field 'btnSpinnerFoots'", Button.class);
    target.textHead = Utils.findRequiredViewAsType(source, R.id.textHead, "field 'textHead'", TextView.class);
    target.btnSpinnerHead = Utils.findRequiredViewAsType(source, R.id.btnSpinnerHead, "field 'btnSpinnerHead'", Button.class);
    target.textSpeed = Utils.findRequiredViewAsType(source, R.id.textSpeed, "field 'textSpeed'", TextView.class);
    target.btnSpinnerSpeed = Utils.findRequiredViewAsType(source, R.id.btnSpinnerSpeed, "field 'btnSpinnerSpeed'", Button.class);
    target.textStamina = Utils.findRequiredViewAsType(source, R.id.textStamina, "field 'textStamina'", TextView.class);
    target.btnSpinnerStamina = Utils.findRequiredViewAsType(source, R.id.btnSpinnerStamina, "field 'btnSpinnerStamina'", Button.class);
    target.editTextFieldGeneralEvaluation = Utils.findRequiredViewAsType(source, R.id.editTextFieldGeneralEvaluation, "field 'editTextFieldGeneralEvaluation'", EditText.class);
    target.ediTextFieldBehaviorEvaluation = Utils.findRequiredViewAsType(source, R.id.ediTextFieldBehaviorEvaluation, "field 'ediTextFieldBehaviorEvaluation'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPlayerPhysicFragment target = this.target;
    // target is cleared before the fields, so a repeated call finds null here and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here; a field added to one list needs adding to
    // the other.
    target.editTextHeight = null;
    target.editTextWeight = null;
    target.textFoot = null;
    target.btnSpinnerFoots = null;
    target.textHead = null;
    target.btnSpinnerHead = null;
    target.textSpeed = null;
    target.btnSpinnerSpeed = null;
    target.textStamina = null;
    target.btnSpinnerStamina = null;
    target.editTextFieldGeneralEvaluation = null;
    target.ediTextFieldBehaviorEvaluation = null;
  }
}
