/*
 * Drives the coach's home screen through the HomeScreensTestBase helpers: a signed-up coach with a
 * team, stored matches, and direct calls to ParseObjectManager whose replies are read through
 * Answer and Told objects. One test checks the next match and the team's won, drawn and lost
 * counts. Another checks the non-premium state and the subscription list reached from the star. A
 * third opens and destroys the home at once, then lets the partners' offer arrive later; it passes
 * if that second of waiting runs without error and the activity is destroyed.
 */
package com.jalderia.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalderia.R;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.home.coach.HomePageActivity;
import com.jalderia.ui.webview.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CoachHomeTest extends HomeScreensTestBase {

    @Test
    public void theCoachSeesTheNextMatchAndTheTeamRecord() throws Exception {
        signUpCoachWithTeam();
        long now = System.currentTimeMillis();
        // One future match with -1 in both score places and two past matches with scores; from
        // those two results the home is expected to show 1 won, 0 drawn and 1 lost.
        storeMatches(match("Tigers", now + 3 * DAY, -1, -1),
                match("Bears", now - 7 * DAY, 2, 0),
                match("Wolves", now - 14 * DAY, 0, 1));

        final HomePageActivity home = openHome();
        final TextView opponent = home.findViewById(R.id.txtMatchNameTitle);
        final TextView won = home.findViewById(R.id.wonTextView);
        // The next-match opponent and the won count are filled from server answers, so the test
        // waits until both have arrived.
        waitFor(() -> "Tigers".equals(opponent.getText().toString())
                && won.getText().toString().equals("1 " + context.getString(R.string.label_won_short)));

        assertEquals("0 " + context.getString(R.string.label_draw_short), text(home, R.id.drawTextView));
        assertEquals("1 " + context.getString(R.string.label_lost_short), text(home, R.id.lostTextView));
        assertEquals(View.VISIBLE, home.findViewById(R.id.chart1).getVisibility());
    }

    @Test
    public void theTeamIsNotPremiumAndThePurchasePageOffersTheSubscriptions() throws Exception {
        signUpCoachWithTeam();
        final HomePageActivity home = openHome();

        // the server answers unpaid: the premium star and the ads stay
        Answer<HashMap<String, Object>> purchase = new Answer<HashMap<String, Object>>();
        // Asks the server directly for the last purchase; the reply map must say premium is false.
        ParseObjectManager.getInstance().lastPurchase(purchase);
        assertEquals(false, purchase.get().get("premium"));
        // Idling lets the home handle its own purchase answer before the premium flag and views
        // are checked.
        idle();
        assertFalse(SettingsManager.getInstance(context).isUserPremium());
        View bar = home.getSupportActionBar().getCustomView();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.premiumLayout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.adViewId).getVisibility());

        // the star opens the subscriptions of the server's boot answer (before that answer, the web page)
        final View star = bar.findViewById(R.id.imgStar);
        // Each try taps the star and idles. It returns true once a shown AlertDialog with a list
        // is the latest dialog. Otherwise the web page the tap opened is consumed from the started
        // intents, so the final check below sees only the page opened by the list.
        waitFor(() -> {
            star.performClick();
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getListView() != null) return true;
            shadowOf(home).getNextStartedActivity();
            return false;
        });
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("premium_monthly", list.getAdapter().getItem(0));
        // The click is sent by position with no row view, and the purchase page must open in the
        // web view with the product's id at the end of its URL.
        list.performItemClick(null, 0, 0);
        idle();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("product=premium_monthly"));
    }

    @Test
    public void theCoachLeavesTheHomeBeforeThePartnersOfferArrives() throws Exception {
        signUpCoachWithTeam();
        // the home is opened and left at once: nothing that came back from the server was handled yet
        ActivityController<HomePageActivity> controller =
                Robolectric.buildActivity(HomePageActivity.class, new Intent(context, HomePageActivity.class));
        // The lifecycle runs from create to destroy in one chain with no idling, so no server
        // answer was handled while the home was alive.
        controller.create().start().postCreate(null).resume().pause().stop().destroy();

        // the offer the home asked for reaches it once it is gone
        Told offer = new Told();
        // Requests the offer for the default locale's string form; offer.get is called before the
        // extra wait below.
        ParseObjectManager.getInstance().getAffiliationData(Locale.getDefault().toString(), offer);
        offer.get();
        // Keeps waitFor going for one second of wall-clock time, so late answers aimed at the
        // destroyed home have time to be handled.
        final long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(controller.get().isDestroyed());
    }

    private static String text(HomePageActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
