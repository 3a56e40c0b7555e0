/*
 * These tests check that match events entered through the app's screens are stored on the backend
 * and shown again on the match detail. They run under Robolectric against the backend the base
 * class provides. Most tests open the detail with openDetail, which waits until its six loading
 * indicators are hidden. They then tap an action with tapAndOpen, which takes the intent the tap
 * started and builds that screen from it. After a save, the test polls with waitFor until the
 * screen finishes and the expected rows exist, then uses returnTo to hand the screen's result back
 * to the detail. Every controller opened is kept in m_opened so the After method can tear it down.
 */
package com.jalderia.ui.matchevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalderia.R;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.data.BackendTestBase;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.matchdetail.MatchDetailActivity;
import com.jalderia.ui.phone.AssistsActivity;
import com.jalderia.ui.phone.EditConvocationActivity;
import com.jalderia.ui.phone.EditPlayerListNotAtMatchActivity;
import com.jalderia.ui.phone.MatchSubstitutionsActivity;
import com.jalderia.ui.phone.MatchesListForSuspensionsActivity;
import com.jalderia.ui.phone.MinutesPlayedActivity;
import com.jalderia.ui.phone.PlayersCardsActivity;
import com.jalderia.ui.phone.PlayersRatingActivity;
import com.jalderia.ui.phone.ScorersActivity;
import com.jalderia.ui.views.PlayerRatingCard;
import com.parse.ParseCloud;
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
import java.util.List;

/**
 * The events of a stored match, each entered from the screen the match detail opens for it (the suspensions
 * from the screen a player's detail opens), and seen again on the match detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchEventsTest extends BackendTestBase {

    /**
     * One day in milliseconds (24 × 3600 × 1000 = 86,400,000), used to date the two matches
     * relative to the current time.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * The team is created anew for each test, and its name carries a nanoTime suffix so each
     * test's team name differs.
     */
    private ParseObject m_team;
    /**
     * The played match whose events the tests enter and read back.
     */
    private ParseObject m_match;
    /**
     * A match a week ahead with no score, used only as the target of the suspension.
     */
    private ParseObject m_nextMatch;
    /**
     * The four players of the roster, stored in setup; tests find their rows by the names given
     * here.
     */
    private ParseObject m_rossi;
    private ParseObject m_verdi;
    private ParseObject m_neri;
    private ParseObject m_bianchi;
    /**
     * Each screen opened through open(), so closeScreens can take every one of them down after the
     * test.
     */
    private final ArrayList<ActivityController<?>> m_opened = new ArrayList<>();

    /** The coach's team won 2-1 at home two days ago and plays again next week. */
    @Before
    public void aPlayedMatchIsStored() throws Exception {
        // Logging out first means the coach signed up next becomes the current user, whatever
        // session an earlier test left behind.
        ParseUser.logOut();
        signUpCoach();
        m_team = createTeam("Lions " + System.nanoTime());
        // With a scale of 10, the rating bar in the ratings test runs to 20, and the detail shows
        // half the bar's value.
        SettingsManager.getInstance(context).setRatingScale(10);
        SettingsManager.getInstance(context).setRefreshRosterCache(true);

        m_rossi = player("Rossi", "Luca", 3);
        m_verdi = player("Verdi", "Paolo", 3);
        m_neri = player("Neri", "Marco", 2);
        m_bianchi = player("Bianchi", "Gianni", 3);
        // The opponent is saved on its own before the matches that point to it as team2.
        ParseObject opponent = new ParseObject("UserTeam");
        opponent.put("name", "Tigers");
        opponent.save();
        // Played two days ago with a score of 2-1 and the coach's team as team1, so the scorers
        // screen offers one row for each of the team's two goals.
        m_match = match(opponent, System.currentTimeMillis() - 2 * DAY, 2, 1);
        // A week ahead with -1 for both scores, the value this test gives a match not yet played.
        m_nextMatch = match(opponent, System.currentTimeMillis() + 7 * DAY, -1, -1);
        // The players and both matches are stored in one call; the team they point to was saved by
        // createTeam.
        ParseObject.saveAll(Arrays.asList(m_rossi, m_verdi, m_neri, m_bianchi, m_match, m_nextMatch));
    }

    @After
    public void closeScreens() {
        // Each controller goes through pause, stop and destroy in that order, including screens
        // that a test has already finished.
        for (ActivityController<?> controller : m_opened) controller.pause().stop().destroy();
    }

    private ParseObject player(String lastName, String name, int role) {
        ParseObject player = new ParseObject("Player");
        player.put("last_name", lastName);
        player.put("name", name);
        player.put("role", role);
        player.put("is_deleted", 0);
        player.put("team", m_team);
        return player;
    }

    private ParseObject match(ParseObject opponent, long timestamp, int goalHome, int goalAway) {
        ParseObject match = new ParseObject("Match");
        match.put("user_team", m_team);
        match.put("team1", m_team);
        match.put("team2", opponent);
        match.put("timestamp", timestamp);
        match.put("home_away", 0);
        match.put("match_type", 1);
        match.put("goalhome", goalHome);
        match.put("goalaway", goalAway);
        match.put("note", "");
        match.put("convocated", 0);
        match.put("appointment", "");
        match.put("lineup_tactic", 0);
        match.put("additional_points", new ArrayList<String>());
        return match;
    }

    /**
     * The include calls make the query fetch both teams with the match, so the bean handed to the
     * detail has full team objects and not just pointers.
     */
    private MatchBean matchBean(ParseObject match) throws ParseException {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Match");
        query.include("team1");
        query.include("team2");
        return new MatchBean().getBeanObjectFrom(query.get(match.getObjectId()));
    }

    /** The objects of the class stored for the played match. */
    private List<ParseObject> stored(String className) throws ParseException {
        // Matches on a pointer to m_match; callers poll the size of the result until the
        // asynchronous save has reached the backend.
        return ParseQuery.getQuery(className).whereEqualTo("match", m_match).find();
    }

    /**
     * setup() takes the screen through create, start and resume; idling the looper then runs the
     * work those steps posted before the screen is returned.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        m_opened.add(controller);
        idle();
        return controller.get();
    }

    /** The detail of the played match, once all its sections are loaded. */
    private MatchDetailActivity openDetail() throws Exception {
        // The detail reads its match from the "beandata" extra, built from a fresh query so it
        // reflects what is stored now.
        Intent intent = new Intent(context, MatchDetailActivity.class);
        intent.putExtra("beandata", matchBean(m_match));
        final MatchDetailActivity detail = open(MatchDetailActivity.class, intent);
        // The detail counts as loaded only when none of these indicators is VISIBLE; GONE and
        // INVISIBLE both pass.
        final int[] spinners = {R.id.loadingLineUp, R.id.loadingSubstitute, R.id.loadingScorer, R.id.loadingAssist,
                R.id.loadingCards, R.id.loadingRates};
        waitFor(() -> {
            for (int spinner : spinners) {
                if (detail.findViewById(spinner).getVisibility() == View.VISIBLE) return false;
            }
            return true;
        });
        return detail;
    }

    /** Taps the view of "from" and opens the screen it started (it must be the one expected). */
    private <T extends Activity> T tapAndOpen(Activity from, int viewId, Class<T> expected) {
        // The looper is idled after the click so that any posted work, including the start of the
        // new screen, has run before the started intent is read.
        from.findViewById(viewId).performClick();
        idle();
        // getNextStartedActivity removes the intent from the shadow's queue, so each tap is
        // checked against the one screen it started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent the tap started, so it receives the extras the
        // opener put in.
        return open(expected, intent);
    }

    /** The finished screen's result goes back to the screen that opened it, as Android hands it on. */
    private static void returnTo(Activity opener, Activity finished) {
        // The opener gets the finished screen's result code and result intent through its
        // onActivityResult, paired with the intent that started that screen.
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /**
     * tapMenuItem comes from the base class; the save may continue in the background after the
     * idle, so callers wait for its effects.
     */
    private static void save(Activity screen, int menuItemId) {
        tapMenuItem(screen, menuItemId);
        idle();
    }

    private static String text(Activity screen, int textViewId) {
        return ((TextView) screen.findViewById(textViewId)).getText().toString();
    }

    private static void waitForItems(final ListView list) throws Exception {
        // Adapters are filled asynchronously, so the list counts as ready once an adapter is set
        // and has at least one row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /** The row of the list showing a TextView (with the given id) whose text starts with the given one. */
    private static View rowShowing(ListView list, int textViewId, String text) {
        // Each row is built new with getView(i, null, list) rather than taken from the list's
        // children, so rows are found even when the list has not laid them out; clicks on the
        // returned view go to the listeners the adapter bound to it.
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView view = row.findViewById(textViewId);
            // A prefix match, so a row whose text begins with the first and last name matches even
            // if more follows; the first such row wins.
            if (view != null && view.getText().toString().startsWith(text)) return row;
        }
        throw new AssertionError(text + " is not in the list");
    }

    /**
     * Compares the text of the adapter's item, not of a view, and returns the first item whose
     * text starts with the given one.
     */
    private static int positionOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().startsWith(text)) return i;
        }
        throw new AssertionError(text + " is not in the list");
    }

    private static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // An exact match of the given text with the adapter's item, so the spinner's items
            // must equal the given names exactly.
            if (text.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(text + " can't be chosen");
    }

    private static void idle() {
        // Runs the tasks queued on the main looper that are due now; the helpers call it after
        // each action so posted work has run before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoScorersAndAnAssistShowOnTheMatchAndInTheStats() throws Exception {
        MatchDetailActivity detail = openDetail();

        final ScorersActivity scorers = tapAndOpen(detail, R.id.btnScorerOperation, ScorersActivity.class);
        final LinearLayout goals = scorers.findViewById(R.id.layoutGoals);
        // one choice for each of the two goals of the team
        waitFor(() -> goals.getChildCount() == 2);
        select((Spinner) goals.getChildAt(0).findViewById(R.id.spinnerScorer), "Rossi L.");
        select((Spinner) goals.getChildAt(1).findViewById(R.id.spinnerScorer), "Verdi P.");
        save(scorers, R.id.menu_save_scorers);
        // Both conditions are required: the screen finishing shows the save ended, and two Scorer
        // rows show that both goals reached the backend.
        waitFor(() -> scorers.isFinishing() && stored("Scorer").size() == 2);
        // the stored scorers reach the detail, and stay there once the screen's result is back
        waitFor(() -> text(detail, R.id.txtScorerDetails).contains("Verdi P."));
        // The result is delivered only after the detail already shows the second scorer, so the
        // check below proves the result does not wipe what is shown.
        returnTo(detail, scorers);
        assertTrue(text(detail, R.id.txtScorerDetails).contains("Rossi L."));

        final AssistsActivity assists = tapAndOpen(detail, R.id.btnAssistOperation, AssistsActivity.class);
        ListView players = assists.findViewById(android.R.id.list);
        waitForItems(players);
        // One tap on the plus button gives this player one assist.
        rowShowing(players, R.id.textAssistPlayerName, "Neri Marco").findViewById(R.id.btnAssistPlus).performClick();
        save(assists, R.id.menu_save_assist);
        waitFor(() -> assists.isFinishing() && stored("Assist").size() == 1);
        returnTo(detail, assists);

        // A second detail loads everything from the backend, so it shows what was stored rather
        // than what the first detail kept in memory.
        MatchDetailActivity again = openDetail();
        String scorersText = text(again, R.id.txtScorerDetails);
        assertTrue(scorersText, scorersText.contains("Rossi L.") && scorersText.contains("Verdi P."));
        // The assist list holds a single name, so the whole text is compared.
        assertEquals("Neri M.", text(again, R.id.txtAssistDetails));

        // the team's statistics count them
        HashMap<String, String> params = new HashMap<>();
        params.put("team", m_team.getObjectId());
        params.put("supportSeason", "true");
        // The cloud function runs synchronously here; the counts are then read from freshly
        // fetched players, one goal each for the two scorers and one assist for the assist maker.
        ParseCloud.callFunction("updateTeamStats", params);
        assertEquals(1, playerBean(m_rossi).getGoalScored());
        assertEquals(1, playerBean(m_verdi).getGoalScored());
        assertEquals(1, playerBean(m_neri).getIntStatForSeason(null, "assists"));
    }

    /**
     * Fetches the player again so the bean carries the statistics the cloud function just wrote.
     */
    private PlayerBean playerBean(ParseObject player) throws ParseException {
        return new PlayerBean().getBeanObjectFrom(ParseQuery.getQuery("Player").get(player.getObjectId()));
    }

    @Test
    public void aYellowAndARedCard() throws Exception {
        MatchDetailActivity detail = openDetail();

        final PlayersCardsActivity cards = tapAndOpen(detail, R.id.btnCardOperation, PlayersCardsActivity.class);
        ListView players = cards.findViewById(android.R.id.list);
        waitForItems(players);
        // The yellow card for one player and the red card for another; each is stored as its own
        // Card row, two in all.
        rowShowing(players, R.id.textViewPlayerName, "Rossi Luca").findViewById(R.id.checkBoxYellowCard).performClick();
        rowShowing(players, R.id.textViewPlayerName, "Verdi Paolo").findViewById(R.id.checkBoxRedCard).performClick();
        save(cards, R.id.menu_save_cards);
        waitFor(() -> cards.isFinishing() && stored("Card").size() == 2);
        returnTo(detail, cards);

        MatchDetailActivity again = openDetail();
        // The yellow card is shown in the view with the white-card id and the red card in the one
        // with the black-card id.
        assertEquals("Rossi L.", text(again, R.id.txtWhiteCardDetails));
        assertEquals("Verdi P.", text(again, R.id.txtBlackCardDetails));
    }

    @Test
    public void aSubstitutionAtMinute60AndBothPlayersMinutes() throws Exception {
        final MatchDetailActivity detail = openDetail();

        final MatchSubstitutionsActivity substitutions =
                tapAndOpen(detail, R.id.btnSubstituteOperation, MatchSubstitutionsActivity.class);
        final Spinner playerOut = substitutions.findViewById(R.id.spinnerPlayerOut);
        // The spinner's adapter is set asynchronously, so the selection waits until it exists.
        waitFor(() -> playerOut.getAdapter() != null);
        select(playerOut, "Rossi L.");
        select((Spinner) substitutions.findViewById(R.id.spinnerPlayerIn), "Bianchi G.");
        // The substitution is added to the screen's list before the save; without this the save
        // stores no Substitutions row.
        substitutions.findViewById(R.id.btnAddSubstitution).performClick();
        save(substitutions, R.id.menu_save_substitutions);
        waitFor(() -> substitutions.isFinishing() && stored("Substitutions").size() == 1);
        returnTo(detail, substitutions);

        // Rossi played until the 60th minute, Bianchi the last 30 minutes
        final MinutesPlayedActivity minutes =
                tapAndOpen(detail, R.id.btnMinutesPlayedOperation, MinutesPlayedActivity.class);
        ListView players = minutes.findViewById(android.R.id.list);
        waitForItems(players);
        // 60 + 30 = 90 minutes, the player going off and the one coming on.
        enterMinutes(players, "Rossi Luca", "60");
        enterMinutes(players, "Bianchi Gianni", "30");
        save(minutes, R.id.menu_save_minutes_played);
        waitFor(minutes::isFinishing);
        // The minutes screen's save updates the open detail; waiting for one entry and then
        // checking the other confirms that both were written.
        waitFor(() -> text(detail, R.id.txtMinutesPlayedDetails).contains("Bianchi G. (30)"));
        assertTrue(text(detail, R.id.txtMinutesPlayedDetails).contains("Rossi L. (60)"));

        MatchDetailActivity again = openDetail();
        // The substitution shows the player coming on, followed by the one going off in brackets.
        assertEquals("Bianchi G. (Rossi L.)", text(again, R.id.txtSubstituteDetails));
        // The minutes section of the new detail may load after the substitutions section, so it is
        // waited for separately.
        waitFor(() -> text(again, R.id.txtMinutesPlayedDetails).contains("Rossi L. (60)"));
        assertTrue(text(again, R.id.txtMinutesPlayedDetails).contains("Bianchi G. (30)"));
    }

    private static void enterMinutes(ListView players, String player, String minutes) {
        int position = positionOf(players, player);
        // An item click on a freshly built row opens the minutes dialog for that player.
        players.performItemClick(players.getAdapter().getView(position, null, players), position, position);
        idle();
        // The dialog just opened is the latest one shown; its positive button applies the number
        // typed into it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.minutesPlayedEditText)).setText(minutes);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void twoPlayersAreRatedOnTheTeamsScale() throws Exception {
        MatchDetailActivity detail = openDetail();

        // The ratings screen is opened from a detail whose rating scale was set to 10 in setup.
        final PlayersRatingActivity ratings = tapAndOpen(detail, R.id.btnRateOperation, PlayersRatingActivity.class);
        ListView players = ratings.findViewById(android.R.id.list);
        waitForItems(players);
        // on a scale of 10 the bar goes to 20: 14 is 7, 12 is 6
        rate(players, "Rossi Luca", 14);
        rate(players, "Verdi Paolo", 12);
        save(ratings, R.id.menu_save_ratings);
        // Two PlayerRating rows, one per player moved.
        waitFor(() -> ratings.isFinishing() && stored("PlayerRating").size() == 2);

        // the stored ratings reach the detail, shown on the team's scale
        waitFor(() -> text(detail, R.id.txtRateDetails).contains("Rossi L. 7")
                && text(detail, R.id.txtRateDetails).contains("Verdi P. 6"));
    }

    /** Moves the player's rating bar as a finger does. */
    private static void rate(ListView players, String player, int progress) {
        // Only items that are PlayerRatingCard objects with exactly this player name qualify;
        // other items are skipped.
        for (int i = 0; i < players.getAdapter().getCount(); i++) {
            Object card = players.getAdapter().getItem(i);
            if (card instanceof PlayerRatingCard && player.equals(((PlayerRatingCard) card).getPlayerName())) {
                // The bar is taken from a freshly built row and set to the given progress.
                SeekBar bar = players.getAdapter().getView(i, null, players).findViewById(R.id.pbRatingPlayer);
                bar.setProgress(progress);
                ((PlayerRatingCard) card).onProgressChanged(bar, progress, true);
                return;
            }
        }
        throw new AssertionError(player + " can't be rated");
    }

    @Test
    public void ratingsAndAssistsWhoseStoredOnesCantBeReadAreNotSavedAndTheErrorIsShown() throws Exception {
        // Both editing screens are opened from the same detail and left open with edits not yet
        // saved.
        MatchDetailActivity detail = openDetail();
        PlayersRatingActivity ratings = tapAndOpen(detail, R.id.btnRateOperation, PlayersRatingActivity.class);
        waitForItems((ListView) ratings.findViewById(android.R.id.list));
        rate((ListView) ratings.findViewById(android.R.id.list), "Rossi Luca", 14);
        // This screen is opened while the ratings screen is still open with its edit.
        AssistsActivity assists = tapAndOpen(detail, R.id.btnAssistOperation, AssistsActivity.class);
        ListView players = assists.findViewById(android.R.id.list);
        waitForItems(players);
        rowShowing(players, R.id.textAssistPlayerName, "Neri Marco").findViewById(R.id.btnAssistPlus).performClick();

        // the coach's session ends on the server (he logged out elsewhere): the screens' queries fail
        endSessionOnTheServer();

        // With the session gone, the save brings up a message dialog, and the ratings screen does
        // not finish.
        save(ratings, R.id.menu_save_ratings);
        waitForErrorMessage();
        assertFalse(ratings.isFinishing());
        // The assists screen is checked the same way: a message dialog is shown, and the screen
        // does not finish.
        save(assists, R.id.menu_save_assist);
        waitForErrorMessage();
        assertFalse(assists.isFinishing());
    }

    /** Waits for a message dialog, checks that no waiting dialog is left over it, and closes it. */
    private static void waitForErrorMessage() throws Exception {
        // The latest dialog must be an AlertDialog that is showing; a ProgressDialog is a Dialog
        // but not that class.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Every dialog shown so far is checked, so a waiting dialog left open under the message
        // still fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a waiting dialog stays", dialog instanceof ProgressDialog && dialog.isShowing());
        }
        // Dismissing it means the next call can pass only when a new message is shown.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void aPlayerNotComingLeavesTheCallUpChoices() throws Exception {
        final MatchDetailActivity detail = openDetail();

        EditPlayerListNotAtMatchActivity notComing =
                tapAndOpen(detail, R.id.btnPlayerNotAtMatch, EditPlayerListNotAtMatchActivity.class);
        ListView players = notComing.findViewById(android.R.id.list);
        waitForItems(players);
        int neri = positionOf(players, "Neri Marco");
        // Tapping the row records the absence at once, with no save menu, so the test waits for
        // the Unavailability row directly.
        players.performItemClick(players.getAdapter().getView(neri, null, players), neri, neri);
        waitFor(() -> stored("Unavailability").size() == 1);
        // The detail's list of absent players shows only this player.
        waitFor(() -> text(detail, R.id.textPlayerList).equals("Neri M."));

        EditConvocationActivity callUp = tapAndOpen(detail, R.id.btnCallsUpOperation, EditConvocationActivity.class);
        final ListView choices = callUp.findViewById(R.id.listPlayers);
        waitForItems(choices);
        // Three choices: the four players in the roster less the one not coming.
        assertEquals(3, choices.getAdapter().getCount());
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            assertFalse(choices.getAdapter().getItem(i).toString().startsWith("Neri"));
        }
    }

    @Test
    public void aPlayerIsSuspendedForTheNextMatch() throws Exception {
        // The suspensions screen is opened directly with the player bean as its "player" extra,
        // not from a match detail.
        Intent intent = new Intent(context, MatchesListForSuspensionsActivity.class);
        intent.putExtra("player", playerBean(m_verdi));
        final MatchesListForSuspensionsActivity screen = open(MatchesListForSuspensionsActivity.class, intent);
        ListView matches = screen.findViewById(android.R.id.list);
        waitForItems(matches);

        // Only the row whose MatchBean has the next match's id is ticked; items that are not
        // MatchBean are skipped.
        for (int i = 0; i < matches.getAdapter().getCount(); i++) {
            Object item = matches.getAdapter().getItem(i);
            if (item instanceof MatchBean && m_nextMatch.getObjectId().equals(((MatchBean) item).getParseId())) {
                matches.getAdapter().getView(i, null, matches).findViewById(R.id.checkBoxSuspended).performClick();
            }
        }
        save(screen, R.id.menu_save_suspension);
        // Finishing after the save is taken as the point at which the suspension has been written.
        waitFor(screen::isFinishing);

        List<ParseObject> suspensions = ParseQuery.getQuery("Unavailability").whereEqualTo("player", m_verdi).find();
        // Exactly one absence for the player, and it points to the next match, not the played one.
        assertEquals(1, suspensions.size());
        assertEquals(m_nextMatch.getObjectId(), suspensions.get(0).getParseObject("match").getObjectId());
    }
}
