package com.jalderia.ui.home.coach;

public interface HomePresenter {

    void setFragmentView(HomeFragmentView view);

    /** Loads the team and season of the user into the settings, then has the home show them. */
    void updateTeamData();

    void loadNextMatch();

    /** Asks the server whether the team is premium (the coach's purchase, or the team's one for a staff member). */
    void getPremiumData(int role, String teamParseId);
}
