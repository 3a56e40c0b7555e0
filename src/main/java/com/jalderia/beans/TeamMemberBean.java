package com.jalderia.beans;

import android.content.Context;

import com.jalderia.listener.NetworkListener;
import com.jalderia.storage.SettingsManager;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A member of the team, player or staff member: his seasons, his photo and his invitation to the app, stored alike
 * in both Parse classes.
 */
public abstract class TeamMemberBean extends BaseBean {

    protected ArrayList<SeasonBean> m_seasons = new ArrayList<SeasonBean>();

    // photo: status 0 unchanged, 1 new image chosen, 2 removed
    protected String m_photo;
    private int m_photoStatus;
    private transient ChosenImage m_chosenImage;
    private transient ParseFile m_photoFile;

    // invitation of the member to the app, as told by the server
    private int m_inviteStatus;
    private String m_inviteToken;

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

    /** Puts the seasons, the team of the settings and the photo (or its removal) in the Parse object. */
    protected void putSeasonsTeamAndPhoto(ParseObject object, Context context) {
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
    }

    /** Reads the photo and the seasons of the Parse object. */
    protected void readPhotoAndSeasons(ParseObject object) throws ParseException {
        ParseFile photo = object.getParseFile("photo");
        m_photo = photo != null ? photo.getUrl() : null;
        m_seasons.clear();
        List<ParseObject> seasons = object.getList("seasons");
        if (seasons != null) {
            for (ParseObject season : seasons) {
                m_seasons.add(new SeasonBean().getBeanObjectFrom(season));
            }
        }
    }

    /**
     * Saves the member, uploading first the photo just chosen; the listener gets this bean or the error.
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
}
