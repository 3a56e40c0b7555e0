/*
 * Exercises account flows against the backend set up by BackendTestBase. These are sign-up and
 * sign-in through UserBean with listener callbacks, the "forgottenPassword" cloud function and its
 * Outbox record, and account deletion through ParseObjectManager. Every asynchronous call reports
 * to a waiting helper whose get() or error() the test then reads. Each test logs out before it
 * checks something as another session, or as none.
 */
package com.jalderia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.UserBean;
import com.jalderia.listener.SigninListener;
import com.jalderia.listener.SignupListener;
import com.parse.ParseCloud;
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
public class AccountsTest extends BackendTestBase {

    /** Signs up or in as EnterPwdPImpl does, with a UserBean. */
    private static class Access extends Waiting<UserBean> implements SignupListener, SigninListener {
        /**
         * Both callbacks pass the user and the exception to the same waiting state, so one Access
         * serves either a sign-up or a sign-in.
         */
        @Override
        public void signupDone(UserBean user, ParseException e) {
            set(user, e);
        }

        @Override
        public void signinDone(UserBean user, ParseException e) {
            set(user, e);
        }
    }

    /**
     * Role 0 and an empty full name are fixed, so only the email and the password differ between
     * calls.
     */
    private static UserBean user(String email, String password) {
        UserBean user = new UserBean();
        user.setRole(0);
        user.setFullName("");
        user.setEmail(email);
        user.setPassword(password);
        return user;
    }

    @Test
    public void signUpThenLogInAndWrongPasswordIsRefused() throws Exception {
        // nanoTime makes the address new on each run, so the sign-up does not clash with an
        // account left by an earlier run.
        String email = "coach" + System.nanoTime() + "@team.it";
        Access signUp = new Access();
        user(email, "secret1").signup(signUp);
        String id = signUp.get().getParseId();
        assertNotNull(id);
        // Logging out first makes the next sign-in really check the email and password instead of
        // reusing the session.
        ParseUser.logOut();

        Access signIn = new Access();
        user(email, "secret1").signin(signIn);
        assertEquals(id, signIn.get().getParseId());
        assertEquals(email, ParseUser.getCurrentUser().getEmail());
        ParseUser.logOut();

        Access wrong = new Access();
        user(email, "wrong").signin(wrong);
        // A wrong password is refused with OBJECT_NOT_FOUND, and no user is left signed in.
        assertEquals(ParseException.OBJECT_NOT_FOUND, ((ParseException) wrong.error()).getCode());
        assertEquals(null, ParseUser.getCurrentUser());
    }

    @Test
    public void forgottenPasswordIsRecordedForKnownAddressesOnly() throws Exception {
        String email = signUpCoach().getEmail();
        ParseUser.logOut();

        // as EnterPwdF asks it
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("email", email);
        Answer<String> answer = new Answer<String>();
        ParseCloud.callFunctionInBackground("forgottenPassword", params, answer);
        // For a known address the function answers with that same address.
        assertEquals(email, answer.get());

        params.put("email", "nobody" + System.nanoTime() + "@team.it");
        Answer<String> unknown = new Answer<String>();
        ParseCloud.callFunctionInBackground("forgottenPassword", params, unknown);
        // For an address no account uses, the call fails with EMAIL_NOT_FOUND instead of
        // answering.
        assertEquals(ParseException.EMAIL_NOT_FOUND, ((ParseException) unknown.error()).getCode());

        // the message that would have been mailed, readable by its addressee only
        assertTrue(ParseQuery.getQuery("Outbox").whereEqualTo("to", email).find().isEmpty());
        // The password "secret1" is the one signUpCoach is expected to use. Signing in as the
        // addressee is what makes the Outbox row visible, since the query just before found
        // nothing.
        ParseUser.logIn(email, "secret1");
        List<ParseObject> mails = ParseQuery.getQuery("Outbox").whereEqualTo("to", email).find();
        assertEquals(1, mails.size());
        // The stored mail points to the account it was written for.
        assertEquals(ParseUser.getCurrentUser().getObjectId(), mails.get(0).getParseObject("user").getObjectId());
    }

    @Test
    public void deletingTheAccountRemovesTheUserAndHisTeams() throws Exception {
        ParseUser coach = signUpCoach();
        ParseObject team = createTeam("Lions");
        saveSeason("2024");
        PlayerBean player = new PlayerBean();
        player.setLastName("Rossi");
        ArrayList<BaseBean> players = new ArrayList<BaseBean>();
        players.add(player);
        // The player is stored for the team and season just created, so deleting the account has a
        // team, a season and a player to remove.
        ParseObjectManager.getInstance().storeParseObjectList(players, context);

        Answer<String> answer = new Answer<String>();
        ParseObjectManager.getInstance().deleteAccount(answer);
        // deleteAccount answers with the id of the deleted user.
        assertEquals(coach.getObjectId(), answer.get());
        ParseUser.logOut();

        // A team row is looked up by its own id, and Season and Player rows by their "team"
        // pointer; all three queries must come back empty.
        for (String className : new String[] {"UserTeam", "Season", "Player"}) {
            String key = className.equals("UserTeam") ? "objectId" : "team";
            Object value = className.equals("UserTeam") ? team.getObjectId() : team;
            assertTrue(className, ParseQuery.getQuery(className).whereEqualTo(key, value).find().isEmpty());
        }
        try {
            // The deleted account must no longer sign in: if logIn succeeds the test fails, and
            // the expected refusal is OBJECT_NOT_FOUND.
            ParseUser.logIn(coach.getEmail(), "secret1");
            fail("the account is still there");
        } catch (ParseException e) {
            assertEquals(ParseException.OBJECT_NOT_FOUND, e.getCode());
        }
    }
}
