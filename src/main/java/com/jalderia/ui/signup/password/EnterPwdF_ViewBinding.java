/*
 * Connects the fragment's annotated fields and click handlers to views in its layout. The
 * constructor looks up each id in the source view and casts it to the field's type. For the four
 * clickable views it also keeps the view and installs a debouncing listener that calls the
 * matching fragment method. unbind undoes this: it nulls every field, removes the listeners and
 * drops the kept views, and a second call throws.
 */
package com.jalderia.ui.signup.password;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalderia.R;

public class EnterPwdF_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private EnterPwdF target;

  /**
   * These four views are kept only so that unbind can remove the listeners installed on them.
   */
  private View continueBtnView;

  private View termsLinkView;

  private View privacyLinkView;

  private View forgottenPwdBtnView;

  @UiThread
  public EnterPwdF_ViewBinding(final EnterPwdF target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into the error message.
    target.m_editPwdText = Utils.findRequiredViewAsType(source, R.id.editPasswordText, "field 'm_editPwdText'", EditText.class);
    View view;
    // Looked up once and used both to fill m_sendButton and to attach the submit listener, which
    // is why the description names the field and the method.
    view = Utils.findRequiredView(source, R.id.continueBtn, "field 'm_sendButton' and method 'submit'");
    target.m_sendButton = Utils.castView(view, R.id.continueBtn, "field 'm_sendButton'", Button.class);
    continueBtnView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit(clicked);
      }
    });
    target.m_termsCheckBox = Utils.findRequiredViewAsType(source, R.id.tandccheckbox, "field 'm_termsCheckBox'", CheckBox.class);
    target.m_privacyCheckbox = Utils.findRequiredViewAsType(source, R.id.privacycheckbox, "field 'm_privacyCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.txtTerms, "field 'm_termsAndCondText' and method 'termsAndConditionLinkClicked'");
    target.m_termsAndCondText = Utils.castView(view, R.id.txtTerms, "field 'm_termsAndCondText'", TextView.class);
    termsLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.termsAndConditionLinkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPrivacy, "field 'm_privacyText' and method 'privacyLinkClicked'");
    target.m_privacyText = Utils.castView(view, R.id.txtPrivacy, "field 'm_privacyText'", TextView.class);
    privacyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.privacyLinkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnForgotPassword, "field 'm_forgottenPwd' and method 'forgottenPwdClicked'");
    target.m_forgottenPwd = Utils.castView(view, R.id.btnForgotPassword, "field 'm_forgottenPwd'", Button.class);
    forgottenPwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.forgottenPwdClicked();
      }
    });
    target.m_checkbox1Layout = Utils.findRequiredViewAsType(source, R.id.checkbox1Layout, "field 'm_checkbox1Layout'", LinearLayout.class);
    target.m_checkbox2Layout = Utils.findRequiredViewAsType(source, R.id.checkbox2Layout, "field 'm_checkbox2Layout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so a second call throws before
    // touching any view.
    EnterPwdF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_editPwdText = null;
    target.m_sendButton = null;
    target.m_termsCheckBox = null;
    target.m_privacyCheckbox = null;
    target.m_termsAndCondText = null;
    target.m_privacyText = null;
    target.m_forgottenPwd = null;
    target.m_checkbox1Layout = null;
    target.m_checkbox2Layout = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // listener classes.
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    termsLinkView.setOnClickListener(null);
    termsLinkView = null;
    privacyLinkView.setOnClickListener(null);
    privacyLinkView = null;
    forgottenPwdBtnView.setOnClickListener(null);
    forgottenPwdBtnView = null;
  }
}
