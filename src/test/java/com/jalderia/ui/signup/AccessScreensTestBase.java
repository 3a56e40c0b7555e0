package com.jalderia.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.data.BackendTestBase;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Drives the welcome, sign up and sign in screens as a user does: each screen is opened from the intent the
 * previous one started.
 */
public abstract class AccessScreensTestBase extends BackendTestBase {

    private final ArrayList<ActivityController<?>> m_opened = new ArrayList<>();

    @Before
    public void startLoggedOut() {
        ParseUser.logOut();
    }

    @After
    public void closeScreens() throws Exception {
        // the welcome screens leave the bus
        for (ActivityController<?> controller : m_opened) {
            // the coach's home asks for a partner's offer: its answer would reach the next test if it came later
            final TextView offer = controller.get().findViewById(R.id.affiliationText);
            if (offer != null && !controller.get().isFinishing()) waitFor(() -> offer.length() > 0);
            controller.pause().stop().destroy();
        }
    }

    protected JaldeRiaActivity openWelcome() {
        return open(JaldeRiaActivity.class, new Intent(context, JaldeRiaActivity.class));
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        m_opened.add(controller);
        idle();
        return controller.get();
    }

    /** The screen that "from" started (it must be the one expected), opened. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** Waits until "from" starts a screen, and tells which. */
    protected String waitForNextScreen(final Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).peekNextStartedActivity().getComponent().getClassName();
    }

    protected void type(Activity screen, int editTextId, String text) {
        ((EditText) screen.findViewById(editTextId)).setText(text);
    }

    protected void click(Activity screen, int buttonId) {
        screen.findViewById(buttonId).performClick();
        idle();
    }

    /** Waits for a message dialog (not a waiting one) and gives its text. */
    protected String waitForMessage() throws Exception {
        waitFor(() -> messageOf(ShadowDialog.getLatestDialog()) != null);
        return messageOf(ShadowDialog.getLatestDialog());
    }

    private static String messageOf(Dialog dialog) {
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null || message.getText().length() == 0 ? null : message.getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String newEmail() {
        return "user" + System.nanoTime() + "@team.it";
    }
}
