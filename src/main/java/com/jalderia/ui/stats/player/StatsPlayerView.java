package com.jalderia.ui.stats.player;

/**
 * The view interacting with the user.
 *
 */
public interface StatsPlayerView {
    void removeShareOption();

    void showMessage(String message);

    void showProgressIndicator();

    void hideProgressIndicator();

    void showAlertWithRecipientEmailForExport(String hintEmail);

}
