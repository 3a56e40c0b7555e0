/*
 * Handles player statistics export. The presenter hides sharing when the user's role can't export,
 * offers a premium user's own email as the recipient, and validates the chosen address. It then
 * asks ParseObjectManager to export for the current team and season, and reports the result as a
 * message on the view. setView must run before the click methods, since they use m_view.
 */
package com.jalderia.ui.stats.player;

import android.content.Context;

import com.jalderia.JaldeRia;
import com.jalderia.R;
import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.util.EmailValidator;
import com.jalderia.util.StringUtil;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Implementation of the player statistics operations.
 */
public class StatsPlayerPresenterImpl implements StatsPlayerPresenter {

    private StatsPlayerView m_view;
    private Context m_context;

    /**
     * Filled by the application component in the constructor, so these fields are set as soon as
     * construction ends.
     */
    @Inject
    SettingsManager m_settings;
    @Inject
    EmailValidator m_emailValidator;

    private UserBean m_userBean;
    private ParseObjectManager m_parseObjectManager;

    public StatsPlayerPresenterImpl(Context context, UserBean user, ParseObjectManager parseObjectManager) {
        m_context = context;
        m_userBean = user;
        m_parseObjectManager = parseObjectManager;
        // The context must be the JaldeRia application object, because any other Context fails
        // this cast with a ClassCastException.
        JaldeRia app = (JaldeRia) context;
        app.getAppComponent().inject(this);
    }

    @Override
    public void setView(StatsPlayerView view) {
        m_view = view;
        if (!m_userBean.getRoleConfig().canExportPlayerStats()) {
            m_view.removeShareOption();
        }
    }

    @Override
    public void clickExportStats() {
        // A non-premium user gets the premium-needed message instead of the recipient prompt.
        boolean isUserPremium = SettingsManager.getInstance(m_context).isUserPremium();
        if (isUserPremium) {
            // Propose the logged user's email as recipient
            m_view.showAlertWithRecipientEmailForExport(m_userBean.getEmail());
        } else {
            m_view.showMessage(m_context.getString(R.string.message_premium_needed));
        }
    }

    @Override
    public void sendExportStats(final String emailTo) {
        if (!StringUtil.validEmail(emailTo, m_emailValidator)) {    // If not valid, post a message and return
            m_view.showMessage(m_context.getString(R.string.msg_email_is_mandatory));
            return;
        }
        m_view.showProgressIndicator();

        String seasonId = m_settings.getSeasonId();
        String teamId = m_settings.getTeamParseId();
        // The default locale's language code, such as "en", is sent along with the team, season
        // and recipient.
        String language =  Locale.getDefault().getLanguage();

        m_parseObjectManager.exportPlayerStats(teamId, seasonId, emailTo, language,
                new FunctionCallback<String>() {
                    @Override
                    public void done(String s, ParseException e) {
                        // handle result or error
                        m_view.hideProgressIndicator();
                        if (e != null) {
                            m_view.showMessage(m_context.getString(R.string.export_player_stats_error));
                        } else {
                            String mes = m_context.getString(R.string.export_player_stats_ok, emailTo);
                            m_view.showMessage(mes);
                        }
                    }
                });
    }

}
