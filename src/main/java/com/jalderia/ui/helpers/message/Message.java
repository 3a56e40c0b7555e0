/*
 * Holds the recipients, an optional subject and the body text of one outgoing message, which each
 * MessageHelper subclass reads when sending.
 */
package com.jalderia.ui.helpers.message;

import java.util.ArrayList;

public class Message {

    private ArrayList<MessageRecipient> m_recipients;
    private String m_subject;
    private String m_text;

    /**
     * Leaves the subject null, so EmailHelper then puts a null subject extra.
     */
    public Message(ArrayList<MessageRecipient> recipients, String text) {
        // The list is stored by reference, so later changes by the caller show through
        // getRecipients.
        m_recipients = recipients;
        m_text = text;
    }

    public Message(ArrayList<MessageRecipient> recipients, String subject, String text) {
        m_recipients = recipients;
        m_subject = subject;
        m_text = text;
    }

    public ArrayList<MessageRecipient> getRecipients() {
        return m_recipients;
    }

    public String getSubject() {
        return m_subject;
    }

    public String getText() {
        return m_text;
    }
}
