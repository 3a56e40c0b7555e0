/*
 * Final step when adding a team: it asks for a season name and creates that season for the team
 * currently held in settings. storeSeasonAndDone validates the name, sets the season as the user's
 * "myseason", appends it to "seasons", and saves the user in the background. On success, it stores
 * the season name and id locally, marks the matches cache for refresh, posts a team-or-season
 * change event and closes the activity. On failure, it shows the error and leaves the form open.
 */
package com.jalderia.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.SeasonBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.events.EventTeamOrSeasonChange;
import com.jalderia.storage.SettingsManager;
import com.jalderia.util.StringUtil;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

public class AddTeamSeasonNameFragment extends WizardEnterSeasonNameFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater,container,savedInstanceState);

        // Keep the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return view;
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        // Shares its view event name with the add-team form.
        return "teamAddFormView";
    }

    @Override
    protected void storeSeasonAndDone() {

        // An empty name shows an inline error and stops here, before anything is sent.
        if (!StringUtil.isNotEmpty(m_season_name.getText().toString())) {
            m_season_name.setError(getString(R.string.err_season_name_needed));
            return;
        }

        SeasonBean inputSeason=new SeasonBean();
        // The team comes from settings; if the switch box was unticked in the add-team step,
        // settings still hold the previous team, so the season is attached to that team.
        TeamBean team = new TeamBean(SettingsManager.getInstance(getActivity()).getTeamParseId(),
                SettingsManager.getInstance(getActivity()).getTeamName(),
                SettingsManager.getInstance(getActivity()).getCountryName(),
                SettingsManager.getInstance(getActivity()).getTeamLogo(),
                SettingsManager.getInstance(getActivity()).getFootballType());
        inputSeason.setName(m_season_name.getEditableText().toString());
        inputSeason.setTeam(team);
        ParseObject parseCurrentSeason = inputSeason.getParseObject(null);
        ParseUser.getCurrentUser().put("myseason", parseCurrentSeason);
        // add appends without the duplicate check that addUnique does.
        ParseUser.getCurrentUser().add("seasons", parseCurrentSeason);

        // Display progress dialog
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));

        // Save to parse
        ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    SettingsManager.getInstance(getActivity()).setSeasonName(m_season_name.getEditableText().toString());
                    // The season id is read back from the saved pointer, because its object id
                    // exists only after the save.
                    SettingsManager.getInstance(getActivity()).setSeasonId(ParseUser.getCurrentUser().getParseObject("myseason").getObjectId());
                    // Marks the matches cache for refresh, since the season has changed.
                    SettingsManager.getInstance(getActivity()).setRefreshMatchesCache(true);
                    JaldeRiaActivity.getBus().post(new EventTeamOrSeasonChange());
                    cancelProgressDialog();
                    // The callback can arrive after the fragment has been detached, which leaves
                    // no activity to finish.
                    if (getActivity() != null)
                        getActivity().finish();
                } else {
                    // On failure, the form stays open so the user can fix the problem and try
                    // again.
                    cancelProgressDialog();
                    showMessageDialog(e.getMessage());
                }
            }
        });
    }
}
