/*
 * Checks the team statistics, the players' goal counts and the call-up document against the
 * backend. Before each test a new coach gets the team Lions, the season 2024 and three stored
 * players. The helpers build match, scorer and convocation beans and store them through the
 * manager. Results then come from the manager's cloud calls, or are read back from the Player and
 * Outbox classes. Player goal counts are updated by the server after callUpdateStats, so they are
 * polled with waitFor.
 */
package com.jalderia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalderia.beans.BaseBean;
import com.jalderia.beans.ConvocationBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.ScorerBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.storage.SettingsManager;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StatsAndDocumentsTest extends BackendTestBase {

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000; the L keeps the product in long
     * arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final ParseObjectManager m_manager = ParseObjectManager.getInstance();
    private PlayerBean m_rossi;
    private PlayerBean m_verdi;
    private PlayerBean m_neri;

    /**
     * Each test starts logged in as a fresh coach whose settings hold the new team and season, so
     * the stats and documents concern only these three players.
     */
    @Before
    public void threePlayersOfTheTeam() throws Exception {
        signUpCoach();
        createTeam("Lions");
        saveSeason("2024");
        m_rossi = player("Rossi", "Luca");
        m_verdi = player("Verdi", "Paolo");
        m_neri = player("Neri", "Marco");
        store(m_rossi, m_verdi, m_neri);
    }

    private static PlayerBean player(String lastName, String name) {
        PlayerBean player = new PlayerBean();
        player.setLastName(lastName);
        player.setName(name);
        return player;
    }

    /**
     * Packs the varargs into the ArrayList that storeParseObjectList takes; it stores players,
     * scorers and convocations alike.
     */
    private void store(BaseBean... beans) throws Exception {
        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
        for (BaseBean bean : beans) {
            list.add(bean);
        }
        m_manager.storeParseObjectList(list, context);
    }

    /** A match of the team at home against the opponent; goals -1: no result yet. */
    private MatchBean match(String opponent, long timestamp, int matchType, int goalHome, int goalAway) throws Exception {
        MatchBean match = new MatchBean();
        match.setTeam2(new TeamBean(null, opponent, "IT", "", 0));
        match.setTimestamp(timestamp);
        match.setMatchType(matchType);
        // A negative home score leaves the goals unset and the result not entered, as with the -1,
        // -1 of the call-up match.
        if (goalHome >= 0) {
            match.setGoalHome(goalHome);
            match.setGoalAway(goalAway);
            match.setResultEntered(1);
        }
        ArrayList<BaseBean> matches = new ArrayList<BaseBean>();
        matches.add(match);
        m_manager.storeMatches(matches, context);
        return match;
    }

    private static ScorerBean goals(MatchBean match, PlayerBean player, int goals) {
        ScorerBean scorer = new ScorerBean();
        scorer.setMatch(match);
        scorer.setPlayer(player);
        scorer.setScoredGoal(goals);
        return scorer;
    }

    /**
     * Reads the player back from the server, since the counts are updated there, and takes the
     * "goal_scored" stat for the season in the settings.
     */
    private int goalsOf(PlayerBean player) throws Exception {
        ParseObject stored = ParseQuery.getQuery("Player").get(player.getParseId());
        return new PlayerBean().getBeanObjectFrom(stored).getIntStatForSeason(SettingsManager.getInstance(context).getSeasonId(), "goal_scored");
    }

    @Test
    public void theTeamStatsCountTwoResultsAndTheirScorers() throws Exception {
        // won 3-1 in the league, drawn 2-2 in the cup
        MatchBean won = match("Tigers", System.currentTimeMillis() - 7 * DAY, 1, 3, 1);
        MatchBean drawn = match("Bears", System.currentTimeMillis() - 2 * DAY, 2, 2, 2);
        // Rossi scores 2 + 2 = 4 across both matches, Verdi 1 in the win, and Neri has no scorer
        // entry, so he should count 0.
        store(goals(won, m_rossi, 2), goals(won, m_verdi, 1), goals(drawn, m_rossi, 2));

        Answer<HashMap<String, Integer>> answer = new Answer<HashMap<String, Integer>>();
        m_manager.getStats(context, answer);
        HashMap<String, Integer> stats = answer.get();
        // Worked totals: played 2; scored 3 + 2 = 5; against 1 + 2 = 3; points 3 for the win + 1
        // for the draw = 4; leaguePoints 3 from the league win only; cupMatchNull 1 for the drawn
        // cup match.
        assertEquals(2, (int) stats.get("played"));
        assertEquals(1, (int) stats.get("won"));
        assertEquals(1, (int) stats.get("draw"));
        assertEquals(0, (int) stats.get("lost"));
        assertEquals(5, (int) stats.get("scored"));
        assertEquals(3, (int) stats.get("against"));
        assertEquals(4, (int) stats.get("points"));
        assertEquals(3, (int) stats.get("leaguePoints"));
        assertEquals(1, (int) stats.get("cupMatchNull"));

        // the players' goals, once the server has counted them
        m_manager.callUpdateStats(context);
        // The server updates the counts after the call returns, so the test polls until Rossi
        // reaches 4 before checking the others.
        waitFor(() -> goalsOf(m_rossi) == 4);
        assertEquals(1, goalsOf(m_verdi));
        assertEquals(0, goalsOf(m_neri));
    }

    @Test
    public void theCallUpListsTheCalledUpPlayers() throws Exception {
        // Two days ahead with -1 goals: a coming match that has no result.
        MatchBean match = match("Tigers", System.currentTimeMillis() + 2 * DAY, 1, -1, -1);
        // Only Rossi and Verdi are called up, so Neri must be absent from the document.
        store(new ConvocationBean(match, m_rossi), new ConvocationBean(match, m_verdi));
        String email = ParseUser.getCurrentUser().getEmail();

        Answer<String> sent = new Answer<String>();
        m_manager.sendCallUpPDF(match.getParseId(), SettingsManager.getInstance(context).getTeamParseId(), email, "en", "Europe/Rome", sent);
        // The answer must be the address the call-up was sent to.
        assertEquals(email, sent.get());

        // The coach's address is unique to this run, so the first Outbox mail sent to it is the
        // call-up.
        ParseObject mail = ParseQuery.getQuery("Outbox").whereEqualTo("to", email).getFirst();
        String document = mail.getString("text");
        // Called-up players are expected as "LastName Name", and the document is passed as the
        // assertion message, so a failure shows it.
        assertTrue(document, document.contains("Rossi Luca") && document.contains("Verdi Paolo"));
        assertFalse(document, document.contains("Neri"));
        ParseFile pdf = mail.getParseFile("attachment");
        // Every PDF file starts with the ASCII bytes "%PDF", so the attachment must be a PDF.
        assertEquals("%PDF", new String(pdf.getData(), 0, 4, "US-ASCII"));
    }
}
