/*
 * Tests the unavailability of a player, for a match and for an event. Each test gets a new
 * signed-up coach, team, season and one stored player. The test then saves an unavailability,
 * reads it back through the manager's lists, deletes it and checks that the list is empty.
 */
package com.jalderia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalderia.beans.BaseBean;
import com.jalderia.beans.EventBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.MatchUnavailabilityBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.TeamBean;
import com.parse.ParseObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AvailabilityTest extends BackendTestBase {

    private final ParseObjectManager m_manager = ParseObjectManager.getInstance();
    /**
     * Filled in before each test. The tests read its parse id, which storing is expected to
     * assign.
     */
    private PlayerBean m_player;

    /**
     * Runs before every test, so each test has its own account, team, season and player, and none
     * of them shares rows with another test.
     */
    @Before
    public void aPlayerOfTheTeam() throws Exception {
        signUpCoach();
        createTeam("Lions");
        saveSeason("2024");
        m_player = new PlayerBean();
        m_player.setLastName("Rossi");
        store(m_player);
    }

    /**
     * Wraps a single bean in a list for storeParseObjectList. Afterwards the tests read
     * getParseId() from that same bean.
     */
    private void store(BaseBean bean) throws Exception {
        ArrayList<BaseBean> beans = new ArrayList<BaseBean>();
        beans.add(bean);
        m_manager.storeParseObjectList(beans, context);
    }

    @Test
    public void anUnavailabilityForAMatchIsSavedAndDeleted() throws Exception {
        MatchBean match = new MatchBean();
        // The opponent is given with a null id and only a name. The match is set 86,400,000 ms
        // (one day) in the future.
        match.setTeam2(new TeamBean(null, "Tigers", "IT", "", 0));
        match.setTimestamp(System.currentTimeMillis() + 24 * 60 * 60 * 1000L);
        ArrayList<BaseBean> matches = new ArrayList<BaseBean>();
        matches.add(match);
        m_manager.storeMatches(matches, context);

        Answer<ParseObject> saved = new Answer<ParseObject>();
        m_manager.saveUnavailability(context, m_player.getParseId(), match.getParseId(), saved);
        assertEquals(m_player.getParseId(), saved.get().getParseObject("player").getObjectId());
        Found notComing = new Found();
        m_manager.getPlayerNotAtMatch(context, match, notComing);
        // One player, the one just marked, is listed as missing the match.
        assertEquals(1, notComing.get().size());
        // the player's unavailabilities in the season name the match
        Answer<ArrayList<ParseObject>> unavailable = new Answer<ArrayList<ParseObject>>();
        m_manager.getSuspensionFor(context, m_player, unavailable);
        // The player's first unavailability is turned back into a bean and must point to the same
        // match.
        assertEquals(match.getParseId(), new MatchUnavailabilityBean().getBeanObjectFrom(unavailable.get().get(0)).getMatch().getParseId());

        Answer<ParseObject> deleted = new Answer<ParseObject>();
        m_manager.deleteUnavailability(context, m_player.getParseId(), match.getParseId(), deleted);
        // Waits for the delete to finish before the list is read again, so the empty-list check
        // does not race it.
        deleted.get();
        Found after = new Found();
        m_manager.getPlayerNotAtMatch(context, match, after);
        assertTrue(after.get().isEmpty());
    }

    @Test
    public void anUnavailabilityForAnEventIsSavedAndDeleted() throws Exception {
        // the event is stored in the team and season in use, where the events list finds it
        EventBean training = new EventBean();
        training.setTimestamp(System.currentTimeMillis() + 24 * 60 * 60 * 1000L);
        store(training);
        Found events = new Found();
        // The team is built from the settings values. The first event listed must be the one just
        // stored, which shows it went to the team and season in use.
        m_manager.getParseEventsList(context, TeamBean.getParseObjectWithSettingsValues(context), events, true);
        assertEquals(training.getParseId(), events.get().get(0).getObjectId());

        Answer<ParseObject> saved = new Answer<ParseObject>();
        m_manager.saveEventUnavailability(context, m_player.getParseId(), training.getParseId(), saved);
        saved.get();
        Found notComing = new Found();
        m_manager.getPlayerNotAtEvent(context, training, notComing);
        // The saved event unavailability points to the player who was marked.
        assertEquals(m_player.getParseId(), notComing.get().get(0).getParseObject("player").getObjectId());

        Answer<ParseObject> deleted = new Answer<ParseObject>();
        m_manager.deleteEventUnavailability(context, m_player.getParseId(), training.getParseId(), deleted);
        deleted.get();
        Found after = new Found();
        m_manager.getPlayerNotAtEvent(context, training, after);
        // Once deleted, the player is no longer listed for the event.
        assertTrue(after.get().isEmpty());
    }
}
