/*
 * Sorts PlayerBeans and MatchBeans with the app's comparators and checks the resulting order.
 * Players are built from ParseObjects whose "season_stats" hold one map of statistics under
 * SEASON, the same key each stat comparator is given. Orders are compared as lists of last names.
 */
package com.jalderia.beans.comparators;

import static org.junit.Assert.assertEquals;

import com.jalderia.beans.BaseBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.parse.ParseException;
import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ComparatorsTest {

    /**
     * The one season key under which every test player's statistics are stored and read.
     */
    private static final String SEASON = "season1";

    /**
     * The object id is last name plus name, so all players in one test have distinct ids. Example:
     * "Rossi" and "Luca" give "RossiLuca".
     */
    static PlayerBean player(String name, String lastName, int role, Map<String, Object> seasonStats) throws ParseException {
        ParseObject object = new ParseObject("Player");
        object.setObjectId(lastName + name);
        object.put("name", name);
        object.put("last_name", lastName);
        object.put("role", role);
        Map<String, Object> bySeason = new HashMap<>();
        bySeason.put(SEASON, seasonStats);
        object.put("season_stats", bySeason);
        return new PlayerBean().getBeanObjectFrom(object);
    }

    /**
     * Reads alternating key and value arguments. An odd count throws
     * ArrayIndexOutOfBoundsException, and a key that is not a String throws ClassCastException.
     */
    private static Map<String, Object> stats(Object... keysAndValues) {
        Map<String, Object> stats = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            stats.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return stats;
    }

    /**
     * Casts each bean to PlayerBean, so it works only on lists that hold players.
     */
    private static List<String> lastNames(List<? extends BaseBean> beans) {
        List<String> names = new ArrayList<>();
        for (BaseBean bean : beans) {
            names.add(((PlayerBean) bean).getLastName());
        }
        return names;
    }

    @Test
    public void rosterGoesByRoleThenSurnameThenName() throws ParseException {
        List<PlayerBean> roster = new ArrayList<>(Arrays.asList(
                player("Luca", "Rossi", 3, stats()),
                player("Marco", "Bianchi", 1, stats()),
                player("Andrea", "Rossi", 3, stats()),
                player("Paolo", "Verdi", 0, stats())));
        Collections.sort(roster, new RosterComparator());
        assertEquals(Arrays.asList("Verdi", "Bianchi", "Rossi", "Rossi"), lastNames(roster));
        // Andrea comes before Luca, which shows the first name breaks the tie between the two
        // Rossis.
        assertEquals("Andrea", roster.get(2).getName());
    }

    @Test
    public void statComparatorsPutTheBestOfTheSeasonFirst() throws ParseException {
        PlayerBean a = player("A", "Alpha", 1, stats("goal_scored", 1, "assists", 5, "game_played", 2,
                "minutes_played", 180, "event_presences", 9, "rating", 6.5));
        PlayerBean b = player("B", "Beta", 1, stats("goal_scored", 4, "assists", 0, "game_played", 8,
                "minutes_played", 90, "event_presences", 3, "rating", 7.0));
        // The comparators are listed in the same order as the expected orders in the assertion
        // below.
        List<Comparator<BaseBean>> comparators = Arrays.asList(new ScorerComparator(SEASON), new AssistComparator(SEASON),
                new PlayedMatchComparator(SEASON), new MinutesPlayedComparator(SEASON),
                new EventAttendanceComparator(SEASON), new AverageRatingComparator(SEASON), new AverageGoalComparator(SEASON));
        List<List<String>> orders = new ArrayList<>();
        for (Comparator<BaseBean> comparator : comparators) {
            // Each sort starts again from the order Alpha, Beta. Collections.sort is stable, so on
            // the tie in goals per match Alpha stays first.
            List<BaseBean> players = new ArrayList<>(Arrays.asList(a, b));
            Collections.sort(players, comparator);
            orders.add(lastNames(players));
        }
        List<String> ab = Arrays.asList("Alpha", "Beta");
        List<String> ba = Arrays.asList("Beta", "Alpha");
        // goals 4>1, assists 5>0, played 8>2, minutes 180>90, presences 9>3, rating 7>6.5, goals a match 0.5=0.5
        assertEquals(Arrays.asList(ba, ab, ba, ab, ab, ba, ab), orders);
    }

    @Test
    public void averageGoalPutsThePlayersWithoutMatchesLast() throws ParseException {
        // Expected goals per match: Nobody has no matches, Once has 0/3 = 0 and Top has 3/2 = 1.5.
        // Nobody must come after Once, even though 0 is the lowest possible ratio.
        PlayerBean none = player("N", "Nobody", 1, stats());
        PlayerBean one = player("O", "Once", 1, stats("game_played", 3, "goal_scored", 0));
        PlayerBean top = player("T", "Top", 1, stats("game_played", 2, "goal_scored", 3));
        List<BaseBean> players = new ArrayList<>(Arrays.asList(none, one, top));
        Collections.sort(players, new AverageGoalComparator(SEASON));
        assertEquals(Arrays.asList("Top", "Once", "Nobody"), lastNames(players));
    }

    @Test
    public void matchesGoByTime() throws ParseException {
        List<MatchBean> matches = new ArrayList<>();
        // The timestamps go in unsorted, and after sorting they must be ascending.
        for (long time : new long[] {3000L, 1000L, 2000L}) {
            ParseObject object = new ParseObject("Match");
            object.put("timestamp", time);
            matches.add(new MatchBean().getBeanObjectFrom(object));
        }
        Collections.sort(matches, new MatchComparator());
        assertEquals(1000L, matches.get(0).getTimestamp());
        assertEquals(3000L, matches.get(2).getTimestamp());
    }
}
