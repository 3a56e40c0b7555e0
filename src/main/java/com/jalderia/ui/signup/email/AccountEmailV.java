package com.jalderia.ui.signup.email;

import com.jalderia.beans.SignUpInBean;

/**
 * AccountEmailV
 *
 * View for EnterEmail module
 */
public interface AccountEmailV {

    /**
     * Shows loading progress dialog
     */
    void showLoading(String text);

    /**
     * Hide loading progress dialog
     */
    void hideLoading();

    /**
     * Shows a message
     *
     * @param text The text to use as the content of the alert.
     */
    void showAlert(String text);

    /**
     * Move to the next step
     */
    void nextStep(SignUpInBean signUpInBean);
}
