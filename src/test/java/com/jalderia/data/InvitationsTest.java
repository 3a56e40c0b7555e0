/*
 * Tests the invitation path against the backend. A coach sets up a team, a season, a player with
 * an email and a coming match, invites the player through the manager and then logs out. The
 * player validates the code, signs up with it, gets his team and season written into the settings
 * and asks for his home screen data. A second test expects an unknown code to fail with
 * OBJECT_NOT_FOUND. Each step waits on a Waiting subclass (Answer, Told, SignedUp), which idles
 * the main looper until its callback has run, so the steps happen strictly in order.
 */
package com.jalderia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalderia.beans.BaseBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.SignUpInBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.beans.UserBean;
import com.jalderia.listener.SignupListener;
import com.jalderia.storage.SettingsManager;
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
public class InvitationsTest extends BackendTestBase {

    private final ParseObjectManager m_manager = ParseObjectManager.getInstance();

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void anInvitedPlayerJoinsWithHisCodeAndSeesHisTeam() throws Exception {
        // signUpCoach leaves the coach logged in, and createTeam and saveSeason write the team and
        // season ids into the settings, where the later manager calls read them.
        signUpCoach();
        ParseObject team = createTeam("Lions");
        ParseObject season = saveSeason("2024");
        // The nanoTime suffix keeps the address unique per run, so the Outbox query below counts
        // only this test's mail and can expect exactly one.
        String email = "player" + System.nanoTime() + "@team.it";
        PlayerBean player = new PlayerBean();
        player.setName("Mario");
        player.setLastName("Rossi");
        player.setEmail(email);
        MatchBean match = new MatchBean();
        match.setTeam2(new TeamBean(null, "Tigers", "IT", "", 0));
        // 24 * 60 * 60 * 1000 = 86,400,000 ms puts the match one day after the time given to
        // getHomeForOtherRole, so it should come back as the one coming event.
        match.setTimestamp(System.currentTimeMillis() + 24 * 60 * 60 * 1000L);
        ArrayList<BaseBean> players = new ArrayList<BaseBean>();
        players.add(player);
        // Storing gives the bean the parse id that invitePlayer, isPlayerInvited and the home
        // check all use.
        m_manager.storeParseObjectList(players, context);
        ArrayList<BaseBean> matches = new ArrayList<BaseBean>();
        matches.add(match);
        m_manager.storeMatches(matches, context);

        // the coach invites him: the code goes by mail
        Answer<HashMap> invited = new Answer<HashMap>();
        m_manager.invitePlayer(context, player.getParseId(), team.getObjectId(), invited);
        String code = (String) invited.get().get("token");
        // The server must answer the string "false" here, and the mail is then expected in the
        // Outbox class, addressed to the player and containing the code.
        assertEquals("false", invited.get().get("toSendLocally"));
        List<ParseObject> mails = ParseQuery.getQuery("Outbox").whereEqualTo("to", email).find();
        assertEquals(1, mails.size());
        assertTrue(mails.get(0).getString("text").contains(code));
        Answer<HashMap> status = new Answer<HashMap>();
        m_manager.isPlayerInvited(context, player.getParseId(), team.getObjectId(), status);
        // A status of 1 is expected for the invited player, along with the same token the
        // invitation returned.
        assertEquals(1, status.get().get("status"));
        assertEquals(code, status.get().get("token"));
        // Logging out makes the following calls run as the player, who has no account yet.
        ParseUser.logOut();

        // the player enters the code and signs up with it, as the code and password screens do
        Told valid = new Told();
        m_manager.validateCode(code, valid);
        // The map from validateCode becomes a SignUpInBean; role 1 and accountExists false
        // describe an email with no account.
        SignUpInBean access = SignUpInBean.getSignupBean((HashMap) valid.get());
        assertEquals(email, access.getEmail());
        assertEquals(1, access.getRole());
        assertFalse(access.isAccountExists());
        UserBean user = new UserBean();
        user.setRole(access.getRole());
        user.setEmail(email);
        user.setPassword("secret1");
        // The invite code from the validated answer goes into the signup, so the new user is tied
        // to the invitation.
        user.setInviteCode(access.getInviteCode());
        SignedUp signedUp = new SignedUp();
        user.signup(signedUp);
        // get() waits for signupDone and rethrows its ParseException, so a failed signup fails the
        // test here.
        signedUp.get();
        Told loaded = new Told();
        user.loadUserWithTeamAndSeasonData(context, loaded);
        loaded.get();
        // The settings must now hold the coach's team and season ids, filled by
        // loadUserWithTeamAndSeasonData.
        assertEquals(team.getObjectId(), SettingsManager.getInstance(context).getTeamParseId());
        assertEquals(season.getObjectId(), SettingsManager.getInstance(context).getSeasonId());

        // his home: himself, his team and the coming match
        Answer<HashMap> home = new Answer<HashMap>();
        m_manager.getHomeForOtherRole(season.getObjectId(), System.currentTimeMillis(), home);
        assertEquals(player.getParseId(), ((ParseObject) home.get().get("player")).getObjectId());
        assertEquals("Lions", ((ParseObject) home.get().get("team")).getString("name"));
        // This cast of the raw map value is the unchecked operation the method's SuppressWarnings
        // covers.
        List<ParseObject> events = (List<ParseObject>) home.get().get("events");
        assertEquals(1, events.size());
        assertEquals(match.getParseId(), events.get(0).getObjectId());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        Told valid = new Told();
        m_manager.validateCode("NOCODE", valid);
        // error() waits for the callback and returns the Throwable without throwing it, so the
        // test can check its code.
        assertEquals(ParseException.OBJECT_NOT_FOUND, ((ParseException) valid.error()).getCode());
    }

    /**
     * Adapts SignupListener to Waiting in the same way Answer and Told adapt their callbacks.
     */
    private static class SignedUp extends Waiting<UserBean> implements SignupListener {
        @Override
        public void signupDone(UserBean user, ParseException e) {
            set(user, e);
        }
    }
}
