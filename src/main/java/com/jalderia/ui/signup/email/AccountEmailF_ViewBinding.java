/*
 * Connects the email fragment's three view fields to the inflated layout and routes clicks on the
 * continue button to submit; unbind reverses this and may run only once.
 */
package com.jalderia.ui.signup.email;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalderia.R;

public class AccountEmailF_ViewBinding implements Unbinder {
  private AccountEmailF target;

  /**
   * Held so unbind can detach the click listener from the button.
   */
  private View view7f1201cd;

  @UiThread
  public AccountEmailF_ViewBinding(final AccountEmailF target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or the view is of another type.
    target.m_editEmailText = Utils.findRequiredViewAsType(source, R.id.editEmailText, "field 'm_editEmailText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.okEmailBtn, "field 'm_continueButton' and method 'submit'");
    target.m_continueButton = Utils.castView(view, R.id.okEmailBtn, "field 'm_continueButton'", Button.class);
    view7f1201cd = view;
    // The debouncing listener drops clicks that follow the previous one too closely, so a quick
    // burst of taps submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.m_emailExplanationText = Utils.findRequiredViewAsType(source, R.id.codeExplanationPwd, "field 'm_emailExplanationText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountEmailF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.m_editEmailText = null;
    target.m_continueButton = null;
    target.m_emailExplanationText = null;

    view7f1201cd.setOnClickListener(null);
    view7f1201cd = null;
  }
}
