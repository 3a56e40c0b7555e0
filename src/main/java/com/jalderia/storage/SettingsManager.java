/*
 * Wraps the default SharedPreferences in a single static instance with typed getters and setters
 * for team, season stats, cache flags, user and app values. Each setter writes one key through a
 * fresh editor with apply. The two refresh methods group several writes, and
 * refreshSettingsForNewTeam builds on refreshSettingsForNewSeason. getInstance is the only way to
 * create the instance, and its first call also increments the stored boot count.
 */
package com.jalderia.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Team, season, user and premium settings, kept in the app's default SharedPreferences (the ones
 * the settings screen writes too).
 */
public class SettingsManager {
    /**
     * These strings are the stored preference keys; changing one makes the value already saved
     * under it on a device unreachable.
     */
    private static final String TEAM_NAME = "TEAM_NAME";
    private static final String TEAM_PARSE_ID = "TEAM_PARSE_ID";
    private static final String TEAM_LOGO = "TEAM_LOGO";
    private static final String COUNTRY_NAME = "COUNTRY_NAME";
    private static final String FOOTBALL_TYPE = "FOOTBALL_TYPE";
    private static final String RATING_SCALE = "RATING_SCALE";
    private static final String MEDICAL_CENTER = "MEDICAL_CENTER";
    private static final String SEASON_ID = "SEASON_ID";
    private static final String SEASON_NAME = "SEASON_NAME";
    private static final String STATS_POINTS = "STATS_POINTS";
    private static final String STATS_PLAYED = "STATS_PLAYED";
    private static final String STATS_WON = "STATS_WON";
    private static final String STATS_DRAW = "STATS_DRAW";
    private static final String STATS_LOST = "STATS_LOST";
    private static final String STATS_SCORED = "STATS_SCORED";
    private static final String STATS_AGAINST = "STATS_AGAINST";
    private static final String REFRESH_MATCHES_CACHE = "REFRESH_MATCHES_CACHE";
    private static final String REFRESH_ROSTER_CACHE = "REFRESH_ROSTER_CACHE";
    private static final String REFRESH_PLAYERS_WITH_ADDRESS_CACHE = "REFRESH_PLAYERS_WITH_ADDRESS_CACHE";
    private static final String PLAYER_NAME = "PLAYER_NAME";
    private static final String PLAYER_PARSE_ID = "PLAYER_PARSE_ID";
    private static final String USER_PREMIUM = "USER_PREMIUM";
    private static final String FACEBOOK_ACTIVATION = "FACEBOOK_ACTIVATION";
    private static final String FACEBOOK_PAGE_ID = "FACEBOOK_PAGE_ID";
    private static final String FACEBOOK_PAGE_NAME = "FACEBOOK_PAGE_NAME";
    private static final String ACCEPTED_TERMS_PRIVACY = "ACCEPTED_TERMS_PRIVACY";
    private static final String MIGRATION_DONE = "MIGRATION_DONE";
    private static final String BACKUP_DONE = "BACKUP_DONE";
    private static final String RATING_OPTIONS_SHOWN = "RATING_OPTIONS_SHOWN";
    private static final String LAST_CHECKED_VERSION = "LAST_CHECKED_VERSION";
    private static final String NUMBER_OF_APP_BOOT = "NUMBER_OF_APP_BOOT";

    private static SettingsManager s_instance;

    /**
     * Every accessor reads or writes through this field, so the values survive app restarts and
     * are shared with any code that uses the default preferences.
     */
    private final SharedPreferences m_prefs;

    private SettingsManager(Context context) {
        m_prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The settings; the first call of each app run counts one more app boot. */
    public static synchronized SettingsManager getInstance(Context context) {
        if (s_instance == null) {
            // Keeps the application context, since the instance lives in a static field for the
            // whole process and an activity context would be held just as long.
            s_instance = new SettingsManager(context.getApplicationContext());
            // getNumberOfAppBoot defaults to 0, so the first run ever stores 1 and the third run
            // stores 3. Later calls in the same process return the existing instance without
            // counting again.
            s_instance.putInt(NUMBER_OF_APP_BOOT, s_instance.getNumberOfAppBoot() + 1);
        }
        return s_instance;
    }

    private void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter right after sees the new value, but a failed disk write is not reported.
        m_prefs.edit().putString(key, value).apply();
    }

    private void putInt(String key, int value) {
        m_prefs.edit().putInt(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        m_prefs.edit().putBoolean(key, value).apply();
    }

    // Team

    public String getTeamName() {
        // Getters for string keys, except the last checked version, return null when the key was
        // never written.
        return m_prefs.getString(TEAM_NAME, null);
    }

    public void setTeamName(String teamName) {
        putString(TEAM_NAME, teamName);
    }

    public String getTeamParseId() {
        return m_prefs.getString(TEAM_PARSE_ID, null);
    }

    public void setTeamParseId(String teamParseId) {
        putString(TEAM_PARSE_ID, teamParseId);
    }

    public String getTeamLogo() {
        return m_prefs.getString(TEAM_LOGO, null);
    }

    public void setTeamLogo(String teamLogo) {
        putString(TEAM_LOGO, teamLogo);
    }

    public void deleteTeamLogo() {
        // Removing the key, rather than storing an empty value, makes getTeamLogo return null
        // again.
        m_prefs.edit().remove(TEAM_LOGO).apply();
    }

    public String getCountryName() {
        return m_prefs.getString(COUNTRY_NAME, null);
    }

    public void setCountryName(String countryName) {
        putString(COUNTRY_NAME, countryName);
    }

    /** Index of the football type (5 to 11 players); -1 when no team is set. */
    public int getFootballType() {
        return m_prefs.getInt(FOOTBALL_TYPE, -1);
    }

    public void setFootballType(int footballType) {
        putInt(FOOTBALL_TYPE, footballType);
    }

    /** Highest rating of a player: 5 or 10. */
    public int getRatingScale() {
        // Returns 10 until a scale is stored, and setRatingScale stores any int it is given as is.
        return m_prefs.getInt(RATING_SCALE, 10);
    }

    public void setRatingScale(int ratingScale) {
        putInt(RATING_SCALE, ratingScale);
    }

    public String getMedicalCenter() {
        return m_prefs.getString(MEDICAL_CENTER, null);
    }

    /** A new current team: its season data are new too, and every cached list must be reloaded. */
    public void refreshSettingsForNewTeam() {
        // These are two separate apply calls run in this order: the season reset lands in memory
        // before the address-cache flag is set.
        refreshSettingsForNewSeason();
        setRefreshPlayersWithAddressCache(true);
    }

    // Season

    public String getSeasonId() {
        return m_prefs.getString(SEASON_ID, null);
    }

    public void setSeasonId(String seasonId) {
        putString(SEASON_ID, seasonId);
    }

    public String getSeasonName() {
        return m_prefs.getString(SEASON_NAME, null);
    }

    public void setSeasonName(String seasonName) {
        putString(SEASON_NAME, seasonName);
    }

    /** A new current season: its team stats start from zero and the matches and roster are reloaded. */
    public void refreshSettingsForNewSeason() {
        // One editor and one apply store all nine values together, so a reader never sees some
        // stats zeroed and others still old. Both refresh flags become true, which matches the
        // default their getters use.
        m_prefs.edit()
                .putInt(STATS_POINTS, 0)
                .putInt(STATS_PLAYED, 0)
                .putInt(STATS_WON, 0)
                .putInt(STATS_DRAW, 0)
                .putInt(STATS_LOST, 0)
                .putInt(STATS_SCORED, 0)
                .putInt(STATS_AGAINST, 0)
                .putBoolean(REFRESH_MATCHES_CACHE, true)
                .putBoolean(REFRESH_ROSTER_CACHE, true)
                .apply();
    }

    // Team stats of the season

    public int getPoints() {
        // Each stat defaults to 0, the same value a season reset writes, so a never-set stat and a
        // reset stat read the same.
        return m_prefs.getInt(STATS_POINTS, 0);
    }

    public void setPoints(int points) {
        putInt(STATS_POINTS, points);
    }

    public void setPlayed(int played) {
        putInt(STATS_PLAYED, played);
    }

    public int getWon() {
        return m_prefs.getInt(STATS_WON, 0);
    }

    public void setWon(int won) {
        putInt(STATS_WON, won);
    }

    public int getDraw() {
        return m_prefs.getInt(STATS_DRAW, 0);
    }

    public void setDraw(int draw) {
        putInt(STATS_DRAW, draw);
    }

    public int getLost() {
        return m_prefs.getInt(STATS_LOST, 0);
    }

    public void setLost(int lost) {
        putInt(STATS_LOST, lost);
    }

    public int getScored() {
        return m_prefs.getInt(STATS_SCORED, 0);
    }

    public void setScored(int scored) {
        putInt(STATS_SCORED, scored);
    }

    public int getAgainst() {
        return m_prefs.getInt(STATS_AGAINST, 0);
    }

    public void setAgainst(int against) {
        putInt(STATS_AGAINST, against);
    }

    // Caches of the lists loaded from the server

    public boolean isRefreshCacheMatches() {
        // Defaults to true, so with nothing stored the matches list counts as needing a reload.
        return m_prefs.getBoolean(REFRESH_MATCHES_CACHE, true);
    }

    public void setRefreshMatchesCache(boolean refresh) {
        // This setter is the only place that can store false; refreshSettingsForNewSeason stores
        // true again.
        putBoolean(REFRESH_MATCHES_CACHE, refresh);
    }

    public boolean isRefreshCacheRoster() {
        return m_prefs.getBoolean(REFRESH_ROSTER_CACHE, true);
    }

    public void setRefreshRosterCache(boolean refresh) {
        putBoolean(REFRESH_ROSTER_CACHE, refresh);
    }

    public void setRefreshPlayersWithAddressCache(boolean refresh) {
        putBoolean(REFRESH_PLAYERS_WITH_ADDRESS_CACHE, refresh);
    }

    // User

    public String getPlayerName() {
        return m_prefs.getString(PLAYER_NAME, null);
    }

    /** The parse id of the player the user is in his team (player role). */
    public String getPlayerParseId() {
        return m_prefs.getString(PLAYER_PARSE_ID, null);
    }

    public void setPlayerParseId(String playerParseId) {
        putString(PLAYER_PARSE_ID, playerParseId);
    }

    public boolean isUserPremium() {
        // Defaults to false, so a device with no stored value is treated as not premium.
        return m_prefs.getBoolean(USER_PREMIUM, false);
    }

    public void setUserPremium(boolean premium) {
        putBoolean(USER_PREMIUM, premium);
    }

    public boolean isFacebookActivated() {
        return m_prefs.getBoolean(FACEBOOK_ACTIVATION, false);
    }

    public void setFacebookActivation(boolean activated) {
        putBoolean(FACEBOOK_ACTIVATION, activated);
    }

    public String getFacebookPageId() {
        return m_prefs.getString(FACEBOOK_PAGE_ID, null);
    }

    public void setFacebookPageId(String pageId) {
        putString(FACEBOOK_PAGE_ID, pageId);
    }

    public void setFacebookPageName(String pageName) {
        putString(FACEBOOK_PAGE_NAME, pageName);
    }

    public void setAcceptedTermsPrivacyId(boolean accepted) {
        putBoolean(ACCEPTED_TERMS_PRIVACY, accepted);
    }

    public void setMigrationDone(boolean done) {
        putBoolean(MIGRATION_DONE, done);
    }

    public void setBackupDone(boolean done) {
        putBoolean(BACKUP_DONE, done);
    }

    public void setRatingOptionsShown(boolean shown) {
        putBoolean(RATING_OPTIONS_SHOWN, shown);
    }

    // App

    public String getLastCheckedVersion() {
        // Unlike the other string getters this one defaults to an empty string instead of null, so
        // callers can compare the result without a null check.
        return m_prefs.getString(LAST_CHECKED_VERSION, "");
    }

    public void setLastCheckedVersion(String version) {
        putString(LAST_CHECKED_VERSION, version);
    }

    public int getNumberOfAppBoot() {
        // getInstance reads this value to increment it, and there is no setter, so that increment
        // is the only write to the key.
        return m_prefs.getInt(NUMBER_OF_APP_BOOT, 0);
    }
}
