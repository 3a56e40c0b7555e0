package com.jalderia.ui.signup.invited;

/**
 * Presenter for EnterCode
 */
public interface EnterCodeP {

    /**
     * Set the view to manage.
     *
     * @param view The EnterCodeV view.
     */
    void setView(EnterCodeV view);

    /**
     * Send the code to validate.
     */
    void sendCode(String code);
}
