/*
 * Observer callback that is handed the BeanList each time notifyChange is called on it.
 */
package com.jalderia.beans.lists.interfaces;

import com.jalderia.beans.lists.BeanList;

public interface BeanObserver {
    void notifyChange(BeanList beanList);
}
