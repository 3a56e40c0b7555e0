/*
 * Holds a staff member of the team and maps him to and from a Parse "Staff" object. The seasons,
 * the team and the photo are handled by the inherited TeamMemberBean helpers. getParseObject
 * writes the member's own fields and then calls putSeasonsTeamAndPhoto. getBeanObjectFrom reads
 * them and then calls readPhotoAndSeasons, so a round trip carries both halves. delete builds the
 * same object and deletes it in the background, reporting to the listener.
 */
package com.jalderia.beans;

import android.content.Context;

import com.jalderia.beans.comparators.StaffComparator;
import com.jalderia.listener.NetworkListener;
import com.jalderia.util.StringUtil;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Comparator;

/**
 * A staff member of the team, stored on Parse as "Staff"; the role is the id of a StaffRole.
 */
public class StaffBean extends TeamMemberBean {

    private String m_firstName;
    private String m_lastName;
    private int m_role;
    /**
     * The optional fields start as "" and getBeanObjectFrom resets them to "" when Parse lacks the
     * key, so they are null only if a setter passes null.
     */
    private String m_licenceNumber = "";
    private String m_email = "";
    private String m_phone = "";

    public String getFirstName() {
        return m_firstName;
    }

    public void setFirstName(String firstName) {
        m_firstName = firstName;
    }

    public String getLastName() {
        return m_lastName;
    }

    public void setLastName(String lastName) {
        m_lastName = lastName;
    }

    /** "Lastname Firstname", or "Lastname F." when short. */
    public String getSurnameAndName(boolean shortName, Context context) {
        String lastName = m_lastName != null ? m_lastName : "";
        // With no first name only the last name is returned, with no trailing space. For last name
        // "Rossi" and first name "Marco", the short form gives "Rossi M." and the long form gives
        // "Rossi Marco".
        if (StringUtil.isEmpty(m_firstName)) return lastName;
        return lastName + " " + (shortName ? m_firstName.charAt(0) + "." : m_firstName);
    }

    public int getRole() {
        return m_role;
    }

    public void setRole(int role) {
        m_role = role;
    }

    public String getLicenceNumber() {
        return m_licenceNumber;
    }

    public void setLicenceNumber(String licenceNumber) {
        m_licenceNumber = licenceNumber;
    }

    public String getEmail() {
        return m_email;
    }

    public void setEmail(String email) {
        m_email = email;
    }

    public String getPhone() {
        return m_phone;
    }

    public void setPhone(String phone) {
        m_phone = phone;
    }

    public boolean hasEmailOrPhone() {
        return StringUtil.isNotEmpty(m_email) || StringUtil.isNotEmpty(m_phone);
    }

    /** Adds the staff member to the season, once. */
    public void addSeasonIfNotExistent(SeasonBean season) {
        // A season without a Parse id is never added. The duplicate test goes through contains, so
        // SeasonBean equality decides what counts as the same season.
        if (season.getParseId() != null && !m_seasons.contains(season)) {
            m_seasons.add(season);
        }
    }

    public String getPhoto() {
        return m_photo;
    }

    public void setPhoto(String photo) {
        m_photo = photo;
    }

    public boolean hasPhoto() {
        return StringUtil.isNotEmpty(m_photo);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Comparator getComparator() {
        return new StaffComparator();
    }

    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = parseId != null ? ParseObject.createWithoutData("Staff", parseId) : new ParseObject("Staff");
        putIfNotNull(object, "first_name", m_firstName);
        putIfNotNull(object, "last_name", m_lastName);
        // The role is always written, including 0, unlike the text fields.
        object.put("role", m_role);
        putIfNotNull(object, "licence_number", m_licenceNumber);
        putIfNotNull(object, "email", m_email);
        putIfNotNull(object, "phone", m_phone);
        // With a null context no team pointer is written, since putSeasonsTeamAndPhoto needs the
        // settings to find the team id.
        putSeasonsTeamAndPhoto(object, context);
        return object;
    }

    @Override
    public StaffBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        m_firstName = object.getString("first_name");
        m_lastName = object.getString("last_name");
        m_role = object.getInt("role");
        // The has checks keep missing optional keys as "" rather than the null getString would
        // give.
        m_licenceNumber = object.has("licence_number") ? object.getString("licence_number") : "";
        m_email = object.has("email") ? object.getString("email") : "";
        m_phone = object.has("phone") ? object.getString("phone") : "";
        readPhotoAndSeasons(object);
        return this;
    }

    @Override
    public StaffBean getEmptyNewInstance() {
        return new StaffBean();
    }

    /** Deletes the staff member from Parse; the listener gets no object, and the error if any. */
    public void delete(Context context, final NetworkListener listener) {
        getParseObject(context).deleteInBackground(new DeleteCallback() {
            @Override
            public void done(ParseException e) {
                // The listener always receives null as the object; e is null when the deletion
                // succeeded.
                listener.operationCompleted(null, e);
            }
        });
    }
}
