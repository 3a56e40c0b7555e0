/*
 * Two callbacks with no arguments, one for a finished save-all and one for a finished delete-all.
 */
package com.jalderia.beans.lists.interfaces;

public interface OperationCompletedListener {
    void saveAllCompleted();

    void deleteAllCompleted();
}
