/*
 * Presenter of the settings screen. Most actions show the view's loading state, call
 * ParseObjectManager asynchronously, then in the callback hide the loading state and report
 * success or the error to the SettingsView. The team and season lists fetched for deletion are
 * kept in fields, so a later choice by position is resolved against the same list the view showed.
 * setView must come before any action, and getTeamsToDelete or getSeasonsToDelete must succeed
 * before the matching userChose method. The current team, season, rating scale and season name are
 * read from and written to SettingsManager, and deleteUser clears them after logging out.
 */
package com.jalderia.ui.settings;

import android.content.Context;

import com.jalderia.JaldeRia;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.beans.SeasonBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.EventTeamOrSeasonChange;
import com.jalderia.storage.SettingsManager;
import com.jalderia.util.StringUtil;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class SettingsPresenterImpl implements SettingsPresenter {

    /**
     * The role value of a staff member, compared in openPremiumSettings with the current user's
     * role.
     */
    private static final int ROLE_STAFF = 2;

    @Inject
    SettingsManager settingsManager;

    @Inject
    ParseUser parseUser;

    private final Context m_context;
    private final ParseObjectManager m_parseObjectManager;
    private SettingsView m_view;
    private List<TeamBean> m_teams;
    private List<SeasonBean> m_seasons;

    /**
     * The context is cast to JaldeRia to reach the component that fills the two injected fields,
     * so it must be the application object; any other Context throws ClassCastException. Those
     * fields stay null until this call.
     */
    public SettingsPresenterImpl(Context context, ParseObjectManager parseObjectManager) {
        m_context = context;
        m_parseObjectManager = parseObjectManager;
        ((JaldeRia) context).getAppComponent().inject(this);
    }

    @Override
    public void setView(SettingsView view) {
        m_view = view;
    }

    @Override
    public void scaleChecboxClicked(boolean checked) {
        // For example, a checked box gives 10 and an unchecked one gives 5.
        final int scale = checked ? 10 : 5;
        m_view.showLoading();
        m_parseObjectManager.configureRatingScale(settingsManager.getTeamParseId(), scale, new SaveCallback() {
            @Override
            public void done(ParseException e) {
                m_view.hideLoading();
                if (e == null) {
                    // The local scale changes only after the server has saved it, so a failed save
                    // leaves the old scale in place.
                    settingsManager.setRatingScale(scale);
                } else {
                    m_view.showErrorMessageSendingInfo(e);
                }
            }
        });
    }

    @Override
    public void getTeamsToDelete() {
        // The ids come from the current user's "teams" list; with no list, an empty id list is
        // sent.
        ArrayList<String> teamIds = new ArrayList<String>();
        List<ParseObject> teams = ParseUser.getCurrentUser().getList("teams");
        if (teams != null) {
            for (ParseObject team : teams) {
                teamIds.add(team.getObjectId());
            }
        }
        m_view.showLoading();
        m_parseObjectManager.getTeamsOfUserAsync(teamIds, new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                m_view.hideLoading();
                if (e != null) {
                    m_view.showErrorMessageGettingInfo(e);
                    return;
                }
                // A fresh list is built on each successful query; the positions the view later
                // reports index into this list.
                m_teams = new ArrayList<TeamBean>();
                try {
                    for (ParseObject object : objects) {
                        m_teams.add(new TeamBean().getBeanObjectFrom(object));
                    }
                } catch (ParseException e1) {
                    m_view.showErrorMessageGettingInfo(e1);
                    return;
                }
                m_view.showTeamList(m_teams);
            }
        });
    }

    @Override
    public void userChoseTeamToDelete(int position) {
        // Precondition: position comes from the list shown by the last successful
        // getTeamsToDelete.
        TeamBean team = m_teams.get(position);
        // the team in use can't go
        if (team.getParseId().equals(settingsManager.getTeamParseId())) {
            m_view.showAlertForTeamNotDeletable();
        } else {
            // The view gets the id and the name so it can ask for confirmation.
            m_view.showAlertForTeamDeletion(team.getParseId(), team.getName());
        }
    }

    @Override
    public void deleteTeam(String teamId) {
        m_view.showLoading();
        m_parseObjectManager.deleteTeam(teamId, new FunctionCallback<String>() {
            @Override
            public void done(String deletedId, ParseException e) {
                m_view.hideLoading();
                if (e == null) {
                    // the server took the team out of the user's teams
                    ParseUser.getCurrentUser().fetchInBackground();
                    m_view.showAlertForTeamDeletionConf();
                } else {
                    m_view.showErrorMessageSendingInfo(e);
                }
            }
        });
    }

    @Override
    public void getSeasonsToDelete() {
        m_view.showLoading();
        // An exception thrown by the call itself, rather than passed to the callback, also hides
        // the loading state and shows the error.
        try {
            m_parseObjectManager.getSeasons(m_context, new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> objects, ParseException e) {
                    m_view.hideLoading();
                    if (e == null) {
                        // Kept so that userChoseSeasonToDelete can resolve the chosen position.
                        m_seasons = SeasonBean.getSeasonsFrom(objects);
                        m_view.showSeasonList(m_seasons);
                    } else {
                        m_view.showErrorMessageGettingInfo(e);
                    }
                }
            });
        } catch (Throwable e) {
            m_view.hideLoading();
            m_view.showErrorMessageGettingInfo(e);
        }
    }

    @Override
    public void userChoseSeasonToDelete(int position) {
        SeasonBean season = m_seasons.get(position);
        // the season in use can't go
        if (season.getParseId().equals(settingsManager.getSeasonId())) {
            m_view.showAlertForSeasonNotDeletable();
        } else {
            m_view.showAlertForSeasonDeletion(season.getParseId(), season.getName());
        }
    }

    @Override
    public void deleteSeason(String seasonId) {
        m_view.showLoading();
        m_parseObjectManager.deleteSeason(seasonId, new FunctionCallback<String>() {
            @Override
            public void done(String deletedId, ParseException e) {
                m_view.hideLoading();
                if (e == null) {
                    m_view.showAlertForSeasonDeletionConf();
                } else {
                    m_view.showErrorMessageSendingInfo(e);
                }
            }
        });
    }

    @Override
    public void showDialogForChangeSeasonName() {
        // The dialog is filled with the locally stored name; nothing is fetched from the server.
        m_view.showChangeSeasonNameDialog(settingsManager.getSeasonName());
    }

    @Override
    public void saveNewSeasonName(final String name) {
        // An empty name is rejected before any server call; StringUtil decides what counts as
        // empty.
        if (StringUtil.isEmpty(name)) {
            m_view.showAlertForSeasonNameNotValid();
            return;
        }
        m_view.showLoading();
        m_parseObjectManager.changeSeasonName(settingsManager.getSeasonId(), name, new FunctionCallback<String>() {
            @Override
            public void done(String newName, ParseException e) {
                m_view.hideLoading();
                if (e == null) {
                    // The name typed by the user is stored, not the newName the server returns.
                    settingsManager.setSeasonName(name);
                    // The event lets subscribers that show the team or season refresh with the new
                    // name.
                    JaldeRiaActivity.getBus().post(new EventTeamOrSeasonChange());
                    m_view.showAlertForSeasonNameChanged();
                } else {
                    m_view.showErrorMessageSendingInfo(e);
                }
            }
        });
    }

    @Override
    public void openPremiumSettings() {
        FunctionCallback<HashMap<String, Object>> callback = new FunctionCallback<HashMap<String, Object>>() {
            @Override
            public void done(HashMap<String, Object> purchase, ParseException e) {
                m_view.hideLoading();
                if (e != null) {
                    m_view.showErrorMessageGettingInfo(e);
                } else if (Boolean.TRUE.equals(purchase.get("premium"))) {
                    // The other three values are cast to String, so a value of another type would
                    // throw ClassCastException; a missing one arrives as null.
                    m_view.goToPremiumSettingsScreen((String) purchase.get("purchaseTime"),
                            (String) purchase.get("purchaseUID"),
                            (String) purchase.get("purchaseToken"),
                            Boolean.TRUE.equals(purchase.get("canRestoreSubscription")));
                } else {
                    m_view.goToPremiumPurchaseScreen();
                }
            }
        };
        // Loading is shown before either query; the shared callback hides it in every outcome.
        m_view.showLoading();
        // a staff member sees the purchase of the team's coach
        if (UserBean.getUserFromCurrentUser().getRole() == ROLE_STAFF) {
            m_parseObjectManager.lastPurchaseForStaff(settingsManager.getTeamParseId(), callback);
        } else {
            m_parseObjectManager.lastPurchase(callback);
        }
    }

    @Override
    public void deleteUser() {
        m_view.showLoading();
        m_parseObjectManager.deleteAccount(new FunctionCallback<String>() {
            @Override
            public void done(String userId, ParseException e) {
                // On failure nothing is logged out and the local settings remain.
                if (e != null) {
                    m_view.hideLoading();
                    m_view.showErrorMessageSendingInfo(e);
                    return;
                }
                // the server ended the sessions with the account: only the local one is left
                ParseUser.logOutInBackground(new LogOutCallback() {
                    @Override
                    public void done(ParseException e) {
                        // The logout error is ignored: local data is cleared and the welcome
                        // screen shown whether or not logout succeeded, and the data is cleared
                        // before navigating.
                        forgetUserData();
                        m_view.hideLoading();
                        m_view.goToWelcomeActivity();
                    }
                });
            }
        });
    }

    /**
     * Clears the current team and season from SettingsManager, then calls
     * refreshSettingsForNewTeam with no team set.
     */
    private void forgetUserData() {
        settingsManager.setTeamName(null);
        settingsManager.setTeamParseId(null);
        settingsManager.setTeamLogo(null);
        settingsManager.setSeasonId(null);
        settingsManager.setSeasonName(null);
        settingsManager.refreshSettingsForNewTeam();
    }
}
