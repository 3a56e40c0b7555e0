package com.jalderia.ui.matchdetail;

import android.content.Intent;
import android.view.View;

import com.app.stopwatch.activity.StopWatchActivity;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.LineupBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.home.HomeScreensTestBase;
import com.jalderia.ui.home.coach.HomePresenterImpl;
import com.parse.FunctionCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/** The live stopwatch of a match, opened from the match detail. */
@RunWith(RobolectricTestRunner.class)
public class MatchStopwatchTest extends HomeScreensTestBase {

    private MatchBean m_match;

    /** Tomorrow's match of the coach's team: Gallo starts, Rigon is on the bench. */
    @Before
    public void aMatchWithItsLineup() throws Exception {
        signUpCoachWithTeam();
        m_match = match("Tigers", System.currentTimeMillis() + DAY, -1, -1);
        storeMatches(m_match);
        ArrayList<BaseBean> beans = new ArrayList<BaseBean>();
        beans.add(player("Gallo", "Giorgio"));
        beans.add(player("Rigon", "Renzo"));
        ParseObjectManager.getInstance().storeParseObjectList(beans, context);
        ArrayList<BaseBean> lineup = new ArrayList<BaseBean>();
        lineup.add(new LineupBean(m_match, (PlayerBean) beans.get(0), 0, 1));
        lineup.add(new LineupBean(m_match, (PlayerBean) beans.get(1), 1, 2));
        ParseObjectManager.getInstance().storeParseObjectList(lineup, context);
    }

    @After
    public void backToUnpaid() {
        SettingsManager.getInstance(context).setUserPremium(false);
    }

    private static PlayerBean player(String lastName, String name) {
        PlayerBean player = new PlayerBean();
        player.setLastName(lastName);
        player.setName(name);
        return player;
    }

    /** The home's presenter gets a paid answer to the purchase question (the local server answers unpaid). */
    private void paid() {
        new HomePresenterImpl(context, new ParseObjectManager() {
            @Override
            public void lastPurchase(FunctionCallback<HashMap<String, Object>> callback) {
                HashMap<String, Object> purchase = new HashMap<String, Object>();
                purchase.put("premium", true);
                callback.done(purchase, null);
            }
        }).getPremiumData(0, null);
    }

    /** The detail of the match, once its lineup is loaded. */
    private MatchDetailActivity openDetail() throws Exception {
        final MatchDetailActivity detail = open(MatchDetailActivity.class,
                new Intent(context, MatchDetailActivity.class).putExtra("beandata", m_match));
        waitFor(() -> detail.findViewById(R.id.loadingLineUp).getVisibility() != View.VISIBLE);
        return detail;
    }

    @Test
    public void aPaidPurchaseOpensTheStopwatch() throws Exception {
        paid();
        MatchDetailActivity detail = openDetail();
        click(detail, R.id.btnStopwatch);
        next(detail, StopWatchActivity.class);
    }
}
