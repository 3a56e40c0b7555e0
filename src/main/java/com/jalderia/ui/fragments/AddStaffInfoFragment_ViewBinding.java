/*
 * Connects AddStaffInfoFragment's view fields to the views under a given root. The constructor
 * looks up each id, checks the view's type, and fails if the view is missing or of a different
 * type. unbind nulls the same fields and may be called only once per binding.
 */
package com.jalderia.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalderia.R;

public class AddStaffInfoFragment_ViewBinding implements Unbinder {
  private AddStaffInfoFragment target;

  @UiThread
  public AddStaffInfoFragment_ViewBinding(AddStaffInfoFragment target, View source) {
    this.target = target;

    // The description string passed with each lookup names the field in the error thrown when the
    // view is missing or has another type.
    target.m_staffLastName = Utils.findRequiredViewAsType(source, R.id.editTextStaffLastName, "field 'm_staffLastName'", EditText.class);
    target.m_staffName = Utils.findRequiredViewAsType(source, R.id.editTextStaffName, "field 'm_staffName'", EditText.class);
    target.m_emailEditText = Utils.findRequiredViewAsType(source, R.id.editTextMainEmail, "field 'm_emailEditText'", EditText.class);
    target.m_phoneEditText = Utils.findRequiredViewAsType(source, R.id.editTextMainPhone, "field 'm_phoneEditText'", EditText.class);
    target.m_licenceNumberEditText = Utils.findRequiredViewAsType(source, R.id.editTextLicenceNumber, "field 'm_licenceNumberEditText'", EditText.class);
    target.m_positionSpinner = Utils.findRequiredViewAsType(source, R.id.spinnerPosition, "field 'm_positionSpinner'", Button.class);
    target.m_spinnerMultiplePhones = Utils.findRequiredViewAsType(source, R.id.spinnerMultiplePhones, "field 'm_spinnerMultiplePhones'", Spinner.class);
    target.m_spinnerMultipleEmails = Utils.findRequiredViewAsType(source, R.id.spinnerMultipleEmails, "field 'm_spinnerMultipleEmails'", Spinner.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.relMainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddStaffInfoFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding is marked used even
    // when a later step fails.
    this.target = null;

    target.m_staffLastName = null;
    target.m_staffName = null;
    target.m_emailEditText = null;
    target.m_phoneEditText = null;
    target.m_licenceNumberEditText = null;
    target.m_positionSpinner = null;
    target.m_spinnerMultiplePhones = null;
    target.m_spinnerMultipleEmails = null;
    target.mainLayout = null;
  }
}
