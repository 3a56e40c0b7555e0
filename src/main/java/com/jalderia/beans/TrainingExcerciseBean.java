/*
 * Maps a training exercise to a Parse "TrainingExercise" object with a pointer to its "Event" and
 * an optional attached file. Two fields drive the file: m_fileUrl says whether the exercise has a
 * file at all, and m_parseFile holds the uploaded file. getParseObject removes "file" when the url
 * is empty and attaches the ParseFile only when one is set. getBeanObjectFrom sets both from the
 * stored file, so after a read the url is either the file's url or "".
 */
package com.jalderia.beans;

import android.content.Context;

import com.jalderia.util.StringUtil;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;

/**
 * An exercise of a training, stored on Parse as "TrainingExercise". The file url is a local path
 * until the file is uploaded, then the url of the uploaded ParseFile.
 */
public class TrainingExcerciseBean extends BaseBean {

    /**
     * These "" defaults last only until getBeanObjectFrom, which overwrites them with getString
     * and so can leave null for a missing key.
     */
    private String m_name = "";
    private int m_duration;
    private String m_description = "";
    private int m_order;
    private String m_fileUrl = "";
    private String m_filename = "";
    // the training (Event) the exercise belongs to
    private String m_eventId;
    // not serializable: an exercise passed to another screen keeps the url only
    private transient ParseFile m_parseFile;

    @Override
    public ParseObject getParseObject(Context context) {
        // A new object plus setObjectId, so a known id makes a save update that row.
        ParseObject object = new ParseObject("TrainingExercise");
        if (parseId != null) {
            object.setObjectId(parseId);
        }
        putIfNotNull(object, "name", m_name);
        object.put("duration", m_duration);
        putIfNotNull(object, "description", m_description);
        object.put("order", m_order);
        putIfNotNull(object, "filename", m_filename);
        // The event pointer is built only from a known id and holds no data.
        putIfNotNull(object, "event", m_eventId != null ? ParseObject.createWithoutData("Event", m_eventId) : null);
        // Three cases apply. An empty url removes the stored file. A url, for example a local
        // path, with no ParseFile leaves "file" untouched until an upload supplies one. A set
        // ParseFile is attached.
        if (StringUtil.isEmpty(m_fileUrl)) {
            object.remove("file");
        } else if (m_parseFile != null) {
            object.put("file", m_parseFile);
        }
        return object;
    }

    @Override
    public TrainingExcerciseBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        m_name = object.getString("name");
        m_duration = object.getInt("duration");
        m_description = object.getString("description");
        m_order = object.getInt("order");
        m_filename = object.getString("filename");
        ParseObject event = object.getParseObject("event");
        m_eventId = event != null ? event.getObjectId() : null;
        m_parseFile = object.getParseFile("file");
        // A missing file gives "" rather than null, so an exercise read back without a file counts
        // as having none in getParseObject.
        m_fileUrl = m_parseFile != null ? m_parseFile.getUrl() : "";
        return this;
    }

    @Override
    public TrainingExcerciseBean getEmptyNewInstance() {
        return new TrainingExcerciseBean();
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    /** Minutes. */
    public int getDuration() {
        return m_duration;
    }

    public void setDuration(int duration) {
        m_duration = duration;
    }

    public String getDescription() {
        return m_description;
    }

    public void setDescription(String description) {
        m_description = description;
    }

    public int getOrder() {
        return m_order;
    }

    public void setOrder(int order) {
        m_order = order;
    }

    public String getFileUrl() {
        return m_fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        m_fileUrl = fileUrl;
    }

    public String getFilename() {
        return m_filename;
    }

    public void setFilename(String filename) {
        m_filename = filename;
    }

    public void setEventId(String eventId) {
        m_eventId = eventId;
    }

    public void setParseFile(ParseFile parseFile) {
        m_parseFile = parseFile;
    }
}
