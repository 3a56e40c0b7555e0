/*
 * Shows the signup invitation-code form and passes the typed code to the presenter when continue
 * is tapped. The presenter reports back through EnterCodeV: progress and message dialogs from the
 * base fragment while the code is checked, then nextStep, which opens the email activity. Its view
 * fields are null until onCreateView binds the layout, so submit works only after that.
 */
package com.jalderia.ui.signup.invited;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalderia.JaldeRia;
import com.jalderia.R;
import com.jalderia.beans.SignUpInBean;
import com.jalderia.ui.fragments.BaseFragment;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.signup.email.AccountEmailA;

import javax.inject.Inject;

/**
 * The fragment for the Signup: Invitation code
 */
public class EnterCodeF extends BaseFragment implements EnterCodeV {

    @Inject
    public EnterCodeP m_presenter;

    protected View m_root;

    @BindView(R.id.editCodeText)
    EditText m_editCodeText;

    @BindView(R.id.continueBtn)
    Button m_continueButton;

    /**
     * Constructor
     */
    public EnterCodeF() {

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
        m_root = inflater.inflate(R.layout.fragment_enter_code, null);
        CommonClass commonClass = new CommonClass(getActivity());
        commonClass.setTitleBar(getActivity(), View.INVISIBLE);
        // Must follow inflation, as it looks up the fields' views inside m_root.
        ButterKnife.bind(this, m_root);

        return m_root;
    }

    /**
     * Continue button
     */
    @OnClick(R.id.continueBtn)
    public void submit(View v) {
        // Empty input is sent as well and the presenter rejects it. The view was registered on the
        // activity's presenter, so this field and that one must be the same object for replies to
        // arrive here.
        m_presenter.sendCode(m_editCodeText.getText().toString());
    }

    /* Interface EnterCodeV */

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
        Intent i = new Intent(getActivity(), AccountEmailA.class);
        // The bean is not put into the intent; the email fragment reads it back from
        // AccountAccessManager, where the presenter stored it just before this call.
        startActivity(i);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getAnalyticsEventForViewFragment() { return "inviteCodePageView"; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void button1Pressed(int dialogId) {

    }
}
