/*
 * Checks that the invitation code screen, reached from the welcome screen, refuses an unknown code
 * by showing the invalid-code message and starting no next screen.
 */
package com.jalderia.ui.signup.invited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.ui.signup.AccessScreensTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterCodeTest extends AccessScreensTestBase {

    @Test
    public void aWrongInvitationCodeIsRefused() throws Exception {
        JaldeRiaActivity welcome = openWelcome();
        click(welcome, R.id.btnInviteCode);
        EnterCodeA codeScreen = next(welcome, EnterCodeA.class);
        type(codeScreen, R.id.editCodeText, "NO-SUCH-CODE");
        click(codeScreen, R.id.continueBtn);

        assertEquals(context.getString(R.string.error_the_code_seems_invalid), waitForMessage());
        // A null next intent shows the continue button did not move on.
        assertNull(shadowOf(codeScreen).getNextStartedActivity());
    }
}
