/*
 * Chooses the home screen by the signed-in user's role and hosts it in a single container; for a
 * player, the home itself is PlayerHomeFragment. The activity passes menu presses to the shared
 * static drawer toggle, which the home fragment creates, and on destroy takes the home fragment
 * off the event bus. PlayerHomeFragment binds two view models to its layout and loads them. It
 * reacts to bus events for loading, errors and the message and Facebook buttons. On a team change
 * request it fetches the player's teams and hands them to TeamManager, which answers through the
 * ChangeTeamListener methods; once the change is done it reloads the home.
 */
package com.jalderia.ui.home.coach;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.jalderia.BaseActivity;
import com.jalderia.JaldeRia;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.PlayerHomeBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.databinding.FragmentHomePlayerBinding;
import com.jalderia.events.ChangeTeamRequestEvent;
import com.jalderia.events.OpenFacebookEvent;
import com.jalderia.events.OpenMessageEvent;
import com.jalderia.events.ShowErrorMsgEvent;
import com.jalderia.events.ShowLoadingAnimationEvent;
import com.jalderia.listener.ChangeTeamListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.home.HomeFragment;
import com.jalderia.ui.viewModels.home.PlayerHomeHeaderViewModel;
import com.jalderia.ui.viewModels.home.PlayerHomeViewModel;
import com.jalderia.util.TeamManager;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The home, by the user's role: the coach and his staff see the team's home (NewHomeFragment), a player
 * invited to a team his own (PlayerHomeFragment). The toggle of the side menu lives here.
 */
public class HomePageActivity extends BaseActivity {

    /**
     * Role value that selects PlayerHomeFragment; every other role gets NewHomeFragment.
     */
    private static final int ROLE_PLAYER = 1;

    /** The toggle of the side menu: the home fragment makes it with its drawer. */
    public static ActionBarDrawerToggle mDrawerToggle;

    @Inject
    HomePresenter presenter;

    @Inject
    ParseUser parseUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((JaldeRia) getApplication()).getAppComponent().inject(this);
        setContentView(R.layout.activity_singlepane);
        // Only on a first creation: after a recreation the fragment manager restores the home it
        // had, and a new replace would discard that one and build a second home with a fresh load.
        if (savedInstanceState == null) {
            // The role is read from the injected user, wrapped in a UserBean; for example a role
            // of 1 gives the player's home.
            Fragment home = new UserBean().buildFrom(parseUser).getRole() == ROLE_PLAYER
                    ? new PlayerHomeFragment() : new NewHomeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.root_container, home).commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toggle is static and stays null until a home fragment has made it, so both uses of
        // it check for null first.
        if (mDrawerToggle != null) {
            // Syncing after onCreate makes the drawer indicator match whether the drawer is open,
            // including after a restore.
            mDrawerToggle.syncState();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A press on the app icon opens or closes the drawer through the toggle and is consumed;
        // any other item goes to the base activity.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // the home fragment joined the bus when it made its view: it leaves it with the home
        Fragment home = getSupportFragmentManager().findFragmentById(R.id.root_container);
        // A home without a view never made one, so it never joined the bus and is not
        // unregistered.
        if (home != null && home.getView() != null) {
            JaldeRiaActivity.getBus().unregister(home);
        }
        super.onDestroy();
    }

    /**
     * The home of a player invited to a team: his photo, name and role, his team, his coming matches and
     * events and his own figures of the season, as the server gives them ("otherRoleHome", "otherRoleProfile").
     */
    public static class PlayerHomeFragment extends HomeFragment implements ChangeTeamListener {

        private FragmentHomePlayerBinding m_binding;
        private PlayerHomeViewModel m_playerViewModel;
        private PlayerHomeHeaderViewModel m_headerViewModel;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            SettingsManager settings = SettingsManager.getInstance(getActivity());

            m_binding = FragmentHomePlayerBinding.inflate(inflater, container, false);
            // The binding's root becomes m_root before setupDrawerLayout runs, and it is what
            // onCreateView returns.
            m_root = m_binding.getRoot();
            setupDrawerLayout();
            m_binding.txtDrawerTeamName.setText(settings.getTeamName());

            // Both view models start from empty beans; loadHome fills them, and the layout shows
            // them through data binding.
            m_playerViewModel = new PlayerHomeViewModel(new PlayerHomeBean(), Glide.with(this), settings, getActivity());
            m_headerViewModel = new PlayerHomeHeaderViewModel(new PlayerBean(), settings, getResources());
            m_binding.setPlayerViewModel(m_playerViewModel);
            // The player view model also handles the layout's clicks.
            m_binding.setHandlers(m_playerViewModel);
            m_binding.setPlayerHomeHeaderViewModel(m_headerViewModel);

            // Loading starts with every view creation, so a fragment that gets its view again asks
            // the server again.
            loadHome();
            return m_root;
        }

        private void loadHome() {
            // The same two requests serve the first display and the reload after a team change.
            m_playerViewModel.requestData();
            m_headerViewModel.loadPlayerData();
        }

        @Subscribe
        public void showLoading(ShowLoadingAnimationEvent event) {
            // The same event both opens and closes the progress dialog; isShow picks which.
            if (event.isShow()) {
                showProgressDialog(event.getMessage());
            } else {
                cancelProgressDialog();
            }
        }

        @Subscribe
        public void showError(ShowErrorMsgEvent event) {
            // An expired session gets its own message; any other error shows the event's text.
            if (event.type() == ShowErrorMsgEvent.INVALID_SESSION) {
                showExpiredSessionMessage();
            } else {
                showMessageDialog(event.getMessage());
            }
        }

        @Subscribe
        public void openMessage(OpenMessageEvent event) {
            configureMessageButton();
        }

        @Subscribe
        public void openFacebook(OpenFacebookEvent event) {
            configureFacebookButton();
        }

        /** The player chooses another of his teams (and its season). */
        @Subscribe
        public void changeTeam(ChangeTeamRequestEvent event) {
            // The dialog is closed first thing in the callback, on success and on failure alike.
            showProgressDialogRequired();
            ParseObjectManager.getInstance().getAllTeamsForOtherRole(new FunctionCallback<ArrayList<ParseObject>>() {
                @Override
                public void done(ArrayList<ParseObject> teams, ParseException e) {
                    hideProgressDialogRequired();
                    if (e != null) {
                        // changeTeamError closes the dialog and shows the error's text; no list is
                        // shown.
                        changeTeamError(e);
                        return;
                    }
                    ArrayList<TeamBean> userTeams = new ArrayList<>();
                    for (BaseBean team : BaseBean.getListOfBeanObjects(teams, new TeamBean())) {
                        userTeams.add((TeamBean) team);
                    }
                    // The answer can arrive after the fragment has left its activity; then there
                    // is nothing to show the list on.
                    if (getActivity() != null) {
                        TeamManager.showTeamsList(getActivity(), userTeams, PlayerHomeFragment.this);
                    }
                }
            });
        }

        @Override
        public void changeTeamOperationDone() {
            // The team name is read back from the settings rather than from the chosen team, then
            // both view models reload.
            cancelProgressDialog();
            m_binding.txtDrawerTeamName.setText(SettingsManager.getInstance(getActivity()).getTeamName());
            loadHome();
        }

        @Override
        public void changeTeamOperationAborted() {
        }

        @Override
        public void changeTeamError(Throwable error) {
            cancelProgressDialog();
            showMessageDialog(error.getMessage());
        }

        @Override
        public void showProgressDialogRequired() {
            showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
        }

        @Override
        public void hideProgressDialogRequired() {
            cancelProgressDialog();
        }

        // the player's home asks no question
        @Override
        public void button1Pressed(int dialogId) {
        }

        @Override
        protected String getAnalyticsEventForViewFragment() {
            return "playerHomeView";
        }
    }
}
