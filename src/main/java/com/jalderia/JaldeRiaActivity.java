package com.jalderia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalderia.beans.SignUpInBean;
import com.jalderia.beans.UserBean;
import com.jalderia.beans.utils.AccountAccessManager;
import com.jalderia.config.roles.Coach;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.LoginEvent;
import com.jalderia.ui.home.coach.HomePageActivity;
import com.jalderia.ui.phone.AddPlayerInfoFromRosterActivity;
import com.jalderia.ui.phone.WizardEnterPlayersInfoActivity;
import com.jalderia.ui.phone.WizardEnterSeasonNameActivity;
import com.jalderia.ui.phone.WizardTeamConfigurationActivity;
import com.jalderia.ui.signup.email.AccountEmailA;
import com.jalderia.ui.signup.invited.EnterCodeA;
import com.jalderia.util.VersionUtil;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

/**
 * The launcher and welcome screen. It owns the bus that carries the app's events.
 * A signed-in user goes on to his home once the app has booted; anybody else chooses here to sign up,
 * to sign in or to join a team with an invitation code. A coach who has no team yet goes through the wizard first:
 * his team, its season, then how his players come in.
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
            openHome();
        }
    }
}
