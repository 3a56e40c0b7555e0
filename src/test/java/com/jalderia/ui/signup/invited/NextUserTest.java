/*
 * Checks that a second invited user in the same app process gets the home of their own kind. A
 * coach stores a player and a staff member, invites both through ParseObjectManager and keeps the
 * tokens of the answers. The player then joins with its code and logs out from settings, and the
 * staff member joins from the very welcome screen that logout opened. The fragment in
 * root_container tells which home opened.
 */
package com.jalderia.ui.signup.invited;

import static org.junit.Assert.assertTrue;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.StaffBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.home.coach.HomePageActivity;
import com.jalderia.ui.home.coach.NewHomeFragment;
import com.jalderia.ui.logout.LogoutActivity;
import com.jalderia.ui.settings.SettingsActvity;
import com.jalderia.ui.settings.SettingsScreensTestBase;
import com.jalderia.ui.signup.email.AccountEmailA;
import com.jalderia.ui.signup.password.EnterPwdA;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/** Users who join one after the other in the same run of the app. */
@RunWith(RobolectricTestRunner.class)
public class NextUserTest extends SettingsScreensTestBase {

    /**
     * The raw HashMap type of Answer is what the invite calls answer with, hence the suppressed
     * warning.
     */
    @Test
    @SuppressWarnings("rawtypes")
    public void aStaffMemberJoiningAfterAPlayerLoggedOutGetsTheStaffHome() throws Exception {
        // the coach stores a player and a staff member and invites them
        signUpCoach();
        String teamId = createTeam("Lions").getObjectId();
        saveSeason("2024");
        PlayerBean player = new PlayerBean();
        player.setLastName("Gallo");
        player.setEmail(newEmail());
        StaffBean staff = new StaffBean();
        staff.setLastName("Rigon");
        staff.setEmail(newEmail());
        ArrayList<BaseBean> members = new ArrayList<BaseBean>();
        members.add(player);
        members.add(staff);
        // The invite calls take getParseId of each bean, so both must be stored first.
        ParseObjectManager.getInstance().storeParseObjectList(members, context);
        Answer<HashMap> playerInvitation = new Answer<HashMap>();
        ParseObjectManager.getInstance().invitePlayer(context, player.getParseId(), teamId, playerInvitation);
        Answer<HashMap> staffInvitation = new Answer<HashMap>();
        ParseObjectManager.getInstance().inviteStaff(context, staff.getParseId(), teamId, staffInvitation);
        // The "token" of each answer is the code typed on the code screen.
        String playerCode = (String) playerInvitation.get().get("token");
        String staffCode = (String) staffInvitation.get().get("token");
        // The coach is logged out before either member joins.
        ParseUser.logOut();

        HomePageActivity playerHome = join(openWelcome(), playerCode);
        assertTrue(home(playerHome) instanceof HomePageActivity.PlayerHomeFragment);
        SettingsActvity settings = openSettings();
        clickPreference(settings, "logout");
        LogoutActivity logout = next(settings, LogoutActivity.class);
        waitForNextScreen(logout);

        // next(logout, ...) opens the welcome screen that logout started, keeping both joins in
        // one run.
        HomePageActivity staffHome = join(next(logout, JaldeRiaActivity.class), staffCode);
        assertTrue(home(staffHome) instanceof NewHomeFragment);
    }

    /** Enters the code on the welcome screen and signs up with it: the home opens. */
    private HomePageActivity join(JaldeRiaActivity welcome, String code) throws Exception {
        click(welcome, R.id.btnInviteCode);
        EnterCodeA codeScreen = next(welcome, EnterCodeA.class);
        type(codeScreen, R.id.editCodeText, code);
        click(codeScreen, R.id.continueBtn);
        waitForNextScreen(codeScreen);
        AccountEmailA emailScreen = next(codeScreen, AccountEmailA.class);
        // No address is typed: the test relies on the e-mail screen being filled after a valid
        // code.
        click(emailScreen, R.id.okEmailBtn);
        EnterPwdA passwordScreen = next(emailScreen, EnterPwdA.class);
        type(passwordScreen, R.id.editPasswordText, "secret1");
        click(passwordScreen, R.id.continueBtn);
        waitForNextScreen(passwordScreen);
        JaldeRiaActivity start = next(passwordScreen, JaldeRiaActivity.class);
        waitForNextScreen(start);
        return next(start, HomePageActivity.class);
    }

    /**
     * The fragment in root_container; its class shows which home opened.
     */
    private static Object home(HomePageActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }
}
