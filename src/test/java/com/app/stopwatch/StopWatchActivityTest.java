package com.app.stopwatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.stopwatch.activity.StopWatchActivity;
import com.app.stopwatch.helper.alertViews.AlertPopUP;
import com.app.stopwatch.realm.RealmHelper;
import com.app.stopwatch.realm.model.LiveMatch;
import com.app.stopwatch.realm.model.Substitutions;
import com.app.stopwatch.service.StopWatchservice;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StopWatchActivityTest {

    private Application app;
    // "actionOnBeans/objectToUpdate/matchId" of each local "stopwatch" broadcast
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the installed app has a launcher entry, which the service's notification opens
        ComponentName launcher = new ComponentName(app, StopWatchActivity.class);
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);

        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getStringExtra("actionOnBeans") + "/" + intent.getStringExtra("objectToUpdate")
                        + "/" + intent.getStringExtra("matchId"));
            }
        }, new IntentFilter("stopwatch"));
    }

    @Test
    public void recordsALiveMatchAndReturnsIt() throws Exception {
        StopWatchActivity activity = open(matchJson("m-live", true, 1, 0, 0));
        assertEquals("Lions", text(activity, R.id.txtTeamName1));
        assertEquals("1 Period", text(activity, R.id.txtPeriod));

        // start: the activity asks for the service, which is run here as the system would
        activity.findViewById(R.id.txtStart).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StopWatchservice.class.getName(), started.getComponent().getClassName());
        assertEquals("m-live", started.getStringExtra("id"));
        ServiceController<StopWatchservice> service = Robolectric.buildService(StopWatchservice.class, started).create();
        // the main looper may run what came meanwhile before the start command reaches the service
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        service.startCommand(0, 1);
        // its first tick comes at once from the timer thread, through the main looper and a broadcast
        for (int i = 0; i < 250 && text(activity, R.id.txtMin).equals("00:00"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("00:01", text(activity, R.id.txtMin));
        // a restart after the process was killed hands the service its match id again
        assertEquals(Service.START_REDELIVER_INTENT, service.get().onStartCommand(started, 0, 2));

        // goal for the home side (the user's team), scored by the first player
        activity.findViewById(R.id.txtTeamGoal).performClick();
        Dialog goals = ShadowDialog.getLatestDialog();
        goals.findViewById(R.id.imgAdd).performClick();
        pickPlayer(0);
        goals.findViewById(R.id.txtDismiss).performClick();
        assertEquals("1", text(activity, R.id.txtTeamGoal1));
        assertEquals("0", text(activity, R.id.txtTeamGoal2));

        // yellow card for the second player
        addYellowCard(activity, 1).findViewById(R.id.txtDismiss).performClick();

        // end of the period: its time goes to the total and the clock starts again at zero
        long played = new RealmHelper(app).getLiveMatches("m-live").getMatch_time();
        assertTrue(played >= 1000);
        activity.findViewById(R.id.txtNewPeriod).performClick();
        service.destroy();
        assertEquals("2 Period", text(activity, R.id.txtPeriod));
        assertEquals("00:00", text(activity, R.id.txtMin));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(999, shadowOf(activity).getResultCode());
        JSONObject result = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("Object"));
        assertEquals("m-live", result.getString("id"));
        assertEquals(1, result.getJSONArray("goals").length());
        JSONObject goal = result.getJSONArray("goals").getJSONObject(0);
        assertEquals("p1", goal.getString("player_id"));
        assertEquals("Arlo Fenwick", goal.getString("player_name"));
        assertEquals(1, goal.getInt("period"));
        assertEquals(1, result.getJSONArray("cards").length());
        JSONObject card = result.getJSONArray("cards").getJSONObject(0);
        assertEquals("p2", card.getString("player_id"));
        assertEquals(1, card.getInt("card_type"));
        assertEquals(0, result.getInt("opponent_team_goals"));
        assertEquals(2, result.getInt("period"));
        assertEquals(played, result.getLong("total_time"));
        assertEquals(0, result.getLong("match_time"));

        LiveMatch stored = new RealmHelper(app).getLiveMatches("m-live");
        assertNotNull(stored);
        assertEquals(1, stored.getGoals().size());
        assertEquals(1, stored.getCards().size());
        assertEquals(2, stored.getPeriod());
        assertArrayEquals(new int[]{1, 0}, StopWatchActivity.getScoredGoals(app, "m-live"));
        assertTrue(broadcasts.contains("update/goal/m-live"));
        assertTrue(broadcasts.contains("update/card/m-live"));
    }

    @Test
    public void substitutionRecordsWhoGoesOffAndWhoComesOn() {
        // a resumed match in its second period: 45 minutes played before, clock paused at 12:34
        StopWatchActivity activity = open(matchJson("m-sub", true, 2, 2_700_000, 754_000));
        assertEquals("12:34", text(activity, R.id.txtMin));

        addSubstitution(activity);

        List<Substitutions> subs = StopWatchActivity.getSubsForMatch(app, "m-sub");
        assertEquals(1, subs.size());
        Substitutions sub = subs.get(0);
        assertEquals("p1", sub.getPlayer_id());
        assertEquals("Arlo Fenwick", sub.getPlayer_name());
        assertEquals("p2", sub.getReplace_by_player_id());
        assertEquals("Bram Oduya", sub.getReplace_by_player_name());
        assertEquals(2, sub.getPeriod());
        assertEquals("12", sub.getTime());
        assertEquals(57, sub.getTotal_time_of_sub());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(broadcasts.contains("update/substitution/m-sub"));
    }

    @Test
    public void scoreFollowsGoalsOfEitherSideWhenPlayingAway() {
        StopWatchActivity activity = open(matchJson("m-away", false, 1, 0, 0));

        // away: the opponent is the home side, on the left
        activity.findViewById(R.id.txtOtherGoalPlus).performClick();
        activity.findViewById(R.id.txtOtherGoalPlus).performClick();
        activity.findViewById(R.id.txtOtherGoalMinus).performClick();
        assertEquals("1", text(activity, R.id.txtTeamGoal1));

        activity.findViewById(R.id.txtTeamGoal).performClick();
        Dialog goals = ShadowDialog.getLatestDialog();
        goals.findViewById(R.id.imgAdd).performClick();
        pickPlayer(1);
        goals.findViewById(R.id.txtDismiss).performClick();
        assertEquals("1", text(activity, R.id.txtTeamGoal2));
        assertArrayEquals(new int[]{1, 1}, StopWatchActivity.getScoredGoals(app, "m-away"));

        // the opponent's count stops at zero
        activity.findViewById(R.id.txtOtherGoalMinus).performClick();
        activity.findViewById(R.id.txtOtherGoalMinus).performClick();
        assertEquals("0", text(activity, R.id.txtTeamGoal1));
        assertArrayEquals(new int[]{1, 0}, StopWatchActivity.getScoredGoals(app, "m-away"));
    }

    @Test
    public void endingTheMatchStopsItAndAddsThePeriodToTheTotal() {
        StopWatchActivity activity = open(matchJson("m-end", true, 2, 2_700_000, 2_700_000));

        activity.findViewById(R.id.txtEndMatch).performClick();
        AlertPopUP.dlg.findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        LiveMatch stored = new RealmHelper(app).getLiveMatches("m-end");
        assertTrue(stored.isStop());
        assertFalse(stored.isStatus());
        assertEquals(90, StopWatchActivity.getMinute(app, "m-end"));
        assertTrue(broadcasts.contains("endOfMatchs//m-end"));
        assertEquals(999, shadowOf(activity).getResultCode());
    }

    @Test
    public void aResumedAwayMatchShowsEachSidesGoalsWhereItPlays() throws Exception {
        String json = matchJson("m-resumed", false, 1, 0, 0).replace("\"opponent_team_goals\":0", "\"opponent_team_goals\":2")
                .replace("{\"id\":\"p1\", ", "{\"id\":\"p1\", \"time\":\"12\", ");
        StopWatchActivity activity = open(json);
        assertEquals("2", text(activity, R.id.txtTeamGoal1));
        assertEquals("0", text(activity, R.id.txtTeamGoal2));
        activity.findViewById(R.id.txtOtherGoalPlus).performClick();
        assertEquals("3", text(activity, R.id.txtTeamGoal1));
        assertArrayEquals(new int[]{0, 3}, StopWatchActivity.getScoredGoals(app, "m-resumed"));

        // the players come back with the match as they came, their time included
        activity.onBackPressed();
        JSONObject result = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("Object"));
        assertEquals("12", result.getJSONArray("player").getJSONObject(0).getString("time"));
    }

    @Test
    public void aResetMatchStartsAgainFromZero() {
        StopWatchActivity activity = open(matchJson("m-reset", true, 1, 0, 754_000));
        activity.findViewById(R.id.txtStart).performClick();
        activity.findViewById(R.id.txtReset).performClick();
        AlertPopUP.dlg.findViewById(R.id.btnPositive).performClick();
        activity.findViewById(R.id.txtStart).performClick();
        assertEquals(0, new RealmHelper(app).getLiveMatches("m-reset").getMatch_time());
        assertEquals("00:00", text(activity, R.id.txtMin));
    }

    @Test
    public void anEmptyPeriodIsNotSavedOnAnyEvent() {
        StopWatchActivity activity = open(matchJson("m-period", true, 1, 0, 0));
        for (int list : new int[]{R.id.txtTeamGoal, R.id.txtAssists}) {
            activity.findViewById(list).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.imgAdd).performClick();
            pickPlayer(0);
            clearPeriodAndSave(dialog);
        }

        clearPeriodAndSave(addYellowCard(activity, 1));
        clearPeriodAndSave(addSubstitution(activity));

        LiveMatch stored = new RealmHelper(app).getLiveMatches("m-period");
        assertEquals(1, stored.getGoals().get(0).getPeriod());
        assertEquals(1, stored.getAssists().get(0).getPeriod());
        assertEquals(1, stored.getCards().get(0).getPeriod());
        assertEquals(1, stored.getSubstitutions().get(0).getPeriod());
    }

    // the cards dialog, with a yellow card added for the player at the index
    private static Dialog addYellowCard(StopWatchActivity activity, int player) {
        activity.findViewById(R.id.txtCards).performClick();
        Dialog cards = ShadowDialog.getLatestDialog();
        cards.findViewById(R.id.imgAdd).performClick();
        cards.findViewById(R.id.txtSelectPlayer).performClick();
        pickPlayer(player);
        cards.findViewById(R.id.checkBoxYellowCard).performClick();
        cards.findViewById(R.id.txtAddCards).performClick();
        return cards;
    }

    // the substitutions dialog, with the first player replaced by the second
    private static Dialog addSubstitution(StopWatchActivity activity) {
        activity.findViewById(R.id.txtSubstitution).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.imgAdd).performClick();
        dialog.findViewById(R.id.txtSelectPlayer1).performClick();
        pickPlayer(0);
        dialog.findViewById(R.id.txtSelectPlayer2).performClick();
        pickPlayer(1);
        dialog.findViewById(R.id.txtSaveSubtitution).performClick();
        return dialog;
    }

    // edits the first event of the dialog's list, clears its period and saves: the store is left as it was
    private void clearPeriodAndSave(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        row.findViewById(R.id.row_item_img_edit).performClick();
        ((EditText) row.findViewById(R.id.row_edit_period)).setText("");
        row.findViewById(R.id.layoutSave).performClick();
        assertEquals("Enter Period", ShadowToast.getTextOfLatestToast());
        assertFalse(new RealmHelper(app).getRealmObject().isInTransaction());
        dialog.dismiss();
    }

    private StopWatchActivity open(String json) {
        Intent intent = new Intent(app, StopWatchActivity.class).putExtra("Object", json);
        return Robolectric.buildActivity(StopWatchActivity.class, intent).setup().get();
    }

    private static void pickPlayer(int index) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(index);
    }

    private static String text(StopWatchActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // the match as MatchDetailFragment.openStopWatch writes it (a resumed one carries its period and times)
    private static String matchJson(String id, boolean userTeamAtHome, int period, long totalTime, long matchTime) {
        return "{\"appareance\":{\"titleBarColor\":\"#DD2C00\",\"titleBarString\":\"Match\"},"
                + "\"cards\":[],\"goals\":[],\"substitutions\":[],\"id\":\"" + id + "\",\"interval\":0,"
                + "\"isStop\":true,\"match_time\":" + matchTime + ",\"opponent_team_goals\":0,"
                + "\"player\":[{\"id\":\"p1\", \"name\":\"Arlo Fenwick\"},{\"id\":\"p2\", \"name\":\"Bram Oduya\"}]"
                + ",\"status\":false,\"team1\":\"Lions\",\"team2\":\"Tigers\","
                + "\"texts\":{\"cardText\":\"Cards\",\"matchEndText\":\"End of match\",\"otherTeamText\":\"Other team\","
                + "\"resetText\":\"Reset\",\"saveText\":\"Save\",\"scorerText\":\"Scorer\",\"startText\":\"Start\","
                + "\"stopText\":\"Pause\",\"substitutionsText\":\"Substitutions\",\"yourTeamGoalText\":\"Your team goal\"},"
                + "\"userTeamAtHome\":" + userTeamAtHome + ", \"period\":" + period + ", \"total_time\":" + totalTime + "}";
    }
}
