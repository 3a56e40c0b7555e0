/*
 * Draws the password screen and passes its input to the presenter. On creation it inflates and
 * binds the layout and reads the shared SignUpInBean. For an existing account it shows the
 * forgotten-password button; for a new one it shows the terms and privacy checkboxes instead. The
 * continue button copies the password and both checkbox states into the bean held by
 * AccountAccessManager and then calls sendPwd, so the presenter reads them from the bean rather
 * than from the view. The presenter answers through the EnterPwdV methods, and the
 * forgotten-password dialog calls a Parse cloud function directly, without the presenter.
 */
package com.jalderia.ui.signup.password;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalderia.JaldeRia;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.SignUpInBean;
import com.jalderia.beans.UserBean;
import com.jalderia.beans.utils.AccountAccessManager;
import com.jalderia.events.LoginEvent;
import com.jalderia.ui.fragments.BaseFragment;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.webview.WebviewActivity;
import com.jalderia.util.StringUtil;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;

import javax.inject.Inject;

public class EnterPwdF extends BaseFragment implements EnterPwdV {

    @Inject public EnterPwdP m_presenter;

    @BindView(R.id.editPasswordText) EditText m_editPwdText;
    @BindView(R.id.continueBtn) Button m_sendButton;
    @BindView(R.id.tandccheckbox) CheckBox m_termsCheckBox;
    @BindView(R.id.privacycheckbox) CheckBox m_privacyCheckbox;
    @BindView(R.id.txtTerms) TextView m_termsAndCondText;
    @BindView(R.id.txtPrivacy) TextView m_privacyText;
    @BindView(R.id.btnForgotPassword) Button m_forgottenPwd;
    @BindView(R.id.checkbox1Layout) LinearLayout m_checkbox1Layout;
    @BindView(R.id.checkbox2Layout) LinearLayout m_checkbox2Layout;

    /**
     * Read once when the view is created and used for the email and the account-exists choice;
     * submit fetches the bean from the manager again instead of using this field.
     */
    private SignUpInBean m_signUpInBean;

    /**
     * Root of the inflated layout, used as the binding source and returned from onCreateView.
     */
    protected View m_root;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((JaldeRia)getActivity().getApplication()).getAppComponent().inject(this);
        // Inflated without a parent, so the root element's layout_ attributes are not resolved
        // against the container.
        m_root = inflater.inflate(R.layout.fragment_enter_password, null);
        CommonClass cc = new CommonClass(getActivity());
        cc.setTitleBar(getActivity(), View.INVISIBLE);
        // Binding has to follow inflation and come before the checkbox and button setup below,
        // because that setup uses the bound fields.
        ButterKnife.bind(this, m_root);
        m_signUpInBean = AccountAccessManager.getInstance().getSignUpInBean();
        managePrivacyAndTermsCheckboxes(cc);
        // Falls back to the Google account email only when the bean holds none, so an email
        // already in the bean is kept.
        if(StringUtil.isEmpty(m_signUpInBean.getEmail()))
            m_signUpInBean.setEmail(getUserEmailFromGoogleService());
        // The reset button is shown only for an existing account; GONE also removes the space it
        // takes in the layout.
        if(m_signUpInBean.isAccountExists())
            m_forgottenPwd.setVisibility(View.VISIBLE);
        else
            m_forgottenPwd.setVisibility(View.GONE);
        return m_root;
    }

    /**
     * For an existing account both checkbox rows are hidden. For a new account the two labels get
     * the CommonClass font and HTML text before their rows are made visible.
     */
    private void managePrivacyAndTermsCheckboxes(CommonClass cc) {
        if(m_signUpInBean.isAccountExists()) {
            m_checkbox1Layout.setVisibility(View.GONE);
            m_checkbox2Layout.setVisibility(View.GONE);
        }
        else {
            m_termsAndCondText.setTypeface(cc.hnl_font);
            m_privacyText.setTypeface(cc.hnl_font);

            // Allow clicking on links
            String htmlText = getString(R.string.accept_term);
            // LinkMovementMethod lets anchor spans in the HTML react to taps, while the click
            // handlers bound to txtTerms and txtPrivacy open the matching page in the web view.
            m_termsAndCondText.setClickable(true);
            m_termsAndCondText.setMovementMethod(LinkMovementMethod.getInstance());
            m_termsAndCondText.setText(Html.fromHtml(htmlText));

            htmlText = getString(R.string.accept_privacy);
            m_privacyText.setClickable(true);
            m_privacyText.setMovementMethod(LinkMovementMethod.getInstance());
            m_privacyText.setText(Html.fromHtml(htmlText));

            m_checkbox1Layout.setVisibility(View.VISIBLE);
            m_checkbox2Layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The checkbox states are stored even when their rows are hidden, and all validation is left
     * to the presenter.
     */
    @OnClick(R.id.continueBtn)
    public void submit(View view) {
        SignUpInBean signUpInBean = AccountAccessManager.getInstance().getSignUpInBean();
        signUpInBean.setPassword(m_editPwdText.getText().toString());
        signUpInBean.setPrivacyAccepted(m_privacyCheckbox.isChecked());
        signUpInBean.setTermsAndCondAccepted(m_termsCheckBox.isChecked());
        m_presenter.sendPwd();
    }

    @OnClick(R.id.txtPrivacy)
    public void privacyLinkClicked() {
        Intent privacyIntent = new Intent(getActivity(), WebviewActivity.class);
        // The page address travels under the "url" extra key; the terms handler below uses the
        // same key.
        privacyIntent.putExtra("url", getString(R.string.privacy_link));
        startActivity(privacyIntent);
    }

    @OnClick(R.id.txtTerms)
    public void termsAndConditionLinkClicked() {
        Intent termsIntent = new Intent(getActivity(), WebviewActivity.class);
        termsIntent.putExtra("url", getString(R.string.term_link));
        startActivity(termsIntent);
    }

    @OnClick(R.id.btnForgotPassword)
    public void forgottenPwdClicked() {
        // Shares the popup with openForgottenPwd, so the button and the presenter open the same
        // dialog.
        showForgottenPwdPopup();
    }

    ///////////////////////////////////// View implementation //////////////////////////////////////

    @Override
    public void showLoading(String message) {
        showProgressDialog(message);
    }

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    @Override
    public void showAlert(String message) {
        showMessageDialog(message);
    }

    @Override
    public void nextStep() {
        Intent intent = new Intent(getActivity(), JaldeRiaActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities from the task, so the
        // main activity becomes its only entry and Back does not return to sign-up.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void nextStepAfterLogin(UserBean userBean) {
        // Posts the login on the shared event bus and closes this activity instead of starting a
        // new one, leaving the bus subscribers to react.
        JaldeRiaActivity.getBus().post(new LoginEvent(userBean));
        getActivity().finish();
    }

    @Override
    public void openForgottenPwd()
    {
        showForgottenPwdPopup();
    }

    ////////////////////////////////////////////// Utils ///////////////////////////////////////////

    private void showForgottenPwdPopup()
    {
        // Pre-fills the field with the bean's email and puts the cursor at its end. Ok sends the
        // reset request for whatever the field then holds, and Cancel only dismisses the dialog.
        final EditText input = new EditText(getActivity());
        String email = m_signUpInBean.getEmail();
        input.setText(email);
        input.setSelection(email.length());
        new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.title_forgotten_pwd_dialog))
                .setMessage(getResources().getString(R.string.msg_forgotten_pwd_dialog))
                .setView(input)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        requestEmailForPasswordReset(input);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                    }
                })
                .show();
    }

    private void requestEmailForPasswordReset(final EditText input)
    {
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        final String email = input.getText().toString().toLowerCase().trim();
        HashMap<String, Object> map = new HashMap<>();
        map.put("email", email);
        // The callback closes the progress dialog and shows either the success message with the
        // email or a generic error. The result string is ignored.
        ParseCloud.callFunctionInBackground("forgottenPassword", map, new FunctionCallback<String>() {
            public void done(String result, ParseException e) {
                cancelProgressDialog();
                if(e == null)
                    showMessageDialog(getString(R.string.msg_forgotten_pwd_sent_email, email));
                else
                    showMessageDialog(getString(R.string.msg_error_forgotten_pwd_sent_email));
            }
        });
    }

    @Override
    public void button1Pressed(int eventId) {

    }
    
    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "EnterPwdPageView";
    }
}
