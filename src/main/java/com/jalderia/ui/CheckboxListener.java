package com.jalderia.ui;

/**
 * Hears a checkbox being checked or unchecked; the tag tells which checkbox it is.
 */
public interface CheckboxListener {

    void checkboxChanged(boolean checked, String tag);
}
