/*
 * Callbacks through which SettingsPresenterImpl drives the settings screen: a loading state that
 * the presenter pairs around each server call, and errors split by whether data was being read or
 * sent. It also covers the lists and alerts of the team, season and rename flows, and the moves to
 * the welcome and premium screens.
 */
package com.jalderia.ui.settings;

import com.jalderia.beans.SeasonBean;
import com.jalderia.beans.TeamBean;

import java.util.List;

/**
 * The settings screen, as its presenter drives it.
 */
public interface SettingsView {

    void showLoading();

    void hideLoading();

    /**
     * Used when loading teams, seasons or purchase information fails.
     */
    void showErrorMessageGettingInfo(Throwable error);

    /**
     * Used when a save, deletion, rename or account deletion fails.
     */
    void showErrorMessageSendingInfo(Throwable error);

    void showTeamList(List<TeamBean> teams);

    void showAlertForTeamDeletion(String teamId, String teamName);

    void showAlertForTeamDeletionConf();

    void showAlertForTeamNotDeletable();

    void showSeasonList(List<SeasonBean> seasons);

    void showAlertForSeasonDeletion(String seasonId, String seasonName);

    void showAlertForSeasonDeletionConf();

    void showAlertForSeasonNotDeletable();

    void showChangeSeasonNameDialog(String seasonName);

    void showAlertForSeasonNameNotValid();

    void showAlertForSeasonNameChanged();

    void goToWelcomeActivity();

    void goToPremiumPurchaseScreen();

    /**
     * The three strings come from the purchase map and may be null; canRestoreSubscription is
     * false unless the server sent a true value.
     */
    void goToPremiumSettingsScreen(String purchaseTime, String purchaseUID, String purchaseToken, boolean canRestoreSubscription);
}
