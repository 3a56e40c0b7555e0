/*
 * Tests sign-in through the welcome, e-mail and password screens for an account that is created
 * directly with ParseUser before each test and then logged out. Each test reaches the password
 * screen through openPasswordScreen, enters a password and checks where the login leads: on to the
 * team wizard, to the server's own error, or to a message that keeps the password screen open.
 */
package com.jalderia.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.ui.signup.email.AccountEmailA;
import com.jalderia.ui.phone.WizardTeamConfigurationActivity;
import com.jalderia.ui.signup.password.EnterPwdA;
import com.parse.ParseException;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AccessScreensTestBase {

    /**
     * A fresh address for each test from newEmail, so accounts left by earlier runs never clash.
     */
    private String m_email;

    /** A user who signed up before, without a team yet. */
    @Before
    public void anAccountExists() throws Exception {
        m_email = newEmail();
        ParseUser user = new ParseUser();
        user.setUsername(m_email);
        user.setEmail(m_email);
        user.setPassword("secret1");
        user.put("role", 0);
        user.signUp();
        // The account stays on the server but no user is current, as the test base expects at the
        // start.
        ParseUser.logOut();
    }

    /**
     * Goes welcome, then e-mail, then password screen; next() checks the class of each screen
     * started.
     */
    private EnterPwdA openPasswordScreen(JaldeRiaActivity welcome) {
        click(welcome, R.id.btnSignIn);
        AccountEmailA emailScreen = next(welcome, AccountEmailA.class);
        type(emailScreen, R.id.editEmailText, m_email);
        click(emailScreen, R.id.okEmailBtn);
        return next(emailScreen, EnterPwdA.class);
    }

    @Test
    public void aKnownUserSignsIn() throws Exception {
        JaldeRiaActivity welcome = openWelcome();
        EnterPwdA passwordScreen = openPasswordScreen(welcome);
        type(passwordScreen, R.id.editPasswordText, "secret1");
        click(passwordScreen, R.id.continueBtn);

        // the welcome screen hears of the login; a coach without team goes on to the wizard
        assertEquals(WizardTeamConfigurationActivity.class.getName(), waitForNextScreen(welcome));
        // The user made current by the screen must be the account of this test.
        assertEquals(m_email, ParseUser.getCurrentUser().getEmail());
    }

    @Test
    public void aWrongPasswordShowsTheServersError() throws Exception {
        // The expected text is taken from the server itself with the same wrong password, so the
        // test does not depend on the server's wording.
        String serverError = null;
        try {
            ParseUser.logIn(m_email, "wrong1");
            fail("logged in with a wrong password");
        } catch (ParseException e) {
            serverError = e.getMessage();
        }

        EnterPwdA passwordScreen = openPasswordScreen(openWelcome());
        type(passwordScreen, R.id.editPasswordText, "wrong1");
        click(passwordScreen, R.id.continueBtn);

        assertEquals(serverError, waitForMessage());
    }

    @Test
    public void aCoachWhoseTeamHasNoSeasonYetIsToldTheDataCouldNotBeLoaded() throws Exception {
        // he left the team wizard after naming the team, before naming its season
        ParseUser.logIn(m_email, "secret1");
        // The team is created without saveSeason, which leaves it with no season.
        createTeam("Lions");
        ParseUser.logOut();

        EnterPwdA passwordScreen = openPasswordScreen(openWelcome());
        type(passwordScreen, R.id.editPasswordText, "secret1");
        click(passwordScreen, R.id.continueBtn);

        // Any message will do; what matters is that the password screen stays open rather than
        // finishing.
        assertNotNull(waitForMessage());
        assertFalse(passwordScreen.isFinishing());
    }
}
