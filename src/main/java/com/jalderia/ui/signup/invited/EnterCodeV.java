package com.jalderia.ui.signup.invited;

import com.jalderia.beans.SignUpInBean;

/**
 * EnterCodeV
 *
 * View for EnterCode module
 */
public interface EnterCodeV {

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
