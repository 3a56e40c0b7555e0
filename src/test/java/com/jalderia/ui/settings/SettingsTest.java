/*
 * Exercises the settings screen under Robolectric against the backend that BackendTestBase
 * reaches. Each test signs up a coach, creates a team and its seasons, opens SettingsActvity, taps
 * a preference by its key and answers the dialogs that follow through the helpers of
 * SettingsScreensTestBase. Results are checked in three places: the message dialog the screen
 * shows, the values SettingsManager keeps on the device, and the Season, Player and user rows read
 * back with ParseQuery or ParseUser. Several tests change the server behind the screen's back, by
 * deleting a season or team or ending the session, to check the error message the screen shows
 * instead.
 */
package com.jalderia.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.adapter.PlayerListAdapterWithCheckbox;
import com.jalderia.adapter.SettingsListOptionAdapter;
import com.jalderia.beans.PlayerBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.logout.LogoutActivity;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SettingsScreensTestBase {

    /**
     * The new name must reach both the local settings and the server row whose id saveSeason
     * returned, so both are asserted once the success message appears.
     */
    @Test
    public void theSeasonIsRenamed() throws Exception {
        signUpCoach();
        createTeam("Lions");
        ParseObject season = saveSeason("2024");
        SettingsActvity settings = openSettings();

        // The keys are the ones the settings screen registers; an unknown key makes findPreference
        // return null, and clickPreference then fails on that null.
        clickPreference(settings, "changeSeasonName");
        AlertDialog dialog = waitForAlert();
        editTextOf(dialog).setText("2024/25");
        pressYes(dialog);

        // waitForMessage polls until a showing AlertDialog has a non-empty message, so it also
        // waits out the server round trip of the rename.
        assertEquals(context.getString(R.string.settings_change_name_ok), waitForMessage());
        assertEquals("2024/25", SettingsManager.getInstance(context).getSeasonName());
        assertEquals("2024/25", ParseQuery.getQuery("Season").get(season.getObjectId()).getString("name"));
    }

    /**
     * Three players are stored in the current season and only two are carried into the new one,
     * which the final roster check proves.
     */
    @Test
    public void aNewSeasonStartsWithTheChosenPlayersOnly() throws Exception {
        signUpCoach();
        createTeam("Lions");
        saveSeason("2024");
        storePlayers("Bianchi", "Rossi", "Verdi");
        SettingsActvity settings = openSettings();

        clickPreference(settings, "startNewSeason");
        AlertDialog nameDialog = waitForAlert();
        ((EditText) nameDialog.findViewById(R.id.seasonNameEditText)).setText("2025");
        pressYes(nameDialog);

        // the roster, with "select all" first: Rossi and Verdi go on
        AlertDialog playersDialog = waitForList(PlayerListAdapterWithCheckbox.class);
        ListView list = playersDialog.getListView();
        PlayerListAdapterWithCheckbox adapter = (PlayerListAdapterWithCheckbox) list.getAdapter();
        // Three stored players plus the extra "select all" row give 4; any other count means the
        // list lost or repeated a player.
        assertEquals(4, adapter.getCount());
        // Each row's view is built with getView and only the boxes of Rossi and Verdi are ticked,
        // so Bianchi is left behind.
        for (int i = 0; i < adapter.getCount(); i++) {
            String lastName = ((PlayerBean) adapter.getItem(i)).getLastName();
            if (lastName.equals("Rossi") || lastName.equals("Verdi")) {
                View row = adapter.getView(i, null, list);
                ((CheckBox) row.findViewById(R.id.checkboxPlayer)).setChecked(true);
            }
        }
        pressYes(playersDialog);
        // The screen finishing marks the end of the season switch; reading the settings before
        // that could still see the old season.
        waitFor(settings::isFinishing);

        assertEquals("2025", SettingsManager.getInstance(context).getSeasonName());
        HashSet<String> names = new HashSet<String>();
        // roster() asks for the players of the team and season now in the settings, so it reads
        // the new season; the set must be exactly Rossi and Verdi.
        for (ParseObject player : roster()) {
            names.add(player.getString("last_name"));
        }
        assertEquals(new HashSet<String>(Arrays.asList("Rossi", "Verdi")), names);
    }

    /**
     * With no players stored, the name dialog alone leads the screen to finish: no player dialog
     * is answered.
     */
    @Test
    public void aNewSeasonStartsForATeamWithNoPlayersYet() throws Exception {
        signUpCoach();
        createTeam("Lions");
        saveSeason("2024");
        SettingsActvity settings = openSettings();

        clickPreference(settings, "startNewSeason");
        AlertDialog nameDialog = waitForAlert();
        ((EditText) nameDialog.findViewById(R.id.seasonNameEditText)).setText("2025");
        pressYes(nameDialog);
        waitFor(settings::isFinishing);

        assertEquals("2025", SettingsManager.getInstance(context).getSeasonName());
    }

    /**
     * Two seasons exist so the one deleted is not the only one; the list dialog is told apart by
     * its adapter type because a confirmation alert follows it.
     */
    @Test
    public void aSeasonIsDeleted() throws Exception {
        signUpCoach();
        createTeam("Lions");
        ParseObject old = saveSeason("2024");
        saveSeason("2025");
        SettingsActvity settings = openSettings();

        clickPreference(settings, "deleteSeason");
        chooseInList(waitForList(SettingsListOptionAdapter.class), "2024");
        pressYes(waitForAlert());

        assertEquals(context.getString(R.string.settings_delete_season_ok), waitForMessage());
        // find() on the deleted id gives an empty list, where get() would throw instead.
        List<ParseObject> left = ParseQuery.getQuery("Season").whereEqualTo("objectId", old.getObjectId()).find();
        assertTrue(left.isEmpty());
    }

    /**
     * The coach goes back to 2024, so the season deleted is the latest one but not the one in use.
     */
    @Test
    public void theLatestSeasonIsDeletedOnceTheCoachIsBackToAnEarlierOne() throws Exception {
        signUpCoach();
        createTeam("Lions");
        ParseObject earlier = saveSeason("2024");
        ParseObject latest = saveSeason("2025");
        Answer<ParseObject> switched = new Answer<ParseObject>();
        // switchToSeason answers with the season row; chooseSeason then puts it into the device
        // settings before the screen opens.
        ParseObjectManager.getInstance().switchToSeason(earlier.getObjectId(), switched);
        chooseSeason(switched.get());
        SettingsActvity settings = openSettings();

        clickPreference(settings, "deleteSeason");
        chooseInList(waitForList(SettingsListOptionAdapter.class), "2025");
        pressYes(waitForAlert());

        assertEquals(context.getString(R.string.settings_delete_season_ok), waitForMessage());
        assertTrue(ParseQuery.getQuery("Season").whereEqualTo("objectId", latest.getObjectId()).find().isEmpty());
    }

    @Test
    public void renamingASeasonGoneFromTheServerSaysTheDataCouldNotBeSent() throws Exception {
        signUpCoach();
        createTeam("Lions");
        ParseObject gone = saveSeason("2024");
        saveSeason("2025");
        // another device of the coach deleted the season that this one still uses
        chooseSeason(gone);
        Answer<String> deleted = new Answer<String>();
        // The deletion is awaited with get() before the screen opens, so the season is gone on the
        // server while the device still holds its id.
        ParseObjectManager.getInstance().deleteSeason(gone.getObjectId(), deleted);
        deleted.get();
        SettingsActvity settings = openSettings();

        clickPreference(settings, "changeSeasonName");
        AlertDialog dialog = waitForAlert();
        editTextOf(dialog).setText("2024/25");
        pressYes(dialog);

        // The expected text is a literal, not a string resource.
        assertEquals("The data could not be sent", waitForMessage());
    }

    @Test
    public void theSeasonsThatCantBeReadAreNotListedAndTheErrorIsShown() throws Exception {
        signUpCoach();
        createTeam("Lions");
        saveSeason("2024");
        SettingsActvity settings = openSettings();
        // the coach's session ends on the server
        endSessionOnTheServer();

        // Listing the seasons needs the server, and with the session ended the server's error text
        // is what the message shows.
        clickPreference(settings, "changeSeason");

        assertEquals("Invalid session token", waitForMessage());
    }

    /**
     * Tigers is created last, so it is the current team; a failed switch must leave it in the
     * settings.
     */
    @Test
    public void switchingToATeamDeletedOnAnotherDeviceSaysItIsNotFound() throws Exception {
        signUpCoach();
        ParseObject lions = createTeam("Lions");
        saveSeason("2024");
        createTeam("Tigers");
        saveSeason("2024");
        SettingsActvity settings = openSettings();

        clickPreference(settings, "switchTeam");
        AlertDialog teams = waitForList(SettingsListOptionAdapter.class);
        // another device of the coach deletes the team the list still shows
        Answer<String> deleted = new Answer<String>();
        // The team is deleted after its row is already on screen, so choosing it reaches the
        // server for a team that no longer exists.
        ParseObjectManager.getInstance().deleteTeam(lions.getObjectId(), deleted);
        deleted.get();
        chooseInList(teams, "Lions");

        assertEquals("Team not found", waitForMessage());
        assertEquals("Tigers", SettingsManager.getInstance(context).getTeamName());
    }

    @Test
    public void theTitleReadsOnTheActionBar() throws Exception {
        signUpCoach();
        createTeam("Lions");
        saveSeason("2024");
        SettingsActvity settings = openSettings();

        TextView title = settings.getSupportActionBar().getCustomView().findViewById(R.id.title);
        // The custom title view must mirror the activity's title.
        assertEquals(settings.getTitle().toString(), title.getText().toString());
        // light text on the dark bar
        assertTrue(Color.luminance(title.getCurrentTextColor()) > 0.5f);
    }

    /**
     * Deleting the account must log the user out, clear the team from the settings and remove the
     * user on the server.
     */
    @Test
    public void theAccountIsDeletedAndTheWelcomeScreenIsBack() throws Exception {
        ParseUser coach = signUpCoach();
        createTeam("Lions");
        saveSeason("2024");
        SettingsActvity settings = openSettings();

        clickPreference(settings, "deleteAccount");
        pressYes(waitForAlert());

        assertEquals(JaldeRiaActivity.class.getName(), waitForNextScreen(settings));
        JaldeRiaActivity welcome = next(settings, JaldeRiaActivity.class);
        // The welcome shows the sign up button and hides the returning-user message, as on a first
        // start.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.btnSignUp).getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.txtOldUserMessage).getVisibility());
        assertNull(ParseUser.getCurrentUser());
        assertNull(SettingsManager.getInstance(context).getTeamParseId());
        // The login is expected to throw; only OBJECT_NOT_FOUND passes, and a successful login
        // fails the test through fail().
        try {
            ParseUser.logIn(coach.getEmail(), "secret1");
            fail("the account is still there");
        } catch (ParseException e) {
            assertEquals(ParseException.OBJECT_NOT_FOUND, e.getCode());
        }
    }

    /**
     * Logging out passes through LogoutActivity, which then starts the welcome screen; no user and
     * no team id may remain.
     */
    @Test
    public void loggingOutLeavesNothingOfTheUserAndOpensTheWelcomeScreen() throws Exception {
        signUpCoach();
        createTeam("Lions");
        SettingsActvity settings = openSettings();

        clickPreference(settings, "logout");
        LogoutActivity logout = next(settings, LogoutActivity.class);

        assertEquals(JaldeRiaActivity.class.getName(), waitForNextScreen(logout));
        assertNull(ParseUser.getCurrentUser());
        assertNull(SettingsManager.getInstance(context).getTeamParseId());
    }
}
