/*
 * Maps a team event to and from a Parse "Event" object and gives the home screen its date text,
 * label and detail activity. On writing, the team and the season come from SettingsManager rather
 * than from the bean, so an event is stored under whichever team and season are current. On
 * reading, only the id, timestamp, name and note are filled.
 */
package com.jalderia.beans;

import android.content.Context;

import com.jalderia.R;
import com.jalderia.storage.SettingsManager;
import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * An event of the team (e.g. a training), stored on Parse as "Event".
 */
public class EventBean extends BaseBean implements HomeEventBean {

    private long m_timestamp;
    private String m_name = "";
    private String m_note = "";

    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = new ParseObject("Event");
        if (parseId != null) {
            object.setObjectId(parseId);
        }
        SettingsManager settings = SettingsManager.getInstance(context);
        object.put("team", TeamBean.getParseObjectFor(settings.getTeamParseId()));
        String seasonId = settings.getSeasonId();
        // With no season chosen, the "season" key is left unset.
        if (seasonId != null) {
            object.put("season", ParseObject.createWithoutData("Season", seasonId));
        }
        object.put("timestamp", m_timestamp);
        putIfNotNull(object, "name", m_name);
        putIfNotNull(object, "note", m_note);
        return object;
    }

    @Override
    public EventBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        m_timestamp = object.getLong("timestamp");
        // Missing keys read as "" instead of null, which is also the value a new bean starts with.
        m_name = object.has("name") ? object.getString("name") : "";
        m_note = object.has("note") ? object.getString("note") : "";
        return this;
    }

    @Override
    public EventBean getEmptyNewInstance() {
        return new EventBean();
    }

    public long getTimestamp() {
        return m_timestamp;
    }

    /** The name given to the event ("" for a plain training). */
    public String getName() {
        return m_name;
    }

    public String getNote() {
        return m_note;
    }

    public void setTimestamp(long timestamp) {
        m_timestamp = timestamp;
    }

    @Override
    public String getDateAndTimeString() {
        // Same format as for matches, so a timestamp of 0 or below gives "".
        return MatchBean.getDateAndTimeString(m_timestamp);
    }

    @Override
    public String getDetailActivityName() {
        return "com.jalderia.ui.eventDetail.EventDetailActivity";
    }

    @Override
    public String getTextForHome(Context context) {
        // Every event shows the same practice label on the home screen, whatever its name.
        return context.getString(R.string.label_practice);
    }
}
