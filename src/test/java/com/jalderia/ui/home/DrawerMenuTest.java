/*
 * Drives the coach's side menu on the home, after a coach signs up with a team. The drawer must
 * list as many rows as the Coach role's menu, and each item index must open its screen. The
 * message and Facebook items are answered by dialogs on the home, not by new screens. A second
 * test opens help from the menu and compares one of its texts with the string resource.
 */
package com.jalderia.ui.home;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.jalderia.R;
import com.jalderia.config.roles.Coach;
import com.jalderia.ui.articles.ArticleListA;
import com.jalderia.ui.home.coach.HomePageActivity;
import com.jalderia.ui.phone.EventsListActivity;
import com.jalderia.ui.phone.HelpActivity;
import com.jalderia.ui.phone.MatchesListActivity;
import com.jalderia.ui.phone.TeamConfigurationActivity;
import com.jalderia.ui.settings.SettingsActvity;
import com.jalderia.ui.stats.StatsActivity;
import com.jalderia.ui.team.RosterPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest extends HomeScreensTestBase {

    @Test
    public void eachItemOfTheCoachMenuOpensItsScreen() throws Exception {
        signUpCoachWithTeam();
        HomePageActivity home = openHome();
        ListView menu = home.findViewById(R.id.left_drawer);
        // The expected count comes from the Coach role's menu array, so a row added to one side
        // and not the other fails here.
        assertEquals(new Coach().getMenu().length, menu.getAdapter().getCount());

        // Each assertOpens call consumes the next started intent. The items are therefore checked
        // one at a time, and a tap that started nothing would leave the check reading null or
        // another tap's intent.
        assertOpens(home, menu, Coach.MENU_INDEX_FOR_ROSTER, RosterPagerActivity.class);
        assertOpens(home, menu, Coach.MENU_INDEX_FOR_MATCH, MatchesListActivity.class);
        assertOpens(home, menu, Coach.MENU_INDEX_FOR_TRAININGS, EventsListActivity.class);
        assertOpens(home, menu, Coach.MENU_INDEX_FOR_CONTENT, ArticleListA.class);
        assertOpens(home, menu, Coach.MENU_INDEX_FOR_STATISTICS, StatsActivity.class);
        assertOpens(home, menu, Coach.MENU_INDEX_FOR_EDIT_TEAM, TeamConfigurationActivity.class);
        assertOpens(home, menu, Coach.MENU_INDEX_FOR_SETTINGS, SettingsActvity.class);
        assertOpens(home, menu, Coach.MENU_INDEX_FOR_HELP, HelpActivity.class);

        // messages and Facebook are asked on the home
        assertMessageAndFacebookAreAsked(menu, Coach.MENU_INDEX_FOR_MESSAGE, Coach.MENU_INDEX_FOR_FACEBOOK);
    }

    @Test
    public void helpExplainsEachPartOfTheApp() throws Exception {
        signUpCoachWithTeam();
        HomePageActivity home = openHome();
        ((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null, Coach.MENU_INDEX_FOR_HELP, 0);
        // Pending main-thread work is run so the help screen has been started before it is
        // fetched.
        idle();
        // The help screen is opened from the intent the home started, then its matches text is
        // read.
        HelpActivity help = next(home, HelpActivity.class);
        assertEquals(context.getString(R.string.help_text_matches),
                ((TextView) help.findViewById(R.id.textMatches)).getText().toString());
    }
}
