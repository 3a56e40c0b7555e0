/*
 * Lets the user edit an existing team. The team bean and the initial country and football-type
 * choices come from values already kept in SettingsManager. On save, the Parse object is written
 * in the background. On success the stored settings are updated, two bus events are posted so
 * other screens can refresh, analytics is logged and the host activity is finished. On failure the
 * activity stays open, an error dialog is shown and an error event is logged.
 */
package com.jalderia.ui.fragments;

import android.app.Activity;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.analytics.Event;
import com.jalderia.beans.TeamBean;
import com.jalderia.events.EventOrMatchChanged;
import com.jalderia.events.EventTeamOrSeasonChange;
import com.jalderia.events.PhotoEvent;
import com.jalderia.storage.SettingsManager;
import com.jalderia.util.Log;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class TeamConfigurationFragment extends WizardTeamConfigurationFragment {

    private static final String LOG_TAG = "TeamConfigurationFragment";

    @Override
    protected void createTeamObject() {
        // The football type is read once here; the other constructor arguments are read in the
        // order parse id, name, country, logo.
        int football_type = SettingsManager.getInstance(getActivity()).getFootballType();
        m_teamBean = new TeamBean(SettingsManager.getInstance(getActivity()).getTeamParseId(),
                SettingsManager.getInstance(getActivity()).getTeamName(),
                SettingsManager.getInstance(getActivity()).getCountryName(),
                SettingsManager.getInstance(getActivity()).getTeamLogo(),
                football_type);
    }


    @Override
    protected void setInitialValueForCountry(){
        // Position stays 0 when no country is stored or no entry matches, so the first country in
        // the list is selected.
        int position = 0;
        if(m_teamBean.getCountry_name() != null) {
            for (int i = 0; i < m_strCountries.length; i++) {
                // The stored value is used as a region code: a Locale with an empty language and
                // that region gives a name, localized to the default locale, to compare with the
                // entries in m_strCountries.
                Locale locale = new Locale("", m_teamBean.getCountry_name());
                if (m_strCountries[i].equals(locale.getDisplayCountry())) {
                    // There is no break, so if several entries match, the last matching index is
                    // kept.
                    position = i;
                }
            }
        }
        m_selectedCountry = m_strCountries[position];
        m_countryNameSpinner.setText(getActivity().getString(R.string.label_country) + ": " + m_selectedCountry);
    }

    @Override
    protected void setInitialValueForFootTypeSpinner() {
        // The stored type is used directly as an index into m_strFootBallTypes, so it must lie
        // within that array's range.
        m_selectedFootType = SettingsManager.getInstance(getActivity()).getFootballType();
        m_footTypeSpinner.setText(getActivity().getString(R.string.label_football_type) + ": " + m_strFootBallTypes[m_selectedFootType]);
    }


    @Override
    protected void saveTeamParseObject(final Activity activity, final String teamlogo, final String countryName, ParseObject parseObject) {
        //aggiorno i dati dell'oggetto e lo salvo
        parseObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    // Settings are written before the events are posted, so any subscriber that
                    // reads settings while handling them sees the new values.
                    updateSettingsDataForTeam(activity,countryName,teamlogo);
                    //invalido la cache delle partite
                    JaldeRiaActivity.getBus().post(new EventOrMatchChanged());
                    //invio l'avvenuto aggiornamento della squadra alla mainactivity
                    JaldeRiaActivity.getBus().post(new EventTeamOrSeasonChange());

                    AnalyticsUtil.logEvent(getAnalyticsEventForStoring());
                    // The dialog is dismissed before the activity is finished, because the finish
                    // call is skipped once the fragment is detached.
                    cancelProgressDialog();
                    //dopo aver effettuato il salvataggio della squadra
                    //chiudo l'activity
                    if(getActivity() != null)
                        getActivity().finish();
                } else {
                    // The activity is not finished here, so the user stays on the form and can
                    // save again.
                    e.printStackTrace();
                    cancelProgressDialog();
                    showMessageDialog(getString(R.string.msg_backup_error));
                    AnalyticsUtil.logEvent(getAnalyticsEventForStoringError(), Event.getErrorParams(e));
                }
            }
        });

    }

    /**
     * Adds a debug log and then passes the event to the parent handler unchanged.
     */
    @Override
    @Subscribe
    public void photoChosen(PhotoEvent event) {
        Log.d(LOG_TAG, "photoChosen");
        super.photoChosen(event);
    }


    /**
     * These event names set the edit screen's analytics apart: save success, save failure and form
     * view.
     */
    @Override
    protected String getAnalyticsEventForStoring() {
        return "teamEditOk";
    }

    @Override
    protected String getAnalyticsEventForStoringError() {
        return "teamEditKo";
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "teamEditFormView";
    }
}
