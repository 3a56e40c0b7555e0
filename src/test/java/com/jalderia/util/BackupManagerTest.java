/*
 * Runs the app's backup steps against the backend that BackendTestBase sets up. A coach, a team
 * and a season are created, and a player and a match are saved only through DBManager. Each
 * BackupManager step then runs, a Backup object tied to the current user is saved, and the server
 * copies are checked.
 */
package com.jalderia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.data.BackendTestBase;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.DBManager;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackupManagerTest extends BackendTestBase {

    @Test
    public void aBackupStoresWhatTheDeviceKeepsAndEndsWithTheServersBackup() throws Exception {
        signUpCoach();
        // The match below never names this team, so the user_team assertion expects the backup to
        // link each match to the current team.
        ParseObject team = createTeam("Lions");
        saveSeason("2024");
        // kept on the device only
        PlayerBean player = new PlayerBean();
        player.setLastName("Bianchi");
        // Fetching by player.getParseId() later relies on the backup writing the new server id
        // back onto this same bean.
        DBManager.getInstance().updateBean(player);
        MatchBean match = new MatchBean();
        // The opponent exists only inside the match; include("team2") below expects the backup to
        // store it as an object of its own.
        match.setTeam2(new TeamBean(null, "Tigers", "IT", "", 0));
        match.setTimestamp(System.currentTimeMillis());
        DBManager.getInstance().updateBean(match);

        // the steps of NewHomeFragment's BackupTask
        ParseObjectManager.getInstance().callEndBackup(context);
        BackupManager.backupPlayers(context);
        BackupManager.backupMatches(context);
        BackupManager.backupEvents(context);
        BackupManager.backupConvocations(context);
        BackupManager.backupLineup(context);
        BackupManager.backupScorers(context);
        BackupManager.backupSubstitutions(context);
        // ParseObject.add appends to an array, so user is stored as a one-element list rather than
        // a single pointer.
        ParseObject backup = new ParseObject("Backup");
        backup.add("user", ParseUser.getCurrentUser());
        backup.save();

        assertTrue(ParseObjectManager.getInstance().isBackupDone());
        ParseObject storedPlayer = ParseQuery.getQuery("Player").get(player.getParseId());
        assertEquals("Bianchi", storedPlayer.getString("last_name"));
        ParseObject storedMatch = ParseQuery.getQuery("Match").include("team2").get(match.getParseId());
        assertEquals(team.getObjectId(), storedMatch.getParseObject("user_team").getObjectId());
        assertEquals("Tigers", storedMatch.getParseObject("team2").getString("name"));
    }
}
