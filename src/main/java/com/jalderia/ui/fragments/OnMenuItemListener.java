package com.jalderia.ui.fragments;

/**
 * The activity hosting a form hears the clicks on the form's two action bar items.
 */
public interface OnMenuItemListener {

    void menuItem1Click();

    void menuItem2Click();
}
