/*
 * Checks how a match's stored minutes reach its players and how the minutes list survives a
 * Parcel. PlayerWithMinutesPlayedBeanList gives each player of the match its minutes.
 * MinutesPlayedBeanList is built from that list and exposes the beans, their Parse objects and a
 * string form. The list is then written to a Parcel and read back through CREATOR, and the copy
 * must match the original.
 */
package com.jalderia.beans.lists;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;

import com.jalderia.beans.MatchBean;
import com.jalderia.beans.MinutesPlayedBean;
import com.jalderia.beans.PlayerBean;
import com.parse.ParseException;
import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MinutesPlayedBeanListTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a player that has only an id, a name and a last name.
     */
    private static PlayerBean player(String id, String name, String lastName) throws ParseException {
        ParseObject object = new ParseObject("Player");
        object.setObjectId(id);
        object.put("name", name);
        object.put("last_name", lastName);
        return new PlayerBean().getBeanObjectFrom(object);
    }

    /**
     * Binds a minutes figure to one match and one player.
     */
    private static MinutesPlayedBean minutes(MatchBean match, PlayerBean player, int minutes) {
        MinutesPlayedBean bean = new MinutesPlayedBean();
        bean.setMatch(match);
        bean.setPlayer(player);
        bean.setMinutes(minutes);
        return bean;
    }

    @Test
    public void minutesOfTheMatchGoToItsPlayersAndSurviveAParcel() throws ParseException {
        ParseObject matchObject = new ParseObject("Match");
        matchObject.setObjectId("match1");
        matchObject.put("timestamp", 5000L);
        MatchBean match = new MatchBean().getBeanObjectFrom(matchObject);
        PlayerBean rossi = player("p1", "Luca", "Rossi");
        PlayerBean verdi = player("p2", "Paolo", "Verdi");
        // Neri has no stored minutes, so he checks what happens to a player of the match without a
        // record.
        PlayerBean bench = player("p3", "Marco", "Neri");

        // the stored minutes reach the players of the match that are the same (by parse id) as their player
        PlayerWithMinutesPlayedBeanList players = new PlayerWithMinutesPlayedBeanList(context, match,
                new ArrayList<>(Arrays.asList(minutes(match, player("p1", "Luca", "Rossi"), 90), minutes(match, verdi, 30))),
                new ArrayList<>(Arrays.asList(rossi, verdi, bench)));
        // The 90 minutes were stored against a separate PlayerBean with id "p1", yet they land on
        // rossi's instance. Neri, who has no record, gets 0.
        assertEquals(90, rossi.getMinutesInMatch());
        assertEquals(0, bench.getMinutesInMatch());

        MinutesPlayedBeanList list = new MinutesPlayedBeanList(context, match, players);
        // There is one bean per player of the match, so Neri's zero counts as well, making 3.
        assertEquals(3, list.getMinutesPlayedBeans().size());
        assertEquals(3, list.getParseList().size());
        // Index 1 is Verdi's entry, which shows the list keeps the order the players were given
        // in: Rossi, Verdi, Neri.
        assertEquals(30, list.getParseList().get(1).getInt("minutes"));

        Parcel parcel = Parcel.obtain();
        list.writeToParcel(parcel, 0);
        // The read position has to go back to the start before reading, or createFromParcel would
        // begin at the end of the written data.
        parcel.setDataPosition(0);
        MinutesPlayedBeanList copy = MinutesPlayedBeanList.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(list.getMinutesPlayedString().toString(), copy.getMinutesPlayedString().toString());
        MinutesPlayedBean second = copy.getMinutesPlayedBeans().get(1);
        // After the parcel, the copy's beans still carry the player's id and surname, the match
        // time and the minutes, not just the string form.
        assertEquals("p2", second.getPlayer().getParseId());
        assertEquals("Verdi", second.getPlayer().getLastName());
        assertEquals(5000L, second.getMatch().getTimestamp());
        assertEquals(30, second.getMinutes());
    }
}
