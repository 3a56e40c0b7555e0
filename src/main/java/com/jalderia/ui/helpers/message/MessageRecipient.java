/*
 * Pairs an email address with a phone number for one recipient. Note that the constructor takes
 * the email first; SMSHelper skips recipients whose phone number is null.
 */
package com.jalderia.ui.helpers.message;

public class MessageRecipient {

    private String m_phoneNumber;
    private String m_email;

    public MessageRecipient(String email, String phoneNumber) {
        m_email = email;
        m_phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return m_email;
    }

    public String getPhoneNumber() {
        return m_phoneNumber;
    }
}
