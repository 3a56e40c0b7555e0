/*
 * Callbacks for a team change: failure, completion, abort, and showing or hiding the progress
 * dialog.
 */
package com.jalderia.listener;

public interface ChangeTeamListener {
    void changeTeamError(Throwable throwable);
    void changeTeamOperationDone();
    void changeTeamOperationAborted();
    void showProgressDialogRequired();
    void hideProgressDialogRequired();
}
