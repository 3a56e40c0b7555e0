/*
 * Builds the settings screen from one of three preference XML resources, chosen by the current
 * user's role, and wires each item it finds to a dialog, an activity launch or a call on the
 * injected presenter. The presenter handles team and season deletion, season renaming, the
 * rating-scale switch, premium and account deletion. It answers through the SettingsView methods
 * here, which show lists, confirmations, errors and a progress dialog. Switching team, changing
 * season and starting a new season talk to Parse and the team and season helpers directly.
 * Starting a season asks for a name, lets the user pick roster players, calls a cloud function,
 * stores the returned season in SettingsManager, posts a change event and finishes the host
 * activity. Every flow shares the single progress-dialog field pd.
 */
package com.jalderia.ui.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.facebook.login.LoginManager;
import com.jalderia.BaseActivity;
import com.jalderia.JaldeRia;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.adapter.NewSeasonPlayerListAdapterWithCheckbox;
import com.jalderia.adapter.PlayerListAdapterWithCheckbox;
import com.jalderia.adapter.SettingsListOptionAdapter;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.SeasonBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.EventTeamOrSeasonChange;
import com.jalderia.listener.ChangeSeasonListener;
import com.jalderia.listener.ChangeTeamListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.CheckboxListener;
import com.jalderia.ui.dialogs.JaldeRiaDialogManager;
import com.jalderia.ui.home.coach.HomePageActivity;
import com.jalderia.ui.logout.LogoutActivity;
import com.jalderia.ui.phone.AddTeamActivity;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.phone.TeamConfigurationActivity;
import com.jalderia.util.Log;
import com.jalderia.util.PremiumManager;
import com.jalderia.util.SeasonManager;
import com.jalderia.util.StringUtil;
import com.jalderia.util.TeamManager;
import com.jalderia.util.platformModels.BasePlatform;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves as the listener for team changes, season changes, checkbox toggles in the new-season
 * player list and button clicks on that list's dialog. The injected fields stay null until
 * onCreate runs the app component's inject call.
 */
public class SettingsFragment extends PreferenceFragment implements ChangeTeamListener, CheckboxListener, DialogInterface.OnClickListener, ChangeSeasonListener, SettingsView
{
    /**
     * Given this fragment as its view in onCreate, so presenter callbacks land on the SettingsView
     * methods below.
     */
    @Inject
    SettingsPresenter presenter;

    /**
     * Supplies the title-bar setup, the custom dialog titles, the font and the keyboard hiding
     * used throughout the fragment.
     */
    @Inject
    CommonClass cc;

    /**
     * Holds only the dialog built by addNewSeason, whose custom buttons dismiss it through this
     * field. startNewSeason uses a local variable of the same name, so it never touches this
     * field.
     */
    AlertDialog alertTeamDialog;
    /**
     * Set by the OK button of the new-season name dialog, and later passed as the new season's
     * name to the terminateSeason cloud call.
     */
    private String m_seasonName;
    private EditText m_seasonNameTextField;
    /**
     * Roster shown in the new-season picker. Whenever the list is non-empty, index 0 holds the
     * fake "select all" entry, and both checkboxChanged and onClick depend on that.
     */
    private ArrayList<BaseBean> m_playersList;
    /**
     * Kept so onClick can compare dialog identity and react only to this dialog's positive button.
     */
    private AlertDialog m_newSeasonPlayerAlert;
    private PlayerListAdapterWithCheckbox m_playerListAdapter;
    /**
     * Tag passed to the player adapter and handed back in checkboxChanged, so that method ignores
     * events from any other list.
     */
    private final static String TAG_PLAYER_NEW_SEASON = "playerNewSeason";
    /**
     * Created on first use; each call to showListOfPlayersForNewSeasonChoice appends the roster
     * query it starts.
     */
    protected ArrayList<ParseQuery<ParseObject>> m_launchedQuery = null;
    protected String[] strFootBallTypes;
    protected int selectedFootType = 0;
    protected String selectedCountry = "";
    protected String[] strCountries;
    /**
     * Written on the AsyncTask's background thread in switchTeam and read in onPostExecute, which
     * runs after doInBackground returns.
     */
    protected ArrayList<TeamBean> m_userTeams;
    /**
     * Replaced with a new manager on every showProgressDialog call, so cancelProgressDialog closes
     * only the most recently shown progress dialog.
     */
    protected JaldeRiaDialogManager pd;
    /**
     * Set to 1 when the Facebook switch is turned on and to 0 when it is turned off; read through
     * getFbCounter.
     */
    private int fbCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        ((JaldeRia)getActivity().getApplication()).getAppComponent().inject(this);
        presenter.setView(this);

        cc.setTitleBar(getActivity(), View.INVISIBLE);

        UserBean currentUser = UserBean.getUserFromCurrentUser();
        // Role 0, 1 or 2 selects the XML to load. Any other role adds nothing, so every
        // findPreference below returns null and no listener is attached.
        switch (currentUser.getRole())
        {
            case 0:
                addPreferencesFromResource(R.xml.preferences);
                break;
            case 1:
                addPreferencesFromResource(R.xml.preferences_other);
                break;
            case 2:
                addPreferencesFromResource(R.xml.preferences_staff);
                break;
        }

        // Each preference is null-checked before wiring, so a key that is not in the loaded XML is
        // simply skipped.
        Preference deleteAccount =
                findPreference("deleteAccount");
        if (deleteAccount != null) {
            deleteAccount.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                public boolean onPreferenceClick(Preference preference)
                {
                    showAlertForAccountDeletion();
                    // Returning true marks the click as handled.
                    return true;
                }
            });
        }

        Preference logout =
                findPreference("logout");
        if (logout != null) {
            logout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                public boolean onPreferenceClick(Preference preference)
                {
                    // Delegates to logout(), which opens LogoutActivity and leaves this fragment
                    // in place.
                    logout();
                    return true;
                }
            });
        }

        Preference configureTeam =
                findPreference("configureTeam");
        if (configureTeam != null)
        {
            configureTeam.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                public boolean onPreferenceClick(Preference preference)
                {
                    // TeamConfigurationActivity is opened on top of the settings screen without
                    // finishing it.
                    Intent intent = new Intent(SettingsFragment.this.getActivity(), TeamConfigurationActivity.class);
                    startActivity(intent);
                    return true;
                }
            });
        }
        Preference switchTeam =
                findPreference("switchTeam");
        if (switchTeam != null)
        {
            switchTeam.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                public boolean onPreferenceClick(Preference preference)
                {
                    switchTeam();
                    return true;
                }
            });
        }

        Preference deleteTeam =
                findPreference("deleteTeam");
        if (deleteTeam != null) {
            deleteTeam.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                public boolean onPreferenceClick(Preference preference)
                {
                    // The presenter loads the deletable teams and normally answers through
                    // showTeamList.
                    presenter.getTeamsToDelete();
                    return true;
                }
            });
        }

        Preference addNewTeam =
                findPreference("addNewTeam");
        if (addNewTeam != null)
        {
            addNewTeam.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                public boolean onPreferenceClick(Preference preference)
                {
                    addNewTeam();
                    return true;
                }
            });
        }
        Preference facebookCgf =
                findPreference("FACEBOOK_ACTIVATION");
        if (facebookCgf != null)
        {
            // A change listener rather than a click listener, so it receives the new checkbox
            // value. Returning true lets the preference persist that value.
            facebookCgf.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
            {

                public boolean onPreferenceChange(Preference preference, Object newValue)
                {
                    // newValue is the checkbox's new Boolean; facebookCgfChange compares its
                    // string form.
                    facebookCgfChange(newValue);
                    return true;
                }
            });
        }

        CheckBoxPreference scaleCgf = (CheckBoxPreference)
                findPreference("scaleRating");
        if (scaleCgf != null)
        {
            scaleCgf.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
            {

                public boolean onPreferenceChange(Preference preference, Object newValue)
                {
                    // Compares the Boolean's string form, so a tick passes true and an untick
                    // passes false to the presenter.
                    presenter.scaleChecboxClicked(newValue.toString().equals("true"));
                    return true;
                }
            });
            // The displayed state comes from the stored scale: ticked only when the scale equals
            // 10. A stored 5, for example, shows unticked. setChecked updates the box without
            // calling the change listener registered above.
            scaleCgf.setChecked(SettingsManager.getInstance(getActivity()).getRatingScale() == 10);

        }

        Preference rateapp =
                findPreference("rateapp");
        if (rateapp != null) {
            // The rate item is wired only when the platform reports that rating is possible;
            // otherwise it is removed from its "about" group.
            if (BasePlatform.getInstance(getActivity()).appCanBeRated(getActivity())) {
                rateapp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    public boolean onPreferenceClick(Preference preference) {
                        BasePlatform.getInstance(getActivity()).launchRatingProcess(getActivity());
                        // Returning false reports the click as not consumed after the rating
                        // process has started.
                        return false;
                    }
                });
            } else {
                // Lo eliminamos del listado
                PreferenceGroup about = (PreferenceGroup) findPreference("about");
                // Removal goes through the parent group looked up by the key "about".
                about.removePreference(rateapp);

            }
        }

        Preference startNewSeason =
                findPreference("startNewSeason");
        if (startNewSeason != null) {
            startNewSeason.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    // Opens the season-name dialog, the first step of the new-season flow.
                    startNewSeason();
                    return false;
                }
            });
        }

        Preference changeSeason =
                findPreference("changeSeason");
        if (changeSeason != null) {
            changeSeason.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    // The progress dialog shown here is closed by changeSeason's callback or by
                    // its catch block.
                    showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
                    changeSeason();
                    return false;
                }
            });
        }

        Preference deleteSeason =
                findPreference("deleteSeason");
        if (deleteSeason != null) {
            deleteSeason.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    // The presenter loads the deletable seasons and normally answers through
                    // showSeasonList.
                    presenter.getSeasonsToDelete();
                    return true;
                }
            });
        }

        Preference changeSeasonName =
                findPreference("changeSeasonName");
        if (changeSeasonName != null) {
            changeSeasonName.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    // The presenter supplies the current name, normally through
                    // showChangeSeasonNameDialog.
                    presenter.showDialogForChangeSeasonName();
                    return true;
                }
            });
        }


        Preference premium =
                findPreference("premium");

        if (premium != null) {
            premium.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    // The presenter chooses which premium screen to open; the goToPremium methods
                    // below perform the navigation.
                    presenter.openPremiumSettings();
                    return true;
                }
            });
        }

        // Logged once per fragment creation, not on every return to the screen.
        AnalyticsUtil.logEvent("settingsPageView");
    }

    private void unitSystemChange(Object newValue) {
    }



    /**
     * Only the exact string "false" counts as turning the switch off. That logs out of the
     * Facebook SDK and clears the stored page id and name. Any other value only turns activation
     * on and leaves the page data untouched.
     */
    private void facebookCgfChange(Object newValue) {
        if (newValue.toString().equals("false")) {
            LoginManager.getInstance().logOut();
            SettingsManager.getInstance(getActivity()).setFacebookActivation(false);
            SettingsManager.getInstance(getActivity()).setFacebookPageId(null);
            SettingsManager.getInstance(getActivity()).setFacebookPageName(null);
            fbCounter = 0;
        } else {
            SettingsManager.getInstance(getActivity()).setFacebookActivation(true);
            fbCounter = 1;
        }

    }

    /**
     * Shows progress on the UI thread, fetches the user's teams in doInBackground, then closes
     * progress in onPostExecute. It then shows either an error or the team list. TeamManager
     * receives this fragment as the ChangeTeamListener, so the outcome comes back through the
     * changeTeam methods.
     */
    private void switchTeam() {
        showProgressDialog(getString(R.string.dialog_please_wait_loading_data));

        new AsyncTask<Void, Void, Void>()
        {
            // Set only on the background thread; onPostExecute reads it after doInBackground has
            // finished.
            boolean error = false;

            @Override
            protected void onPostExecute(Void result)
            {
                super.onPostExecute(result);
                if (error) {
                    // Show an error
                    cancelProgressDialog();
                    showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
                } else {
                    cancelProgressDialog();

                    // Show the list of teams
                    TeamManager.showTeamsList(getActivity(), m_userTeams, SettingsFragment.this);
                }
            }

            @Override
            protected Void doInBackground(Void... arg0)
            {
                try
                {
                    // The call is made off the main thread; any Throwable is caught and turned
                    // into the error flag, so failures end in a message instead of a crash.
                    m_userTeams = TeamManager.startChangeTeam();
                }
                catch (Throwable e)
                {
                    error = true;
                    e.printStackTrace();
                }
                return null;
            }

        }.execute();

    }
    /**
     * Navigation only; logging out itself happens in LogoutActivity.
     */
    public void logout() {
        Intent intent = new Intent(getActivity(), LogoutActivity.class);
        startActivity(intent);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A new manager is created on every call; the reference to any earlier one is dropped.
     */
    protected void showProgressDialog(String message)
    {
        pd = new JaldeRiaDialogManager(getActivity());
        pd.showProgressDialog(message);
    }

    protected void cancelProgressDialog()
    {
        // The null check covers a cancel that arrives before any progress dialog was ever shown.
        if (pd != null)
        {
            pd.cancelProgressDialog();
        }
    }

    /**
     * A single OK button with a null listener, so pressing it only closes the dialog.
     */
    protected void showMessageDialog(String message)
    {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(getActivity()).setMessage(message);
        builder.setPositiveButton(getString(R.string.label_ok), null);
        builder.show();
    }

    /**
     * Called by TeamManager when the team switch finishes; only the progress dialog needs closing.
     */
    public void changeTeamOperationDone()
    {
        cancelProgressDialog();
    }

    public void changeTeamOperationAborted()
    {

    }

    /**
     * With a null Throwable the progress dialog is closed and no message is shown.
     */
    public void changeTeamError(Throwable e)
    {
        cancelProgressDialog();
        if (e != null)
        {
            showMessageDialog(e.getMessage());
        }
    }

    /**
     * After a successful season change the progress dialog is closed and the host activity is
     * finished.
     */
    public void changeSeasonOperationDone()
    {
        cancelProgressDialog();
        getActivity().finish();
    }


    /**
     * Same handling as changeTeamError: close progress, then show the error text if there is one.
     */
    public void changeSeasonError(Throwable e)
    {
        cancelProgressDialog();
        if (e != null)
        {
            showMessageDialog(e.getMessage());
        }
    }

    /**
     * Presenter-driven progress that uses the "sending data" text, unlike showLoading.
     */
    public void showProgressDialogRequired()
    {
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
    }

    public void hideProgressDialogRequired()
    {
        cancelProgressDialog();
    }

    private void addNewTeam()
    {
        Intent intent = new Intent(getActivity(), AddTeamActivity.class);
        startActivity(intent);
    }

    /**
     * First step of the new-season flow. With a non-empty name, OK stores it in m_seasonName and
     * moves to the player picker. An empty name shows an error, and because the dialog's buttons
     * dismiss it, the user has to start over.
     */
    private void startNewSeason()
    {

        Log.d("Preference", "StartNewSeason");
        LayoutInflater factory = LayoutInflater.from(getActivity());
        View view = factory.inflate(R.layout.dialog_terminate_season, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(cc.setCustomTitle(this.getResources().getString(R.string.settings_start_new_season)));

        builder.setView(view);

        // Kept in a field because the OK listener reads the text only after the dialog is closed
        // by the click.
        m_seasonNameTextField = view.findViewById(R.id.seasonNameEditText);
        // Add a listener to hide the keyboard if the player loses focus of the edit text view
        m_seasonNameTextField.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    cc.hideKeyboard(getActivity());
                }
            }
        });

        // setCancelable(false) blocks back-key and outside-touch dismissal, so the dialog closes
        // only through its two buttons.
        builder.setCancelable(false).setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                String seasonName = m_seasonNameTextField.getText().toString();
                if (StringUtil.isNotEmpty(seasonName))
                {
                    m_seasonName = seasonName;

                    // Moves on to loading the roster; the cloud call happens only after the player
                    // choice.
                    showListOfPlayersForNewSeasonChoice();
                }
                else
                {
                    showMessageDialog(getString(R.string.err_season_name_needed));
                }

            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // If this button is clicked, just close
                // the dialog box and do nothing
                dialog.cancel();
            }
        });

        // A local variable, so the field alertTeamDialog is left unchanged by this flow.
        AlertDialog alertTeamDialog = builder.create();

        alertTeamDialog.show();

    }

    /**
     * Creates a season directly on the current Parse user rather than through the cloud function.
     * The new season becomes the user's "myseason" and is appended to the "seasons" array. On a
     * successful save the name, id and a refresh flag are stored, HomePageActivity is opened and
     * this activity finishes. Its buttons are plain views in the layout, so they dismiss the
     * dialog through the field.
     */
    private void addNewSeason() {
        Log.d("SettingsFragment", "Add new season");

        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View view = factory
                .inflate(R.layout.settings_add_season, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(cc.setCustomTitle(this.getResources().getString(R.string.settings_start_new_season)));

        builder.setView(view);

        final EditText m_season_name = view.findViewById(R.id.etSeasonName);
        Button m_cancel_button = view.findViewById(R.id.btnCancelSeason);
        Button m_save_season_button = view.findViewById(R.id.btnSaveSeason);

        m_season_name.setTypeface(cc.hnl_font);
        m_save_season_button.setTypeface(cc.hnl_font);
        m_cancel_button.setTypeface(cc.hnl_font);


        // Add a listener to hide the keyboard if the player loses focus of the edit text view
        m_season_name.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    cc.hideKeyboard(getActivity());
                }
            }
        });

        // Listener for save button
        m_save_season_button.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View arg0) {
                SeasonBean seasonBean = new SeasonBean();

                // The season is linked to a team rebuilt from the values cached in
                // SettingsManager, not fetched from the server.
                TeamBean teamBean = new TeamBean(SettingsManager.getInstance(getActivity()).getTeamParseId(),
                        SettingsManager.getInstance(getActivity()).getTeamName(), SettingsManager.getInstance(getActivity()).getCountryName(),
                        SettingsManager.getInstance(getActivity()).getTeamLogo(),
                        SettingsManager.getInstance(getActivity()).getFootballType());

                seasonBean.setName(m_season_name.getText().toString());

                seasonBean.setTeam(teamBean);

                ParseObject seasonObject = seasonBean.getParseObject(null);

                // put replaces the user's current season, while add appends the same object to the
                // "seasons" array field. One save then persists both.
                ParseUser.getCurrentUser().put("myseason", seasonObject);
                ParseUser.getCurrentUser().add("seasons", seasonObject);

                // The progress dialog is closed in both branches of the save callback.
                showProgressDialog(getString(R.string.dialog_waiting_sending_data));

                ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
                    public void done(ParseException e) {
                        if (e == null) {
                            SettingsManager.getInstance(getActivity()).setSeasonName(m_season_name.getText().toString());
                            // The id is read back from the saved user's "myseason", because the
                            // new object gets its id only when it is saved.
                            SettingsManager.getInstance(getActivity()).setSeasonId(ParseUser.getCurrentUser().getParseObject("myseason").getObjectId());
                            // Flags the matches cache for refresh, since matches belong to a
                            // season.
                            SettingsManager.getInstance(getActivity()).setRefreshMatchesCache(true);
                            cancelProgressDialog();
                            // Dismisses through the field, which was assigned before the dialog
                            // was shown.
                            alertTeamDialog.dismiss();
                            Intent intent = new Intent(getActivity(), HomePageActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            cancelProgressDialog();
                            showMessageDialog(e.getMessage());
                            alertTeamDialog.dismiss();
                        }
                    }
                });
            }
        });

        // Listener for cancel button
        m_cancel_button.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View arg0)
            {
                alertTeamDialog.dismiss();
            }
        });

        // Unlike startNewSeason, back and outside touches may close this dialog.
        builder.setCancelable(true);

        // Assigned before show() so the button listeners, which run later, find the dialog in the
        // field.
        alertTeamDialog = builder.create();

        alertTeamDialog.show();
    }

    /**
     * Expects the caller to have shown progress already. The callback closes progress before
     * anything else, reports a Parse error, or converts the result to SeasonBeans and hands them
     * to SeasonManager. With this fragment as the listener, the result returns through
     * changeSeasonOperationDone or changeSeasonError.
     */
    private void changeSeason()
    {
        try
        {
            ParseObjectManager.getInstance().getSeasons(getActivity(), new FindCallback<ParseObject>()
            {
                public void done(List<ParseObject> seasonBeanAux, ParseException e)
                {
                    cancelProgressDialog();
                    if (e != null)
                    {
                        showMessageDialog(e.getMessage());
                        return;
                    }
                    // Converts the raw Parse rows into SeasonBeans before handing them to
                    // SeasonManager.
                    ArrayList<SeasonBean> seasonsBeans = SeasonBean.getSeasonsFrom(seasonBeanAux);

                    SeasonManager.changeSeason(cc, getActivity(), seasonsBeans, SettingsFragment.this);
                }
            });
        }
        catch (Throwable e)
        {
            // The catch handles exceptions thrown while starting the query, not errors that reach
            // the callback.
            cancelProgressDialog();

            showMessageDialog(e.getMessage());
            e.printStackTrace();
            AnalyticsUtil.onError("NewHomeFragment",
                    "Error changing season", e);

        }
    }

    /**
     * Shows progress, then queries the current team's roster using the team values cached in
     * SettingsManager. The builder is created first and used inside the callback. A non-empty
     * roster becomes a checkbox list with a "select all" row. An empty roster skips the picker and
     * starts the season with no players, leaving progress open until sendTerminateSeasonRequest's
     * callback closes it.
     */
    private void showListOfPlayersForNewSeasonChoice()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(cc.setCustomTitle(this.getResources().getString(R.string.title_select_players_new_season)));

        //
        // Iniciamos el progress dialog
        //
        showProgressDialog(getActivity().getString(R.string.dialog_please_wait_loading_data));

        // La query se hara a traves del id del equipo
        String teamName = SettingsManager.getInstance(getActivity()).getTeamName();
        // The team is identified from cached settings, so it must already be the selected team.
        String teamParseId = SettingsManager.getInstance(getActivity()).getTeamParseId();
        String country = SettingsManager.getInstance(getActivity()).getCountryName();
        String picture = SettingsManager.getInstance(getActivity()).getTeamLogo();

        //
        // La query se ejecutara introduciendoun callback con la ejecucion de los datos.
        //
        FindCallback<ParseObject> rosterCallback = new FindCallback<ParseObject>()
        {
            public void done(List<ParseObject> rosters, ParseException e)
            {
                try
                {
                    if (e == null)
                    {
                        // Remove the flag
                        if (SettingsManager.getInstance(getActivity()).isRefreshCacheRoster())
                        {
                            // The refresh-roster flag is cleared only after a successful fetch; a
                            // failed fetch leaves it set.
                            SettingsManager.getInstance(getActivity()).setRefreshRosterCache(false);
                        }

                        // Generamos una lista con los jugadores de la plantilla.
                        m_playersList = PlayerBean.getListOfBeanObjects(rosters, new PlayerBean());

                        // Auxiliar entry for selecting all players
                        if (m_playersList.size() > 0)
                        {
                            // A placeholder bean that stands for the "select all" row and is never
                            // sent to the server.
                            PlayerBean playerTemp = new PlayerBean();
                            playerTemp.setIsFakeSelectAll(true);
                            playerTemp.setLastName(getString(R.string.label_select_all));

                            // Inserted at index 0 because checkboxChanged reads the select-all
                            // state from the first entry.
                            m_playersList.add(0, playerTemp);

                            // Initialize the list adapter if we have players
                            // to show on the list.
                            m_playerListAdapter = new NewSeasonPlayerListAdapterWithCheckbox(TAG_PLAYER_NEW_SEASON, getActivity(), R.layout.list_with_checkbox, m_playersList, SettingsFragment.this);
                            // No item-click listener is set; selection comes through the adapter's
                            // checkboxes, which report to checkboxChanged with
                            // TAG_PLAYER_NEW_SEASON.
                            builder.setAdapter(m_playerListAdapter, null);

                            // Add a button to the dialog
                            m_newSeasonPlayerAlert = builder.create();
                            // The fragment is the button listener, which is why onClick compares
                            // the dialog with m_newSeasonPlayerAlert.
                            m_newSeasonPlayerAlert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.label_ok), SettingsFragment.this);

                            // Finalizamos el progress dialog
                            cancelProgressDialog();

                            // Shown only after progress is closed, so the two dialogs do not
                            // overlap.
                            m_newSeasonPlayerAlert.show();

                        }
                        else
                        {
                            // No players to choose: the season starts without them
                            sendTerminateSeasonRequest(new ArrayList<String>());
                        }

                    }
                    else
                    {
                        // Finalizamos el progress dialog
                        cancelProgressDialog();

                        // A failed roster query ends the flow; the name typed earlier stays in
                        // m_seasonName.
                        showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
                    }
                }
                catch (Throwable e1)
                {
                    // Any exception thrown inside the callback is only reported to analytics.
                    AnalyticsUtil.onError("DoneConfigureMessage",
                            "Error in callback done() in configureMessageButton", e1);
                }
            }
        };

        // Definimos la consulta a nivel de query
        ParseQuery<ParseObject> rosterQuery = ParseObjectManager.getInstance().getParseRosterList(getActivity(),
                TeamBean.getParseObjectFor(teamParseId, teamName, country, picture, SettingsManager.getInstance(getActivity()).getFootballType())
                , false, rosterCallback, true);


        // Lazy creation; every later call appends to the same list.
        if (m_launchedQuery == null)
        {
            m_launchedQuery = new ArrayList<ParseQuery<ParseObject>>();
        }

        // Lo agregamos a la lista
        m_launchedQuery.add(rosterQuery);

    }

    /**
     * Acts only on this list's tag and only when a box becomes ticked. It then copies the
     * select-all entry's chosen flag onto every real player. For example, with entry 0 chosen, all
     * five real players become chosen; with entry 0 not chosen, all are cleared. Unticking a box
     * changes nothing here.
     */
    public void checkboxChanged(boolean checked, String tag)
    {
        if (tag.equals(TAG_PLAYER_NEW_SEASON))
        {
            if (checked)
            {
                // Assumes index 0 is the select-all row, which showListOfPlayersForNewSeasonChoice
                // guarantees for a non-empty list.
                PlayerBean firstPlayerBean = (PlayerBean) m_playersList.get(0);
                for (BaseBean playerBeanTemp : m_playersList)
                {
                    PlayerBean playerBean = (PlayerBean) playerBeanTemp;
                    if (!playerBean.isFakeSelectAll())
                    {
                        //  Hay que cambiar todos sus atributos
                        if (firstPlayerBean.isChosenForNextSeason())
                        {
                            playerBean.setChosenForNextSeason(true);
                        }
                        else
                        {
                            playerBean.setChosenForNextSeason(false);
                        }
                    }
                }
                // Redraws the list so the checkboxes show the flags copied from the select-all
                // entry.
                m_playerListAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Reacts only to the positive button of the player-picker dialog. It shows progress, then
     * collects the Parse ids of chosen real players, skipping the select-all row. Example: [select
     * all, A chosen, B not chosen] yields [A's id]. Progress is closed by
     * sendTerminateSeasonRequest's callback.
     */
    public void onClick(DialogInterface alertDialog, int id)
    {
        if (alertDialog == m_newSeasonPlayerAlert)
        {
            showProgressDialog(getString(R.string.dialog_please_wait_writing_data));

            // Need to know the chosen players
            ArrayList<String> chosenPlayers = new ArrayList<String>();

            //  Add the players chosen
            for (BaseBean playerTemp : m_playersList)
            {
                PlayerBean player = (PlayerBean) playerTemp;
                if (player.isChosenForNextSeason() && !player.isFakeSelectAll())
                {
                    chosenPlayers.add(player.getParseId());
                }
            }

            sendTerminateSeasonRequest(chosenPlayers);
        }
    }

    /**
     * Calls the terminateSeason cloud function with the team id, m_seasonName and the chosen
     * player ids, which may be an empty list. Both done overloads follow the same path. On success
     * the returned object is treated as the new season; on failure progress is closed and the
     * error text is shown.
     */
    private void sendTerminateSeasonRequest(ArrayList<String> chosenPlayers)
    {

        ParseObjectManager.getInstance().terminateSeason(getActivity(), SettingsManager.getInstance(getActivity()).getTeamParseId(), m_seasonName,
                chosenPlayers, new FunctionCallback()
        {

            public void done(Object arg0, Throwable arg1)
            {
                if (arg1 == null)
                {
                    // The cloud function's result is cast to the new season's ParseObject.
                    ParseObject returnSeason = (ParseObject) arg0;
                    seasonStored(returnSeason);
                }
                else
                {
                    // Finalizamos el progress dialog
                    cancelProgressDialog();

                    showMessageDialog(arg1.getMessage());
                }
            }

            public void done(Object arg0, ParseException arg1)
            {
                if (arg1 == null)
                {
                    ParseObject returnSeason = (ParseObject) arg0;
                    seasonStored(returnSeason);
                }
                else
                {
                    // Finalizamos el progress dialog
                    cancelProgressDialog();

                    showMessageDialog(arg1.getMessage());
                }

            }

            private void seasonStored(ParseObject returnSeason)
            {
                // The name comes from the server's reply, not from m_seasonName, so the stored
                // name matches whatever the server saved.
                String tempObjectName = (String) returnSeason.get("name");
                String seasonId = returnSeason.getObjectId();

                // Save the new season details
                SettingsManager.getInstance(getActivity()).setSeasonId(seasonId);
                SettingsManager.getInstance(getActivity()).setSeasonName(tempObjectName);
                // The new id and name are saved before the event is posted, so handlers that read
                // SettingsManager on that event see the new season.
                SettingsManager.getInstance(getActivity()).refreshSettingsForNewSeason();

                // Send the event
                JaldeRiaActivity.getBus().post(new EventTeamOrSeasonChange());

                // Finalizamos el progress dialog
                cancelProgressDialog();

                // Finishing the host activity ends the flow; it runs after progress is closed.
                getActivity().finish();

            }

        });

    }

    /**
     * Returns 1 or 0 according to the last Facebook switch change in this fragment instance, and 0
     * before any change.
     */
    public int getFbCounter() {
        return fbCounter;
    }

    /**
     * Loading progress requested by the presenter, with the "loading data" text.
     */
    public void showLoading() {
        showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
    }

    public void hideLoading() {
        cancelProgressDialog();
    }

    /**
     * The Throwable's details are not displayed; a fixed resource message is used instead.
     */
    public void showErrorMessageGettingInfo(Throwable error) {
        showMessageDialog(getString(R.string.msg_error_etting_info_from_cloud));
    }

    public void showErrorMessageSendingInfo(Throwable error) {
        showMessageDialog(getString(R.string.msg_backup_error));
    }

    /**
     * The names array follows the list order, so the clicked index sent to the presenter refers to
     * the same position in the presenter's team list.
     */
    public void showTeamList(List<TeamBean> teams) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String[] teamNames = new String[teams.size()];
        for (int i = 0; i < teams.size(); i++) {
            teamNames[i] = teams.get(i).getName();
        }

        builder.setAdapter(new SettingsListOptionAdapter(getActivity(), teamNames, true), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                presenter.userChoseTeamToDelete(item);
            }
        });
        builder.setCustomTitle(cc.setCustomTitle(getActivity().getResources().getString(R.string.delete)));
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showAlertForTeamDeletion(final String teamId, String teamName) {

        // The team name is formatted into the confirmation text.
        String msg = getString(R.string.settings_delete_team_conf_message, teamName);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(msg);
        builder.setTitle(getString(R.string.settings_delete_team));

        builder.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                    // Only "yes" reaches the presenter; "no" has a null listener and just closes
                    // the dialog.
                    presenter.deleteTeam(teamId);
            }
        });

        builder.setNegativeButton(getString(R.string.label_no), null);
        builder.show();
    }

    public void showAlertForTeamDeletionConf() {
        showMessageDialog(getString(R.string.settings_delete_team_ok));
    }

    public void showAlertForTeamNotDeletable() {
        showMessageDialog(getString(R.string.settings_delete_team_not_possible));
    }

    /**
     * Builds names in list order so the clicked index passed to userChoseSeasonToDelete matches
     * the presenter's list.
     */
    public void showSeasonList(List<SeasonBean> seasons) {
        String[] seasonNames = new String[seasons.size()];
        for (int i = 0; i < seasons.size(); i++) {
            seasonNames[i] = seasons.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(new SettingsListOptionAdapter(getActivity(), seasonNames, false), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                presenter.userChoseSeasonToDelete(item);
            }
        });

        builder.setCustomTitle(cc.setCustomTitle(getActivity().getString(R.string.settings_delete_season)));

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showAlertForSeasonDeletion(final String seasonId, String seasonName) {

        String msg = getString(R.string.settings_delete_season_conf_message, seasonName);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(msg);
        // A plain title is set here, but the custom title set below is what the dialog displays.
        builder.setTitle(getString(R.string.settings_delete_season));
        builder.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                  // Only "yes" passes the captured season id to the presenter; "no" just closes
                  // the dialog.
                  presenter.deleteSeason(seasonId);
            }
        });

        builder.setNegativeButton(getString(R.string.label_no), null);
        builder.setCustomTitle(cc.setCustomTitle(getActivity().getString(R.string.settings_delete_season)));
        builder.create().show();
    }

    public void showAlertForSeasonDeletionConf() {
        showMessageDialog(getString(R.string.settings_delete_season_ok));
    }

    public void showAlertForSeasonNotDeletable() {
        showMessageDialog(getString(R.string.settings_delete_season_not_possible));
    }

    /**
     * The field is pre-filled with the current name. The raw text is sent to the presenter on OK
     * without any check here, and cancel discards it.
     */
    public void showChangeSeasonNameDialog(final String seasonName) {
        final EditText input = new EditText(getActivity());
        input.setText(seasonName);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.settings_change_season_name))
                .setView(input)
                .setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.saveNewSeasonName(input.getText().toString());
                    }
                })
                .setNegativeButton(getString(R.string.cancel),null).show();
    }

    public void showAlertForSeasonNameNotValid() {
        showMessageDialog(getString(R.string.err_season_name_needed));
    }

    public void showAlertForSeasonNameChanged() {
        showMessageDialog(getString(R.string.settings_change_name_ok));
    }

    /**
     * Opens JaldeRiaActivity with show_old_user_message set to false and finishes the current
     * activity.
     */
    public void goToWelcomeActivity() {
        Intent intent = new Intent(getActivity(), JaldeRiaActivity.class);
        intent.putExtra("show_old_user_message", false);
        startActivity(intent);
        getActivity().finish();
    }

    public void goToPremiumPurchaseScreen() {
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException.
        PremiumManager.getInstance((BaseActivity)getActivity()).openWebPremiumPage();
    }

    public void goToPremiumSettingsScreen(String purchaseTime, String purchaseUID, String purchaseToken, boolean canRestoreSubscription) {
        // The purchase token is passed before the purchase UID, in a different order from this
        // method's parameters.
        PremiumManager.getInstance((BaseActivity)getActivity()).openSettingsPremiumPage(purchaseTime, purchaseToken, canRestoreSubscription, purchaseUID);
    }

    /**
     * Confirmation step only; account deletion itself is performed by the presenter's deleteUser.
     */
    public void showAlertForAccountDeletion() {
        String msg = getString(R.string.settings_delete_account_conf_message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(msg);
        builder.setTitle(getString(R.string.settings_delete_account));
        builder.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                presenter.deleteUser();
            }
        });

        builder.setNegativeButton(getString(R.string.label_no), null);
        builder.show();
    }
}
