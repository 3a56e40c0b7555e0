/*
 * Callback for a finished sign-in, giving the user bean and any Parse error.
 */
package com.jalderia.listener;

import com.jalderia.beans.UserBean;
import com.parse.ParseException;

/**
 * Listens to signin completion
 */
public interface SigninListener {
    void signinDone(UserBean userBean, ParseException e);
}
