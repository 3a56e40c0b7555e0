/*
 * Logs the user out through ParseObjectManager. Only when that succeeds does it record the logout
 * for analytics, clear the team, season and sign-in data kept on the device, and post a
 * LogoutEvent on the bus. The listener hears the outcome last, after all of that, with the
 * exception or null.
 */
package com.jalderia.ui.logout;

import android.content.Context;

import com.jalderia.JaldeRia;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.SignUpInBean;
import com.jalderia.beans.utils.AccountAccessManager;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.LogoutEvent;
import com.jalderia.listener.NetworkListener;
import com.jalderia.storage.SettingsManager;
import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import javax.inject.Inject;

public class LogoutPresenterImpl implements LogoutPresenter {

    @Inject
    SettingsManager settingsManager;

    private final ParseUser m_user;

    public LogoutPresenterImpl(Context context, ParseUser user) {
        m_user = user;
        ((JaldeRia) context).getAppComponent().inject(this);
    }

    @Override
    public void logout(final NetworkListener listener) {
        ParseObjectManager.getInstance().logout(new LogOutCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    // The id comes from the user given to the constructor, not from the session
                    // that has just ended.
                    AnalyticsUtil.logEvent("logout", "user", m_user.getObjectId());
                    forgetUserData();
                    // the screens still open (the home) close themselves
                    JaldeRiaActivity.getBus().post(new LogoutEvent());
                }
                // Called on failure too, with the error; nothing is cleared then.
                listener.operationCompleted(null, e);
            }
        });
    }

    // the team and season of the user, and the sign up or sign in he made, are not the next user's
    private void forgetUserData() {
        settingsManager.setTeamName(null);
        settingsManager.setTeamParseId(null);
        settingsManager.setTeamLogo(null);
        settingsManager.setSeasonId(null);
        settingsManager.setSeasonName(null);
        settingsManager.refreshSettingsForNewTeam();
        AccountAccessManager.getInstance().setSignUpInBean(new SignUpInBean());
    }
}
