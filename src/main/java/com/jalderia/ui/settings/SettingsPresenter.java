package com.jalderia.ui.settings;

/**
 * The work behind the settings screen: the rating scale, deleting a team or a season, the season's name,
 * the premium status and deleting the account.
 */
public interface SettingsPresenter {

    void setView(SettingsView view);

    /** Checked: players are rated out of 10, else out of 5. */
    void scaleChecboxClicked(boolean checked);

    /** Loads the user's teams and lets him choose the one to delete. */
    void getTeamsToDelete();

    void userChoseTeamToDelete(int position);

    void deleteTeam(String teamId);

    /** Loads the seasons of the team and lets the user choose the one to delete. */
    void getSeasonsToDelete();

    void userChoseSeasonToDelete(int position);

    void deleteSeason(String seasonId);

    void showDialogForChangeSeasonName();

    void saveNewSeasonName(String name);

    /** Shows the user's purchase, or the purchase page when there is none. */
    void openPremiumSettings();

    /** Deletes the account with all its data, then goes back to the welcome screen. */
    void deleteUser();
}
