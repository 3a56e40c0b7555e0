/*
 * Tests the home and the match detail as seen by an invited player. Each test first has a coach
 * sign up with a team, store the player Mario Rossi and invite him by his Parse id. The coach is
 * then logged out and the player signs up with the invitation code, loads his team and season,
 * accepts the legal documents and opens his home. His PlayerBean stays in a field so later checks
 * can compare Parse ids and email. The tests cover his figures and side menu, telling the server
 * he is not coming to a match, and what the detail shows when his session has ended on the server.
 */
package com.jalderia.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;


import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.SignUpInBean;
import com.jalderia.beans.UserBean;
import com.jalderia.config.roles.Player;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.listener.SignupListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.home.coach.HomePageActivity;
import com.jalderia.ui.matchdetail.MatchDetailActivity;
import com.jalderia.ui.phone.EventsListActivity;
import com.jalderia.ui.phone.MatchesListActivity;
import com.jalderia.ui.settings.SettingsActvity;
import com.jalderia.ui.stats.StatsActivity;
import com.jalderia.ui.team.RosterPagerActivity;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerHomeTest extends HomeScreensTestBase {

    /**
     * Set by coachInvitesAPlayer. Once stored, its Parse id names the player in the invitation and
     * in the stored unavailability, and its email is reused for his sign-up.
     */
    private PlayerBean m_player;

    /** The coach (with his team) stores the player Mario Rossi and invites him: the invitation's code. */
    @SuppressWarnings("rawtypes")
    private String coachInvitesAPlayer() throws Exception {
        signUpCoachWithTeam();
        m_player = new PlayerBean();
        m_player.setName("Mario");
        m_player.setLastName("Rossi");
        m_player.setEmail(newEmail());
        // Speed 7, stamina 8 and head 6 are the figures anInvitedPlayerSeesHisOwnFigures reads
        // back on the home.
        m_player.setSpeed(7);
        m_player.setStamina(8);
        m_player.setHead(6);
        ArrayList<BaseBean> players = new ArrayList<BaseBean>();
        players.add(m_player);
        // The player is stored before the invitation, which is made for his Parse id.
        ParseObjectManager.getInstance().storeParseObjectList(players, context);
        Answer<HashMap> invitation = new Answer<HashMap>();
        ParseObjectManager.getInstance().invitePlayer(context, m_player.getParseId(),
                SettingsManager.getInstance(context).getTeamParseId(), invitation);
        // The invitation answer is a raw map; its token entry is the code the player joins with.
        return (String) invitation.get().get("token");
    }

    /** The player joins with the code, as the code and password screens do it, and opens his home. */
    @SuppressWarnings("rawtypes")
    private HomePageActivity playerJoinsAndOpensHisHome(String code) throws Exception {
        // The coach's session is ended first, so the code is validated and the sign-up made with
        // no user signed in.
        ParseUser.logOut();
        Told valid = new Told();
        ParseObjectManager.getInstance().validateCode(code, valid);
        // The validated code's answer gives the role and invite code, which are copied onto the
        // new user as the code screen would.
        SignUpInBean access = SignUpInBean.getSignupBean((HashMap) valid.get());
        UserBean user = new UserBean();
        user.setRole(access.getRole());
        user.setEmail(m_player.getEmail());
        user.setPassword("secret1");
        user.setInviteCode(access.getInviteCode());
        SignedUp signedUp = new SignedUp();
        // signup reports through SignupListener; SignedUp lets the test wait on that callback, so
        // the load below runs only after the user exists.
        user.signup(signedUp);
        signedUp.get();
        Told loaded = new Told();
        user.loadUserWithTeamAndSeasonData(context, loaded);
        loaded.get();
        acceptTermsAndPrivacy();

        HomePageActivity home = openHome();
        final TextView name = home.findViewById(R.id.playerNameTextView);
        // The home fills the name after its data arrives, so the test waits for the short form:
        // last name, then first initial and a dot, here Rossi M.
        waitFor(() -> "Rossi M.".equals(name.getText().toString()));
        return home;
    }

    @Test
    public void anInvitedPlayerSeesHisOwnFigures() throws Exception {
        HomePageActivity home = playerJoinsAndOpensHisHome(coachInvitesAPlayer());
        final TextView speed = home.findViewById(R.id.speedValueTextView);
        // The speed value is the signal that the figures are shown; stamina and head are then read
        // directly.
        waitFor(() -> "7".equals(speed.getText().toString()));
        assertEquals("8", ((TextView) home.findViewById(R.id.staminaValueTextView)).getText().toString());
        assertEquals("6", ((TextView) home.findViewById(R.id.headValueTextView)).getText().toString());
        // The played count, 0 for a player with no matches, sits on the first line with its label
        // on the next.
        assertEquals("0\n" + context.getString(R.string.label_apps),
                ((TextView) home.findViewById(R.id.playedTextView)).getText().toString());

        // the player's side menu: the items of his role, each opening its screen
        ListView menu = home.findViewById(R.id.left_drawer);
        // The drawer's length is compared with the Player role's menu, not the coach's.
        assertEquals(new Player().getMenu().length, menu.getAdapter().getCount());
        assertOpens(home, menu, Player.MENU_INDEX_FOR_ROSTER, RosterPagerActivity.class);
        assertOpens(home, menu, Player.MENU_INDEX_FOR_MATCH, MatchesListActivity.class);
        assertOpens(home, menu, Player.MENU_INDEX_FOR_TRAININGS, EventsListActivity.class);
        assertOpens(home, menu, Player.MENU_INDEX_FOR_STATISTICS, StatsActivity.class);
        assertOpens(home, menu, Player.MENU_INDEX_FOR_SETTINGS, SettingsActvity.class);
    }

    @Test
    public void thePlayersMenuAsksHowToSendAMessageAndAboutFacebook() throws Exception {
        HomePageActivity home = playerJoinsAndOpensHisHome(coachInvitesAPlayer());
        ListView menu = home.findViewById(R.id.left_drawer);

        // The same dialog checks as on the coach's menu, with the Player role's indices.
        assertMessageAndFacebookAreAsked(menu, Player.MENU_INDEX_FOR_MESSAGE, Player.MENU_INDEX_FOR_FACEBOOK);
    }

    @Test
    public void aPlayerTellsHeIsNotComingToAMatch() throws Exception {
        // The helper stores next week's match with -1 goals, so match() leaves it without a
        // result.
        MatchBean match = aMatchOfAPlayerAtHome();
        MatchDetailActivity detail = open(MatchDetailActivity.class, detailOf(match));
        CheckBox notComing = detail.findViewById(R.id.checkboxNo);
        // The click is wrapped in setPressed so the box is in a pressed state while its listeners
        // run, as during a real touch.
        notComing.setPressed(true);
        notComing.performClick();
        notComing.setPressed(false);

        // The match is referred to by a pointer built from its Parse id alone, which is enough for
        // the equality filter.
        final ParseQuery<ParseObject> unavailability = ParseQuery.getQuery("Unavailability")
                .whereEqualTo("match", ParseObject.createWithoutData("Match", match.getParseId()));
        // The detail saves in the background, so the count is polled until the row appears.
        waitFor(() -> unavailability.count() == 1);
        List<ParseObject> stored = unavailability.find();
        // The stored row points at the invited player, by the Parse id kept in m_player.
        assertEquals(m_player.getParseId(), stored.get(0).getParseObject("player").getObjectId());
    }

    @Test
    public void aPlayerWhoUnticksComingIsStoredAsNotComing() throws Exception {
        MatchBean match = aMatchOfAPlayerAtHome();

        MatchDetailActivity detail = open(MatchDetailActivity.class, detailOf(match));
        final CheckBox coming = detail.findViewById(R.id.checkboxYes);
        // Coming is waited for until ticked, so the click below unticks it rather than ticks it.
        waitFor(coming::isChecked);
        coming.setPressed(true);
        coming.performClick();
        coming.setPressed(false);

        // Unticking coming ticks not coming at once, and that choice is stored as one
        // Unavailability row for the match.
        assertTrue(((CheckBox) detail.findViewById(R.id.checkboxNo)).isChecked());
        final ParseQuery<ParseObject> unavailability = ParseQuery.getQuery("Unavailability")
                .whereEqualTo("match", ParseObject.createWithoutData("Match", match.getParseId()));
        waitFor(() -> unavailability.count() == 1);
    }

    @Test
    public void aPlayerWhoseAnswerCannotBeReadIsToldWhy() throws Exception {
        MatchBean match = aMatchOfAPlayerAtHome();
        // The intent is built while the session still works, since detailOf queries the server;
        // only then is the session ended.
        Intent intent = detailOf(match);
        endSessionOnTheServer();

        MatchDetailActivity detail = open(MatchDetailActivity.class, intent);
        // The server's error text is shown as it comes, and neither box is ticked because the
        // answer could not be read.
        assertEquals("Invalid session token", waitForMessage());
        assertFalse(((CheckBox) detail.findViewById(R.id.checkboxYes)).isChecked());
        assertFalse(((CheckBox) detail.findViewById(R.id.checkboxNo)).isChecked());
    }

    /** A match of the team next week, and an invited player who joins and sees his home. */
    private MatchBean aMatchOfAPlayerAtHome() throws Exception {
        String code = coachInvitesAPlayer();
        // Seven days from now in milliseconds, with -1 goals so match() sets no result.
        MatchBean match = match("Tigers", System.currentTimeMillis() + 7 * DAY, -1, -1);
        // Stored while the coach is still signed in, before the player joins and logs the coach
        // out.
        storeMatches(match);
        playerJoinsAndOpensHisHome(code);
        return match;
    }

    /** The intent that opens the detail of the match, as the server has it. */
    private Intent detailOf(MatchBean match) throws ParseException {
        // team1 and team2 are included so getBeanObjectFrom gets both teams' fields and not bare
        // pointers.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Match");
        query.include("team1");
        query.include("team2");
        return new Intent(context, MatchDetailActivity.class)
                .putExtra("beandata", new MatchBean().getBeanObjectFrom(query.get(match.getParseId())));
    }

    /**
     * Hands signupDone's user and error to set, which playerJoinsAndOpensHisHome pairs with get to
     * wait for the sign-up.
     */
    private static class SignedUp extends Waiting<UserBean> implements SignupListener {
        @Override
        public void signupDone(UserBean user, ParseException e) {
            set(user, e);
        }
    }
}
