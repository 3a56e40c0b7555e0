/*
 * Tests the stopwatch opened from a match detail. Before each test, a coach with a team stores
 * tomorrow's unplayed match, two players, Gallo and Rigon, and a lineup entry for each. The
 * stopwatch is opened only after a faked purchase answer makes the user paid, and the paid flag is
 * turned off after every test. The tests record an assist or a substitution on the stopwatch, or
 * set an hour on its stored clock and end the match. They then check what the detail shows and
 * what the server stored.
 */
package com.jalderia.ui.matchdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.stopwatch.activity.StopWatchActivity;
import com.app.stopwatch.helper.alertViews.AlertPopUP;
import com.app.stopwatch.realm.RealmHelper;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.LineupBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.home.HomeScreensTestBase;
import com.jalderia.ui.home.coach.HomePresenterImpl;
import com.parse.FunctionCallback;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

/** The live stopwatch of a match, opened from the match detail. */
@RunWith(RobolectricTestRunner.class)
public class MatchStopwatchTest extends HomeScreensTestBase {

    /**
     * Stored in the setup, so its Parse id is set. The stopwatch's live record and the server
     * queries find it by that id.
     */
    private MatchBean m_match;

    /** Tomorrow's match of the coach's team: Gallo starts, Rigon is on the bench. */
    @Before
    public void aMatchWithItsLineup() throws Exception {
        signUpCoachWithTeam();
        m_match = match("Tigers", System.currentTimeMillis() + DAY, -1, -1);
        storeMatches(m_match);
        // The players are stored before the lineup, so each lineup entry can point at a saved
        // player.
        ArrayList<BaseBean> beans = new ArrayList<BaseBean>();
        beans.add(player("Gallo", "Giorgio"));
        beans.add(player("Rigon", "Renzo"));
        ParseObjectManager.getInstance().storeParseObjectList(beans, context);
        ArrayList<BaseBean> lineup = new ArrayList<BaseBean>();
        // Gallo is the first lineup entry and Rigon the second. This is why item 0 of the
        // stopwatch's player pickers is Gallo in the tests below.
        lineup.add(new LineupBean(m_match, (PlayerBean) beans.get(0), 0, 1));
        lineup.add(new LineupBean(m_match, (PlayerBean) beans.get(1), 1, 2));
        ParseObjectManager.getInstance().storeParseObjectList(lineup, context);
    }

    @After
    public void backToUnpaid() {
        // The paid state left by paid() is turned off so the next test starts unpaid.
        SettingsManager.getInstance(context).setUserPremium(false);
    }

    private static PlayerBean player(String lastName, String name) {
        PlayerBean player = new PlayerBean();
        player.setLastName(lastName);
        player.setName(name);
        return player;
    }

    /** The home's presenter gets a paid answer to the purchase question (the local server answers unpaid). */
    private void paid() {
        // A one-off presenter is built with a ParseObjectManager whose lastPurchase answers
        // premium at once, without the server; getPremiumData then acts on that answer as the home
        // would.
        new HomePresenterImpl(context, new ParseObjectManager() {
            @Override
            public void lastPurchase(FunctionCallback<HashMap<String, Object>> callback) {
                HashMap<String, Object> purchase = new HashMap<String, Object>();
                purchase.put("premium", true);
                callback.done(purchase, null);
            }
        }).getPremiumData(0, null);
    }

    /** The detail of the match, once its lineup is loaded. */
    private MatchDetailActivity openDetail() throws Exception {
        final MatchDetailActivity detail = open(MatchDetailActivity.class,
                new Intent(context, MatchDetailActivity.class).putExtra("beandata", m_match));
        // The lineup loads in the background. The detail is handed back only once its lineup
        // spinner is hidden, so the stopwatch gets both players.
        waitFor(() -> detail.findViewById(R.id.loadingLineUp).getVisibility() != View.VISIBLE);
        return detail;
    }

    /** The stopwatch of a paid user, opened from the detail. */
    private StopWatchActivity openStopwatch(MatchDetailActivity detail) throws Exception {
        // paid() runs before the tap, so the stopwatch button finds a paid user.
        paid();
        click(detail, R.id.btnStopwatch);
        return next(detail, StopWatchActivity.class);
    }

    /**
     * Reads a detail text view as a plain string.
     */
    private static String text(MatchDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** The clock runs an hour, as the stopwatch's service counts it, and the match ends. */
    private void endAfterAnHour(StopWatchActivity stopwatch) {
        // The match time is written straight into the stopwatch's Realm record for this match,
        // inside a transaction as Realm writes need. 60 × 60 × 1000 = 3,600,000 ms, so ending
        // gives 60 minutes without waiting.
        RealmHelper realm = new RealmHelper(context);
        realm.getRealmObject().beginTransaction();
        realm.getLiveMatches(m_match.getParseId()).setMatch_time(60 * 60 * 1000L);
        realm.getRealmObject().commitTransaction();
        click(stopwatch, R.id.txtEndMatch);
        // Ending asks for confirmation in AlertPopUP's dialog, and its positive button confirms
        // it.
        AlertPopUP.dlg.findViewById(R.id.btnPositive).performClick();
    }

    @Test
    public void aPaidPurchaseOpensTheStopwatch() throws Exception {
        // openStopwatch expects the stopwatch as the screen the detail starts, so that is the
        // whole check.
        openStopwatch(openDetail());
    }

    @Test
    public void aLineupPlaceWithNoPlayerIsLeftOutOfTheStopwatch() throws Exception {
        ArrayList<BaseBean> lineup = new ArrayList<BaseBean>();
        // An extra lineup entry with no player, stored before the detail opens.
        lineup.add(new LineupBean(m_match, null, 0, 3));
        ParseObjectManager.getInstance().storeParseObjectList(lineup, context);

        final MatchDetailActivity detail = openDetail();
        StopWatchActivity stopwatch = openStopwatch(detail);
        // The stopwatch gets the match as JSON in its Object extra. Its player array holds Gallo
        // and Rigon but not the empty place, hence a length of two.
        JSONArray players = new JSONObject(stopwatch.getIntent().getStringExtra("Object")).getJSONArray("player");
        assertEquals(2, players.length());

        // the match ends after an hour: the minutes of the two players are stored
        endAfterAnHour(stopwatch);
        // Minutes are listed per player as last name, initial and minutes in brackets: Gallo 60
        // for the full hour, Rigon 0.
        waitFor(() -> text(detail, R.id.txtMinutesPlayedDetails).equals("Gallo G. (60), Rigon R. (0)"));
    }

    @Test
    public void anAssistOnTheStopwatchReachesTheServerForThePlayer() throws Exception {
        final MatchDetailActivity detail = openDetail();
        StopWatchActivity stopwatch = openStopwatch(detail);

        click(stopwatch, R.id.txtAssists);
        // Adds an assist in the stopwatch's dialog, then picks item 0 of the player list, which is
        // Gallo.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgAdd).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Going back returns to the detail, which then shows the assist.
        stopwatch.onBackPressed();
        waitFor(() -> text(detail, R.id.txtAssistDetails).equals("Gallo G."));
        // The player pointer is included so its last_name can be read without a second fetch.
        ParseObject stored = ParseQuery.getQuery("Assist").include("player")
                .whereEqualTo("match", ParseObject.createWithoutData("Match", m_match.getParseId())).getFirst();
        assertEquals("Gallo", stored.getParseObject("player").getString("last_name"));
    }

    @Test
    public void aSubstitutionOnTheStopwatchIsStoredWithWhoGoesOffAndWhoComesOn() throws Exception {
        final MatchDetailActivity detail = openDetail();
        StopWatchActivity stopwatch = openStopwatch(detail);

        // at kick-off Rigon comes on for Gallo
        click(stopwatch, R.id.txtSubstitution);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.imgAdd).performClick();
        dialog.findViewById(R.id.txtSelectPlayer1).performClick();
        // Item 0 of the first picker is Gallo, the one going off, and item 1 of the second is
        // Rigon, coming on; the stored playerOut and playerIn below confirm this.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        dialog.findViewById(R.id.txtSelectPlayer2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        dialog.findViewById(R.id.txtSaveSubtitution).performClick();
        // The detail shows the player coming on, with the one going off in brackets.
        waitFor(() -> text(detail, R.id.txtSubstituteDetails).equals("Rigon R. (Gallo G.)"));
        ParseObject stored = ParseQuery.getQuery("Substitutions").include("playerIn").include("playerOut")
                .whereEqualTo("match", ParseObject.createWithoutData("Match", m_match.getParseId())).getFirst();
        assertEquals("Rigon", stored.getParseObject("playerIn").getString("last_name"));
        assertEquals("Gallo", stored.getParseObject("playerOut").getString("last_name"));

        endAfterAnHour(stopwatch);
        // After the kick-off swap the hour goes to Rigon: Gallo 0 and Rigon 60, the reverse of the
        // test without a substitution.
        waitFor(() -> text(detail, R.id.txtMinutesPlayedDetails).equals("Gallo G. (0), Rigon R. (60)"));
    }
}
