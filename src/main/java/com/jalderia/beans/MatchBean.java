/*
 * Maps a match to and from a Parse "Match" object and derives the texts and drawables screens show
 * for it. getParseObject writes the user's team and season from SettingsManager, the two teams as
 * nested objects, and the goals only when a result was entered. getBeanObjectFrom reads these back
 * and recomputes resultEntered from the goals. Static helpers used by ConvocationBean and
 * LineupBean turn their pointers into MatchBean, PlayerBean and TeamBean instances and build
 * pointers back from parse ids. m_playerSuspendedForTheMatch is never written to Parse.
 */
package com.jalderia.beans;

import android.content.Context;

import com.jalderia.R;
import com.jalderia.storage.SettingsManager;
import com.jalderia.util.DateTimeUtil;
import com.jalderia.util.StringUtil;
import com.jalderia.util.Tactic;
import com.jalderia.util.Tactics;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A match of the user's team, stored on Parse as "Match". team1 plays at home and team2 away;
 * homeAwayType tells where the user's team plays (0 home, 1 away). A match without a result has
 * -1 goals on both sides.
 */
public class MatchBean extends BaseBean implements HomeEventBean {

    private static final String PARSE_CLASS = "Match";

    // local id, not the parse id
    private int m_id;
    private TeamBean m_team1;
    private TeamBean m_team2;
    private long m_timestamp;
    /**
     * 0 puts the user's team in team1 (home), 1 in team2 (away); colorForResultCircle uses it to
     * tell the user's goals from the opponent's.
     */
    private int m_homeAwayType;
    // index in R.array.array_match_type_selection: 1 league, 2 cup, 3 friendly, 4 other
    private int m_matchType = 1;
    /**
     * -1 means no goal count; both sides start at -1, so a new match has no result.
     */
    private int m_goalHome = -1;
    private int m_goalAway = -1;
    /**
     * Real goals are only written to Parse when this is 1, so goals set without
     * setResultEntered(1) are stored as -1.
     */
    private int m_resultEntered;
    private String m_note = "";
    private int m_numberOfPlayerConvocated;
    private String m_appointmentPlaceAndTime = "";
    /**
     * Id of a Tactic in Tactics.strTactics, which getTacticLineUpString resolves to a formation
     * name.
     */
    private int m_lineupTactic;
    private ArrayList<String> m_additionalPoints = new ArrayList<String>();
    // only used on screen, not stored
    private boolean m_playerSuspendedForTheMatch;

    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = new ParseObject(PARSE_CLASS);
        if (parseId != null) {
            object.setObjectId(parseId);
        }
        SettingsManager settings = SettingsManager.getInstance(context);
        // user_team comes from the settings, independent of team1 and team2.
        object.put("user_team", TeamBean.getParseObjectFor(settings.getTeamParseId()));
        String seasonId = settings.getSeasonId();
        if (seasonId != null) {
            object.put("season", ParseObject.createWithoutData("Season", seasonId));
        }
        if (m_team1 != null) {
            // The team is written as its own ParseObject from TeamBean, not as a pointer built
            // with createWithoutData.
            object.put("team1", m_team1.getParseObject(context));
        }
        if (m_team2 != null) {
            object.put("team2", m_team2.getParseObject(context));
        }
        object.put("timestamp", m_timestamp);
        object.put("home_away", m_homeAwayType);
        object.put("match_type", m_matchType);
        // For example, goals 2 and 1 with resultEntered 0 are written as -1 and -1.
        object.put("goalhome", m_resultEntered == 1 ? m_goalHome : -1);
        object.put("goalaway", m_resultEntered == 1 ? m_goalAway : -1);
        putIfNotNull(object, "note", m_note);
        object.put("convocated", m_numberOfPlayerConvocated);
        putIfNotNull(object, "appointment", m_appointmentPlaceAndTime);
        object.put("lineup_tactic", m_lineupTactic);
        object.put("additional_points", m_additionalPoints);
        return object;
    }

    @Override
    public MatchBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        m_team1 = getTeamFrom(object.getParseObject("team1"));
        m_team2 = getTeamFrom(object.getParseObject("team2"));
        m_timestamp = object.getLong("timestamp");
        m_homeAwayType = object.getInt("home_away");
        // A match stored without match_type reads as league (1), the same as the field's default.
        m_matchType = object.has("match_type") ? object.getInt("match_type") : 1;
        m_goalHome = object.has("goalhome") ? object.getInt("goalhome") : -1;
        m_goalAway = object.has("goalaway") ? object.getInt("goalaway") : -1;
        // Recomputed from the goals: a stored 0 - 0 counts as a result, while -1 on either side
        // gives 0.
        m_resultEntered = (m_goalHome != -1 && m_goalAway != -1) ? 1 : 0;
        // Parse returns null for a missing string key, which stringOrEmpty turns into "".
        m_note = stringOrEmpty(object.getString("note"));
        m_numberOfPlayerConvocated = object.getInt("convocated");
        m_appointmentPlaceAndTime = stringOrEmpty(object.getString("appointment"));
        m_lineupTactic = object.getInt("lineup_tactic");
        // A fresh list is built, so the bean never shares its list with the ParseObject.
        m_additionalPoints = new ArrayList<String>();
        List<String> points = object.getList("additional_points");
        if (points != null) {
            m_additionalPoints.addAll(points);
        }
        return this;
    }

    @Override
    public MatchBean getEmptyNewInstance() {
        return new MatchBean();
    }

    /**
     * The match a "match" pointer of another object refers to; when the pointer was not fetched
     * the bean only has the parse id.
     */
    static MatchBean getMatchFrom(ParseObject object) throws ParseException {
        // An absent pointer key gives a null match, which the caller keeps as its field.
        if (object == null) {
            return null;
        }
        MatchBean match = new MatchBean();
        // An unfetched pointer has no data, only its objectId, so the bean gets just the parse id.
        if (object.isDataAvailable()) {
            return match.getBeanObjectFrom(object);
        }
        match.setParseId(object.getObjectId());
        return match;
    }

    /**
     * The player a "player" pointer refers to; when the pointer was not fetched the bean only has
     * the parse id.
     */
    static PlayerBean getPlayerFrom(ParseObject object) throws ParseException {
        if (object == null) {
            return null;
        }
        if (object.isDataAvailable()) {
            // A fetched pointer is read through PlayerBean's own getBeanObjectFrom.
            return new PlayerBean().getBeanObjectFrom(object);
        }
        PlayerBean player = new PlayerBean();
        player.setParseId(object.getObjectId());
        return player;
    }

    private static String stringOrEmpty(String value) {
        return value != null ? value : "";
    }

    private static TeamBean getTeamFrom(ParseObject object) throws ParseException {
        // Same pattern as for matches and players: null stays null, an unfetched team becomes an
        // id-only TeamBean.
        if (object == null) {
            return null;
        }
        if (object.isDataAvailable()) {
            return new TeamBean().getBeanObjectFrom(object);
        }
        TeamBean team = new TeamBean();
        team.setParseId(object.getObjectId());
        return team;
    }

    /** A pointer to the given match, for the objects that refer to it; null for a match not stored yet. */
    static ParseObject getPointerTo(MatchBean match) {
        // A match with no parse id yields null, which putIfNotNull turns into an absent key.
        return match == null || match.getParseId() == null ? null : ParseObject.createWithoutData(PARSE_CLASS, match.getParseId());
    }

    /** A pointer to the given player, for the objects that refer to it; null for a player not stored yet. */
    static ParseObject getPointerTo(PlayerBean player) {
        return player == null || player.getParseId() == null ? null : ParseObject.createWithoutData("Player", player.getParseId());
    }

    public int getId() {
        return m_id;
    }

    public TeamBean getTeam1() {
        return m_team1;
    }

    public void setTeam1(TeamBean team1) {
        m_team1 = team1;
    }

    public TeamBean getTeam2() {
        return m_team2;
    }

    public void setTeam2(TeamBean team2) {
        m_team2 = team2;
    }

    public String getTeam1StringToShow(Context context) {
        return getTeamStringToShow(m_team1, context);
    }

    public String getTeam2StringToShow(Context context) {
        return getTeamStringToShow(m_team2, context);
    }

    private static String getTeamStringToShow(TeamBean team, Context context) {
        // A null team or an empty name shows the unknown-team label instead.
        if (team == null || StringUtil.isEmpty(team.getName())) {
            return context.getString(R.string.label_unknown_team);
        }
        return team.getName();
    }

    /** "Home team - Away team". */
    public String getMatchString(Context context) {
        return getTeam1StringToShow(context) + " - " + getTeam2StringToShow(context);
    }

    public long getTimestamp() {
        return m_timestamp;
    }

    public void setTimestamp(long timestamp) {
        m_timestamp = timestamp;
    }

    @Override
    public String getDateAndTimeString() {
        return getDateAndTimeString(m_timestamp);
    }

    /** "dd MMM yyyy - HH:mm"; "" when there is no date. */
    static String getDateAndTimeString(long timestamp) {
        // 0, the default timestamp of a new match, and negative values give "" instead of a 1970
        // date.
        if (timestamp <= 0) {
            return "";
        }
        // The date part comes from DateTimeUtil, followed by the time in 24-hour form in the
        // device locale, e.g. "... - 18:30".
        return DateTimeUtil.getFormattedDateFrom(timestamp) + " - "
                + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    @Override
    public String getDetailActivityName() {
        return "com.jalderia.ui.matchdetail.MatchDetailActivity";
    }

    @Override
    public String getTextForHome(Context context) {
        return getMatchString(context);
    }

    public int getHomeAwayType() {
        return m_homeAwayType;
    }

    public void setHomeAwayType(int homeAwayType) {
        m_homeAwayType = homeAwayType;
    }

    public int getMatchType() {
        return m_matchType;
    }

    public void setMatchType(int matchType) {
        m_matchType = matchType;
    }

    public String getMatchTypeLabel(Context context) {
        String[] labels = context.getResources().getStringArray(R.array.array_match_type_selection);
        // A match type outside the label array gives "" instead of throwing; the stored value is
        // used directly as the array index.
        return m_matchType >= 0 && m_matchType < labels.length ? labels[m_matchType] : "";
    }

    public int getGoalHome() {
        return m_goalHome;
    }

    public void setGoalHome(int goalHome) {
        m_goalHome = goalHome;
    }

    public int getGoalAway() {
        return m_goalAway;
    }

    public void setGoalAway(int goalAway) {
        m_goalAway = goalAway;
    }

    /** 1 when the match has a result, 0 otherwise. */
    public int getResultEntered() {
        return m_resultEntered;
    }

    public void setResultEntered(int resultEntered) {
        m_resultEntered = resultEntered;
    }

    /** The score as "home - away", e.g. "2 - 1". */
    public String getMatchResult() {
        // With no result this gives "-1 - -1".
        return m_goalHome + " - " + m_goalAway;
    }

    /** Circle for the result seen from the user's team: won, drawn, lost, or no result. */
    public int colorForResultCircle() {
        // Without a result the neutral circle is used, whatever the goal fields hold.
        if (m_resultEntered != 1) {
            return R.drawable.main_last_game_circle;
        }
        // For example, an away match (1) with goalHome 3 and goalAway 1 gives own 1 and other 3,
        // so the lost circle.
        int own = m_homeAwayType == 0 ? m_goalHome : m_goalAway;
        int other = m_homeAwayType == 0 ? m_goalAway : m_goalHome;
        if (own > other) {
            return R.drawable.main_last_game_circle_win;
        }
        if (own < other) {
            return R.drawable.main_last_game_circle_lost;
        }
        return R.drawable.main_last_game_circle_draw;
    }

    public int colorForResultCircleInMatchDetail() {
        return colorForResultCircle();
    }

    public String getNote() {
        return m_note;
    }

    public void setNote(String note) {
        m_note = note;
    }

    public int getNumberOfPlayerConvocated() {
        return m_numberOfPlayerConvocated;
    }

    public void setNumberOfPlayerConvocated(int numberOfPlayerConvocated) {
        m_numberOfPlayerConvocated = numberOfPlayerConvocated;
    }

    public String getAppointmentPlaceAndTime() {
        return m_appointmentPlaceAndTime;
    }

    public void setAppointmentPlaceAndTime(String appointmentPlaceAndTime) {
        m_appointmentPlaceAndTime = appointmentPlaceAndTime;
    }

    public int getLineupTacTic() {
        return m_lineupTactic;
    }

    public void setLineupTacTic(int lineupTactic) {
        m_lineupTactic = lineupTactic;
    }

    /** The formation of the lineup tactic among the tactics of the given football type, e.g. "4-4-2". */
    public String getTacticLineUpString(int footballType) {
        // footballType picks the row of tactics; an out-of-range type or a tactic id not in that
        // row gives "".
        if (footballType >= 0 && footballType < Tactics.strTactics.length) {
            for (Tactic tactic : Tactics.strTactics[footballType]) {
                if (tactic.id == m_lineupTactic) {
                    return tactic.name;
                }
            }
        }
        return "";
    }

    public ArrayList<String> getAdditionalPoints() {
        return m_additionalPoints;
    }

    public void setAdditionalPoints(ArrayList<String> additionalPoints) {
        m_additionalPoints = additionalPoints;
    }

    /** The additional points joined with ", ". */
    public String buildAdditionalPointsString() {
        StringBuilder builder = new StringBuilder();
        // For example, ["Parking", "Bring ID"] becomes "Parking, Bring ID", and an empty list
        // gives "".
        for (String point : m_additionalPoints) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(point);
        }
        return builder.toString();
    }

    public boolean isPlayerSuspendedForTheMatch() {
        return m_playerSuspendedForTheMatch;
    }

    public void setPlayerSuspendedForTheMatch(boolean playerSuspendedForTheMatch) {
        m_playerSuspendedForTheMatch = playerSuspendedForTheMatch;
    }
}
