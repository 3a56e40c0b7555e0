package com.jalderia.beans;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The data entered during a sign up or sign in: the invite code and what the server tells of it,
 * then email, password and the acceptance of terms and privacy.
 */
public class SignUpInBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String m_inviteCode;
    private String m_email;
    private boolean m_accountExists;
    private int m_role;
    private transient String m_password;
    private boolean m_privacyAccepted;
    private boolean m_termsAndCondAccepted;

    /**
     * The bean for the answer of the invite code validation: "code", "email", "accountExists" (the
     * email has an account already) and "role" of the invited user.
     */
    public static SignUpInBean getSignupBean(HashMap response) {
        SignUpInBean bean = new SignUpInBean();
        bean.m_inviteCode = (String) response.get("code");
        bean.m_email = (String) response.get("email");
        bean.m_accountExists = Boolean.TRUE.equals(response.get("accountExists"));
        Object role = response.get("role");
        bean.m_role = role instanceof Number ? ((Number) role).intValue() : 0;
        return bean;
    }

    public String getInviteCode() {
        return m_inviteCode;
    }

    public String getEmail() {
        return m_email;
    }

    public void setEmail(String email) {
        m_email = email;
    }

    public boolean isAccountExists() {
        return m_accountExists;
    }

    public int getRole() {
        return m_role;
    }

    public String getPassword() {
        return m_password;
    }

    public void setPassword(String password) {
        m_password = password;
    }

    public boolean isPrivacyAccepted() {
        return m_privacyAccepted;
    }

    public void setPrivacyAccepted(boolean privacyAccepted) {
        m_privacyAccepted = privacyAccepted;
    }

    public boolean isTermsAndCondAccepted() {
        return m_termsAndCondAccepted;
    }

    public void setTermsAndCondAccepted(boolean termsAndCondAccepted) {
        m_termsAndCondAccepted = termsAndCondAccepted;
    }
}
