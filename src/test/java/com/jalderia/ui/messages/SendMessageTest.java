/*
 * These tests build the message screens directly with Robolectric and check the intents the
 * screens start rather than any message actually sent. SendMessageActivity receives its recipients
 * the way the home screen passes them: a roster loaded through ParseObjectManager for a stored
 * team, split into players who have an e-mail or phone and players who have neither. The e-mail
 * and SMS tests check which addresses or numbers appear in the chooser intent or the smsto URI.
 * The WhatsApp test checks the package and text of a send intent, and the Facebook test checks the
 * error message and that no screen starts. Controllers are kept in m_opened and torn down after
 * each test.
 */
package com.jalderia.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.data.BackendTestBase;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.phone.SendMessageActivity;
import com.jalderia.ui.phone.SendMessageFacebookActivity;
import com.jalderia.ui.phone.SendMessageWhatsAppActivity;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The coach's messages: the players of a stored roster, chosen as on the home (all those with an address), get a
 * message by e-mail or SMS; a call-up goes to WhatsApp; a post to the team's Facebook page needs a Facebook login.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMessageTest extends BackendTestBase {

    /**
     * The message body; the tests compare it word for word with the text in the intents the
     * screens start.
     */
    private static final String TEXT = "Training moved to 7 pm on Thursday";

    private ParseObject m_team;
    private final ArrayList<ActivityController<?>> m_opened = new ArrayList<>();

    /** Rossi has an e-mail address, Bianchi an address and a phone, Verdi a phone, Neri neither. */
    @Before
    public void aRosterIsStored() throws Exception {
        // The team is saved before the players that point to it; the nanoTime suffix makes each
        // test's team name distinct.
        m_team = new ParseObject("UserTeam");
        m_team.put("name", "Team " + System.nanoTime());
        m_team.save();
        // Four players that cover each combination of having or lacking an e-mail address and a
        // phone number.
        ParseObject.saveAll(Arrays.asList(
                player("Rossi", "Mario", "mario.rossi@team.it", ""),
                player("Bianchi", "Luca", "luca.bianchi@team.it", "+39 333 111 2222"),
                player("Verdi", "Paolo", "", "+39 333 444 5555"),
                player("Neri", "Marco", "", "")));
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : m_opened) controller.pause().stop().destroy();
    }

    private ParseObject player(String lastName, String name, String email, String phone) {
        ParseObject player = new ParseObject("Player");
        player.put("last_name", lastName);
        player.put("name", name);
        player.put("email", email);
        player.put("phone", phone);
        player.put("role", 0);
        player.put("is_deleted", 0);
        // the roster of a team without seasons is the players marked in the current season
        player.put("in_current_season", true);
        player.put("team", m_team);
        return player;
    }

    /** The home's recipients dialog with every player who has an address ticked, as HomeFragment sends it on. */
    private Intent messageToTheWholeTeam() throws Exception {
        // The roster arrives through a callback; a final list lets the callback hand it out, and
        // waitFor polls until the list has an entry.
        final List<List<ParseObject>> roster = new ArrayList<>();
        ParseObjectManager.getInstance().getParseRosterList(context, m_team, false, new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                roster.add(objects);
            }
        }, true);
        waitFor(() -> !roster.isEmpty());

        ArrayList<PlayerBean> recipients = new ArrayList<>();
        ArrayList<BaseBean> noAddress = new ArrayList<>();
        // Each stored player becomes a PlayerBean; with these fixtures, three are ticked as
        // recipients and the one without any address goes to the second list.
        for (BaseBean bean : PlayerBean.getListOfBeanObjects(roster.get(0), new PlayerBean())) {
            PlayerBean player = (PlayerBean) bean;
            if (player.hasEmailOrPhone()) {
                player.setIsRecipient(true);
                recipients.add(player);
            } else {
                noAddress.add(player);
            }
        }
        Intent intent = new Intent(context, SendMessageActivity.class);
        // The keys "selectedRecipients" and "players_no_address" are the extras the screen reads
        // its two lists from.
        intent.putExtra("selectedRecipients", recipients);
        intent.putExtra("players_no_address", noAddress);
        return intent;
    }

    /**
     * Unlike the match-events helper, this does not idle after setup; click does that after each
     * tap.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        m_opened.add(controller);
        return controller.get();
    }

    private static void click(Activity screen, int buttonId) {
        screen.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the dialog shown last, if it is still shown. */
    private static String latestMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The result is null when no dialog exists, when it is no longer shown, or when it has no
        // standard message view, so a comparison with equals stays false until the message is on
        // screen.
        TextView message = dialog != null && dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
        return message != null ? message.getText().toString() : null;
    }

    @Test
    public void anEmailGoesToThePlayersWithAnAddress() throws Exception {
        SendMessageActivity screen = open(SendMessageActivity.class, messageToTheWholeTeam());
        ((EditText) screen.findViewById(R.id.editSubject)).setText("Training");
        ((EditText) screen.findViewById(R.id.editMessageText)).setText(TEXT);
        click(screen, R.id.btnSendEmail);

        // The e-mail goes through a chooser; the send intent itself is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // Compared as sets, so the order of addresses does not matter; only the two players with
        // an e-mail appear.
        assertEquals(new HashSet<>(Arrays.asList("mario.rossi@team.it", "luca.bianchi@team.it")),
                new HashSet<>(Arrays.asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL))));
        assertEquals("Training", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(TEXT, email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anSmsGoesToThePlayersWithAPhone() throws Exception {
        SendMessageActivity screen = open(SendMessageActivity.class, messageToTheWholeTeam());
        ((EditText) screen.findViewById(R.id.editMessageText)).setText(TEXT);
        click(screen, R.id.btnSendSms);

        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto", sms.getData().getScheme());
        // The numbers appear with their spaces removed and separated by ';' in the URI; the player
        // with only an e-mail address and the one with nothing are absent.
        assertEquals(new HashSet<>(Arrays.asList("+393331112222", "+393334445555")),
                new HashSet<>(Arrays.asList(sms.getData().getSchemeSpecificPart().split(";"))));
        assertEquals(TEXT, sms.getStringExtra("sms_body"));
    }

    @Test
    public void aPlayerWithoutAddressIsNamedAndLeftOut() throws Exception {
        SendMessageActivity screen = open(SendMessageActivity.class, messageToTheWholeTeam());

        TextView noAddress = screen.findViewById(R.id.txtPlayersNoAddress);
        assertEquals(View.VISIBLE, noAddress.getVisibility());
        // The expected text is the string resource formatted with the one player who has no
        // address.
        assertEquals(context.getString(R.string.msg_players_no_address, "Neri Marco"), noAddress.getText().toString());
        String recipients = ((TextView) screen.findViewById(R.id.txtRecipients)).getText().toString();
        assertFalse(recipients, recipients.contains("Neri"));
    }

    @Test
    public void aCallUpGoesToWhatsApp() {
        // The text arrives through the "msgText" extra, and the screen shows it in its edit box
        // before anything is sent.
        Intent share = new Intent(context, SendMessageWhatsAppActivity.class);
        share.putExtra("msgText", TEXT);
        SendMessageWhatsAppActivity screen = open(SendMessageWhatsAppActivity.class, share);
        assertEquals(TEXT, ((EditText) screen.findViewById(R.id.editWhatsAppText)).getText().toString());
        click(screen, R.id.btnSendWhatsApp);

        Intent whatsApp = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(TEXT, whatsApp.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aFacebookPostNeedsAFacebookLogin() throws Exception {
        // A page id is stored in the settings before the screen is built, so the refusal happens
        // with a page configured.
        SettingsManager.getInstance(context).setFacebookPageId("1234567890");
        SendMessageFacebookActivity screen = open(SendMessageFacebookActivity.class,
                new Intent(context, SendMessageFacebookActivity.class));
        ((EditText) screen.findViewById(R.id.editFacebookText)).setText(TEXT);
        click(screen, R.id.btnPublishFacebook);

        // nobody is logged in to Facebook: the post is refused and the screen stays
        waitFor(() -> context.getString(R.string.msg_facebook_post_error).equals(latestMessage()));
        assertFalse(screen.isFinishing());
        // No intent was started, so the queue of started activities is empty.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
