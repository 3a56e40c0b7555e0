/*
 * Checks the address typed on the email step and, when it passes, stores it in the shared signup
 * bean and tells the view to move on. An empty or invalid address only produces an alert.
 */
package com.jalderia.ui.signup.email;

import android.content.Context;

import com.jalderia.R;
import com.jalderia.beans.utils.AccountAccessManager;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.util.EmailValidator;
import com.jalderia.util.StringUtil;

/**
 * Presenter for EnterEmail
 */
public class AccountEmailPImpl implements AccountEmailP {

    private Context m_context;
    /**
     * Must be set through setView before sendEmail, which uses it without a null check.
     */
    private AccountEmailV m_view;
    private ParseObjectManager m_parseObjectManager;

    /**
     * Constructor
     *
     * @param context     Context of application
     * @param parseObjectManager  Parse data manager
     */
    public AccountEmailPImpl(Context context, ParseObjectManager parseObjectManager) {
        m_context = context;
        m_parseObjectManager = parseObjectManager;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setView(AccountEmailV view) {
        m_view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendEmail(String email) {
        // Check email
        if(StringUtil.isEmpty(email)) {
            m_view.showAlert(m_context.getString(R.string.msg_email_is_mandatory));
            return;
        }else if(!StringUtil.validEmail(email, new EmailValidator())){
            m_view.showAlert(m_context.getString(R.string.msg_email_is_mandatory));
            return;
        }

        // Updates the manager's current bean in place, such as the one EnterCodePImpl stored after
        // a valid code, rather than creating a new one.
        AccountAccessManager.getInstance().getSignUpInBean().setEmail(email);

        // Move to next page
        m_view.nextStep(AccountAccessManager.getInstance().getSignUpInBean());
    }
}
