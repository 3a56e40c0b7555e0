/*
 * Connects the code fragment's text field and continue button to the inflated layout and sends
 * button clicks to submit through a debouncing listener; unbind clears all of it and throws if
 * called twice.
 */
package com.jalderia.ui.signup.invited;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalderia.R;

public class EnterCodeF_ViewBinding implements Unbinder {
  private EnterCodeF target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View view7f1201ca;

  @UiThread
  public EnterCodeF_ViewBinding(final EnterCodeF target, View source) {
    this.target = target;

    View view;
    target.m_editCodeText = Utils.findRequiredViewAsType(source, R.id.editCodeText, "field 'm_editCodeText'", EditText.class);
    // Looked up once and reused for both the field and the listener; a missing or wrongly typed
    // view throws.
    view = Utils.findRequiredView(source, R.id.continueBtn, "field 'm_continueButton' and method 'submit'");
    target.m_continueButton = Utils.castView(view, R.id.continueBtn, "field 'm_continueButton'", Button.class);
    view7f1201ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterCodeF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_editCodeText = null;
    target.m_continueButton = null;

    view7f1201ca.setOnClickListener(null);
    view7f1201ca = null;
  }
}
