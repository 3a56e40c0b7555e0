/*
 * Connects the health-info fragment's view fields to the views in its layout and clears them
 * again. The constructor looks up each id under the given root view and assigns it to the matching
 * field on the target. unbind drops the target and nulls every field, which is why fragment code
 * such as populatePlayerObject checks a field for null before use.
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

public class AddPlayerHealthInfoFragment_ViewBinding implements Unbinder {
  private AddPlayerHealthInfoFragment target;

  @UiThread
  public AddPlayerHealthInfoFragment_ViewBinding(AddPlayerHealthInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.m_medicalVisitTextView = Utils.findRequiredViewAsType(source, R.id.textViewMedicalVisit, "field 'm_medicalVisitTextView'", TextView.class);
    target.m_visitDateEditText = Utils.findRequiredViewAsType(source, R.id.datePickerVisitDate, "field 'm_visitDateEditText'", EditText.class);
    target.m_visitTimeEditText = Utils.findRequiredViewAsType(source, R.id.timePickerVisitTime, "field 'm_visitTimeEditText'", EditText.class);
    target.m_remindMsgTextView = Utils.findRequiredViewAsType(source, R.id.textViewSendRDV, "field 'm_remindMsgTextView'", TextView.class);
    target.m_sendRemind = Utils.findRequiredViewAsType(source, R.id.sendVisitMsgButton, "field 'm_sendRemind'", Button.class);
    target.m_medicalNoteEditText = Utils.findRequiredViewAsType(source, R.id.editMedicalNote, "field 'm_medicalNoteEditText'", EditText.class);
    target.m_medicalCenterTextView = Utils.findRequiredViewAsType(source, R.id.textViewMedicalCenterValue, "field 'm_medicalCenterTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPlayerHealthInfoFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_medicalVisitTextView = null;
    target.m_visitDateEditText = null;
    target.m_visitTimeEditText = null;
    target.m_remindMsgTextView = null;
    target.m_sendRemind = null;
    target.m_medicalNoteEditText = null;
    target.m_medicalCenterTextView = null;
  }
}
