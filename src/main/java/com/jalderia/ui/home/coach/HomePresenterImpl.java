/*
 * Loads what the coach's home shows and hands each result to the HomeFragmentView given to
 * setFragmentView, which must be set before any other method runs, since every path reports to
 * m_view. updateTeamData fills the team and season, loadNextMatch reads the first upcoming match,
 * and getPremiumData stores whether the team is premium and announces it on the bus. On each of
 * these paths an invalid session token ends in the invalid-session popup instead of the usual
 * error handling.
 */
package com.jalderia.ui.home.coach;

import android.content.Context;

import com.jalderia.JaldeRia;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.PremiumStatus;
import com.jalderia.listener.NetworkListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.util.TeamManager;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class HomePresenterImpl implements HomePresenter {

    /**
     * Staff role value: it picks the team's purchase query and can hide the home.
     */
    private static final int ROLE_STAFF = 2;

    @Inject
    SettingsManager settingsManager;

    private final Context m_context;
    private final ParseObjectManager m_parseObjectManager;
    private HomeFragmentView m_view;

    public HomePresenterImpl(Context context, ParseObjectManager parseObjectManager) {
        m_context = context;
        m_parseObjectManager = parseObjectManager;
        ((JaldeRia) context).getAppComponent().inject(this);
    }

    @Override
    public void setFragmentView(HomeFragmentView view) {
        m_view = view;
    }

    @Override
    public void updateTeamData() {
        // This loading indicator is hidden here on the error and no-team paths; on success it is
        // left to the view.
        m_view.showLoading();
        UserBean.getUserFromCurrentUser().loadUserWithTeamAndSeasonData(m_context, new NetworkListener() {
            @Override
            public void operationCompleted(Object result, Throwable error) {
                // showError turns an invalid session token into the popup and any other error into
                // on-screen text.
                if (error != null) {
                    m_view.hideLoading();
                    showError(error);
                } else if (TeamManager.teamNeedUpdate(settingsManager)) {
                    // a coach who has made no team yet: nothing to show
                    m_view.hideLoading();
                } else {
                    m_view.refreshInfoHomePage();
                    m_view.updateStatsTable();
                }
            }
        });
    }

    @Override
    public void loadNextMatch() {
        // The query is handed to the view as soon as it starts, so the home can cancel it if it
        // goes first.
        m_view.addNewQueryLaunched(m_parseObjectManager.getNextMatch(new Date(), m_context, new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> matches, ParseException e) {
                m_view.hideLoading();
                if (e == null) {
                    try {
                        // No upcoming match gives showNextMatch a null bean; otherwise only the
                        // first match returned is shown.
                        m_view.showNextMatch(matches == null || matches.isEmpty() ? null : new MatchBean().getBeanObjectFrom(matches.get(0)));
                    } catch (ParseException e1) {
                        // A match that can't be read into a bean is handled like a failed query.
                        m_view.layoutAddMatch();
                        m_view.errorNextMatch(e1);
                    }
                } else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                    m_view.showInvalidSessionPopup();
                } else {
                    m_view.layoutAddMatch();
                    m_view.errorNextMatch(e);
                }
            }
        }));
    }

    @Override
    public void getPremiumData(final int role, String teamParseId) {
        FunctionCallback<HashMap<String, Object>> callback = new FunctionCallback<HashMap<String, Object>>() {
            @Override
            public void done(HashMap<String, Object> purchase, ParseException e) {
                if (e != null) {
                    // Other errors are dropped: the stored premium flag stays as it was and
                    // nothing is posted.
                    if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                        m_view.showInvalidSessionPopup();
                    }
                    return;
                }
                // Only a Boolean true under "premium" counts; a missing key or any other value
                // stores false.
                settingsManager.setUserPremium(Boolean.TRUE.equals(purchase.get("premium")));
                // the staff of a team without premium can't use the home
                if (role == ROLE_STAFF && !Boolean.TRUE.equals(purchase.get("premium"))) {
                    m_view.hideIntrfaceForStaffNotPremium();
                }
                // Posted after the flag is stored, so a subscriber that reads the settings sees
                // the new value.
                JaldeRiaActivity.getBus().post(new PremiumStatus());
            }
        };
        // A staff member's premium comes from the team's last purchase, any other role's from the
        // user's own.
        if (role == ROLE_STAFF) {
            m_parseObjectManager.lastPurchaseForStaff(teamParseId, callback);
        } else {
            m_parseObjectManager.lastPurchase(callback);
        }
    }

    private void showError(Throwable error) {
        // Only a ParseException can carry the invalid-session code; any other throwable shows its
        // message.
        if (error instanceof ParseException && ((ParseException) error).getCode() == ParseException.INVALID_SESSION_TOKEN) {
            m_view.showInvalidSessionPopup();
        } else {
            m_view.showMessageOnScreen(error.getMessage());
        }
    }
}
