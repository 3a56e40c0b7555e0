/*
 * Tests, against the backend, how teams, seasons, players and matches are stored, read back,
 * switched, renamed and deleted through the manager. Most tests sign up a coach and use createTeam
 * and saveSeason, which leave the team and season ids in the settings. Roster and match queries
 * are built from those settings, so changing the season id there changes what they return. Cloud
 * calls answer through Answer, Found or Told, whose get() and error() idle the main looper until
 * the callback arrives. Two tests go beyond the manager: one listens on the app's event bus for
 * the end event, and one checks a file's URL over HTTP.
 */
package com.jalderia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.SeasonBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.beans.UserBean;
import com.jalderia.events.BaseEvent;
import com.jalderia.listener.ParseSaveAllListener;
import com.jalderia.storage.SettingsManager;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeamsAndSeasonsTest extends BackendTestBase {

    private final ParseObjectManager m_manager = ParseObjectManager.getInstance();

    /**
     * Builds beans that carry only a last name and stores them in one call; the returned beans
     * carry the parse ids given on storing.
     */
    private ArrayList<BaseBean> storePlayers(String... lastNames) throws ParseException {
        ArrayList<BaseBean> players = new ArrayList<BaseBean>();
        for (String lastName : lastNames) {
            PlayerBean player = new PlayerBean();
            player.setLastName(lastName);
            players.add(player);
        }
        m_manager.storeParseObjectList(players, context);
        return players;
    }

    /** The roster of the team and season in the settings, as the roster screen asks it. */
    private List<ParseObject> roster() throws Exception {
        Found found = new Found();
        // The team object is built from the settings values, so the roster follows whichever team
        // and season ids the settings hold at call time.
        m_manager.getParseRosterList(context, TeamBean.getParseObjectWithSettingsValues(context), false, found, true);
        return found.get();
    }

    /**
     * Turns a list of beans or ParseObjects into a set of ids, so lists can be compared regardless
     * of order; any other element type fails the cast.
     */
    private static HashSet<String> ids(List<?> objects) {
        HashSet<String> ids = new HashSet<String>();
        for (Object object : objects) {
            ids.add(object instanceof BaseBean ? ((BaseBean) object).getParseId() : ((ParseObject) object).getObjectId());
        }
        return ids;
    }

    /** The next season, with the chosen players, as SettingsFragment starts it; it becomes the one in use. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private ParseObject startNewSeason(String name, List<String> playerIds) throws Exception {
        // Answer is cast to a raw FunctionCallback to fit terminateSeason's parameter, and its
        // result is then cast to the new season and written into the settings.
        Answer<Object> answer = new Answer<Object>();
        m_manager.terminateSeason(context, SettingsManager.getInstance(context).getTeamParseId(), name,
                new ArrayList<String>(playerIds), (FunctionCallback) answer);
        return chooseSeason((ParseObject) answer.get());
    }

    @Test
    public void teamSeasonAndPlayersAreStoredInBunchesAndReadBack() throws Exception {
        signUpCoach();
        ParseObject team = createTeam("Lions");
        ParseObject season = saveSeason("2024");
        // The stored season must point back to the team that createTeam made.
        assertEquals(team.getObjectId(), new SeasonBean().getBeanObjectFrom(season).getTeam().getParseId());

        // more than one bunch of 50
        String[] lastNames = new String[60];
        // The %02d padding gives Player00 to Player59, so the names compare as strings in index
        // order.
        for (int i = 0; i < lastNames.length; i++) {
            lastNames[i] = String.format("Player%02d", i);
        }
        ArrayList<BaseBean> players = storePlayers(lastNames);
        // Each bean must have got a parse id, including those stored after the first bunch.
        for (BaseBean player : players) {
            assertNotNull(player.getParseId());
        }

        List<ParseObject> roster = roster();
        // The roster holds exactly the stored players, in any order.
        assertEquals(ids(players), ids(roster));
        PlayerBean first = new PlayerBean().getBeanObjectFrom(roster.get(0));
        // The first roster entry is expected to be Player00, the lowest last name.
        assertEquals("Player00", first.getLastName());
    }

    @Test
    public void aNewSeasonCarriesTheChosenPlayers() throws Exception {
        signUpCoach();
        createTeam("Lions");
        ParseObject first = saveSeason("2024");
        ArrayList<BaseBean> players = storePlayers("Rossi", "Bianchi", "Verdi");
        // Rossi and Verdi (indexes 0 and 2) are carried over, and Bianchi is left out.
        List<String> chosen = Arrays.asList(players.get(0).getParseId(), players.get(2).getParseId());

        ParseObject next = startNewSeason("2025", chosen);
        assertEquals("2025", next.getString("name"));
        // The roster now follows the new season in the settings and holds only the two chosen
        // players.
        assertEquals(new HashSet<String>(chosen), ids(roster()));

        // the old season keeps its roster, and the team's current season is the new one
        SettingsManager.getInstance(context).setSeasonId(first.getObjectId());
        // Pointing the settings back at 2024 shows all three players still on its roster.
        assertEquals(ids(players), ids(roster()));
        // include("season") fetches the season pointer together with the team, so getCurrentSeason
        // has data to read.
        ParseObject team = ParseQuery.getQuery("UserTeam").include("season").get(SettingsManager.getInstance(context).getTeamParseId());
        assertEquals(next.getObjectId(), new TeamBean().getBeanObjectFrom(team).getCurrentSeason().getParseId());
    }

    @Test
    public void deletingASeasonRemovesItsMatches() throws Exception {
        signUpCoach();
        createTeam("Lions");
        ParseObject first = saveSeason("2024");
        // Three matches with no data, stored with no end event, are enough to tell the season's
        // matches apart.
        ArrayList<MatchBean> matches = new ArrayList<MatchBean>(Arrays.asList(new MatchBean(), new MatchBean(), new MatchBean()));
        storeInBackground(matches, null);
        Found before = new Found();
        m_manager.getParseMatchesList(context, TeamBean.getParseObjectWithSettingsValues(context), before, true, true);
        assertEquals(ids(matches), ids(before.get()));

        // Starting 2025 first makes 2024 no longer the season in use, which deleteSeason refuses,
        // as theSeasonInUseIsNotDeleted shows.
        startNewSeason("2025", new ArrayList<String>());
        Answer<String> deleted = new Answer<String>();
        m_manager.deleteSeason(first.getObjectId(), deleted);
        // deleteSeason answers the id of the season it removed.
        assertEquals(first.getObjectId(), deleted.get());

        // The settings point at the deleted season again, so the list below asks for its matches.
        SettingsManager.getInstance(context).setSeasonId(first.getObjectId());
        Found after = new Found();
        m_manager.getParseMatchesList(context, TeamBean.getParseObjectWithSettingsValues(context), after, true, true);
        assertTrue(after.get().isEmpty());
        // The Match objects themselves must be gone from the server, not only absent from the
        // season's list.
        assertTrue(ParseQuery.getQuery("Match").whereContainedIn("objectId", ids(matches)).find().isEmpty());
    }

    @Test
    public void moreThanABunchStoredInBackgroundPostsTheEndEvent() throws Exception {
        signUpCoach();
        createTeam("Lions");
        saveSeason("2024");
        ArrayList<MatchBean> matches = new ArrayList<MatchBean>();
        // Sixty matches is more than the 50 of a bunch, so the store runs in more than one bunch.
        for (int i = 0; i < 60; i++) {
            matches.add(new MatchBean());
        }
        BaseEvent end = new BaseEvent();
        EndEvents events = new EndEvents();
        // The bus comes from a static getter, so the subscriber is unregistered in finally; a
        // failed assertion would otherwise leave it receiving later events.
        JaldeRiaActivity.getBus().register(events);
        try {
            assertEquals(60, storeInBackground(matches, end).size());
            // The list must equal [end]: the end event is posted once, and no other BaseEvent
            // arrives.
            assertEquals(Arrays.asList(end), events.m_posted);
        } finally {
            JaldeRiaActivity.getBus().unregister(events);
        }
    }

    /** Stores the beans as the app does, from the first bunch on, and waits for them. */
    private List<ParseObject> storeInBackground(ArrayList<MatchBean> matches, BaseEvent end) throws Exception {
        final Waiting<List<ParseObject>> stored = new Waiting<List<ParseObject>>();
        // BaseBean.getListOfParseObjects builds the ParseObjects that go with the beans, and the
        // listener hands the saved list or the error to the Waiting.
        m_manager.storeBunchesOfBeansInBackground(matches, BaseBean.getListOfParseObjects(context, matches), 1,
                new ParseSaveAllListener() {
                    @Override
                    public void saveAllCompleted(List<ParseObject> parseObjects, Throwable throwable) {
                        stored.set(parseObjects, throwable);
                    }
                }, end);
        // get() waits for saveAllCompleted and rethrows its error.
        return stored.get();
    }

    /**
     * An Otto subscriber that records every BaseEvent posted while it is registered.
     */
    public static class EndEvents {
        final List<BaseEvent> m_posted = new ArrayList<BaseEvent>();

        @Subscribe
        public void posted(BaseEvent event) {
            m_posted.add(event);
        }
    }

    @Test
    public void theSeasonInUseIsNotDeleted() throws Exception {
        signUpCoach();
        createTeam("Lions");
        ParseObject season = saveSeason("2024");
        Answer<String> answer = new Answer<String>();
        // The season just saved is the one in the settings, so deleting it is expected to fail
        // with OPERATION_FORBIDDEN.
        m_manager.deleteSeason(season.getObjectId(), answer);
        assertEquals(ParseException.OPERATION_FORBIDDEN, ((ParseException) answer.error()).getCode());
    }

    @Test
    public void aSeasonIsRenamed() throws Exception {
        signUpCoach();
        createTeam("Lions");
        ParseObject season = saveSeason("2024");
        Answer<String> answer = new Answer<String>();
        // changeSeasonName answers the new name, and the stored Season is then read back to check
        // the change on the server.
        m_manager.changeSeasonName(season.getObjectId(), "2023/24", answer);
        assertEquals("2023/24", answer.get());
        assertEquals("2023/24", ParseQuery.getQuery("Season").get(season.getObjectId()).getString("name"));
    }

    @Test
    public void switchingTeamAndSeason() throws Exception {
        // Lions ends with seasons 2023 and 2024; then Tigers, with its own 2024, becomes the team
        // in the settings.
        signUpCoach();
        ParseObject lions = createTeam("Lions");
        ParseObject old = saveSeason("2023");
        startNewSeason("2024", new ArrayList<String>());
        createTeam("Tigers");
        saveSeason("2024");

        // TeamManager: the seasons of the chosen team, then the switch to one of them
        Answer<ArrayList<ParseObject>> seasons = new Answer<ArrayList<ParseObject>>();
        m_manager.getSeasonsForTeam(lions.getObjectId(), seasons);
        // The seasons of Lions are expected in the order 2023, then 2024.
        assertEquals(Arrays.asList("2023", "2024"), Arrays.asList(seasons.get().get(0).getString("name"), seasons.get().get(1).getString("name")));

        Answer<ParseObject> switched = new Answer<ParseObject>();
        // Switching to Lions with its old season answers the team with that season as current, and
        // updates the user's "myteam" and "myseason", which fetch() reads back from the server.
        m_manager.switchToTeam(lions.getObjectId(), old.getObjectId(), switched);
        TeamBean team = new TeamBean().getBeanObjectFrom(switched.get());
        assertEquals("Lions", team.getName());
        assertEquals(old.getObjectId(), team.getCurrentSeason().getParseId());
        assertEquals("2023", team.getCurrentSeason().getName());
        ParseUser user = ParseUser.getCurrentUser().fetch();
        assertEquals(lions.getObjectId(), user.getParseObject("myteam").getObjectId());
        assertEquals(old.getObjectId(), user.getParseObject("myseason").getObjectId());

        Answer<ParseObject> season = new Answer<ParseObject>();
        // Switching to Lions's 2024 must answer that season and store it as the user's "myseason".
        m_manager.switchToSeason(seasons.get().get(1).getObjectId(), season);
        assertEquals("2024", season.get().getString("name"));
        assertEquals(seasons.get().get(1).getObjectId(), ParseUser.getCurrentUser().fetch().getParseObject("myseason").getObjectId());
    }

    @Test
    public void loadingACoachWithNoTeamYetAnswers() throws Exception {
        ParseUser coach = signUpCoach();
        Told told = new Told();
        // With no team yet, getTeamObject is expected to answer the current user itself.
        m_manager.getTeamObject(context, told);
        assertEquals(coach.getObjectId(), ((ParseUser) told.get()).getObjectId());
    }

    @Test
    public void loadingATeamWhoseSeasonIsGoneFromTheServerTellsTheError() throws Exception {
        signUpCoach();
        createTeam("Lions");
        // the season the coach works in, gone from the server
        saveSeason("2024").delete();
        Told loaded = new Told();
        // The settings still hold the deleted season's id, so loading fails with OBJECT_NOT_FOUND
        // instead of answering.
        UserBean.getUserFromCurrentUser().loadUserWithTeamAndSeasonData(context, loaded);
        assertEquals(ParseException.OBJECT_NOT_FOUND, ((ParseException) loaded.error()).getCode());
    }

    @Test
    public void aTeamIsDeletedWithItsData() throws Exception {
        signUpCoach();
        ParseObject lions = createTeam("Lions");
        saveSeason("2024");
        storePlayers("Rossi");
        // Creating Tigers makes it the team in use, so Lions can be deleted.
        createTeam("Tigers");

        Answer<String> answer = new Answer<String>();
        m_manager.deleteTeam(lions.getObjectId(), answer);
        assertEquals(lions.getObjectId(), answer.get());
        // Deleting Lions must also remove its players and seasons, and leave one entry (Tigers) in
        // the user's "teams".
        assertTrue(ParseQuery.getQuery("Player").whereEqualTo("team", lions).find().isEmpty());
        assertTrue(ParseQuery.getQuery("Season").whereEqualTo("team", lions).find().isEmpty());
        assertEquals(1, ParseUser.getCurrentUser().fetch().getList("teams").size());

        // the team in use stays
        Answer<String> current = new Answer<String>();
        // The team in the settings is now Tigers, which is in use, so deletion is refused.
        m_manager.deleteTeam(SettingsManager.getInstance(context).getTeamParseId(), current);
        assertEquals(ParseException.OPERATION_FORBIDDEN, ((ParseException) current.error()).getCode());
    }

    @Test
    public void endBackupClearsAnUnfinishedBackupOnly() throws Exception {
        signUpCoach();
        ParseObject team = createTeam("Lions");
        storePlayers("Rossi", "Bianchi");
        // With no Backup object for the user, isBackupDone is false and callEndBackup removes the
        // team's players.
        m_manager.callEndBackup(context);
        assertTrue(ParseQuery.getQuery("Player").whereEqualTo("team", team).find().isEmpty());
        assertEquals(false, m_manager.isBackupDone());

        // once a backup is done (as NewHomeFragment records it) nothing is cleared
        storePlayers("Verdi");
        // A Backup object holding the user in its "user" array makes isBackupDone true.
        ParseObject backup = new ParseObject("Backup");
        backup.add("user", ParseUser.getCurrentUser());
        backup.save();
        assertEquals(true, m_manager.isBackupDone());
        m_manager.callEndBackup(context);
        // Only Verdi, stored after the first clear, remains: with the backup done nothing is
        // removed.
        assertEquals(1, ParseQuery.getQuery("Player").whereEqualTo("team", team).find().size());
    }

    @Test
    public void theTeamLogoFileIsDeleted() throws Exception {
        signUpCoach();
        createTeam("Lions");
        ParseFile logo = new ParseFile("logoTeam.png", new byte[] {1, 2, 3});
        logo.save();
        // The bean reuses the team id from the settings, so saving updates the existing team with
        // the logo.
        TeamBean team = new TeamBean(SettingsManager.getInstance(context).getTeamParseId(), "Lions", "IT", logo.getUrl(), 0);
        team.setTeamLogoParseFile(logo);
        team.getParseObject(context).save();
        // The saved file must be served (HTTP 200) before it is deleted.
        assertEquals(200, status(logo.getUrl()));

        m_manager.deleteFile(logo.getName());
        // The file may stay reachable for a while after deleteFile, so the URL is polled every 100
        // ms, for at most 20 seconds, until it answers 404.
        long end = System.currentTimeMillis() + 20000;
        while (status(logo.getUrl()) != 404 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(404, status(logo.getUrl()));
    }

    /**
     * Requests the URL and returns the HTTP status code; the connection is closed in finally even
     * when reading the code throws.
     */
    private static int status(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
