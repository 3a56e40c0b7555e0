/*
 * Callbacks for a season change: completion, failure with its cause, and progress-dialog display.
 */
package com.jalderia.listener;

public interface ChangeSeasonListener {
    void changeSeasonOperationDone();
    void changeSeasonError(Throwable throwable);
    void showProgressDialogRequired();
}
