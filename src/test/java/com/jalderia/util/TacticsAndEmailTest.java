/*
 * Checks, without any backend, that a match's lineup tactic text depends on both the stored tactic
 * id and the type passed in, and which addresses StringUtil.validEmail accepts.
 */
package com.jalderia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalderia.beans.MatchBean;

import org.junit.Test;

public class TacticsAndEmailTest {

    @Test
    public void aLineupTacticIsFoundByItsIdAmongTheTacticsOfTheFootballType() {
        MatchBean match = new MatchBean();
        match.setLineupTacTic(9);
        // Tactic id 9 gives different strings for types 6 and 4, so the id is looked up within the
        // tactics of that type.
        assertEquals("4-4-2", match.getTacticLineUpString(6));
        assertEquals("2-5-1", match.getTacticLineUpString(4));
        match.setLineupTacTic(29);
        assertEquals("4-1-2-3", match.getTacticLineUpString(6));
        // Type 0 yields an empty string, not null.
        assertEquals("", match.getTacticLineUpString(0));
    }

    @Test
    public void emailCheck() {
        EmailValidator validator = new EmailValidator();
        assertTrue(StringUtil.validEmail("coach.rossi@team-club.it", validator));
        assertFalse(StringUtil.validEmail("coach.rossi@team", validator));
        assertFalse(StringUtil.validEmail("coach rossi@team.it", validator));
        assertFalse(StringUtil.validEmail("", validator));
    }
}
