/*
 * Drives the coach's team and season creation under Robolectric, along two paths: the welcome
 * screen's wizard (team, season, then players) and the settings' add-team screen with its season
 * screen. Each wizard step is opened by the test from the intent the welcome screen sent, so its
 * result is handed back with giveResult before the next step is looked for. Checks cover what the
 * screens show, what SettingsManager keeps and what the backend's user holds. PhoneBook, a content
 * provider registered under the contacts authority, serves two fixed contacts for the import path.
 * Refused input is checked by the error on the field and by no screen or backend change following.
 */
package com.jalderia.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.home.coach.HomePageActivity;
import com.jalderia.ui.phone.AddPlayerInfoFromRosterActivity;
import com.jalderia.ui.phone.AddTeamActivity;
import com.jalderia.ui.phone.AddTeamSeasonNameActivity;
import com.jalderia.ui.phone.PhotoActivity;
import com.jalderia.ui.phone.WizardEnterPlayersInfoActivity;
import com.jalderia.ui.phone.WizardEnterSeasonNameActivity;
import com.jalderia.ui.phone.WizardTeamConfigurationActivity;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddTeamTest extends SettingsScreensTestBase {

    @Test
    public void aNewCoachCreatesATeamAndASeasonThroughTheWizardAndReachesTheHomeWithThem() throws Exception {
        // The welcome screen must open the wizard's team step for a coach who has no team yet.
        signUpCoach();
        JaldeRiaActivity start = openWelcome();
        WizardEnterPlayersInfoActivity playersScreen = teamAndSeasonThroughTheWizard(start);
        // The players' step offers adding players by hand or from the phone book; this test takes
        // the first.
        click(playersScreen, R.id.btnAddManually);
        giveResult(start, playersScreen);
        // the home opens with the first player's form over it
        assertEquals(AddPlayerInfoFromRosterActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        HomePageActivity home = next(start, HomePageActivity.class);
        waitFor(() -> "Lions".equals(((TextView) home.findViewById(R.id.textTeamName)).getText().toString()));
        // The home shows the season typed in the wizard, "2025/26", once the team name has loaded.
        assertEquals("2025/26", ((TextView) home.findViewById(R.id.txtSeasonName)).getText().toString());
    }

    @Test
    public void aNewCoachImportsTwoContactsOfThePhoneBookAsPlayersThroughTheWizard() throws Exception {
        // Queries the app sends to the contacts authority are served by PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // Granting READ_CONTACTS lets the import read the contacts without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        signUpCoach();
        JaldeRiaActivity start = openWelcome();
        WizardEnterPlayersInfoActivity playersScreen = teamAndSeasonThroughTheWizard(start);
        click(playersScreen, R.id.btnImportPhonBook);
        giveResult(start, playersScreen);

        // The import lists the contacts by display name; both are ticked before Yes is pressed.
        AlertDialog contacts = waitForAlert();
        chooseInList(contacts, "Ann Smith");
        chooseInList(contacts, "Bob Jones");
        pressYes(contacts);
        assertEquals(HomePageActivity.class.getName(), waitForNextScreen(start));
        ArrayList<String> players = new ArrayList<String>();
        for (ParseObject player : roster()) {
            players.add(player.getString("name") + " " + player.getString("last_name") + " "
                    + player.getString("email") + " " + player.getString("phone"));
        }
        // The expected order is the order roster() returns; each entry must hold the email and
        // phone rows of the same contact id.
        assertEquals(Arrays.asList("Bob Jones bob@team.it 222", "Ann Smith ann@team.it 111"), players);
    }

    @Test
    public void theWizardsTeamStoredWithoutChoosingACountryOrAPictureKeepsTheCountryUnchosen() throws Exception {
        signUpCoach();
        JaldeRiaActivity start = openWelcome();
        assertEquals(WizardTeamConfigurationActivity.class.getName(), waitForNextScreen(start));
        WizardTeamConfigurationActivity teamScreen = next(start, WizardTeamConfigurationActivity.class);
        // the country button shows the placeholder, not a country the coach never chose
        String unchosen = context.getString(R.string.label_country) + ": Country";
        assertEquals(unchosen, ((TextView) teamScreen.findViewById(R.id.spinnerCountryName)).getText().toString());

        // the logo tapped, the picker left without a picture
        click(teamScreen, R.id.imgTeamLogo);
        PhotoActivity photo = next(teamScreen, PhotoActivity.class);
        // The picker's intent is answered with RESULT_CANCELED and no data, as when it is left
        // without a picture.
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        type(teamScreen, R.id.etTeamName, "Lions");
        tapMenuItem(teamScreen, R.id.menu_save_team);
        waitFor(teamScreen::isFinishing);
        // Saving must keep "Country" as the stored country name, not some country taken from the
        // device.
        assertEquals("Country", SettingsManager.getInstance(context).getCountryName());
    }

    @Test
    public void theWizardsSeasonIsStoredWhenItsScreenIsLeftBeforeTheServerAnswers() throws Exception {
        signUpCoach();
        createTeam("Lions");
        // The season screen is opened alone, with a team already made, so the test can destroy it
        // at will.
        ActivityController<WizardEnterSeasonNameActivity> controller = Robolectric.buildActivity(
                WizardEnterSeasonNameActivity.class, new Intent(context, WizardEnterSeasonNameActivity.class)).setup();
        type(controller.get(), R.id.etSeasonName, "2025/26");
        tapMenuItem(controller.get(), R.id.menu_save);
        // Destroyed right after tapping save, without waiting, so the server answers only after
        // the screen is gone.
        controller.pause().stop().destroy();

        // the server's answer comes to the screen that has gone
        waitFor(() -> "2025/26".equals(SettingsManager.getInstance(context).getSeasonName()));
        // The answer must still store the season's id, not only the name typed.
        assertNotNull(SettingsManager.getInstance(context).getSeasonId());
    }

    /** Walks the wizard's team (Lions) and season (2025/26) steps from the welcome screen, up to the players' step. */
    private WizardEnterPlayersInfoActivity teamAndSeasonThroughTheWizard(JaldeRiaActivity start) throws Exception {
        // The welcome screen opens the team step on its own; the test waits for it before taking
        // it with next().
        assertEquals(WizardTeamConfigurationActivity.class.getName(), waitForNextScreen(start));
        WizardTeamConfigurationActivity teamScreen = next(start, WizardTeamConfigurationActivity.class);
        type(teamScreen, R.id.etTeamName, "Lions");
        tapMenuItem(teamScreen, R.id.menu_save_team);
        waitFor(teamScreen::isFinishing);

        // Until the team step's result is given back, the welcome screen doesn't start the season
        // step.
        giveResult(start, teamScreen);
        WizardEnterSeasonNameActivity seasonScreen = next(start, WizardEnterSeasonNameActivity.class);
        type(seasonScreen, R.id.etSeasonName, "2025/26");
        tapMenuItem(seasonScreen, R.id.menu_save);
        waitFor(seasonScreen::isFinishing);

        // The season step's result leads the welcome screen to start the players' step, which is
        // returned opened.
        giveResult(start, seasonScreen);
        return next(start, WizardEnterPlayersInfoActivity.class);
    }

    /** A phone book of two contacts, as ContactsContract's data rows: contact, kind of row, then data1..data3. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Gives the column names, in the order each ROWS entry holds its values; query finds a
         * value's index here.
         */
        private static final List<String> COLUMNS = Arrays.asList(Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3);
        /**
         * Contact 2's rows come phone first and name second, so the order of kinds differs between
         * the two contacts.
         */
        private static final Object[][] ROWS = {
                {1L, StructuredName.CONTENT_ITEM_TYPE, "Ann Smith", "Ann", "Smith"},
                {1L, Email.CONTENT_ITEM_TYPE, "ann@team.it", null, null},
                {1L, Phone.CONTENT_ITEM_TYPE, "111", null, null},
                {2L, Phone.CONTENT_ITEM_TYPE, "222", null, null},
                {2L, StructuredName.CONTENT_ITEM_TYPE, "Bob Jones", "Bob", "Jones"},
                {2L, Email.CONTENT_ITEM_TYPE, "bob@team.it", null, null}};

        /** The rows of the kinds asked for (selectionArgs), with the columns asked for. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The selection string and sortOrder are ignored; only the kinds named in
            // selectionArgs choose rows, kept in ROWS order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                // selectionArgs must not be null, as Arrays.asList on a null array throws.
                if (Arrays.asList(selectionArgs).contains(row[1])) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // Each projection column must be one of COLUMNS; any other gives index -1
                        // and an ArrayIndexOutOfBoundsException.
                        values[i] = row[COLUMNS.indexOf(projection[i])];
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // true tells the platform the provider has loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing: insert gives no Uri, and delete and update
            // report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A step of the wizard gives its result to the screen that started it. */
    private void giveResult(Activity start, Activity step) {
        // The step's own starting intent stands for the request, paired with the result code and
        // data the step set.
        shadowOf(start).receiveResult(step.getIntent(), shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        // idle() lets the start screen act on the result, e.g. start the next step, before the
        // test looks for it.
        idle();
    }

    @Test
    public void aCoachAddsATeamFromTheSettingsWithItsSeason() throws Exception {
        signUpCoach();
        SettingsActvity settings = openSettings();
        // "addNewTeam" is the key of the settings preference that opens the add-team screen.
        clickPreference(settings, "addNewTeam");

        AddTeamActivity teamScreen = next(settings, AddTeamActivity.class);
        type(teamScreen, R.id.etTeamName, "Lions");
        ((CheckBox) teamScreen.findViewById(R.id.checkboxSwitchNewTeam)).setChecked(true);
        tapMenuItem(teamScreen, R.id.menu_save_team);

        // Saving the team must lead on to the season screen before anything else is checked.
        assertEquals(AddTeamSeasonNameActivity.class.getName(), waitForNextScreen(teamScreen));
        AddTeamSeasonNameActivity seasonScreen = next(teamScreen, AddTeamSeasonNameActivity.class);
        type(seasonScreen, R.id.etSeasonName, "2025/26");
        tapMenuItem(seasonScreen, R.id.menu_save);
        waitFor(seasonScreen::isFinishing);

        SettingsManager settingsManager = SettingsManager.getInstance(context);
        // fetch() reloads the current user from the server, so myteam and myseason are the
        // backend's values, not cached ones.
        ParseUser user = ParseUser.getCurrentUser().fetch();
        assertEquals(settingsManager.getTeamParseId(), user.getParseObject("myteam").getObjectId());
        assertEquals(settingsManager.getSeasonId(), user.getParseObject("myseason").getObjectId());

        // A new home screen must show the added team and season as the current ones.
        HomePageActivity home = open(HomePageActivity.class, new Intent(context, HomePageActivity.class));
        waitFor(() -> "Lions".equals(((TextView) home.findViewById(R.id.textTeamName)).getText().toString()));
        assertEquals("2025/26", ((TextView) home.findViewById(R.id.txtSeasonName)).getText().toString());
    }

    @Test
    public void aTeamWithNoNameIsRefused() throws Exception {
        signUpCoach();
        SettingsActvity settings = openSettings();
        clickPreference(settings, "addNewTeam");
        AddTeamActivity teamScreen = next(settings, AddTeamActivity.class);

        // Saving with the name field left empty must stop at validation.
        tapMenuItem(teamScreen, R.id.menu_save_team);
        idle();

        assertEquals(context.getString(R.string.msg_team_name_is_mandatory),
                String.valueOf(((EditText) teamScreen.findViewById(R.id.etTeamName)).getError()));
        assertNull(shadowOf(teamScreen).getNextStartedActivity());
        // The user fetched from the server still has no myteam, so nothing was stored for the
        // refused team.
        assertNull(ParseUser.getCurrentUser().fetch().get("myteam"));
    }
}
