package com.jalderia.listener;

public interface DialogListListener {
    /**
     * fired when a list item is clicked
     * @param itemValue : selected itemValue
     * */
    void listItemClicked(int itemValue);
}
