package com.jalderia.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A contact of the phone's address book, used to fill the form of a new player or staff member.
 */
public class ContactBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String m_firstName;
    private String m_lastName;
    private ArrayList<String> m_emails;
    private ArrayList<String> m_phones;

    public ContactBean(String firstName, String lastName, ArrayList<String> emails, ArrayList<String> phones) {
        m_firstName = firstName;
        m_lastName = lastName;
        m_emails = emails;
        m_phones = phones;
    }

    public String getFirstName() {
        return m_firstName;
    }

    public String getLastName() {
        return m_lastName;
    }

    public ArrayList<String> getEmails() {
        return m_emails;
    }

    public ArrayList<String> getPhones() {
        return m_phones;
    }
}
