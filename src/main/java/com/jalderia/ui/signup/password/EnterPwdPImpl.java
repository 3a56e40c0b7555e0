/*
 * Checks the password step and then runs sign-in or sign-up against the backend. sendPwd reads the
 * SignUpInBean the fragment filled, checks the password and both acceptances, shows progress, and
 * picks sign-in for an existing account or sign-up otherwise. Each path first reaches its own
 * listener callback, signinDone or signupDone, which then loads team and season data with this
 * object as the NetworkListener. operationCompleted finishes, using m_inSignup to tell which path
 * it was on. setView must be called before sendPwd, since every branch uses m_view.
 */
package com.jalderia.ui.signup.password;

import android.content.Context;

import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.analytics.Event;
import com.jalderia.beans.SignUpInBean;
import com.jalderia.beans.UserBean;
import com.jalderia.beans.utils.AccountAccessManager;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.listener.NetworkListener;
import com.jalderia.listener.SigninListener;
import com.jalderia.listener.SignupListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.util.StringUtil;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

public class EnterPwdPImpl implements EnterPwdP, SignupListener, SigninListener, NetworkListener {

    private EnterPwdV m_view;
    private Context m_context;
    private ParseObjectManager m_parseObjectManager;

    /**
     * Starts true, and only the sign-in branch sets it to false; nothing sets it back to true.
     */
    private boolean m_inSignup = true;

    public EnterPwdPImpl(Context context, ParseObjectManager parseObjectManager) {
        m_context = context;
        m_parseObjectManager = parseObjectManager;
    }

    @Override
    public void sendPwd() {
        SignUpInBean signUpInBean = AccountAccessManager.getInstance().getSignUpInBean();
        String password = signUpInBean.getPassword();
        // The password must pass StringUtil's emptiness check and be at least 4 characters long:
        // "abc" falls to the mandatory-password alert, while "abcd" passes the length test and
        // goes on to the acceptance check.
        if (StringUtil.isNotEmpty(password)
                && (password == null || password.length() >= 4)) {
            // Both flags must be set. The alert returns before any progress dialog is shown.
            if(!signUpInBean.isPrivacyAccepted() || !signUpInBean.isTermsAndCondAccepted()) {
                m_view.showAlert(m_context.getString(R.string.msg_must_accept_tandc_privacy));
                return;
            }

            m_view.showLoading(m_context.getString(R.string.dialog_waiting_sending_data));

            if(signUpInBean.isAccountExists()) {
                // Marks the sign-in path, so operationCompleted converts its result into a
                // UserBean for nextStepAfterLogin.
                m_inSignup = false;
                UserBean user = new UserBean();
                user.setRole(signUpInBean.getRole());
                user.setEmail(signUpInBean.getEmail().toLowerCase());
                user.setPassword(signUpInBean.getPassword());
                user.signin(this);
            }
            else {
                // Sign-up sends the same role, lowercased email and password as sign-in, plus an
                // empty full name and the invite code.
                UserBean user = new UserBean();
                user.setRole(signUpInBean.getRole());
                user.setFullName("");
                user.setEmail(signUpInBean.getEmail().toLowerCase());
                user.setPassword(signUpInBean.getPassword());
                user.setInviteCode(signUpInBean.getInviteCode());
                user.signup(this);
            }
        } else {
            m_view.hideLoading();
            m_view.showAlert(m_context.getString(R.string.msg_password_is_mandatory));
        }
    }

    @Override
    public void forgottenPwdStart()
    {
        m_view.openForgottenPwd();
    }

    @Override
    public void setView(EnterPwdV view) {
        m_view = view;
    }

    //////////////////////////////////// SignupListener ////////////////////////////////////////////

    @Override
    public void signupDone(final UserBean user, ParseException exception) {
        // On success three settings flags are stored and the legal-document acceptance is posted.
        // Team and season loading starts from that call's callback whatever its outcome, because e
        // is not checked there.
        if (exception == null) {
            SettingsManager.getInstance(m_context).setAcceptedTermsPrivacyId(true);
            SettingsManager.getInstance(m_context).setMigrationDone(true);
            SettingsManager.getInstance(m_context).setRatingOptionsShown(true);
            // the terms and the privacy policy ticked on this screen are recorded on the server
            m_parseObjectManager.postAcceptLegalDoc(true, true, new FunctionCallback<String>() {
                @Override
                public void done(String accepted, ParseException e) {
                    user.loadUserWithTeamAndSeasonData(m_context, EnterPwdPImpl.this);
                }
            });
        } else {
            m_view.hideLoading();
            m_view.showAlert(exception.getMessage());
        }
    }

    //////////////////////////////////// SigninListener ////////////////////////////////////////////

    @Override
    public void signinDone(UserBean userBean, ParseException exception) {
        if(exception == null) {
            SettingsManager.getInstance(m_context).setMigrationDone(true);
            // The user id is set before loginOK is logged, so it is already in place for that
            // event.
            AnalyticsUtil.setUserId(userBean.getParseId());
            AnalyticsUtil.logEvent("loginOK");
            userBean.loadUserWithTeamAndSeasonData(m_context, this);
        }
        else
        {
            AnalyticsUtil.logEvent("loginError", Event.getErrorParams(exception));
            m_view.hideLoading();
            m_view.showAlert(exception.getMessage());
        }
    }

    /////////////////////////////// NetworkListener operationCompleted /////////////////////////////

    @Override
    public void operationCompleted(Object parseUser, Throwable exception) {
        // After sign-up, success moves on through nextStep. After sign-in, a UserBean is built
        // from the returned object.
        if(m_inSignup) {
            if (exception == null) {
                m_view.hideLoading();
                m_view.nextStep();
            } else {
                m_view.hideLoading();
                m_view.showAlert(exception.getMessage());
            }
        }
        else { // Signin
            if (exception != null) {
                m_view.hideLoading();
                m_view.showAlert(exception.getMessage());
                return;
            }
            // The sign-in load is expected to report a ParseUser. A ParseException while building
            // the bean is shown as an alert, and the loading dialog is hidden.
            ParseUser user = (ParseUser)parseUser;
            UserBean userBean = new UserBean();
            try {
                userBean.getBeanObjectFrom(user);
                m_view.nextStepAfterLogin(userBean);
            } catch (ParseException e) {
                m_view.hideLoading();
                m_view.showAlert(e.getMessage());
            }
        }
    }
}
