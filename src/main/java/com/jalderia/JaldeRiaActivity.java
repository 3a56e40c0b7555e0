package com.jalderia;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.analytics.Event;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.ContactBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.SignUpInBean;
import com.jalderia.beans.UserBean;
import com.jalderia.beans.utils.AccountAccessManager;
import com.jalderia.config.roles.Coach;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.LoginEvent;
import com.jalderia.listener.ParseSaveAllListener;
import com.jalderia.ui.home.coach.HomePageActivity;
import com.jalderia.ui.phone.AddPlayerInfoFromRosterActivity;
import com.jalderia.ui.phone.WizardEnterPlayersInfoActivity;
import com.jalderia.ui.phone.WizardEnterSeasonNameActivity;
import com.jalderia.ui.phone.WizardTeamConfigurationActivity;
import com.jalderia.ui.signup.email.AccountEmailA;
import com.jalderia.ui.signup.invited.EnterCodeA;
import com.jalderia.util.PermissionManager;
import com.jalderia.util.VersionUtil;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The launcher and welcome screen. It owns the bus that carries the app's events.
 * A signed-in user goes on to his home once the app has booted; anybody else chooses here to sign up,
 * to sign in or to join a team with an invitation code. A coach who has no team yet goes through the wizard first:
 * his team, its season, then how his players come in: one by one, or ticked among the contacts of the phone book.
 */
public class JaldeRiaActivity extends BaseActivity {

    private static final Bus s_bus = new Bus();

    private static final int REQUEST_WIZARD = 1;
    // result codes of the wizard's steps
    private static final int TEAM_STORED = 3822;
    private static final int SEASON_STORED = 3824;
    private static final int PLAYERS_ADDED_MANUALLY = 3823;
    private static final int PLAYERS_IMPORTED = 8661;

    public static Bus getBus() {
        return s_bus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        getBus().register(this);

        // a user who deleted his account is not told to sign in with the account he had
        boolean showOldUserMessage = getIntent().getBooleanExtra("show_old_user_message", true);
        findViewById(R.id.txtOldUserMessage).setVisibility(showOldUserMessage ? View.VISIBLE : View.GONE);

        findViewById(R.id.btnSignUp).setOnClickListener(v -> startAccess(false, AccountEmailA.class));
        findViewById(R.id.btnSignIn).setOnClickListener(v -> startAccess(true, AccountEmailA.class));
        findViewById(R.id.btnInviteCode).setOnClickListener(v -> startAccess(false, EnterCodeA.class));

        if (ParseUser.getCurrentUser() != null) {
            boot();
        }
    }

    @Override
    protected void onDestroy() {
        getBus().unregister(this);
        super.onDestroy();
    }

    /** A new sign up or sign in (of an account that exists) starts at the screen given. */
    private void startAccess(boolean accountExists, Class<?> firstScreen) {
        HashMap<String, Object> access = new HashMap<>();
        access.put("accountExists", accountExists);
        AccountAccessManager.getInstance().setSignUpInBean(SignUpInBean.getSignupBean(access));
        startActivity(new Intent(this, firstScreen));
    }

    /** A user signed in on the password screen. */
    @Subscribe
    public void userLoggedIn(LoginEvent event) {
        boot();
    }

    /** Tells the server the app version that starts, then opens the home; a session that expired needs a new sign in. */
    private void boot() {
        showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
        ParseObjectManager.getInstance().boot(VersionUtil.getVersionFormatXXYYZZ(this),
                new FunctionCallback<HashMap<String, Object>>() {
                    @Override
                    public void done(HashMap<String, Object> response, ParseException e) {
                        cancelProgressDialog();
                        if (e != null && e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                            ParseUser.logOut();
                            showMessageDialog(getString(R.string.msg_for_expired_session));
                        } else {
                            openHome();
                        }
                    }
                });
    }

    /** The home shows what the user's role (coach, player or staff member) sees of his team. */
    private void openHome() {
        if (UserBean.getUserFromCurrentUser().getRoleConfig() instanceof Coach && ParseUser.getCurrentUser().get("myteam") == null) {
            startActivityForResult(new Intent(this, WizardTeamConfigurationActivity.class), REQUEST_WIZARD);
            return;
        }
        startActivity(homeIntent());
        finish();
    }

    private Intent homeIntent() {
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /** Each step of the wizard ends with its result code; the next one follows, the home after the last. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_WIZARD) {
            return;
        }
        if (resultCode == TEAM_STORED) {
            startActivityForResult(new Intent(this, WizardEnterSeasonNameActivity.class)
                    .putExtra(WizardEnterSeasonNameActivity.EXTRA_RESULT_CODE, SEASON_STORED), REQUEST_WIZARD);
        } else if (resultCode == SEASON_STORED) {
            startActivityForResult(new Intent(this, WizardEnterPlayersInfoActivity.class), REQUEST_WIZARD);
        } else if (resultCode == PLAYERS_ADDED_MANUALLY) {
            // the player forms follow one another over the home
            startActivities(new Intent[]{homeIntent(),
                    new Intent(this, AddPlayerInfoFromRosterActivity.class).putExtra("isFromStart", "true")});
            finish();
        } else if (resultCode == PLAYERS_IMPORTED) {
            if (PermissionManager.canReadContacts(this)) {
                importContacts();
            } else {
                PermissionManager.askPermissionToReadContacts(this);
            }
        }
    }

    /** The answer to the phone book's permission, the only one the launcher asks. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            importContacts();
        } else {
            openHome();
        }
    }

    /** The coach ticks the contacts of the phone book that become players of his team; then the home opens. */
    private void importContacts() {
        final ArrayList<ContactBean> contacts = readContacts();
        if (contacts.isEmpty()) {
            openHome();
            return;
        }
        String[] names = new String[contacts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = contacts.get(i).getFirstName() + " " + contacts.get(i).getLastName();
        }
        final boolean[] ticked = new boolean[names.length];
        AnalyticsUtil.logEvent(Event.MASSIVE_CONTACTS_LIST_VIEWED);
        new AlertDialog.Builder(this)
                .setTitle(R.string.label_import_phonebook)
                .setMultiChoiceItems(names, ticked, (dialog, which, isChecked) -> ticked[which] = isChecked)
                .setPositiveButton(R.string.label_ok, (dialog, which) -> storePlayers(contacts, ticked))
                .setOnCancelListener(dialog -> openHome())
                .show();
    }

    /** The contacts of the phone book with their names, e-mails and phones. */
    private ArrayList<ContactBean> readContacts() {
        LinkedHashMap<Long, ContactBean> contacts = new LinkedHashMap<>();
        Cursor names = getContentResolver().query(Data.CONTENT_URI,
                new String[]{Data.CONTACT_ID, StructuredName.GIVEN_NAME, StructuredName.FAMILY_NAME},
                Data.MIMETYPE + " = ?", new String[]{StructuredName.CONTENT_ITEM_TYPE}, null);
        while (names.moveToNext()) {
            contacts.put(names.getLong(0), new ContactBean(names.getString(1), names.getString(2),
                    new ArrayList<String>(), new ArrayList<String>()));
        }
        names.close();
        Cursor details = getContentResolver().query(Data.CONTENT_URI,
                new String[]{Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1},
                Data.MIMETYPE + " IN (?, ?)", new String[]{Email.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE}, null);
        while (details.moveToNext()) {
            ContactBean contact = contacts.get(details.getLong(0));
            if (contact != null) {
                (Email.CONTENT_ITEM_TYPE.equals(details.getString(1)) ? contact.getEmails() : contact.getPhones())
                        .add(details.getString(2));
            }
        }
        details.close();
        return new ArrayList<>(contacts.values());
    }

    /** The ticked contacts become players of the team and season in use (name, last name, first e-mail and phone). */
    private void storePlayers(ArrayList<ContactBean> contacts, boolean[] ticked) {
        ArrayList<PlayerBean> players = new ArrayList<>();
        for (int i = 0; i < ticked.length; i++) {
            if (ticked[i]) {
                ContactBean contact = contacts.get(i);
                PlayerBean player = new PlayerBean();
                player.setName(contact.getFirstName());
                player.setLastName(contact.getLastName());
                if (!contact.getEmails().isEmpty()) {
                    player.setEmail(contact.getEmails().get(0));
                }
                if (!contact.getPhones().isEmpty()) {
                    player.setPhone(contact.getPhones().get(0));
                }
                players.add(player);
            }
        }
        if (players.isEmpty()) {
            openHome();
            return;
        }
        showProgressDialog(getString(R.string.dialog_please_wait_writing_data));
        ParseObjectManager.getInstance().storeBunchesOfBeansInBackground(players,
                BaseBean.getListOfParseObjects(this, players), 1, new ParseSaveAllListener() {
                    @Override
                    public void saveAllCompleted(List<ParseObject> parseObjects, Throwable throwable) {
                        cancelProgressDialog();
                        AnalyticsUtil.logEvent(throwable == null ? Event.MASSIVE_CONTACTS_IMPORT_OK : Event.MASSIVE_CONTACTS_IMPORT_ERROR);
                        openHome();
                    }
                }, null);
    }
}
