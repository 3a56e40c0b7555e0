/*
 * Adds a new team during the team wizard. saveTeamParseObject points the user's "myteam" at the
 * team, adds it to the "teams" list without duplicates, and saves the user in the background. On
 * success, local settings switch to the new team only if the switch checkbox is ticked; either
 * way, the screen closes and the season-name screen opens. On failure, the error is logged to
 * analytics and shown in a dialog.
 */
package com.jalderia.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.analytics.Event;
import com.jalderia.events.EventOrMatchChanged;
import com.jalderia.events.EventTeamOrSeasonChange;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.phone.AddTeamSeasonNameActivity;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

public class AddTeamFragment extends WizardTeamConfigurationFragment {

    @Override
    protected void saveTeamParseObject(final Activity activity, final String teamLogo, final String countryName, final ParseObject parseTeam) {
        // Add team to the list of user teams and set as main team
        ParseUser.getCurrentUser().put("myteam", parseTeam);
        ParseUser.getCurrentUser().addUnique("teams", parseTeam);

        // Save to parse
        ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {

                    // Only if user wants, the new team becomes the current one
                    if (m_checkboxSwitchTo.isChecked()) {

                        // Main team
                        SettingsManager.getInstance(getActivity()).setTeamParseId(ParseUser.getCurrentUser().getParseObject("myteam").getObjectId());
                        updateSettingsDataForTeam(activity,countryName, teamLogo);
                        // Settings are updated and refreshed before the change events are posted,
                        // so subscribers see the new team.
                        SettingsManager.getInstance(getActivity()).refreshSettingsForNewTeam();

                        JaldeRiaActivity.getBus().post(new EventOrMatchChanged());
                        JaldeRiaActivity.getBus().post(new EventTeamOrSeasonChange());
                    }

                    cancelProgressDialog();
                    AnalyticsUtil.logEvent(getAnalyticsEventForStoring());
                    getActivity().finish();
                    // Leads on to entering a season name for the team just added.
                    getActivity().startActivity(new Intent(getActivity(),AddTeamSeasonNameActivity.class));
                } else {
                    // Error parameters are built from the exception before the dialog shows its
                    // message.
                    AnalyticsUtil.logEvent(getAnalyticsEventForStoringError(), Event.getErrorParams(e));
                    cancelProgressDialog();
                    showMessageDialog(e.getMessage());
                }
            }
        });

    }

    @Override
    protected void configureSwitchToTeamCheckbox() {
        super.configureSwitchToTeamCheckbox();
        // This screen shows the checkbox so the user decides whether the new team becomes the
        // current one.
        m_checkboxSwitchTo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadImageFromCloud() {

    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "teamAddFormView";
    }

    @Override
    protected String getAnalyticsEventForStoring() {
        return "teamEditOk";
    }

    @Override
    protected String getAnalyticsEventForStoringError() {
        return "teamEditKo";
    }
}
