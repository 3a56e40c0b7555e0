/*
 * Drives the coach's roster screens end to end under Robolectric against the backend, checking
 * both what the lists and views show and what the backend then holds. Before each test the current
 * user is logged out, and a fresh coach signs up with a uniquely named team and a season. Every
 * screen is built through open(), which records its controller in m_opened so that closeScreens
 * can tear it down after the test. next() follows the intent a screen started, asserts its class
 * and opens it. settle() runs the main looper after each tap, and waitFor is used for anything
 * that depends on a server answer.
 */
package com.jalderia.ui.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.jalderia.R;
import com.jalderia.beans.ConfigBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.StaffRole;
import com.jalderia.data.BackendTestBase;
import com.jalderia.ui.fragments.RosterFragment;
import com.jalderia.ui.fragments.StaffFragment;
import com.jalderia.ui.phone.AddPlayerInfoFromRosterActivity;
import com.jalderia.ui.phone.AddStaffInfoActivity;
import com.jalderia.ui.phone.EditPlayerInfoActivity;
import com.jalderia.ui.playerdetail.PlayerDetailActivity;
import com.jalderia.ui.team.RosterPagerActivity;
import com.parse.ParseCloud;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A coach's roster, each job done from the screen the app opens for it: the roster (side menu) with its players'
 * and staff's pages, the forms it opens, and a player's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class RosterTest extends BackendTestBase {

    /**
     * The team made in setup; every backend query filters Player or Staff by it, so rows of teams
     * left by earlier runs are never counted.
     */
    private ParseObject m_team;
    /**
     * Filled only by open(), in opening order, and emptied by nothing: JUnit makes a new instance
     * per test, so each test closes only its own screens.
     */
    private final ArrayList<ActivityController<?>> m_opened = new ArrayList<>();

    /** A coach with a team (five-a-side: goalkeeper, fixo, winger, pivot) in its season 2024. */
    @Before
    public void aCoachHasATeam() throws Exception {
        // Clears any user a previous test left logged in, so signUpCoach makes the new coach the
        // current user.
        ParseUser.logOut();
        signUpCoach();
        // The nanoTime suffix makes the name unique per run, e.g. "Lions 123456789", so a reloaded
        // roster can't show another run's team.
        m_team = createTeam("Lions " + System.nanoTime());
        saveSeason("2024");
    }

    @After
    public void closeScreens() {
        // the screens leave the bus
        for (ActivityController<?> controller : m_opened) {
            // Walks each screen down the lifecycle in order, from the resumed state that setup()
            // left it in to destroyed.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aPlayerAddedWithNameAndNumberIsInTheRosterLoadedAgain() throws Exception {
        // addFrom taps the roster's add item on the page shown (the players' page, the first) and
        // opens the screen that tap started.
        AddPlayerInfoFromRosterActivity add = addFrom(openRoster(), AddPlayerInfoFromRosterActivity.class);
        type(add, R.id.editTextPlayerName, "Luca");
        type(add, R.id.editTextPlayerLastName, "Rossi");
        type(add, R.id.editTextShirtNumber, "10");
        clickMenu(add, R.id.menu_item1);
        waitFor(add::isFinishing);
        // Code 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1); the roster screen is expected
        // to read this value as "player added".
        assertEquals(1, shadowOf(add).getResultCode());

        // A new roster screen loads from the backend, so the row proves the player was stored and
        // not only shown.
        RosterPagerActivity reloaded = openRoster();
        // A player row reads shirt number, two spaces, last name, then first name; 10, Rossi and
        // Luca give "10  Rossi Luca".
        waitFor(() -> rows(list(reloaded, RosterFragment.class)).contains("10  Rossi Luca"));
    }

    @Test
    public void aPlayerWithoutNameIsRefused() throws Exception {
        AddPlayerInfoFromRosterActivity add = addFrom(openRoster(), AddPlayerInfoFromRosterActivity.class);
        // Only the shirt number is filled, so the save must stop at the missing last name.
        type(add, R.id.editTextShirtNumber, "7");
        clickMenu(add, R.id.menu_item1);

        // The refusal shows as an error on the last name field, the screen stays open and no
        // Player of this team reaches the backend.
        CharSequence error = ((EditText) add.findViewById(R.id.editTextPlayerLastName)).getError();
        assertNotNull(error);
        assertEquals(context.getString(R.string.msg_player_lastname_is_mandatory), error.toString());
        assertFalse(add.isFinishing());
        assertEquals(0, ParseQuery.getQuery("Player").whereEqualTo("team", m_team).count());
    }

    @Test
    public void aNumberEditedIsInThePlayersDetail() throws Exception {
        // The empty email leaves the invite path out of this test.
        PlayerDetailActivity detail = openDetail(storePlayer("Luca", "Rossi", 10, ""));
        // The name view begins with the shirt number and a space, so "10 " checks the number
        // without the rest of the label.
        assertTrue(text(detail, R.id.playerNameTextView).startsWith("10 "));

        clickMenu(detail, R.id.menu_edit_player);
        // The detail's edit item starts the edit form, which must come prefilled with the stored
        // number, "10".
        EditPlayerInfoActivity edit = next(detail, EditPlayerInfoActivity.class);
        assertEquals("10", text(edit, R.id.editTextShirtNumber));
        type(edit, R.id.editTextShirtNumber, "23");
        clickMenu(edit, R.id.menu_item1);
        waitFor(edit::isFinishing);

        // The detail already shows 23 once the form has finished, without being reopened.
        assertTrue(text(detail, R.id.playerNameTextView).startsWith("23 "));
        // getFirst is safe here because this team holds only the one player stored above.
        assertEquals(23, ParseQuery.getQuery("Player").whereEqualTo("team", m_team).getFirst().getInt("shirt_number"));
    }

    @Test
    public void aStaffMemberAddedWithARoleIsInTheStaffPage() throws Exception {
        // Staff roles come from the config, which loads from the server; until it is filled,
        // getRoleName would find nothing.
        waitFor(() -> !ConfigBean.getConfigBean(context).getStaffRoles().isEmpty());
        // The expected label is whatever name the config gives the role with id 3, so the test
        // holds whatever the role names read.
        String fitnessCoach = StaffRole.getRoleName(ConfigBean.getConfigBean(context).getStaffRoles(), 3);

        RosterPagerActivity roster = openRoster();
        ((ViewPager) roster.findViewById(R.id.pager)).setCurrentItem(1);
        settle();
        AddStaffInfoActivity add = addFrom(roster, AddStaffInfoActivity.class);
        type(add, R.id.editTextStaffName, "Anna");
        type(add, R.id.editTextStaffLastName, "Bianchi");
        // Clicking the position spinner opens a list dialog of role names; choose taps the one
        // wanted by its text.
        add.findViewById(R.id.spinnerPosition).performClick();
        settle();
        choose((AlertDialog) ShadowDialog.getLatestDialog(), fitnessCoach);
        assertEquals(fitnessCoach, text(add, R.id.spinnerPosition));
        clickMenu(add, R.id.menu_item1);
        waitFor(add::isFinishing);
        assertEquals(1, shadowOf(add).getResultCode());

        RosterPagerActivity reloaded = openRoster();
        // A staff row reads last name, first name, two spaces, then the role name in brackets.
        waitFor(() -> rows(list(reloaded, StaffFragment.class)).contains("Bianchi Anna  (" + fitnessCoach + ")"));
        // The backend keeps the role as its id (3), not its name.
        assertEquals(3, ParseQuery.getQuery("Staff").whereEqualTo("team", m_team).getFirst().getInt("role"));
    }

    @Test
    public void anInvitationIsPendingUntilCancelled() throws Exception {
        // The email is made unique per run with nanoTime, as the player is invited by it.
        PlayerBean player = storePlayer("Luca", "Rossi", 10, "luca" + System.nanoTime() + "@team.it");
        PlayerDetailActivity detail = openDetail(player);

        detail.findViewById(R.id.inviteButton).performClick();
        settle();
        // Any non-empty text other than the plain invite label means the tap has been answered.
        waitFor(() -> text(detail, R.id.inviteButton).length() > 0
                && !text(detail, R.id.inviteButton).equals(context.getString(R.string.label_invite)));

        // the server tells the invitation is pending (status 1), with the code the button shows
        HashMap<String, String> params = new HashMap<>();
        params.put("teamId", m_team.getObjectId());
        params.put("playerId", player.getParseId());
        // Asks the cloud function directly, by team and player ids, so the check does not rely on
        // the screen alone.
        HashMap<String, Object> invitation = ParseCloud.callFunction("isPlayerInvited", params);
        assertEquals(1, ((Number) invitation.get("status")).intValue());
        // The button's label is label_remove_invite filled in with the token the server returned
        // for this invitation.
        assertEquals(context.getString(R.string.label_remove_invite, invitation.get("token")), text(detail, R.id.inviteButton));

        // cancelled: the player can be invited again
        detail.findViewById(R.id.inviteButton).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(detail, R.id.inviteButton).equals(context.getString(R.string.label_invite)));
        HashMap<String, Object> after = ParseCloud.callFunction("isPlayerInvited", params);
        // Status 0 is the server's answer once nothing is pending.
        assertEquals(0, ((Number) after.get("status")).intValue());
    }

    // the data

    /** A player of the team, stored as the player's forms store him. */
    private PlayerBean storePlayer(String name, String lastName, int shirtNumber, String email) throws Exception {
        PlayerBean player = new PlayerBean();
        player.setName(name);
        player.setLastName(lastName);
        player.setShirtNumber(shirtNumber);
        // Role 1 is the plain value this helper gives every player.
        player.setRole(1);
        player.setEmail(email);
        // An empty anonymous subclass of Told serves as the save's callback.
        Told stored = new Told() {
        };
        player.save(context, stored);
        // Reading get() before returning makes each caller use the player only after the save has
        // answered.
        stored.get();
        return player;
    }

    // the screens

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        m_opened.add(controller);
        settle();
        return controller.get();
    }

    private RosterPagerActivity openRoster() {
        return open(RosterPagerActivity.class, new Intent(context, RosterPagerActivity.class));
    }

    private PlayerDetailActivity openDetail(PlayerBean player) {
        Intent intent = new Intent(context, PlayerDetailActivity.class);
        // The player goes to the detail screen under the extra key "beandata".
        intent.putExtra("beandata", player);
        return open(PlayerDetailActivity.class, intent);
    }

    /** The add screen, from the menu of the roster's page shown. */
    private <T extends Activity> T addFrom(RosterPagerActivity roster, Class<T> expected) {
        clickMenu(roster, R.id.menu_add_to_roster);
        return next(roster, expected);
    }

    /** The screen that "from" started (it must be the one expected), opened. */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity also removes the intent, so a second call returns the next screen
        // started, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        // The class is compared by name, from the intent's component; a different screen fails
        // here, not later on a cast.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    private static void clickMenu(Activity screen, int menuItemId) {
        // The tap is followed by settle(), so any screen, dialog or save it queues has started
        // before the test reads on.
        tapMenuItem(screen, menuItemId);
        settle();
    }

    private static void type(Activity screen, int editTextId, String text) {
        ((EditText) screen.findViewById(editTextId)).setText(text);
    }

    private static String text(Activity screen, int textViewId) {
        // TextView covers EditText, Button and the position spinner's view, which this test reads
        // by their text.
        return ((TextView) screen.findViewById(textViewId)).getText().toString();
    }

    /** Taps the choice of a list dialog. */
    private static void choose(AlertDialog dialog, String choice) {
        ListView choices = dialog.getListView();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // Items are compared with equals on the choice string, so the dialog's items must be
            // the plain role names.
            if (choice.equals(choices.getAdapter().getItem(i))) {
                // The row view is built from the adapter and clicked with position and id both i,
                // as a tap on that row would be.
                choices.performItemClick(choices.getAdapter().getView(i, null, choices), i, i);
                settle();
                return;
            }
        }
        // Reached only when no item equals the choice, e.g. a role name the config doesn't list.
        throw new AssertionError(choice + " can't be chosen");
    }

    /** The list of the roster's page (the page's fragment is of exactly that class). */
    private static ListView list(FragmentActivity roster, Class<? extends Fragment> page) {
        for (Fragment fragment : roster.getSupportFragmentManager().getFragments()) {
            // Exact class match only: a fragment of a subclass, or one whose view isn't made yet,
            // is passed over.
            if (fragment.getClass() == page && fragment.getView() != null) {
                return fragment.getView().findViewById(android.R.id.list);
            }
        }
        // With no such fragment the result is null, which rows() turns into an empty list, so
        // waitFor keeps trying.
        return null;
    }

    /** The texts of the rows a list shows (role names included). */
    private static ArrayList<String> rows(ListView list) {
        ArrayList<String> rows = new ArrayList<>();
        // A null list or adapter gives no rows rather than an exception, so it is safe to poll
        // before the page has loaded.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row must be a TextView whose text holds the whole row.
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    /** Runs what the main looper has, the drawing and the action bar's menu included. */
    private static void settle() {
        // Advances the main looper's clock by 500 ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
