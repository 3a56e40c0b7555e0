package com.jalderia.beans.utils;

import com.jalderia.beans.SignUpInBean;

/**
 * Keeps the SignUpInBean of the sign up or sign in in progress, shared by its screens.
 */
public class AccountAccessManager {

    private static AccountAccessManager s_instance;

    private SignUpInBean m_signUpInBean = new SignUpInBean();

    public static synchronized AccountAccessManager getInstance() {
        if (s_instance == null) {
            s_instance = new AccountAccessManager();
        }
        return s_instance;
    }

    public SignUpInBean getSignUpInBean() {
        return m_signUpInBean;
    }

    public void setSignUpInBean(SignUpInBean signUpInBean) {
        m_signUpInBean = signUpInBean;
    }
}
