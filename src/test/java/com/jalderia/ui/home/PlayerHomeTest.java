package com.jalderia.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.jalderia.config.roles.Player;
import com.jalderia.ui.phone.EventsListActivity;
import com.jalderia.ui.phone.MatchesListActivity;
import com.jalderia.ui.settings.SettingsActvity;
import com.jalderia.ui.stats.StatsActivity;
import com.jalderia.ui.team.RosterPagerActivity;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.SignUpInBean;
import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.listener.SignupListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.home.coach.HomePageActivity;
import com.parse.ParseException;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PlayerHomeTest extends HomeScreensTestBase {

    @Test
    @SuppressWarnings("rawtypes")
    public void anInvitedPlayerSeesHisOwnFigures() throws Exception {
        // the coach stores the player and invites him
        signUpCoachWithTeam();
        String email = newEmail();
        PlayerBean player = new PlayerBean();
        player.setName("Mario");
        player.setLastName("Rossi");
        player.setEmail(email);
        player.setSpeed(7);
        player.setStamina(8);
        ArrayList<BaseBean> players = new ArrayList<BaseBean>();
        players.add(player);
        ParseObjectManager.getInstance().storeParseObjectList(players, context);
        Answer<HashMap> invitation = new Answer<HashMap>();
        ParseObjectManager.getInstance().invitePlayer(context, player.getParseId(),
                SettingsManager.getInstance(context).getTeamParseId(), invitation);
        String code = (String) invitation.get().get("token");
        ParseUser.logOut();

        // the player joins with the code, as the code and password screens do it
        Told valid = new Told();
        ParseObjectManager.getInstance().validateCode(code, valid);
        SignUpInBean access = SignUpInBean.getSignupBean((HashMap) valid.get());
        UserBean user = new UserBean();
        user.setRole(access.getRole());
        user.setEmail(email);
        user.setPassword("secret1");
        user.setInviteCode(access.getInviteCode());
        SignedUp signedUp = new SignedUp();
        user.signup(signedUp);
        signedUp.get();
        Told loaded = new Told();
        user.loadUserWithTeamAndSeasonData(context, loaded);
        loaded.get();
        acceptTermsAndPrivacy();

        HomePageActivity home = openHome();
        final TextView name = home.findViewById(R.id.playerNameTextView);
        final TextView speed = home.findViewById(R.id.speedValueTextView);
        waitFor(() -> "Rossi M.".equals(name.getText().toString()) && "7".equals(speed.getText().toString()));
        assertEquals("8", ((TextView) home.findViewById(R.id.staminaValueTextView)).getText().toString());
        assertEquals("0\n" + context.getString(R.string.label_apps),
                ((TextView) home.findViewById(R.id.playedTextView)).getText().toString());

        // the player's side menu: the items of his role, each opening its screen
        ListView menu = home.findViewById(R.id.left_drawer);
        assertEquals(new Player().getMenu().length, menu.getAdapter().getCount());
        assertOpens(home, menu, Player.MENU_INDEX_FOR_ROSTER, RosterPagerActivity.class);
        assertOpens(home, menu, Player.MENU_INDEX_FOR_MATCH, MatchesListActivity.class);
        assertOpens(home, menu, Player.MENU_INDEX_FOR_TRAININGS, EventsListActivity.class);
        assertOpens(home, menu, Player.MENU_INDEX_FOR_STATISTICS, StatsActivity.class);
        assertOpens(home, menu, Player.MENU_INDEX_FOR_SETTINGS, SettingsActvity.class);
    }

    private void assertOpens(HomePageActivity home, ListView menu, int position, Class<?> screen) {
        menu.performItemClick(null, position, 0);
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static class SignedUp extends Waiting<UserBean> implements SignupListener {
        @Override
        public void signupDone(UserBean user, ParseException e) {
            set(user, e);
        }
    }
}
