/*
 * Tests sign-up from the welcome screen, the password screen opened without a known e-mail, and
 * the refusal of an empty e-mail. The full path runs welcome, AccountEmailA, EnterPwdA and then a
 * new JaldeRiaActivity, which sends a user without a team on to WizardTeamConfigurationActivity.
 * After that, boot is asked of the server to check that the terms and privacy accepted during
 * sign-up were recorded.
 */
package com.jalderia.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.widget.EditText;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.SignUpInBean;
import com.jalderia.beans.utils.AccountAccessManager;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.phone.WizardTeamConfigurationActivity;
import com.jalderia.ui.signup.email.AccountEmailA;
import com.jalderia.ui.signup.password.EnterPwdA;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AccessScreensTestBase {

    @Test
    public void aNewUserSignsUpAndGoesOnToTheTeamWizard() throws Exception {
        String email = newEmail();
        JaldeRiaActivity welcome = openWelcome();
        click(welcome, R.id.btnSignUp);

        AccountEmailA emailScreen = next(welcome, AccountEmailA.class);
        type(emailScreen, R.id.editEmailText, email);
        click(emailScreen, R.id.okEmailBtn);

        // terms and privacy are accepted (their boxes are checked)
        EnterPwdA passwordScreen = next(emailScreen, EnterPwdA.class);
        type(passwordScreen, R.id.editPasswordText, "secret1");
        click(passwordScreen, R.id.continueBtn);

        // The password screen starts a new welcome screen, and that one chooses the wizard, so the
        // test waits twice.
        assertEquals(JaldeRiaActivity.class.getName(), waitForNextScreen(passwordScreen));
        assertEquals(email, ParseUser.getCurrentUser().getEmail());
        JaldeRiaActivity start = next(passwordScreen, JaldeRiaActivity.class);
        assertEquals(WizardTeamConfigurationActivity.class.getName(), waitForNextScreen(start));
        // No team id is in the settings yet, since the wizard has not run.
        assertNull(SettingsManager.getInstance(context).getTeamParseId());
        // the terms and privacy accepted on the password screen are not asked again
        Answer<HashMap<String, Object>> boot = new Answer<HashMap<String, Object>>();
        // Answer.get gives the map boot answered; both flags false means the server already holds
        // the acceptance given at sign-up.
        ParseObjectManager.getInstance().boot("010000", boot);
        assertEquals(false, boot.get().get("acceptTermsRequired"));
        assertEquals(false, boot.get().get("acceptPrivacyRequired"));
    }

    @Test
    public void thePasswordScreenWithoutTheEmailLeavesThePasswordEmpty() throws Exception {
        // the device has a Google account; the e-mail entered before is gone (the app's process was restarted)
        shadowOf(AccountManager.get(context)).addAccount(new Account("coach@gmail.com", "com.google"));
        // An empty SignUpInBean leaves the screen with no e-mail, so it takes the device's Google
        // account address, as the last assertion shows.
        AccountAccessManager.getInstance().setSignUpInBean(new SignUpInBean());

        EnterPwdA passwordScreen = open(EnterPwdA.class, new Intent(context, EnterPwdA.class));

        // The password field stays empty rather than being filled from the account.
        assertEquals("", ((EditText) passwordScreen.findViewById(R.id.editPasswordText)).getText().toString());
        assertEquals("coach@gmail.com", AccountAccessManager.getInstance().getSignUpInBean().getEmail());
    }

    @Test
    public void anEmptyEmailIsRefused() throws Exception {
        JaldeRiaActivity welcome = openWelcome();
        click(welcome, R.id.btnSignUp);
        AccountEmailA emailScreen = next(welcome, AccountEmailA.class);
        click(emailScreen, R.id.okEmailBtn);

        assertEquals(context.getString(R.string.msg_email_is_mandatory), waitForMessage());
        // Besides the message, no next screen may be started.
        assertNull(shadowOf(emailScreen).getNextStartedActivity());
    }
}
