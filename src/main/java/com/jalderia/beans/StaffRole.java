package com.jalderia.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A role a staff member can have (e.g. assistant coach), as configured on the server.
 */
public class StaffRole implements Serializable {

    private static final long serialVersionUID = 1L;

    private int m_roleId;
    private String m_name;

    public StaffRole(int roleId, String name) {
        m_roleId = roleId;
        m_name = name;
    }

    public int getRoleId() {
        return m_roleId;
    }

    public String getName() {
        return m_name;
    }

    public static String[] getRoleNames(ArrayList<StaffRole> roles) {
        String[] names = new String[roles.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = roles.get(i).getName();
        }
        return names;
    }

    /** The name of the role with the given id, "" when there is none. */
    public static String getRoleName(ArrayList<StaffRole> roles, int roleId) {
        for (StaffRole role : roles) {
            if (role.getRoleId() == roleId) {
                return role.getName();
            }
        }
        return "";
    }
}
