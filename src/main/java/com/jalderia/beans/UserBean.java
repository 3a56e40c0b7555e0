package com.jalderia.beans;

import android.content.Context;

import com.jalderia.config.roles.Coach;
import com.jalderia.config.roles.Player;
import com.jalderia.config.roles.Role;
import com.jalderia.config.roles.Staff;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.listener.NetworkListener;
import com.jalderia.listener.SigninListener;
import com.jalderia.listener.SignupListener;
import com.jalderia.storage.SettingsManager;
import com.parse.FunctionCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

/**
 * The user of the app, wrapping the ParseUser (username and email are the email; role, fullName, inviteCode).
 * The role tells what the user is in his team: 0 coach, 1 player, 2 staff member.
 */
public class UserBean extends BaseBean {

    private static final int ROLE_COACH = 0;
    private static final int ROLE_PLAYER = 1;
    private static final int ROLE_STAFF = 2;

    private String m_email;
    private String m_fullName;
    private int m_role;
    private String m_inviteCode;
    private transient String m_password;

    /** The user logged in now. */
    public static UserBean getUserFromCurrentUser() {
        return new UserBean().buildFrom(ParseUser.getCurrentUser());
    }

    /** Fills this bean with the given user (none: an empty bean). */
    public UserBean buildFrom(ParseUser user) {
        if (user != null) {
            fill(user);
        }
        return this;
    }

    public String getEmail() {
        return m_email;
    }

    public void setEmail(String email) {
        m_email = email;
    }

    public void setFullName(String fullName) {
        m_fullName = fullName;
    }

    public int getRole() {
        return m_role;
    }

    public void setRole(int role) {
        m_role = role;
    }

    public void setInviteCode(String inviteCode) {
        m_inviteCode = inviteCode;
    }

    public void setPassword(String password) {
        m_password = password;
    }

    /** What the user may see and do, by role. */
    public Role getRoleConfig() {
        switch (m_role) {
            case ROLE_PLAYER:
                return new Player();
            case ROLE_STAFF:
                return new Staff();
            default:
                return new Coach();
        }
    }

    @Override
    public ParseObject getParseObject(Context context) {
        ParseUser user = parseId != null ? ParseObject.createWithoutData(ParseUser.class, parseId) : new ParseUser();
        if (m_email != null) {
            user.setUsername(m_email);
            user.setEmail(m_email);
        }
        putIfNotNull(user, "fullName", m_fullName);
        putIfNotNull(user, "inviteCode", m_inviteCode);
        user.put("role", m_role);
        return user;
    }

    @Override
    public UserBean getBeanObjectFrom(ParseObject object) throws ParseException {
        fill(object);
        return this;
    }

    private void fill(ParseObject object) {
        parseId = object.getObjectId();
        m_email = object.getString("email");
        m_fullName = object.getString("fullName");
        m_role = object.getInt("role");
        m_inviteCode = object.getString("inviteCode");
    }

    @Override
    public UserBean getEmptyNewInstance() {
        return new UserBean();
    }

    /** Creates the account on Parse with email and password; the listener gets this bean, filled. */
    public void signup(final SignupListener listener) {
        final ParseUser user = (ParseUser) getParseObject(null);
        user.setPassword(m_password);
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    buildFrom(user);
                }
                listener.signupDone(UserBean.this, e);
            }
        });
    }

    /** Logs in on Parse with email and password; the listener gets this bean, filled. */
    public void signin(final SigninListener listener) {
        ParseUser.logInInBackground(m_email, m_password, new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException e) {
                if (e == null) {
                    buildFrom(user);
                }
                listener.signinDone(UserBean.this, e);
            }
        });
    }

    /**
     * Stores in the settings the team and season of the user; the listener gets the ParseUser, or the error.
     * A coach has his own team; players and staff members get the team that invited them.
     */
    public void loadUserWithTeamAndSeasonData(final Context context, final NetworkListener listener) {
        if (m_role == ROLE_COACH) {
            // a coach who has made no team yet has nothing to load
            if (ParseUser.getCurrentUser().get("myteam") == null) {
                listener.operationCompleted(ParseUser.getCurrentUser(), null);
            } else {
                ParseObjectManager.getInstance().getTeamObject(context, listener);
            }
            return;
        }
        ParseObjectManager.getInstance().getTeamObjectForOtherRole(new FunctionCallback<ParseObject>() {
            @Override
            public void done(ParseObject team, ParseException e) {
                if (e != null) {
                    listener.operationCompleted(null, e);
                    return;
                }
                try {
                    if (team != null) {
                        storeTeamInSettings(context, new TeamBean().getBeanObjectFrom(team));
                    }
                    listener.operationCompleted(ParseUser.getCurrentUser(), null);
                } catch (ParseException e1) {
                    listener.operationCompleted(null, e1);
                }
            }
        });
    }

    private static void storeTeamInSettings(Context context, TeamBean team) {
        SettingsManager settings = SettingsManager.getInstance(context);
        settings.setTeamName(team.getName());
        settings.setTeamParseId(team.getParseId());
        settings.setFootballType(team.getFootType());
        settings.setCountryName(team.getCountry_name());
        settings.setTeamLogo(team.getTeamlogo());
        settings.setRatingScale(team.getRatingScale());
        if (team.getCurrentSeason() != null) {
            settings.setSeasonId(team.getCurrentSeason().getParseId());
            settings.setSeasonName(team.getCurrentSeason().getName());
        }
    }
}
