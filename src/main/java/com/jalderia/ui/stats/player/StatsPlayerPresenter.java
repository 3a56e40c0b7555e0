package com.jalderia.ui.stats.player;

/**
 * What the user can do with the view.
 */
public interface StatsPlayerPresenter {

    void setView(StatsPlayerView view);

    void clickExportStats();

    void sendExportStats(String emailTo);

}
