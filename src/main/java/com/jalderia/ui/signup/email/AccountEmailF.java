/*
 * Shows the signup email form, prefilled from the shared signup bean, and forwards the typed
 * address to the presenter when continue is tapped. The presenter answers through the
 * AccountEmailV methods, which map onto the base fragment's progress and message dialogs or open
 * the password activity. The bean is read once, in the constructor, so it reflects whatever
 * AccountAccessManager held when the fragment was created, such as the bean stored after a valid
 * invitation code.
 */
package com.jalderia.ui.signup.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalderia.JaldeRia;
import com.jalderia.R;
import com.jalderia.beans.SignUpInBean;
import com.jalderia.beans.utils.AccountAccessManager;
import com.jalderia.ui.fragments.BaseFragment;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.signup.password.EnterPwdA;

import javax.inject.Inject;

/**
 * The fragment for the Signup: Enter Email
 */
public class AccountEmailF extends BaseFragment implements AccountEmailV {

    @Inject
    public AccountEmailP m_presenter;

    protected View m_root;

    @BindView(R.id.editEmailText)
    EditText m_editEmailText;

    @BindView(R.id.okEmailBtn)
    Button m_continueButton;

    @BindView(R.id.codeExplanationPwd)
    TextView m_emailExplanationText;

    /**
     * Snapshot taken at construction; if the manager's bean is replaced later, this field does not
     * see it.
     */
    private SignUpInBean signUpInBean;

    /**
     * Constructor
     */
    public AccountEmailF() {
        signUpInBean = AccountAccessManager.getInstance().getSignUpInBean();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // Dagger injection for presenter
        ((JaldeRia) getActivity().getApplication()).getAppComponent().inject(this);

        // Load layout
        m_root = inflater.inflate(R.layout.fragment_enter_email, null);
        CommonClass commonClass = new CommonClass(getActivity());
        commonClass.setTitleBar(getActivity(), View.INVISIBLE);
        // Binding must come before the field accesses below, since the EditText and TextView stay
        // null until ButterKnife fills them.
        ButterKnife.bind(this, m_root);

        // Fill email
        if (signUpInBean != null) {
            m_editEmailText.setText(signUpInBean.getEmail());
        }
        // Move cursor position to end
        m_editEmailText.setSelection(m_editEmailText.getText().length());

        // Change text depending if the accounts already exists
        if (signUpInBean != null && signUpInBean.isAccountExists()) {
            // Only an existing account swaps in this label; otherwise the layout's own text stays.
            m_emailExplanationText.setText(R.string.label_email_yes_account);
        }

        return m_root;
    }

    /**
     * Continue button
     */
    @OnClick(R.id.okEmailBtn)
    public void submit(View v) {
        // This calls the fragment's own injected presenter, while the view was registered on the
        // activity's presenter, so both fields must refer to the same object for replies to reach
        // this fragment.
        m_presenter.sendEmail(m_editEmailText.getText().toString());
    }

    /* Interface AccountEmailV */

    /**
     * {@inheritDoc}
     */
    @Override
    public void showLoading(String text) {
        showProgressDialog(text);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showAlert(String text) {
        showMessageDialog(text);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void nextStep(SignUpInBean signUpInBean) {
        // Open page for the password
        Intent i = new Intent(getActivity(), EnterPwdA.class);
        startActivity(i);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getAnalyticsEventForViewFragment() { return "emailFormView"; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void button1Pressed(int dialogId) {

    }
}
