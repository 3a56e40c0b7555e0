/*
 * Empty interface for the team statistics view; it declares no methods.
 */
package com.jalderia.ui.stats.team;

public interface StatsTeamView {

}
