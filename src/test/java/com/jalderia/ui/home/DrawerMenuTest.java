package com.jalderia.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest extends HomeScreensTestBase {

    @Test
    public void eachItemOfTheCoachMenuOpensItsScreen() throws Exception {
        signUpCoachWithTeam();
        HomePageActivity home = openHome();
        ListView menu = home.findViewById(R.id.left_drawer);
        assertEquals(new Coach().getMenu().length, menu.getAdapter().getCount());

        assertOpens(home, menu, Coach.MENU_INDEX_FOR_ROSTER, RosterPagerActivity.class);
        assertOpens(home, menu, Coach.MENU_INDEX_FOR_MATCH, MatchesListActivity.class);
        assertOpens(home, menu, Coach.MENU_INDEX_FOR_TRAININGS, EventsListActivity.class);
        assertOpens(home, menu, Coach.MENU_INDEX_FOR_CONTENT, ArticleListA.class);
        assertOpens(home, menu, Coach.MENU_INDEX_FOR_STATISTICS, StatsActivity.class);
        assertOpens(home, menu, Coach.MENU_INDEX_FOR_EDIT_TEAM, TeamConfigurationActivity.class);
        assertOpens(home, menu, Coach.MENU_INDEX_FOR_SETTINGS, SettingsActvity.class);
        assertOpens(home, menu, Coach.MENU_INDEX_FOR_HELP, HelpActivity.class);

        // messages and Facebook are asked on the home
        menu.performItemClick(null, Coach.MENU_INDEX_FOR_MESSAGE, 0);
        idle();
        Dialog channels = ShadowDialog.getLatestDialog();
        assertTrue(channels.isShowing());
        assertEquals(context.getResources().getStringArray(R.array.array_messages_choices).length,
                ((AlertDialog) channels).getListView().getAdapter().getCount());
        channels.dismiss();
        menu.performItemClick(null, Coach.MENU_INDEX_FOR_FACEBOOK, 0);
        assertEquals(context.getString(R.string.msg_suggest_activate_facebook_from_settings), waitForMessage());
    }

    @Test
    public void helpExplainsEachPartOfTheApp() throws Exception {
        signUpCoachWithTeam();
        HomePageActivity home = openHome();
        ((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null, Coach.MENU_INDEX_FOR_HELP, 0);
        idle();
        HelpActivity help = next(home, HelpActivity.class);
        assertEquals(context.getString(R.string.help_text_matches),
                ((TextView) help.findViewById(R.id.textMatches)).getText().toString());
    }

    private void assertOpens(HomePageActivity home, ListView menu, int position, Class<?> screen) {
        menu.performItemClick(null, position, 0);
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
