/*
 * Checks an invitation code with the Parse object manager and takes the result through its
 * NetworkListener callback. On success the response map becomes the shared signup bean, which
 * later screens read from AccountAccessManager; on failure the view shows an invalid-code alert.
 * The loading dialog appears before every attempt and is hidden on each outcome.
 */
package com.jalderia.ui.signup.invited;

import android.content.Context;

import com.jalderia.R;
import com.jalderia.beans.SignUpInBean;
import com.jalderia.beans.utils.AccountAccessManager;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.listener.NetworkListener;
import com.jalderia.util.StringUtil;

import java.util.HashMap;

/**
 * Presenter for EnterCode
 */
public class EnterCodePImpl implements EnterCodeP, NetworkListener {

    private Context m_context;
    private EnterCodeV m_view;
    private ParseObjectManager m_parseObjectManager;

    /**
     * Constructor
     *
     * @param context   Context of application
     * @param parseObjectManager  Parse manager data
     */
    public EnterCodePImpl(Context context, ParseObjectManager parseObjectManager) {
        m_context = context;
        m_parseObjectManager = parseObjectManager;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendCode(String code) {
        if (m_view != null) {
            // Shown before the emptiness check, so the empty branch below has to hide it again.
            m_view.showLoading(m_context.getString(R.string.dialog_waiting_sending_data));
        }
        if (StringUtil.isNotEmpty(code)) {
            // Passes this presenter as the listener; the reply arrives in operationCompleted.
            m_parseObjectManager.validateCode(code, this);
        } else {
            if (m_view != null) {
                m_view.hideLoading();
                m_view.showAlert(m_context.getString(R.string.msg_invitecode_is_mandatory));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setView(EnterCodeV view) {
        m_view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void operationCompleted(Object resp, Throwable exception) {
        if(exception == null) {
            // The response is cast to HashMap, so any other type fails with ClassCastException.
            SignUpInBean signup = SignUpInBean.getSignupBean((HashMap) resp);
            AccountAccessManager.getInstance().setSignUpInBean(signup);
            // This path uses m_view without a null check, so setView must have been called before
            // the reply arrives.
            m_view.hideLoading();
            m_view.nextStep(signup);
        } else {
            m_view.hideLoading();
            m_view.showAlert(m_context.getString(R.string.error_the_code_seems_invalid));
        }
    }
}
