/*
 * Callbacks the presenter uses to drive the password screen: progress, alerts, the
 * forgotten-password dialog, and the two exits after sign-up or sign-in.
 */
package com.jalderia.ui.signup.password;

import com.jalderia.beans.UserBean;

public interface EnterPwdV {

	void showLoading(String loading);
	void hideLoading();
	void showAlert(String message);
	void nextStep();
    void nextStepAfterLogin(UserBean userBean);
	void openForgottenPwd();
}
