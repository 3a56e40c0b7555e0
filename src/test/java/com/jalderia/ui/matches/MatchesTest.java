/*
 * Tests a coach's match jobs through the real screens on the backend. The jobs are adding a match
 * from the list's menu, calling up and lining up players from the detail, entering a result,
 * keeping extra points, deleting a match, and sharing without a Facebook account. Each test starts
 * from a freshly signed-up coach whose team name carries System.nanoTime. Screens are opened
 * through open(), which keeps each ActivityController so the @After step can end them. After taps,
 * idle() runs the main looper so posted work and started screens are there for the checks. Stored
 * data is read back with Parse queries or with loadMatch and teamRecord.
 */
package com.jalderia.ui.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.data.BackendTestBase;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.fragments.ResultDialog;
import com.jalderia.ui.matchdetail.MatchDetailActivity;
import com.jalderia.ui.phone.AddEventInfoActivity;
import com.jalderia.ui.phone.EditConvocationActivity;
import com.jalderia.ui.phone.EditTeamLineUpActivity;
import com.jalderia.ui.phone.MatchesListActivity;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A coach's matches, each job done from the screen the app opens for it: the matches list (side menu, home) and
 * the match detail it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchesTest extends BackendTestBase {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000, added to the current time for
     * tomorrow's matches.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Unique per test; matchesIn rows are compared against it.
     */
    private String m_teamName;
    /**
     * The team's stored object; Match queries on user_team and new Player rows point at it.
     */
    private ParseObject m_team;
    /**
     * Every screen opened through open(), kept so closeScreens can end its lifecycle.
     */
    private final ArrayList<ActivityController<?>> m_opened = new ArrayList<>();

    /** A coach with a team of five-a-side football (its tactics: 1-2-1, 1-1-2, 2-1-1, 3-1). */
    @Before
    public void aCoachHasATeam() throws Exception {
        // Any user left signed in by an earlier test is logged out before the coach signs up.
        ParseUser.logOut();
        signUpCoach();
        // The nanoTime suffix makes each run's team name differ, so a row found by name can't come
        // from an earlier test.
        m_teamName = "Lions " + System.nanoTime();
        m_team = createTeam(m_teamName);
    }

    @After
    public void closeScreens() {
        // the screens leave the bus
        for (ActivityController<?> controller : m_opened) {
            // Each controller goes through pause, stop and destroy in that order, the order in
            // which a real activity ends.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aMatchAddedAgainstANamedOpponentIsInTheList() throws Exception {
        MatchesListActivity list = openList();
        AddEventInfoActivity add = addFrom(list);
        type(add, R.id.editOpponent, "Tigers");
        click(add, R.id.btnSaveEvent);
        // The save is asynchronous and the screen finishes after it, so the result code is read
        // only after this wait.
        waitFor(add::isFinishing);
        assertEquals(1, shadowOf(add).getResultCode());

        // A new list is opened, so the row it shows comes from a fresh load.
        final MatchesListActivity reloaded = openList();
        // Rows read as the home team, a spaced dash, then the opponent, so the coach's team name
        // comes first.
        waitFor(() -> matchesIn(reloaded).contains(m_teamName + " - Tigers"));
    }

    @Test
    public void aMatchWithNoOpponentIsRefused() throws Exception {
        AddEventInfoActivity add = addFrom(openList());
        click(add, R.id.btnSaveEvent);

        // With no opponent, the refusal message appears, the screen stays open and no Match row
        // points at the team.
        assertEquals(context.getString(R.string.msg_opponent_is_mandatory), waitForMessage());
        assertFalse(add.isFinishing());
        assertEquals(0, ParseQuery.getQuery("Match").whereEqualTo("user_team", m_team).count());
    }

    @Test
    public void threePlayersCalledUpAndTheirLineupAreInTheDetail() throws Exception {
        // Three players of the team are saved directly as Player rows, not through the screens.
        ParseObject.saveAll(Arrays.asList(player("Rossi", "Luca"), player("Verdi", "Paolo"), player("Neri", "Marco")));
        MatchBean match = storeMatch("Tigers");
        MatchDetailActivity detail = openDetail(match);

        EditConvocationActivity callUp = tapAndOpen(detail, R.id.btnCallsUpOperation, EditConvocationActivity.class);
        ListView choices = callUp.findViewById(R.id.listPlayers);
        // The adapter is set only once the players load, so the wait checks it is non-null before
        // counting three rows.
        waitFor(() -> choices.getAdapter() != null && choices.getAdapter().getCount() == 3);
        // Taps each of the three rows once, from the first to the last.
        checkAll(choices);
        click(callUp, R.id.btnSaveConvocation);
        waitFor(callUp::isFinishing);

        EditTeamLineUpActivity lineUp = tapAndOpen(detail, R.id.btnLineUpOperation, EditTeamLineUpActivity.class);
        ListView starters = lineUp.findViewById(R.id.listPlayers);
        waitFor(() -> starters.getAdapter() != null && starters.getAdapter().getCount() == 3);
        // The tactic is picked by its label, so its position in the spinner doesn't matter.
        select(lineUp.findViewById(R.id.spinnerTactic), "2-1-1");
        checkAll(starters);
        click(lineUp, R.id.btnSaveLineup);
        waitFor(lineUp::isFinishing);

        // the detail of the match opened again, from what the server has
        MatchDetailActivity reopened = openDetail(loadMatch(match.getParseId()));
        // The call-up details fill after the sections load, so they are waited for before the
        // titles are read.
        waitFor(() -> text(reopened, R.id.txtCallsUpDetails).length() > 0);
        // The titles carry the count of called-up players, 3, and the tactic in brackets.
        assertEquals(context.getString(R.string.btn_convocation, "3"), text(reopened, R.id.txtCallsUpTitle));
        assertEquals(context.getString(R.string.btn_lineup_title, "(2-1-1)"), text(reopened, R.id.txtLineUpTitle));
        // Players appear as last name and initial, e.g. Luca Rossi as Rossi L., in both the
        // call-up and lineup details.
        for (String player : new String[]{"Rossi L.", "Verdi P.", "Neri M."}) {
            assertTrue(text(reopened, R.id.txtCallsUpDetails).contains(player));
            assertTrue(text(reopened, R.id.txtLineUpDetails).contains(player));
        }
    }

    @Test
    public void aResultOfTwoOneIsInTheDetailAndTheTeamRecord() throws Exception {
        MatchBean match = storeMatch("Tigers");
        MatchDetailActivity detail = openDetail(match);

        click(detail, R.id.txtEditScore);
        // The result dialog is a fragment found by its tag, and it must exist before its fields
        // are filled.
        ResultDialog result = (ResultDialog) detail.getSupportFragmentManager().findFragmentByTag("fragment_edit_result");
        assertNotNull(result);
        ((EditText) result.getDialog().findViewById(R.id.editGoalHome)).setText("2");
        ((EditText) result.getDialog().findViewById(R.id.editGoalAway)).setText("1");
        ((AlertDialog) result.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets the positive click update the detail before its score is read.
        idle();

        // The score shows home goals, then away goals: 2 - 1.
        assertEquals("2 - 1", text(detail, R.id.txtMatchResult));
        // The server save is asynchronous, so the stored match is polled until its result flag is
        // 1.
        waitFor(() -> loadMatch(match.getParseId()).getResultEntered() == 1);
        assertEquals("2 - 1", loadMatch(match.getParseId()).getMatchResult());
        // the coach's team played at home: one league match won, two goals for and one against
        waitFor(() -> Integer.valueOf(1).equals(teamRecord().get("leagueWon")));
        HashMap<String, Integer> record = teamRecord();
        assertEquals(Integer.valueOf(2), record.get("leagueScored"));
        assertEquals(Integer.valueOf(1), record.get("leagueAgainst"));
    }

    @Test
    public void theAdditionalPointsOfAMatchStayWhenItsResultIsEntered() throws Exception {
        MatchBean match = storeMatch("Tigers");
        // additional_points is written straight to the stored match, which is then reloaded so the
        // detail starts from a bean that holds it.
        ParseObject stored = ParseObject.createWithoutData("Match", match.getParseId());
        stored.put("additional_points", Arrays.asList("3-1"));
        stored.save();
        MatchDetailActivity detail = openDetail(loadMatch(match.getParseId()));

        click(detail, R.id.txtEditScore);
        ResultDialog result = (ResultDialog) detail.getSupportFragmentManager().findFragmentByTag("fragment_edit_result");
        ((EditText) result.getDialog().findViewById(R.id.editGoalHome)).setText("2");
        ((EditText) result.getDialog().findViewById(R.id.editGoalAway)).setText("1");
        ((AlertDialog) result.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        waitFor(() -> loadMatch(match.getParseId()).getResultEntered() == 1);
        // Entering the result must leave the points written before unchanged.
        assertEquals(Arrays.asList("3-1"), loadMatch(match.getParseId()).getAdditionalPoints());
    }

    @Test
    public void aDeletedMatchLeavesTheList() throws Exception {
        MatchBean match = storeMatch("Tigers");
        MatchesListActivity list = openList();
        ListView matches = list.findViewById(android.R.id.list);
        // The list fills asynchronously, and positionOf gives -1 until the match's row is there.
        waitFor(() -> positionOf(matches, match) >= 0);

        int position = positionOf(matches, match);
        // The row's view from the adapter is passed, so the click goes through the list's item
        // listener as a tap would.
        matches.performItemClick(matches.getAdapter().getView(position, null, matches), position, position);
        idle();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The detail is opened from the exact intent the list started, so the same intent can be
        // handed back with the result below.
        MatchDetailActivity detail = open(MatchDetailActivity.class, detailIntent);
        waitForSections(detail);

        // Delete asks for confirmation, and the positive button of the latest dialog confirms it.
        tapMenuItem(detail, R.id.menu_edit_delete_event_match);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The delete runs asynchronously and the detail finishes after it; its result code is then
        // checked and passed on.
        waitFor(detail::isFinishing);
        assertEquals(3, shadowOf(detail).getResultCode());

        // The two screens were built apart, so the detail's result code and intent are handed to
        // the list by hand.
        shadowOf(list).receiveResult(detailIntent, 3, shadowOf(detail).getResultIntent());
        idle();
        // The row leaves the list from the result alone, and the query then shows the server row
        // is gone too.
        assertEquals(-1, positionOf(matches, match));
        assertEquals(0, ParseQuery.getQuery("Match").whereEqualTo("user_team", m_team).count());
        final MatchesListActivity reloaded = openList();
        // A freshly opened list shows its no-data message because the team has no matches left.
        waitFor(() -> reloaded.findViewById(R.id.textViewMessageNoData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sharingAMatchOnFacebookWithoutAnAccountSaysWhatIsMissing() throws Exception {
        // Facebook is switched on in settings, so the share goes on to the step where the missing
        // account is reported.
        SettingsManager.getInstance(context).setFacebookActivation(true);
        MatchDetailActivity detail = openDetail(storeMatch("Tigers"));

        tapMenuItem(detail, R.id.menu_share_match);
        // the second choice is Facebook
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();

        assertEquals(context.getString(R.string.msg_facebook_auth_required), waitForMessage());
    }

    // the data

    private ParseObject player(String lastName, String name) {
        // Built by hand as a Player row linked to the test's team, so the call-up list finds it.
        ParseObject player = new ParseObject("Player");
        player.put("last_name", lastName);
        player.put("name", name);
        player.put("role", 1);
        player.put("is_deleted", 0);
        player.put("team", m_team);
        return player;
    }

    /** A league match of the team at home tomorrow, stored as the add screen stores it. */
    private MatchBean storeMatch(String opponent) throws ParseException {
        MatchBean match = new MatchBean();
        match.setTeam1(new TeamBean(m_team.getObjectId(), m_teamName, "IT", "", 0));
        // The opponent team is built from its name alone.
        match.setTeam2(new TeamBean(-1, opponent, null, null, 0));
        // Tomorrow, so the match is still to be played.
        match.setTimestamp(System.currentTimeMillis() + DAY);
        ArrayList<BaseBean> matches = new ArrayList<>();
        matches.add(match);
        // Storing sets the match's Parse id, which loadMatch, positionOf and the queries rely on.
        ParseObjectManager.getInstance().storeMatches(matches, context);
        return match;
    }

    private static MatchBean loadMatch(String parseId) throws ParseException {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Match");
        query.include("team1");
        query.include("team2");
        // Both teams are included so the bean gets their fields and not bare pointers.
        return new MatchBean().getBeanObjectFrom(query.get(parseId));
    }

    /** The team's record, as the home and the statistics read it. */
    private HashMap<String, Integer> teamRecord() throws Exception {
        // The braces make an anonymous subclass, which keeps HashMap<String, Integer> as its type
        // argument at run time.
        Answer<HashMap<String, Integer>> answer = new Answer<HashMap<String, Integer>>() {
        };
        // getStats answers through the callback, and get waits for that answer.
        ParseObjectManager.getInstance().getStats(context, answer);
        return answer.get();
    }

    // the screens

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the launch steps through resume and makes the screen visible; the controller
        // is kept for closeScreens.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        m_opened.add(controller);
        // Work the screen posted while starting is run before the screen is handed back.
        idle();
        return controller.get();
    }

    private MatchesListActivity openList() {
        return open(MatchesListActivity.class, new Intent(context, MatchesListActivity.class));
    }

    /** The add screen, from the list's menu. */
    private AddEventInfoActivity addFrom(MatchesListActivity list) {
        tapMenuItem(list, R.id.menu_add_match);
        idle();
        // The list starts the add screen, but the test runtime only records the intent, so the
        // test opens the screen itself after checking its class.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AddEventInfoActivity.class.getName(), intent.getComponent().getClassName());
        return open(AddEventInfoActivity.class, intent);
    }

    /** The detail of the match, once its sections are loaded. */
    private MatchDetailActivity openDetail(MatchBean match) throws Exception {
        Intent intent = new Intent(context, MatchDetailActivity.class);
        intent.putExtra("beandata", match);
        MatchDetailActivity detail = open(MatchDetailActivity.class, intent);
        waitForSections(detail);
        return detail;
    }

    private static void waitForSections(Activity detail) throws Exception {
        // One loading spinner per section of the detail; the detail counts as loaded when none is
        // visible.
        int[] spinners = {R.id.loadingCallsUp, R.id.loadingLineUp, R.id.loadingSubstitute, R.id.loadingScorer,
                R.id.loadingAssist, R.id.loadingCards, R.id.loadingRates};
        waitFor(() -> {
            for (int spinner : spinners) {
                // Any visible spinner means a section is still loading, so the wait goes on.
                if (detail.findViewById(spinner).getVisibility() == View.VISIBLE) return false;
            }
            return true;
        });
    }

    /** Taps the view and opens the screen it started (it must be the one expected). */
    private <T extends Activity> T tapAndOpen(Activity from, int viewId, Class<T> expected) {
        click(from, viewId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent means the tap started nothing, and the message says so instead of failing
        // on null.
        assertNotNull("no screen opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity screen, int editTextId, String text) {
        ((EditText) screen.findViewById(editTextId)).setText(text);
    }

    private static void click(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        // The looper runs after each click, so posted work and started screens are there for the
        // next step.
        idle();
    }

    private static void checkAll(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's view is built from the adapter and passed with its position, once per row
            // from 0 to count - 1.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
    }

    private static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Only an item equal to the label as a string matches; with none, the error names the
            // label.
            if (text.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(text + " can't be chosen");
    }

    private static String text(Activity screen, int textViewId) {
        return ((TextView) screen.findViewById(textViewId)).getText().toString();
    }

    /** The matches the list shows, as "Home team - Away team". */
    private ArrayList<String> matchesIn(Activity list) {
        ListView matches = list.findViewById(android.R.id.list);
        ArrayList<String> shown = new ArrayList<>();
        // While the list loads the adapter may be null, which gives an empty result; rows that
        // aren't MatchBean are skipped.
        for (int i = 0; matches.getAdapter() != null && i < matches.getAdapter().getCount(); i++) {
            Object item = matches.getAdapter().getItem(i);
            if (item instanceof MatchBean) shown.add(((MatchBean) item).getMatchString(context));
        }
        return shown;
    }

    private static int positionOf(ListView matches, MatchBean match) {
        for (int i = 0; matches.getAdapter() != null && i < matches.getAdapter().getCount(); i++) {
            Object item = matches.getAdapter().getItem(i);
            // Rows are matched by Parse id, so any bean of the same match counts.
            if (item instanceof MatchBean && match.getParseId().equals(((MatchBean) item).getParseId())) return i;
        }
        // -1 when the adapter is missing or no row has the id.
        return -1;
    }

    /** Waits for a message dialog (not a waiting one) and gives its text. */
    private static String waitForMessage() throws Exception {
        // The latest dialog may be a waiting one or not yet shown; messageOf gives null until an
        // alert with text is on screen.
        waitFor(() -> messageOf(ShadowDialog.getLatestDialog()) != null);
        return messageOf(ShadowDialog.getLatestDialog());
    }

    private static String messageOf(Dialog dialog) {
        // Only a showing AlertDialog counts, and an empty message is treated as none.
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null || message.getText().length() == 0 ? null : message.getText().toString();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper so posted work completes before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
