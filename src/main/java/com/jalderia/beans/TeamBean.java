/*
 * Maps the user's team to and from a Parse "UserTeam" object, and builds team pointers or full
 * team objects from ids or from stored settings. getParseObject writes the name, country, logo,
 * logo file and foot type, but not ratingScale or the season. getBeanObjectFrom also reads
 * ratingScale, defaulting to 10, and the current season through SeasonBean. The static helpers
 * return either a bare pointer or a full object built by a temporary bean;
 * getParseObjectWithSettingsValues uses the SettingsManager values that
 * UserBean.storeTeamInSettings writes.
 */
package com.jalderia.beans;

import android.content.Context;

import com.jalderia.storage.SettingsManager;
import com.parse.ParseFile;
import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * The team of the user, stored on Parse as "UserTeam" (name, country_name, teamlogo, teamlogo_file,
 * foot_type, ratingScale and season, the current season).
 */
public class TeamBean extends BaseBean {

    private String m_name;
    private String m_countryName;
    private String m_teamlogo;
    /**
     * Being transient, the logo file is lost when the bean is serialized, while the m_teamlogo
     * string survives.
     */
    private transient ParseFile m_teamLogoParseFile;
    private int m_footType;
    private int m_ratingScale;
    /**
     * Only read from Parse; getParseObject never writes the season back.
     */
    private SeasonBean m_currentSeason;

    public TeamBean() {
    }

    public TeamBean(String parseId, String name, String countryName, String teamlogo, int footType) {
        this.parseId = parseId;
        m_name = name;
        m_countryName = countryName;
        m_teamlogo = teamlogo;
        m_footType = footType;
    }

    /** A team that is not on Parse yet: callers give -1 as id. */
    public TeamBean(int noId, String name, String countryName, String teamlogo, int footType) {
        // The int id is ignored and parseId stays null, so getParseObject creates a new UserTeam.
        this(null, name, countryName, teamlogo, footType);
    }

    public String getName() {
        return m_name;
    }

    public String getCountry_name() {
        return m_countryName;
    }

    public String getTeamlogo() {
        return m_teamlogo;
    }

    public ParseFile getTeamLogoParseFile() {
        return m_teamLogoParseFile;
    }

    public void setTeamLogoParseFile(ParseFile teamLogoParseFile) {
        m_teamLogoParseFile = teamLogoParseFile;
    }

    public int getFootType() {
        return m_footType;
    }

    public int getRatingScale() {
        return m_ratingScale;
    }

    public SeasonBean getCurrentSeason() {
        return m_currentSeason;
    }

    /** "Team - Season" for the home of a player, or just the team name when there is no season. */
    public String getLabelForPlayerHome(String seasonName) {
        String name = m_name != null ? m_name : "";
        // For name "Lions" and season "Spring" this gives "Lions - Spring"; a null or empty season
        // gives "Lions", and a null name gives "".
        return seasonName != null && seasonName.length() > 0 ? name + " - " + seasonName : name;
    }

    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = parseId != null ? ParseObject.createWithoutData("UserTeam", parseId) : new ParseObject("UserTeam");
        putIfNotNull(object, "name", m_name);
        putIfNotNull(object, "country_name", m_countryName);
        putIfNotNull(object, "teamlogo", m_teamlogo);
        putIfNotNull(object, "teamlogo_file", m_teamLogoParseFile);
        // The foot type is always written, including 0.
        object.put("foot_type", m_footType);
        return object;
    }

    @Override
    public TeamBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        m_name = object.getString("name");
        m_countryName = object.getString("country_name");
        m_teamlogo = object.getString("teamlogo");
        m_teamLogoParseFile = object.getParseFile("teamlogo_file");
        m_footType = object.getInt("foot_type");
        // teams that never chose a scale rate out of 10
        m_ratingScale = object.has("ratingScale") ? object.getInt("ratingScale") : 10;
        ParseObject season = object.getParseObject("season");
        // SeasonBean reads the season's name only when its data was fetched, otherwise only its
        // id. It keeps just the team id, so reading cannot loop back into this team.
        m_currentSeason = season != null ? new SeasonBean().getBeanObjectFrom(season) : null;
        return this;
    }

    @Override
    public TeamBean getEmptyNewInstance() {
        return new TeamBean();
    }

    /** A pointer to the team with the given id. */
    public static ParseObject getParseObjectFor(String parseId) {
        // A bare pointer with only the id, used for relations such as a season's team or a
        // member's team.
        return ParseObject.createWithoutData("UserTeam", parseId);
    }

    public static ParseObject getParseObjectFor(String parseId, String name, String countryName, String teamlogo, int footType) {
        // Passing a null context is fine here, since TeamBean.getParseObject never uses it.
        return new TeamBean(parseId, name, countryName, teamlogo, footType).getParseObject(null);
    }

    /** The current team, as kept in the settings. */
    public static ParseObject getParseObjectWithSettingsValues(Context context) {
        // If no team id is stored in the settings, parseId is null and the result is a new
        // UserTeam object rather than a pointer.
        SettingsManager settings = SettingsManager.getInstance(context);
        return getParseObjectFor(settings.getTeamParseId(),
                settings.getTeamName(),
                settings.getCountryName(),
                settings.getTeamLogo(),
                settings.getFootballType());
    }
}
