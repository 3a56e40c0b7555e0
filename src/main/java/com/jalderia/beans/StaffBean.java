package com.jalderia.beans;

import android.content.Context;

import com.jalderia.beans.comparators.StaffComparator;
import com.jalderia.listener.NetworkListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.util.StringUtil;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A staff member of the team, stored on Parse as "Staff"; the role is the id of a StaffRole.
 */
public class StaffBean extends BaseBean {

    private String m_firstName;
    private String m_lastName;
    private int m_role;
    private String m_licenceNumber = "";
    private String m_email = "";
    private String m_phone = "";
    private ArrayList<SeasonBean> m_seasons = new ArrayList<SeasonBean>();

    // photo: status 0 unchanged, 1 new image chosen, 2 removed
    private String m_photo;
    private int m_photoStatus;
    private transient ChosenImage m_chosenImage;
    private transient ParseFile m_photoFile;

    // invitation of the staff member to the app, as told by the server
    private int m_inviteStatus;
    private String m_inviteToken;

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

    public int getPhotoStatus() {
        return m_photoStatus;
    }

    public void setPhotoStatus(int photoStatus) {
        m_photoStatus = photoStatus;
    }

    public void setChosenImage(ChosenImage chosenImage) {
        m_chosenImage = chosenImage;
    }

    public int getInviteStatus() {
        return m_inviteStatus;
    }

    public void setInviteStatus(int inviteStatus) {
        m_inviteStatus = inviteStatus;
    }

    public String getInviteToken() {
        return m_inviteToken;
    }

    public void setInviteToken(String inviteToken) {
        m_inviteToken = inviteToken;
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
        object.put("role", m_role);
        putIfNotNull(object, "licence_number", m_licenceNumber);
        putIfNotNull(object, "email", m_email);
        putIfNotNull(object, "phone", m_phone);
        if (!m_seasons.isEmpty()) {
            ArrayList<ParseObject> seasons = new ArrayList<ParseObject>();
            for (SeasonBean season : m_seasons) {
                seasons.add(ParseObject.createWithoutData("Season", season.getParseId()));
            }
            object.put("seasons", seasons);
        }
        if (context != null && SettingsManager.getInstance(context).getTeamParseId() != null) {
            object.put("team", TeamBean.getParseObjectFor(SettingsManager.getInstance(context).getTeamParseId()));
        }
        if (m_photoStatus == 2) {
            object.remove("photo");
        } else if (m_photoFile != null) {
            object.put("photo", m_photoFile);
        }
        return object;
    }

    @Override
    public StaffBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        m_firstName = object.getString("first_name");
        m_lastName = object.getString("last_name");
        m_role = object.getInt("role");
        m_licenceNumber = object.has("licence_number") ? object.getString("licence_number") : "";
        m_email = object.has("email") ? object.getString("email") : "";
        m_phone = object.has("phone") ? object.getString("phone") : "";
        ParseFile photo = object.getParseFile("photo");
        m_photo = photo != null ? photo.getUrl() : null;
        m_seasons.clear();
        List<ParseObject> seasons = object.getList("seasons");
        if (seasons != null) {
            for (ParseObject season : seasons) {
                m_seasons.add(new SeasonBean().getBeanObjectFrom(season));
            }
        }
        return this;
    }

    @Override
    public StaffBean getEmptyNewInstance() {
        return new StaffBean();
    }

    /**
     * Saves the staff member, uploading first the photo just chosen; the listener gets this bean or the error.
     */
    public void save(final Context context, final NetworkListener listener) {
        if (m_photoStatus == 1 && m_chosenImage != null) {
            final ParseFile file = new ParseFile(new File(m_chosenImage.getOriginalPath()));
            file.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        m_photoFile = file;
                        m_photo = file.getUrl();
                        saveInBackground(context, listener);
                    } else {
                        listener.operationCompleted(null, e);
                    }
                }
            });
        } else {
            saveInBackground(context, listener);
        }
    }

    /** Deletes the staff member from Parse; the listener gets no object, and the error if any. */
    public void delete(Context context, final NetworkListener listener) {
        getParseObject(context).deleteInBackground(new DeleteCallback() {
            @Override
            public void done(ParseException e) {
                listener.operationCompleted(null, e);
            }
        });
    }
}
