package com.jalderia.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.home.coach.HomePageActivity;
import com.jalderia.ui.phone.AddPlayerInfoFromRosterActivity;
import com.jalderia.ui.phone.AddTeamActivity;
import com.jalderia.ui.phone.AddTeamSeasonNameActivity;
import com.jalderia.ui.phone.WizardEnterPlayersInfoActivity;
import com.jalderia.ui.phone.WizardEnterSeasonNameActivity;
import com.jalderia.ui.phone.WizardTeamConfigurationActivity;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddTeamTest extends SettingsScreensTestBase {

    @Test
    public void aNewCoachCreatesATeamAndASeasonThroughTheWizardAndReachesTheHomeWithThem() throws Exception {
        signUpCoach();
        JaldeRiaActivity start = openWelcome();
        assertEquals(WizardTeamConfigurationActivity.class.getName(), waitForNextScreen(start));
        WizardTeamConfigurationActivity teamScreen = next(start, WizardTeamConfigurationActivity.class);
        type(teamScreen, R.id.etTeamName, "Lions");
        tapMenuItem(teamScreen, R.id.menu_save_team);
        waitFor(teamScreen::isFinishing);

        giveResult(start, teamScreen);
        WizardEnterSeasonNameActivity seasonScreen = next(start, WizardEnterSeasonNameActivity.class);
        type(seasonScreen, R.id.etSeasonName, "2025/26");
        tapMenuItem(seasonScreen, R.id.menu_save);
        waitFor(seasonScreen::isFinishing);

        giveResult(start, seasonScreen);
        WizardEnterPlayersInfoActivity playersScreen = next(start, WizardEnterPlayersInfoActivity.class);
        click(playersScreen, R.id.btnAddManually);
        giveResult(start, playersScreen);
        // the home opens with the first player's form over it
        assertEquals(AddPlayerInfoFromRosterActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        HomePageActivity home = next(start, HomePageActivity.class);
        waitFor(() -> "Lions".equals(((TextView) home.findViewById(R.id.textTeamName)).getText().toString()));
        assertEquals("2025/26", ((TextView) home.findViewById(R.id.txtSeasonName)).getText().toString());
    }

    /** A step of the wizard gives its result to the screen that started it. */
    private void giveResult(Activity start, Activity step) {
        shadowOf(start).receiveResult(step.getIntent(), shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        idle();
    }

    @Test
    public void aCoachAddsATeamFromTheSettingsWithItsSeason() throws Exception {
        signUpCoach();
        SettingsActvity settings = openSettings();
        clickPreference(settings, "addNewTeam");

        AddTeamActivity teamScreen = next(settings, AddTeamActivity.class);
        type(teamScreen, R.id.etTeamName, "Lions");
        ((CheckBox) teamScreen.findViewById(R.id.checkboxSwitchNewTeam)).setChecked(true);
        tapMenuItem(teamScreen, R.id.menu_save_team);

        assertEquals(AddTeamSeasonNameActivity.class.getName(), waitForNextScreen(teamScreen));
        AddTeamSeasonNameActivity seasonScreen = next(teamScreen, AddTeamSeasonNameActivity.class);
        type(seasonScreen, R.id.etSeasonName, "2025/26");
        tapMenuItem(seasonScreen, R.id.menu_save);
        waitFor(seasonScreen::isFinishing);

        SettingsManager settingsManager = SettingsManager.getInstance(context);
        ParseUser user = ParseUser.getCurrentUser().fetch();
        assertEquals(settingsManager.getTeamParseId(), user.getParseObject("myteam").getObjectId());
        assertEquals(settingsManager.getSeasonId(), user.getParseObject("myseason").getObjectId());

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

        tapMenuItem(teamScreen, R.id.menu_save_team);
        idle();

        assertEquals(context.getString(R.string.msg_team_name_is_mandatory),
                String.valueOf(((EditText) teamScreen.findViewById(R.id.etTeamName)).getError()));
        assertNull(shadowOf(teamScreen).getNextStartedActivity());
        assertNull(ParseUser.getCurrentUser().fetch().get("myteam"));
    }
}
