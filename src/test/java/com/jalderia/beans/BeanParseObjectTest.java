/*
 * Takes a match through its Parse form and back. A stored ParseObject becomes a MatchBean, and
 * that bean builds a new ParseObject. The new object, read once more, must keep the id, time,
 * score and tactic. A last check shows that clearing the result flag carries over too.
 */
package com.jalderia.beans;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalderia.storage.SettingsManager;
import com.parse.ParseException;
import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeanParseObjectTest {

    @Test
    public void aMatchGoesToItsParseObjectAndBack() throws ParseException {
        Context context = RuntimeEnvironment.getApplication();
        // getParseObject links the match to the team id held in settings, which is why "team1"
        // turns up under "user_team" at the later check.
        SettingsManager.getInstance(context).setTeamParseId("team1");
        ParseObject stored = new ParseObject("Match");
        stored.setObjectId("m1");
        stored.put("timestamp", 1700000000000L);
        stored.put("goalhome", 2);
        stored.put("goalaway", 1);
        stored.put("lineup_tactic", 9);
        MatchBean match = new MatchBean().getBeanObjectFrom(stored);
        // Goal fields present in the stored object make the bean read as a match whose result has
        // been entered.
        assertEquals(1, match.getResultEntered());

        ParseObject object = match.getParseObject(context);
        assertEquals("m1", object.getObjectId());
        assertEquals("team1", object.getParseObject("user_team").getObjectId());
        MatchBean back = new MatchBean().getBeanObjectFrom(object);
        assertEquals(1700000000000L, back.getTimestamp());
        // The home goals, 2, and the away goals, 1, are joined with " - " into the displayed
        // result.
        assertEquals("2 - 1", back.getMatchResult());
        assertEquals(9, back.getLineupTacTic());

        // a match without result keeps none
        match.setResultEntered(0);
        // The flag is cleared on the bean and the bean is converted again, so the rebuilt object
        // must not bring back the goals that are still set on it.
        assertEquals(0, new MatchBean().getBeanObjectFrom(match.getParseObject(context)).getResultEntered());
    }
}
