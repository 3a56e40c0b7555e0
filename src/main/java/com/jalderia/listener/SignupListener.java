/*
 * Callback for a finished sign-up, giving the user bean and any Parse error.
 */
package com.jalderia.listener;

import com.jalderia.beans.UserBean;
import com.parse.ParseException;

/**
 * Listens to signup completion
 */
public interface SignupListener {
    void signupDone(UserBean userBean, ParseException e);
}
