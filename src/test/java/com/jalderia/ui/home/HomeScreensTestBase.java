package com.jalderia.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.jalderia.R;

import com.jalderia.beans.BaseBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.home.coach.HomePageActivity;
import com.jalderia.ui.signup.AccessScreensTestBase;
import com.parse.ParseCloud;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Opens the home as the app does once a user is signed in, for users made on the local backend.
 */
public abstract class HomeScreensTestBase extends AccessScreensTestBase {

    protected static final long DAY = 24 * 60 * 60 * 1000L;

    /** A coach with the team "Lions" and its season "2024", who accepted terms and privacy. */
    protected void signUpCoachWithTeam() throws Exception {
        signUpCoach();
        createTeam("Lions");
        saveSeason("2024");
        acceptTermsAndPrivacy();
    }

    protected void acceptTermsAndPrivacy() throws Exception {
        Answer<String> accepted = new Answer<String>();
        ParseObjectManager.getInstance().postAcceptLegalDoc(true, true, accepted);
        accepted.get();
    }

    /** The side menu's message and Facebook items are asked on the home: the channels, then Facebook's setting. */
    protected void assertMessageAndFacebookAreAsked(ListView menu, int messageIndex, int facebookIndex) throws Exception {
        menu.performItemClick(null, messageIndex, 0);
        idle();
        Dialog channels = ShadowDialog.getLatestDialog();
        assertTrue(channels.isShowing());
        assertEquals(context.getResources().getStringArray(R.array.array_messages_choices).length,
                ((AlertDialog) channels).getListView().getAdapter().getCount());
        channels.dismiss();
        menu.performItemClick(null, facebookIndex, 0);
        assertEquals(context.getString(R.string.msg_suggest_activate_facebook_from_settings), waitForMessage());
    }

    /** Taps the side menu's item: it opens the screen. */
    protected void assertOpens(HomePageActivity home, ListView menu, int position, Class<?> screen) {
        menu.performItemClick(null, position, 0);
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    protected HomePageActivity openHome() {
        return open(HomePageActivity.class, new Intent(context, HomePageActivity.class));
    }

    /** A match of the current team and season against the opponent; a result makes it a played one. */
    protected static MatchBean match(String opponent, long timestamp, int goalHome, int goalAway) {
        MatchBean match = new MatchBean();
        match.setTeam2(new TeamBean(null, opponent, "IT", "", 0));
        match.setTimestamp(timestamp);
        if (goalHome >= 0) {
            match.setGoalHome(goalHome);
            match.setGoalAway(goalAway);
            match.setResultEntered(1);
        }
        return match;
    }

    /** Stores the matches as the match screens do, then has the server count the team's record. */
    protected void storeMatches(MatchBean... matches) throws Exception {
        ArrayList<BaseBean> beans = new ArrayList<BaseBean>();
        for (MatchBean match : matches) {
            beans.add(match);
        }
        ParseObjectManager.getInstance().storeMatches(beans, context);
        // what ParseObjectManager.callUpdateStats asks, waiting for the answer
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("team", SettingsManager.getInstance(context).getTeamParseId());
        params.put("season", SettingsManager.getInstance(context).getSeasonId());
        params.put("supportSeason", "true");
        ParseCloud.callFunction("updateTeamStats", params);
    }
}
