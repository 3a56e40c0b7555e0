package com.jalderia.data;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jalderia.util.PropertiesFile;
import com.parse.Parse;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Tests against the local backend (stubs/parse-server, started by the README's test command): Parse is set up
 * from the app's settings file as JaldeRia sets it up.
 */
public abstract class BackendTestBase {

    protected Context context;

    @Before
    public void setUpParse() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Parse.initialize(new Parse.Configuration.Builder(context)
                .applicationId(PropertiesFile.getProperty(context, "PARSE_APPLICATION_ID"))
                .clientKey(PropertiesFile.getProperty(context, "PARSE_CLIENT_KEY"))
                .server(PropertiesFile.getProperty(context, "PARSE_SERVER_URL"))
                .build());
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
}
