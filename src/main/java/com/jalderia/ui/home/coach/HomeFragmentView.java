package com.jalderia.ui.home.coach;

import com.jalderia.beans.MatchBean;
import com.parse.ParseQuery;

/**
 * The coach's home as its presenter sees it.
 */
public interface HomeFragmentView {

    void showLoading();

    void hideLoading();

    void showNextMatch(MatchBean bean);

    /** No next match could be read: the home offers to add one. */
    void layoutAddMatch();

    void errorNextMatch(Throwable e);

    /** Reloads the next match and training and the last results. */
    void refreshInfoHomePage();

    void updateStatsTable();

    void prepareStatBox();

    void openMatchAndStopwatch(MatchBean bean);

    void hideIntrfaceForStaffNotPremium();

    void showInvalidSessionPopup();

    void showMessageOnScreen(String message);

    /** A query started for the home: it is cancelled if the home goes before it ends. */
    void addNewQueryLaunched(ParseQuery query);
}
