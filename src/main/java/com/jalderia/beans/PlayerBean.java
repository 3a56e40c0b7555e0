/*
 * Holds a roster player's profile, his skill ratings and the statistics the server computes, and
 * turns them into a Parse "Player" object and back, or reads them from the JSON of cloud
 * functions. getParseObject writes only the stored fields. getBeanObjectFrom reads them back and
 * rebuilds both statistic maps from scratch, and the statistic getters then pick either the season
 * map or the seasonless one. The screen values below are kept in memory only and are neither
 * written nor read. getProfileForPlayer loads the user's own player object through
 * ParseObjectManager, fills this bean and posts it on the bus.
 */
package com.jalderia.beans;

import android.content.Context;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.beans.comparators.RosterComparator;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.util.DateTimeUtil;
import com.jalderia.util.StringUtil;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A player of the roster, stored on Parse as "Player".
 * The statistics are written by the server: "stats" holds the ones of a team without seasons
 * (e.g. "goal_scored", "rating") and "season_stats" the ones of each season, by season id.
 */
public class PlayerBean extends TeamMemberBean {

    private String m_name;
    private String m_lastName;
    /**
     * -1 means no role is chosen. Both readers restore -1 when the role is absent, and
     * getRoleString turns it into "".
     */
    private int m_role = -1;
    private int m_shirtNumber;
    /**
     * Phone, email and licence start as "", and every reader turns a missing value back into "",
     * so they are null only if a setter is given null.
     */
    private String m_phone = "";
    private String m_email = "";
    /**
     * In milliseconds; 0 means unknown, and then no "birth_date" is written.
     */
    private long m_birthDate;
    private String m_licenceNumber = "";
    private String m_medicalNotes;
    private Date m_visitDate;
    private int m_height;
    private int m_weight;
    /**
     * Foot, head, speed and stamina use -1 for not rated, and both the Parse reader and new beans
     * keep that default.
     */
    private int m_foot = -1;
    private int m_head = -1;
    private int m_speed = -1;
    private int m_stamina = -1;
    private int m_measureSystem;
    private String m_globalEvaluation;
    private String m_behaviorEvaluation;
    private int m_isDeleted;
    /**
     * Statistic key to value for a team without seasons; each read replaces the whole map and
     * keeps only numeric entries.
     */
    private HashMap<String, Double> m_stats = new HashMap<String, Double>();
    /**
     * Season id to that season's statistic map; each read rebuilds it.
     */
    private HashMap<String, HashMap<String, Double>> m_seasonStats = new HashMap<String, HashMap<String, Double>>();

    // values of the screen in use, never stored with the player
    private double m_ratingInTheMatch;
    private int m_cardInTheMatch;
    private int m_assistsInMatch;
    private int m_minutesInMatch;
    private boolean m_recipient;
    private boolean m_fakeSelectAll;
    private boolean m_chosenForNextSeason;

    public String getName() {
        return m_name;
    }

    public String getLastName() {
        return m_lastName;
    }

    public void setLastName(String lastName) {
        m_lastName = lastName;
    }

    // the values of the player's form (EditPlayerInfoFragment)

    public void setName(String name) {
        m_name = name;
    }

    public void setRole(int role) {
        m_role = role;
    }

    public void setShirtNumber(int shirtNumber) {
        m_shirtNumber = shirtNumber;
    }

    public void setPhone(String phone) {
        m_phone = phone;
    }

    public void setEmail(String email) {
        m_email = email;
    }

    /** The birth date in milliseconds, 0 when it is not known. */
    public void setBirthDate(long birthDate) {
        m_birthDate = birthDate;
    }

    public void setLicenceNumber(String licenceNumber) {
        m_licenceNumber = licenceNumber;
    }

    /** "Lastname Name", or "Lastname N." when short. */
    public String getSurnameAndName(boolean shortName) {
        // A null last name becomes "", so with no first name either the result is "". Example:
        // last name "Doe" and name "John" give "Doe J." when short and "Doe John" otherwise.
        String lastName = m_lastName != null ? m_lastName : "";
        if (StringUtil.isEmpty(m_name)) return lastName;
        return lastName + " " + (shortName ? m_name.charAt(0) + "." : m_name);
    }

    public String getSurnameAndName(boolean shortName, Context context) {
        return getSurnameAndName(shortName);
    }

    public int getRole() {
        return m_role;
    }

    /** The name of the role among the given role names, "" when the role is not set. */
    public String getRoleString(String[] roles) {
        // The bounds check maps -1, and any number past the end of the array, to "" instead of
        // throwing.
        return m_role >= 0 && m_role < roles.length ? roles[m_role] : "";
    }

    public int getShirtNumber() {
        return m_shirtNumber;
    }

    public String getPhone() {
        return m_phone;
    }

    public String getEmail() {
        return m_email;
    }

    public boolean hasEmailOrPhone() {
        return StringUtil.isNotEmpty(m_email) || StringUtil.isNotEmpty(m_phone);
    }

    public long getBirthDateLong() {
        return m_birthDate;
    }

    public String getLicenceNumber() {
        return m_licenceNumber;
    }

    public String getMedicalNotes() {
        return m_medicalNotes;
    }

    public void setMedicalNotes(String medicalNotes) {
        m_medicalNotes = medicalNotes;
    }

    public Date getVisitDate() {
        return m_visitDate;
    }

    public void setVisitDate(Date visitDate) {
        m_visitDate = visitDate;
    }

    /** Date and time of the medical visit, "-" when there is none. */
    public String getFormattedVisitDate(Context context) {
        // A visit time of 0 or less counts as no visit, so the date and time formatters never see
        // it.
        long visit = DateTimeUtil.getDateLong(m_visitDate);
        if (visit <= 0) return StringUtil.getValue(null);
        return DateTimeUtil.getDateFrom(visit, context) + " " + DateTimeUtil.getLocalTimeString(visit, context);
    }

    public int getHeight() {
        return m_height;
    }

    public void setHeight(int height) {
        m_height = height;
    }

    public int getWeight() {
        return m_weight;
    }

    public void setWeight(int weight) {
        m_weight = weight;
    }

    public int getFoot() {
        return m_foot;
    }

    public void setFoot(int foot) {
        m_foot = foot;
    }

    public int getHead() {
        return m_head;
    }

    public void setHead(int head) {
        m_head = head;
    }

    public int getSpeed() {
        return m_speed;
    }

    public void setSpeed(int speed) {
        m_speed = speed;
    }

    public int getStamina() {
        return m_stamina;
    }

    public void setStamina(int stamina) {
        m_stamina = stamina;
    }

    public void setMeasureSystem(int measureSystem) {
        m_measureSystem = measureSystem;
    }

    public String getGlobalEvaluation() {
        return m_globalEvaluation;
    }

    public void setGlobalEvaluation(String globalEvaluation) {
        m_globalEvaluation = globalEvaluation;
    }

    public String getBehaviorEvaluation() {
        return m_behaviorEvaluation;
    }

    public void setBehaviorEvaluation(String behaviorEvaluation) {
        m_behaviorEvaluation = behaviorEvaluation;
    }

    public void setIsDeleted(int isDeleted) {
        m_isDeleted = isDeleted;
    }

    public String getPlayerPhoto() {
        return m_photo;
    }

    public void setPlayerPhoto(String playerPhoto) {
        m_photo = playerPhoto;
    }

    public boolean playerHasPhoto() {
        return StringUtil.isNotEmpty(m_photo);
    }

    public double getRatingInTheMatch() {
        return m_ratingInTheMatch;
    }

    public void setRatingInTheMatch(double ratingInTheMatch) {
        m_ratingInTheMatch = ratingInTheMatch;
    }

    public int getCardInTheMatch() {
        return m_cardInTheMatch;
    }

    public void setCardInTheMatch(int cardInTheMatch) {
        m_cardInTheMatch = cardInTheMatch;
    }

    public int getAssistsInMatch() {
        return m_assistsInMatch;
    }

    public void setAssistsInMatch(int assistsInMatch) {
        m_assistsInMatch = assistsInMatch;
    }

    public int getMinutesInMatch() {
        return m_minutesInMatch;
    }

    public void setMinutesInMatch(int minutesInMatch) {
        m_minutesInMatch = minutesInMatch;
    }

    public boolean isRecipient() {
        return m_recipient;
    }

    public void setIsRecipient(boolean recipient) {
        m_recipient = recipient;
    }

    /** True for the "select all" entry put at the top of a list of players. */
    public boolean isFakeSelectAll() {
        return m_fakeSelectAll;
    }

    public void setIsFakeSelectAll(boolean fakeSelectAll) {
        m_fakeSelectAll = fakeSelectAll;
    }

    public boolean isChosenForNextSeason() {
        return m_chosenForNextSeason;
    }

    public void setChosenForNextSeason(boolean chosenForNextSeason) {
        m_chosenForNextSeason = chosenForNextSeason;
    }

    // statistics

    /** The value of the statistic in the season (null: the team has no seasons), 0 when there is none. */
    public double getDoubleStatForSeason(String seasonId, String key) {
        // A null season picks the seasonless map. An unknown season id gives a null map and a
        // missing key gives a null value, and both fall through to 0.0.
        Map<String, Double> stats = seasonId == null ? m_stats : m_seasonStats.get(seasonId);
        Double value = stats != null ? stats.get(key) : null;
        return value != null ? value : 0.0;
    }

    public int getIntStatForSeason(String seasonId, String key) {
        // The cast truncates toward zero: a stored 2.9 gives 2.
        return (int) getDoubleStatForSeason(seasonId, key);
    }

    public int getGoalScored() {
        return getIntStatForSeason(null, "goal_scored");
    }

    /** Goals for each match played in the season, 0 when no match was played. */
    public double getAverageScoredGoalBySeason(String seasonId) {
        int played = getIntStatForSeason(seasonId, "game_played");
        // Both counts are truncated to int before dividing as doubles: 5 goals in 4 games give
        // 1.25. Zero games give 0 instead of a division by zero.
        return played > 0 ? (double) getIntStatForSeason(seasonId, "goal_scored") / played : 0.0;
    }

    /** The season rating on the team scale (step 1 for 5, 2 for 10), with one decimal. */
    public String getRatingString(int ratingStep, String seasonId) {
        // The stored rating is multiplied by the step before formatting: a stored 3.45 with step 2
        // gives "6.9". "%.1f" uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f", getDoubleStatForSeason(seasonId, "rating") * ratingStep);
    }

    /**
     * Lists of players are sorted with RosterComparator.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public Comparator getComparator() {
        return new RosterComparator();
    }

    // Parse

    @Override
    public ParseObject getParseObject(Context context) {
        // With a known id the object is a data-less reference to that row, so saving changes it;
        // without an id, saving creates a new Player.
        ParseObject object = parseId != null ? ParseObject.createWithoutData("Player", parseId) : new ParseObject("Player");
        putIfNotNull(object, "name", m_name);
        putIfNotNull(object, "last_name", m_lastName);
        object.put("role", m_role);
        object.put("shirt_number", m_shirtNumber);
        putIfNotNull(object, "phone", m_phone);
        putIfNotNull(object, "email", m_email);
        // An unknown birth date of 0 is left out instead of being stored as the epoch.
        if (m_birthDate > 0) {
            object.put("birth_date", new Date(m_birthDate));
        }
        putIfNotNull(object, "licence_number", m_licenceNumber);
        putIfNotNull(object, "medical_notes", m_medicalNotes);
        putIfNotNull(object, "visit_date", m_visitDate);
        object.put("height", m_height);
        object.put("weight", m_weight);
        object.put("foot", m_foot);
        object.put("head", m_head);
        object.put("speed", m_speed);
        object.put("stamina", m_stamina);
        object.put("measure_system", m_measureSystem);
        putIfNotNull(object, "global_evaluation", m_globalEvaluation);
        putIfNotNull(object, "behavior_evaluation", m_behaviorEvaluation);
        object.put("is_deleted", m_isDeleted);
        // Seasons, team and photo go through the inherited helper, which is the only step that
        // uses the context.
        putSeasonsTeamAndPhoto(object, context);
        return object;
    }

    @Override
    public PlayerBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        m_name = object.getString("name");
        m_lastName = object.getString("last_name");
        // getInt gives 0 for a missing key, and 0 is a valid role index, so has() is needed to
        // keep -1 for "no role".
        m_role = object.has("role") ? object.getInt("role") : -1;
        m_shirtNumber = object.getInt("shirt_number");
        // Missing strings become "", matching the defaults of a new bean.
        m_phone = valueOrEmpty(object.getString("phone"));
        m_email = valueOrEmpty(object.getString("email"));
        m_birthDate = DateTimeUtil.getDateLong(object.getDate("birth_date"));
        m_licenceNumber = valueOrEmpty(object.getString("licence_number"));
        m_medicalNotes = object.getString("medical_notes");
        m_visitDate = object.getDate("visit_date");
        m_height = object.getInt("height");
        m_weight = object.getInt("weight");
        // The same has() check keeps -1 as "not rated" for the four skill ratings.
        m_foot = object.has("foot") ? object.getInt("foot") : -1;
        m_head = object.has("head") ? object.getInt("head") : -1;
        m_speed = object.has("speed") ? object.getInt("speed") : -1;
        m_stamina = object.has("stamina") ? object.getInt("stamina") : -1;
        m_measureSystem = object.getInt("measure_system");
        m_globalEvaluation = object.getString("global_evaluation");
        m_behaviorEvaluation = object.getString("behavior_evaluation");
        m_isDeleted = object.getInt("is_deleted");
        readPhotoAndSeasons(object);
        // Only numeric entries are kept. A missing or empty "stats" gives an empty map, never
        // null.
        m_stats = numbers(object.<Object>getMap("stats"));
        // Cleared first so that, when a bean is filled again, a season the server no longer sends
        // does not remain.
        m_seasonStats.clear();
        Map<String, Object> seasonStats = object.getMap("season_stats");
        if (seasonStats != null) {
            for (Map.Entry<String, Object> entry : seasonStats.entrySet()) {
                // Season values that are not maps are skipped, so one malformed season does not
                // stop the read.
                if (entry.getValue() instanceof Map) {
                    m_seasonStats.put(entry.getKey(), numbers((Map<?, ?>) entry.getValue()));
                }
            }
        }
        return this;
    }

    /** A player as the cloud functions give it in JSON (objectId and the fields above). */
    public static PlayerBean getBeanObjectFrom(JSONObject json) throws JSONException {
        PlayerBean player = new PlayerBean();
        // objectId is required: getString throws JSONException when it is absent, unlike the opt
        // reads, which fall back to defaults.
        player.parseId = json.getString("objectId");
        // A null fallback keeps a missing name null, as in the Parse path, while phone, email and
        // licence fall back to "".
        player.m_name = json.optString("name", null);
        player.m_lastName = json.optString("last_name", null);
        player.m_role = json.optInt("role", -1);
        player.m_shirtNumber = json.optInt("shirt_number");
        // Fields not read from this JSON keep the defaults of a new bean: birth date 0, skills -1,
        // notes and evaluations null.
        player.m_phone = json.optString("phone");
        player.m_email = json.optString("email");
        player.m_licenceNumber = json.optString("licence_number");
        player.m_isDeleted = json.optInt("is_deleted");
        JSONObject photo = json.optJSONObject("photo");
        // The photo is a nested object; its "url" is kept, and a missing photo or url gives null.
        player.m_photo = photo != null ? photo.optString("url", null) : null;
        player.m_stats = numbers(json.optJSONObject("stats"));
        JSONObject seasonStats = json.optJSONObject("season_stats");
        if (seasonStats != null) {
            Iterator<String> seasonIds = seasonStats.keys();
            while (seasonIds.hasNext()) {
                String seasonId = seasonIds.next();
                // A season whose value is not an object gives null, which numbers turns into an
                // empty map. Unlike the Parse path, every listed season therefore gets an entry.
                player.m_seasonStats.put(seasonId, numbers(seasonStats.optJSONObject(seasonId)));
            }
        }
        return player;
    }

    private static String valueOrEmpty(String value) {
        return value != null ? value : "";
    }

    /**
     * Keys become strings and numbers are widened to double. Values of other types are dropped,
     * and a null map gives an empty result.
     */
    private static HashMap<String, Double> numbers(Map<?, ?> map) {
        HashMap<String, Double> numbers = new HashMap<String, Double>();
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (entry.getValue() instanceof Number) {
                    numbers.put(entry.getKey().toString(), ((Number) entry.getValue()).doubleValue());
                }
            }
        }
        return numbers;
    }

    private static HashMap<String, Double> numbers(JSONObject json) {
        HashMap<String, Double> numbers = new HashMap<String, Double>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // The type check comes before optDouble, which would also parse numeric strings,
                // so only real numbers are kept, as in the Map version.
                if (json.opt(key) instanceof Number) {
                    numbers.put(key, json.optDouble(key));
                }
            }
        }
        return numbers;
    }

    @Override
    public PlayerBean getEmptyNewInstance() {
        return new PlayerBean();
    }

    /**
     * Loads the profile of the user as player of his team and posts this bean, updated, on the bus.
     */
    public void getProfileForPlayer(SettingsManager settingsManager) {
        // The call is asynchronous: the bean is filled only when the callback runs, after this
        // method has returned.
        ParseObjectManager.getInstance().getProfileForOtherRole(new FunctionCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                // When both the error and the object are null, nothing is posted or logged.
                if (e == null && object != null) {
                    try {
                        // The bean is filled first, then its id is saved, then it is posted, so
                        // listeners get the updated bean. A read error stops before the id is
                        // saved or anything is posted.
                        getBeanObjectFrom(object);
                        settingsManager.setPlayerParseId(getParseId());
                        JaldeRiaActivity.getBus().post(PlayerBean.this);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                } else if (e != null) {
                    e.printStackTrace();
                }
            }
        });
    }
}
