/*
 * Exercises the statistics screens. A setup writes players, two matches and their Scorer and
 * MinutesPlayed rows straight to the server, then runs the updateTeamStats cloud function, so the
 * pages show figures the server computed. The helpers cards and card poll until a page's list and
 * a titled card have loaded, and tests read the text views of that card's rows. Other tests follow
 * minutes entered on a match into a player's season stats, open the full scorers ranking, and send
 * the players' stats by e-mail after an address check.
 */
package com.jalderia.ui.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalderia.R;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.home.HomeScreensTestBase;
import com.jalderia.ui.matchdetail.MatchDetailActivity;
import com.jalderia.ui.phone.MinutesPlayedActivity;
import com.jalderia.ui.phone.PlayerStatsActivity;
import com.jalderia.ui.stats.player.StatsPlayersFragment;
import com.jalderia.ui.stats.team.StatsTeamFragment;
import com.parse.ParseCloud;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import it.gmariotti.cardslib.library.internal.Card;

/**
 * The statistics screen of the side menu, after two played matches: Rossi scored 3 goals in 75 minutes,
 * Verdi 1 goal in 180 minutes, Neri did not play.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsTest extends HomeScreensTestBase {

    /**
     * Scorer and MinutesPlayed rows gathered by goals and minutes, saved together once the matches
     * have ids.
     */
    private final ArrayList<ParseObject> m_stored = new ArrayList<>();
    /**
     * The lost match, reopened by the minutes test.
     */
    private MatchBean m_lost;
    /**
     * Neri gets no rows in setup, so the minutes test can give him 60 and see them arrive.
     */
    private ParseObject m_neri;

    @Before
    public void twoMatchesWithScorersAreStored() throws Exception {
        signUpCoachWithTeam();
        SettingsManager.getInstance(context).setRefreshRosterCache(true);
        // A pointer to the team by its id, with no fetch.
        ParseObject team = ParseObject.createWithoutData("UserTeam", SettingsManager.getInstance(context).getTeamParseId());
        ParseObject rossi = player(team, "Rossi", "Luca");
        ParseObject verdi = player(team, "Verdi", "Paolo");
        m_neri = player(team, "Neri", "Marco");
        ParseObject.saveAll(Arrays.asList(rossi, verdi, m_neri));

        // won 3-1 and lost 1-2, both at home
        MatchBean won = match("Tigers", System.currentTimeMillis() - 7 * DAY, 3, 1);
        // The lost match is kept for the minutes test.
        MatchBean lost = match("Bears", System.currentTimeMillis() - 2 * DAY, 1, 2);
        storeMatches(won, lost);
        m_lost = lost;

        // Goals: Rossi 2+1=3, Verdi 1; minutes: Rossi 45+30=75, Verdi 90+90=180; Neri none.
        goals(won, rossi, 2);
        goals(won, verdi, 1);
        goals(lost, rossi, 1);
        minutes(won, rossi, 45);
        minutes(won, verdi, 90);
        minutes(lost, rossi, 30);
        minutes(lost, verdi, 90);
        // Saved after storeMatches, since each row points to its match through getParseId.
        ParseObject.saveAll(m_stored);
        // The stats are counted once on the server before any test opens a screen.
        updateStats();
    }

    /**
     * An unsaved Player row pointing to the team; the caller saves it.
     */
    private static ParseObject player(ParseObject team, String lastName, String name) {
        ParseObject player = new ParseObject("Player");
        player.put("last_name", lastName);
        player.put("name", name);
        player.put("role", 3);
        player.put("is_deleted", 0);
        player.put("team", team);
        return player;
    }

    /** The goals of the player in the match, one Scorer each, as the scorers screen stores them. */
    private void goals(MatchBean match, ParseObject player, int goals) {
        // One Scorer row per goal, each with goals 1, so Rossi's two goals in the won match are
        // two rows that the count must add up.
        for (int i = 0; i < goals; i++) {
            ParseObject scorer = new ParseObject("Scorer");
            scorer.put("match", ParseObject.createWithoutData("Match", match.getParseId()));
            scorer.put("player", player);
            scorer.put("goals", 1);
            m_stored.add(scorer);
        }
    }

    /**
     * One MinutesPlayed row per player and match.
     */
    private void minutes(MatchBean match, ParseObject player, int minutes) {
        ParseObject played = new ParseObject("MinutesPlayed");
        played.put("match", ParseObject.createWithoutData("Match", match.getParseId()));
        played.put("player", player);
        played.put("minutes", minutes);
        m_stored.add(played);
    }

    /** What ParseObjectManager.callUpdateStats asks, waiting for the answer. */
    private void updateStats() throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("team", SettingsManager.getInstance(context).getTeamParseId());
        params.put("season", SettingsManager.getInstance(context).getSeasonId());
        params.put("supportSeason", "true");
        // callFunction blocks until the server answers, so the counted stats are in place when
        // setup ends.
        ParseCloud.callFunction("updateTeamStats", params);
    }

    private StatsActivity openStats() {
        return open(StatsActivity.class, new Intent(context, StatsActivity.class));
    }

    /** The cards' list of the page (its fragment is of exactly that class). */
    private static ListView cards(StatsActivity stats, Class<? extends Fragment> page) throws Exception {
        // A one-element array lets the lambda hand back the list it finds.
        final ListView[] list = new ListView[1];
        waitFor(() -> {
            for (Fragment fragment : stats.getSupportFragmentManager().getFragments()) {
                // An exact class match, and a fragment whose view is not yet created is skipped.
                if (fragment.getClass() == page && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(android.R.id.list);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    /** The view of the card with the title, once the page has loaded it (shown when it has a first row). */
    private static View card(final ListView list, final String title, final int firstValueId) throws Exception {
        final View[] view = new View[1];
        waitFor(() -> {
            // The card is looked up anew on each poll, and its view rebuilt, so the view returned
            // carries the loaded data.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Card card = (Card) list.getAdapter().getItem(i);
                if (title.equals(card.getCardHeader().getTitle())) {
                    view[0] = list.getAdapter().getView(i, null, list);
                    // The titled card counts as loaded only once its first value text is
                    // non-empty.
                    return ((TextView) view[0].findViewById(firstValueId)).getText().length() > 0;
                }
            }
            return false;
        });
        return view[0];
    }

    private static String text(View view, int textViewId) {
        return ((TextView) view.findViewById(textViewId)).getText().toString();
    }

    @Test
    public void minutesEnteredOnAMatchReachTheStatistics() throws Exception {
        // the coach's home has the season counted again when a match's figures change
        openHome();
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Match");
        query.include("team1");
        query.include("team2");
        Intent intent = new Intent(context, MatchDetailActivity.class);
        // The match is read with team1 and team2 included, so the bean built from it carries both
        // teams.
        intent.putExtra("beandata", new MatchBean().getBeanObjectFrom(query.get(m_lost.getParseId())));
        final MatchDetailActivity detail = open(MatchDetailActivity.class, intent);
        // Waits for the minutes loading indicator to go before tapping the section.
        waitFor(() -> detail.findViewById(R.id.loadingMinutesPlayed).getVisibility() == View.GONE);
        click(detail, R.id.relMinutesPlayedSection);
        MinutesPlayedActivity minutes = next(detail, MinutesPlayedActivity.class);
        ListView players = minutes.findViewById(android.R.id.list);
        // Rossi, Verdi and Neri: three rows.
        waitFor(() -> players.getAdapter().getCount() == 3);

        // Neri came on for the last 60 minutes
        for (int i = 0; i < players.getAdapter().getCount(); i++) {
            // A row's text starts with the last name; the click uses a real row view.
            if (players.getAdapter().getItem(i).toString().startsWith("Neri")) {
                players.performItemClick(players.getAdapter().getView(i, null, players), i, i);
            }
        }
        idle();
        // The latest dialog is the minutes input the row click opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.minutesPlayedEditText)).setText("60");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tapMenuItem(minutes, R.id.menu_save_minutes_played);
        // The screen finishing marks the save done.
        waitFor(minutes::isFinishing);

        final String season = SettingsManager.getInstance(context).getSeasonId();
        // Polled on the server, since the recount ends after the minutes screen closes; 60 is all
        // the minutes Neri has.
        waitFor(() -> new PlayerBean().getBeanObjectFrom(ParseQuery.getQuery("Player").get(m_neri.getObjectId()))
                .getIntStatForSeason(season, "minutes_played") == 60);
    }

    @Test
    public void theTeamPageShowsTheRecord() throws Exception {
        // Won 3-1 and lost 1-2 give played 2, won 1, draw 0, lost 1, scored 3+1=4, against 1+2=3
        // and 3 points from the one win.
        StatsActivity stats = openStats();
        View total = card(cards(stats, StatsTeamFragment.class), context.getString(R.string.label_total), R.id.textPlayed);
        assertEquals("2", text(total, R.id.textPlayed));
        assertEquals("1", text(total, R.id.textWon));
        assertEquals("0", text(total, R.id.textDraw));
        assertEquals("1", text(total, R.id.textLost));
        assertEquals("4", text(total, R.id.textScored));
        assertEquals("3", text(total, R.id.textAgainst));
        assertEquals("3", text(total, R.id.textPoints));
    }

    @Test
    public void thePlayersPageRanksByGoalsAndByMinutes() throws Exception {
        StatsActivity stats = openStats();
        ListView players = cards(stats, StatsPlayersFragment.class);

        // Goals 3 and 1 put Rossi first, with his name shortened to last name and initial.
        View scorers = card(players, context.getString(R.string.title_statistic_scorers), R.id.playerNameTextView1);
        assertEquals("Rossi L.", text(scorers, R.id.playerNameTextView1));
        assertEquals("3", text(scorers, R.id.valueTextView1));
        assertEquals("Verdi P.", text(scorers, R.id.playerNameTextView2));
        assertEquals("1", text(scorers, R.id.valueTextView2));

        // Minutes 180 and 75 put Verdi first.
        View minutes = card(players, context.getString(R.string.title_played_minutes), R.id.playerNameTextView1);
        assertEquals("Verdi P.", text(minutes, R.id.playerNameTextView1));
        assertEquals("180", text(minutes, R.id.valueTextView1));
        assertEquals("Rossi L.", text(minutes, R.id.playerNameTextView2));
        assertEquals("75", text(minutes, R.id.valueTextView2));
    }

    @Test
    public void seeAllShowsEachPlayersGoals() throws Exception {
        StatsActivity stats = openStats();
        View scorers = card(cards(stats, StatsPlayersFragment.class),
                context.getString(R.string.title_statistic_scorers), R.id.playerNameTextView1);
        scorers.findViewById(R.id.seeAllTextView).performClick();
        idle();

        PlayerStatsActivity ranking = next(stats, PlayerStatsActivity.class);
        assertEquals(context.getString(R.string.title_statistic_scorers), ranking.getTitle().toString());
        ListView list = ranking.findViewById(android.R.id.list);
        // All three players are listed, Neri included, and names are written in full.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1", text(first, R.id.textPosition));
        assertEquals("Rossi Luca", text(first, R.id.textPlayerName));
        assertEquals("3", text(first, R.id.textValue));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Verdi Paolo", text(second, R.id.textPlayerName));
        assertEquals("1", text(second, R.id.textValue));
    }

    @Test
    public void thePlayersStatsAreSentToAGoodAddressOnly() throws Exception {
        // what a premium purchase leaves in the settings
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("USER_PREMIUM", true).commit();
        String email = ParseUser.getCurrentUser().getEmail();
        StatsActivity stats = openStats();
        cards(stats, StatsPlayersFragment.class);
        ((ViewPager) stats.findViewById(R.id.pager)).setCurrentItem(1);
        idle();

        // a bad address is refused
        EditText address = askToSend(stats);
        // The dialog starts with the coach's own address.
        assertEquals(email, address.getText().toString());
        // An address with nothing after the at sign.
        address.setText("coach@");
        confirm();
        assertEquals(context.getString(R.string.msg_email_is_mandatory), waitForMessage());
        // Dismissed so the next waitForMessage cannot pick up this message again.
        ShadowDialog.getLatestDialog().dismiss();

        // the coach's own address gets them
        askToSend(stats);
        confirm();
        assertEquals(context.getString(R.string.export_player_stats_ok, email), waitForMessage());
        // A message to the coach is queued in Outbox, and none to the refused address.
        assertFalse(ParseQuery.getQuery("Outbox").whereEqualTo("to", email).find().isEmpty());
        assertTrue(ParseQuery.getQuery("Outbox").whereEqualTo("to", "coach@").find().isEmpty());
    }

    /** The menu's share item: the address asked for, in the input of the dialog. */
    private static EditText askToSend(StatsActivity stats) {
        // Idling after the tap lets the address dialog show.
        tapMenuItem(stats, R.id.menu_share_stats);
        idle();
        // The dialog's input is found by walking its view tree rather than by an id.
        EditText input = editTextIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull("no address asked", input);
        return input;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first EditText met, or null if there is none.
     */
    private static EditText editTextIn(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
