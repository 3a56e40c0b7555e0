package com.jalderia.ui.signup.email;

/**
 * Interface for EnterEmail Presenter
 */
public interface AccountEmailP {

    /**
     * Set the view to manage.
     *
     * @param view The AccountEmailV view.
     */
    void setView(AccountEmailV view);

    /**
     * Validate the email and move to the next step
     */
    void sendEmail(String email);
}
