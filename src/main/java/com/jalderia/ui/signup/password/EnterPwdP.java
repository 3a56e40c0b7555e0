/*
 * Presenter contract the password screen uses to submit, start a password reset, or attach its
 * view.
 */
package com.jalderia.ui.signup.password;

public interface EnterPwdP {
	
	void sendPwd();

	void forgottenPwdStart();

	void setView(EnterPwdV view);
}
