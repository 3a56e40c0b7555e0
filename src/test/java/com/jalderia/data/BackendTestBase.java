package com.jalderia.data;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

import com.jalderia.beans.TeamBean;
import com.jalderia.listener.NetworkListener;
import com.jalderia.storage.SettingsManager;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseSession;
import com.parse.ParseUser;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import bolts.Task;

/**
 * Tests against the local backend (stubs/parse-server, started by the README's test command), through the Parse
 * set-up that the app (JaldeRia) makes from its settings file.
 */
public abstract class BackendTestBase {

    protected Context context;

    @Before
    public void setUpContext() {
        context = RuntimeEnvironment.getApplication();
    }

    /** Taps an item of the options menu that the screen (and its fragments) really make: it must be there. */
    protected static void tapMenuItem(Activity screen, int itemId) {
        MenuBuilder menu = new MenuBuilder(screen);
        screen.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        screen.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        MenuItem item = menu.findItem(itemId);
        assertNotNull("the menu has no such item", item);
        screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (where Parse delivers its callbacks) until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** What a callback got: get() waits for it and throws the error it got, if any. */
    protected static class Waiting<T> {
        private boolean m_done;
        private T m_result;
        private Throwable m_error;

        protected void set(T result, Throwable error) {
            m_result = result;
            m_error = error;
            m_done = true;
        }

        public T get() throws Exception {
            if (error() instanceof Exception) throw (Exception) m_error;
            if (m_error != null) throw new AssertionError(m_error);
            return m_result;
        }

        public Throwable error() throws Exception {
            waitFor(() -> m_done);
            return m_error;
        }
    }

    /** The answer of a cloud function. */
    public static class Answer<T> extends Waiting<T> implements FunctionCallback<T> {
        @Override
        public void done(T result, ParseException e) {
            set(result, e);
        }
    }

    /** The objects a query found. */
    protected static class Found extends Waiting<List<ParseObject>> implements FindCallback<ParseObject> {
        @Override
        public void done(List<ParseObject> objects, ParseException e) {
            set(objects, e);
        }
    }

    /** What a NetworkListener was told. */
    public static class Told extends Waiting<Object> implements NetworkListener {
        @Override
        public void operationCompleted(Object result, Throwable throwable) {
            set(result, throwable);
        }
    }

    /** The current user's session ends on the server (he logged out elsewhere): his next requests fail. */
    protected static void endSessionOnTheServer() throws Exception {
        Task<ParseSession> session = ParseSession.getCurrentSessionInBackground();
        session.waitForCompletion();
        session.getResult().delete();
    }

    /** A new coach, signed up and logged in. */
    protected static ParseUser signUpCoach() throws ParseException {
        String email = "coach" + System.nanoTime() + "@team.it";
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret1");
        user.put("role", 0);
        user.signUp();
        return user;
    }

    /**
     * A new team of the user, stored and chosen as WizardTeamConfigurationFragment does it: the user's "myteam",
     * added to his "teams", and its values in the settings (no season yet).
     */
    protected ParseObject createTeam(String name) throws ParseException {
        ParseObject team = new TeamBean(null, name, "IT", "", 0).getParseObject(null);
        ParseUser.getCurrentUser().put("myteam", team);
        ParseUser.getCurrentUser().add("teams", team);
        ParseUser.getCurrentUser().save();
        SettingsManager settings = SettingsManager.getInstance(context);
        settings.setTeamName(name);
        settings.setTeamParseId(team.getObjectId());
        settings.setFootballType(0);
        settings.setCountryName("IT");
        settings.setSeasonId(null);
        settings.setSeasonName(null);
        return team;
    }

    /** Stores the first season of the current team as WizardEnterSeasonNameFragment does, and chooses it. */
    protected ParseObject saveSeason(String name) throws Exception {
        Answer<ParseObject> answer = new Answer<ParseObject>();
        ParseObjectManager.getInstance().saveSeason(context, name, SettingsManager.getInstance(context).getTeamParseId(), answer);
        return chooseSeason(answer.get());
    }

    protected ParseObject chooseSeason(ParseObject season) {
        SettingsManager.getInstance(context).setSeasonId(season.getObjectId());
        SettingsManager.getInstance(context).setSeasonName(season.getString("name"));
        return season;
    }
}
