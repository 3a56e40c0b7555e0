/*
 * Checks the contact screen's send button. With an empty message it shows the empty-message text
 * and starts nothing. Once text is typed, it starts a chooser whose wrapped send intent carries
 * the support address from resources and the typed text.
 */
package com.jalderia.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalderia.R;
import com.jalderia.ui.phone.ContactUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest extends HomeScreensTestBase {

    @Test
    public void theMessageGoesToTheSupportByEmail() throws Exception {
        ContactUsActivity contact = open(ContactUsActivity.class, new Intent(context, ContactUsActivity.class));
        click(contact, R.id.btnSendContactUs);
        assertEquals(context.getString(R.string.msg_contact_us_empty), waitForMessage());
        // A null next activity shows the empty check stops the send before any intent is started.
        assertNull(shadowOf(contact).getNextStartedActivity());

        type(contact, R.id.editContactUsMessage, "The stats screen is great");
        click(contact, R.id.btnSendContactUs);
        // The send is wrapped in a chooser, so the email intent is read from the chooser's
        // EXTRA_INTENT and not from the started intent itself.
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(context.getString(R.string.contact_us_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("The stats screen is great", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
