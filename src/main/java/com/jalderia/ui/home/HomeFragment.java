/*
 * Base home-screen fragment that wires a presenter to itself as the view and reacts when that
 * presenter calls back to show update popups, legal-document dialogs and progress screens.
 * onCreateView injects the presenter, gives it this fragment and a premium manager, sets up the
 * action bar, registers on the app bus and calls presenter.boot(); it returns null and never
 * assigns m_root, which setupDrawerLayout needs. The message flow loads the team roster from
 * Parse, splits players by whether they have a phone or email, and opens SendMessageActivity with
 * the ticked ones. The drawer toggle lives in a static field of HomePageActivity that the
 * configuration and menu handlers also read.
 */
package com.jalderia.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.jalderia.BaseActivity;
import com.jalderia.JaldeRia;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.adapter.MessageRecipientListAdapter;
import com.jalderia.adapter.SettingsPlayerListAdapter;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.CheckboxListener;
import com.jalderia.ui.articles.ArticleListA;
import com.jalderia.ui.fragments.BaseFragment;
import com.jalderia.ui.helpers.message.Message;
import com.jalderia.ui.helpers.message.MessageHelperFactory;
import com.jalderia.ui.home.coach.HomePageActivity;
import com.jalderia.ui.logout.LogoutActivity;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.phone.SendMessageActivity;
import com.jalderia.ui.phone.SendMessageFacebookActivity;
import com.jalderia.ui.phone.TeamConfigurationActivity;
import com.jalderia.ui.views.DrawerMenu;
import com.jalderia.ui.webview.WebviewActivity;
import com.jalderia.util.Log;
import com.jalderia.util.PremiumManager;
import com.jalderia.util.StringUtil;
import com.jalderia.util.platformModels.BasePlatform;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class HomeFragment extends BaseFragment implements CheckboxListener, BaseHomeView {

    public static final String LOG_TAG = HomeFragment.class.getName();

    /**
     * Tag given to the recipient list adapter; checkboxChanged matches it to tell recipient ticks
     * apart from next-season ticks.
     */
    protected static final String TAG_MESSAGE_RECIPIENTS = "messageRecipients";

    /**
     * Positions in R.array.array_messages_choices: index 0 must be the WhatsApp entry and index 1
     * the SMS and email entry, or the switch in configureMessageButton runs the wrong action.
     */
    protected static final int SMS_AND_EMAIL_CHOICE = 1;
    protected static final int WHATSAPP_CHOICE = 0;
    /**
     * Tag that checkboxChanged matches to copy the select-all row's next-season choice onto every
     * player in m_playersList.
     */
    protected static final String TAG_PLAYER_NEW_SEASON = "playerNewSeason";

    protected CommonClass cc;

    protected View m_root;
    protected DrawerMenu mDrawerLayout;

    protected SettingsPlayerListAdapter m_playerListAdapterForMessage;
    /**
     * Rebuilt on each roster load. When the phone-or-email list is not empty, index 0 holds the
     * fake select-all row. The no-address list is passed as an extra to SendMessageActivity.
     */
    protected ArrayList<BaseBean> m_playersWithPhoneOrEmail, m_playersWithNoAddress;

    /**
     * Null until onCreateView runs the app component's inject; every presenter call below depends
     * on that having happened.
     */
    @Inject BaseHomePresenter presenter;

    protected ArrayList<BaseBean> m_playersList_new = new ArrayList<>();
    /**
     * Read by checkboxChanged, which expects a select-all row at index 0; it is not filled in this
     * class.
     */
    protected ArrayList<BaseBean> m_playersList;

    /**
     * Created only once the roster query returns; the OK button dismisses it if it exists.
     */
    protected AlertDialog m_recipientsAlert;

    /**
     * Order matters here: injection must come first, because presenter is null before it, and
     * setBaseHomeView must come before boot so that callbacks from boot reach this fragment. The
     * host must be a JaldeRia application, a BaseActivity and an AppCompatActivity with a support
     * action bar, or the casts or the actionBar calls throw.
     */
    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((JaldeRia) getActivity().getApplication()).getAppComponent().inject(this);
        presenter.setBaseHomeView(this);
        presenter.setPremiumManager(PremiumManager.getInstance((BaseActivity) getActivity()));

        cc = new CommonClass(getActivity());
        cc.setTitleBar(this.getActivity(), View.INVISIBLE);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        JaldeRiaActivity.getBus().register(this);

        presenter.boot();

        return null;
    }

    /**
     * Needs m_root to be set first. It fills a UserBean from the current Parse user for the
     * drawer, then stores the toggle in HomePageActivity's static field. onConfigurationChanged
     * and onOptionsItemSelected dereference that field without a null check.
     */
    protected void setupDrawerLayout() {
        // Add Drawer drawer menu here
        UserBean userBean = new UserBean();
        userBean.buildFrom(ParseUser.getCurrentUser());

        mDrawerLayout = m_root.findViewById(R.id.drawer_layout);
        mDrawerLayout.init(m_root, mDrawerLayout, userBean);

        // Creating the ActionBarDrawerToggle to be able to open and close
        // the drawer
        HomePageActivity.mDrawerToggle = new ActionBarDrawerToggle(getActivity(), // Host activity
                mDrawerLayout, // DrawerLayout object
                R.string.done, // Description for accessibility
                R.string.cancel // "closed drawer" description for accessibility
        ) {
            // Called when a drawer has settled in a completely closed
            // state.
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            //
            // Called when a drawer has settled in a completely open
            // state.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // Registers the toggle as the drawer's listener so opening and closing the drawer update
        // the toggle's state.
        mDrawerLayout.setDrawerListener(HomePageActivity.mDrawerToggle);

    }

    ////////////////////////////////////////////////////////////////////
    // Messages
    ////////////////////////////////////////////////////////////////////
    protected void configureMessageButton() {
        // Returns without showing anything when the fragment is detached and getActivity() is
        // null. The context is captured as final so the WhatsApp branch of the listener can use it
        // after the dialog is clicked.
        final Context context = getActivity();
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setItems(getResources().getStringArray(R.array.array_messages_choices), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index of the tapped item in the choices array. 0 sends an empty
                    // WhatsApp message, 1 starts the roster load, and any other index does
                    // nothing.
                    switch (which) {
                        case WHATSAPP_CHOICE:
                            AnalyticsUtil.logEvent("msgDialogWhatsappChosen");
                            MessageHelperFactory.getMessageHelper(MessageHelperFactory.MsgType.WHATSAPP).sendAMessage(context,
                                    new Message(null, ""));
                            break;
                        case SMS_AND_EMAIL_CHOICE:
                            AnalyticsUtil.logEvent("msgDialogSMSAndEmailChosen");
                            getListOfPlayersForRecipientChoice();
                            break;
                    }
                }
            });

            AnalyticsUtil.logEvent("msgDialogView");
            builder.setCustomTitle(cc.setCustomTitle(getResources().getString(R.string.title_share_match)));
            builder.create().show();
        }

    }

    /**
     * Inflates the recipient view and wires the OK button at once, but creates and shows the
     * dialog only inside the roster callback. By the time OK can be pressed,
     * m_playersWithPhoneOrEmail has been filled.
     */
    private void getListOfPlayersForRecipientChoice() {
        AlertDialog.Builder builderList = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View viewData = inflater.inflate(R.layout.settings_message_player_list, null);
        builderList.setCustomTitle(cc.setCustomTitle(getResources().getString(R.string.title_select_recipients)));
        builderList.setView(viewData);
        Button buttonOK = viewData.findViewById(R.id.btnOk);
        ListView lstPlayerData = viewData.findViewById(R.id.lstPlayerData);

        // Closes the dialog, then gathers each ticked real player, skipping the select-all row.
        // For example, with three ticked it starts SendMessageActivity with those three; with none
        // ticked it only closes.
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_recipientsAlert != null) {
                    m_recipientsAlert.dismiss();
                }

                Intent goToIntent = new Intent(getActivity(), SendMessageActivity.class);
                ArrayList<PlayerBean> listOfRecipients = new ArrayList<>();
                PlayerBean player;
                for (BaseBean objBean : m_playersWithPhoneOrEmail) {
                    player = (PlayerBean) objBean;
                    if ((player.isRecipient()) && (!player.isFakeSelectAll())) {
                        listOfRecipients.add(player);
                    }
                }

                if (listOfRecipients.size() > 0) {
                    goToIntent.putExtra("selectedRecipients", listOfRecipients);
                    goToIntent.putExtra("players_no_address", m_playersWithNoAddress);
                    startActivity(goToIntent);
                }

            }
        });

        // The progress dialog opened here is cancelled in both the success and the error branch of
        // the callback.
        String loadingData = getActivity().getString(R.string.dialog_please_wait_loading_data);
        showProgressDialog(loadingData);

        // Get team info to build Parse Entity
        String teamName = SettingsManager.getInstance(getActivity()).getTeamName();
        String teamParseId = SettingsManager.getInstance(getActivity()).getTeamParseId();
        String divisionCountry = SettingsManager.getInstance(getActivity()).getCountryName();
        String teamUUID = SettingsManager.getInstance(getActivity()).getTeamLogo();

        FindCallback rosterListCallback = new FindCallback<ParseObject>() {
            public void done(List<ParseObject> rosterList, ParseException e) {
                try {
                    // A successful fetch means the roster cache is current, so the refresh flag is
                    // cleared.
                    if (e == null) {
                        // Once we have data, it means cache is up to date!
                        if (SettingsManager.getInstance(getActivity()).isRefreshCacheRoster()) {
                            SettingsManager.getInstance(getActivity()).setRefreshRosterCache(false);
                        }

                        cancelProgressDialog();

                        m_playersWithNoAddress = new ArrayList<>();
                        m_playersWithPhoneOrEmail = new ArrayList<>();

                        // Turns each Parse object into a PlayerBean, using the empty PlayerBean as
                        // the prototype.
                        ArrayList<BaseBean> l = PlayerBean.getListOfBeanObjects(rosterList, new PlayerBean());

                        PlayerBean SelectAllRecipientFlag;
                        PlayerBean playerTmp;
                        String phone = "";
                        String email = "";
                        // A player goes to the no-address list only when both email and phone are
                        // empty. Email "" with phone "123" lands in the phone-or-email list.
                        for (BaseBean aL : l) {
                            playerTmp = (PlayerBean) aL;
                            email = playerTmp.getEmail();
                            phone = playerTmp.getPhone();
                            if ((StringUtil.isEmpty(email)) && (StringUtil.isEmpty(phone))) {
                                m_playersWithNoAddress.add(playerTmp);
                            } else {
                                m_playersWithPhoneOrEmail.add(playerTmp);
                            }
                        }

                        // The select-all row is put at index 0 because checkboxChanged reads
                        // get(0) as that row. This fragment is passed to the adapter as its
                        // CheckboxListener along with TAG_MESSAGE_RECIPIENTS.
                        if (m_playersWithPhoneOrEmail.size() > 0) {
                            // Adding select all line
                            SelectAllRecipientFlag = new PlayerBean();
                            SelectAllRecipientFlag.setIsFakeSelectAll(true);
                            SelectAllRecipientFlag.setLastName(getString(R.string.label_select_all));
                            Log.d(LOG_TAG, "Add select all");
                            m_playersWithPhoneOrEmail.add(0, SelectAllRecipientFlag);

                            m_playerListAdapterForMessage = new MessageRecipientListAdapter(getActivity(), m_playersWithPhoneOrEmail,
                                    true, HomeFragment.this, TAG_MESSAGE_RECIPIENTS);
                            lstPlayerData.setAdapter(m_playerListAdapterForMessage);

                            m_recipientsAlert = builderList.create();
                            m_recipientsAlert.show();
                        } else {
                            // No players with address for sending message
                            m_recipientsAlert = builderList.create();
                            m_recipientsAlert.setMessage(getResources().getString(R.string.msg_no_players_with_address));
                            m_recipientsAlert.show();
                        }

                    } else {
                        // A query error only closes the progress dialog and shows a cloud-error
                        // message. The lists keep their earlier contents.
                        cancelProgressDialog();
                        String textError = getString(R.string.msg_error_getting_info_from_cloud);
                        showMessageDialog(textError);
                    }
                } catch (Throwable t) {
                    // Any throwable in the callback is reported to analytics instead of
                    // propagating. One case is getString throwing IllegalStateException after the
                    // fragment has detached.
                    AnalyticsUtil.onError("DoneConfigureMessage", "Error in callback done() in configureMessageButton", t);
                }
            }

        };
        // Retrieve Roster
        ParseObject myTeam = TeamBean.getParseObjectFor(teamParseId, teamName, divisionCountry, teamUUID, SettingsManager.getInstance(
                getActivity()).getFootballType());
        boolean useCache = true;
        newQueryLaunched(ParseObjectManager.getInstance().getParseRosterList(getActivity(), myTeam, false,
                rosterListCallback, useCache));
    }

    /**
     * Acts only on check events; unchecks are ignored. On any check in the recipient list, every
     * real row is set to match the select-all row's recipient flag. If the user ticks select-all,
     * row 0 is a recipient and all rows become recipients. Both branches refresh
     * m_playerListAdapterForMessage.
     */
    @Override
    public void checkboxChanged(boolean isChecked, String tag) {
        // Callback from message recipients listview -> if select all, we update all CB
        // or playersList for team configuration screen
        if (tag.equals(TAG_MESSAGE_RECIPIENTS)) {
            if (isChecked) {
                // The first in the list is the select all cb.
                PlayerBean selectAllPlayer = (PlayerBean) m_playersWithPhoneOrEmail.get(0);
                PlayerBean currentPlayer;
                for (BaseBean player : m_playersWithPhoneOrEmail) {
                    currentPlayer = (PlayerBean) player;
                    if (!currentPlayer.isFakeSelectAll()) {
                        if (selectAllPlayer.isRecipient()) {
                            currentPlayer.setIsRecipient(true);
                        } else {
                            currentPlayer.setIsRecipient(false);
                        }
                    }
                }
                m_playerListAdapterForMessage.notifyDataSetChanged();
            } // no action if we unselect a player
        } else if (tag.equals(TAG_PLAYER_NEW_SEASON)) {
            if (isChecked) {
                // The first in the list is the select all cb.
                PlayerBean selectAllPlayer = (PlayerBean) m_playersList.get(0);
                PlayerBean currentPlayer;
                for (BaseBean player : m_playersList) {
                    currentPlayer = (PlayerBean) player;
                    if (!currentPlayer.isFakeSelectAll()) {
                        if (selectAllPlayer.isChosenForNextSeason()) {
                            currentPlayer.setChosenForNextSeason(true);
                        } else {
                            currentPlayer.setChosenForNextSeason(false);
                        }
                    }
                }
                m_playerListAdapterForMessage.notifyDataSetChanged();
            } // no action if we unselect a player

        }
    }

    //////////////////////////////////////////////////////////////////////////
    // FACEBOOK Management
    //////////////////////////////////////////////////////////////////////////
    protected void configureFacebookButton() {
        FragmentActivity activity = getActivity();
        boolean isFacebookActivated = SettingsManager.getInstance(activity).isFacebookActivated();
        if (isFacebookActivated) {
            // Need to check if connected to Facebook
            AccessToken token = AccessToken.getCurrentAccessToken();
            if ((token != null) && (StringUtil.isNotEmpty(token.getToken()))) {
                Intent goToMsgFacebook = new Intent(activity, SendMessageFacebookActivity.class);
                startActivity(goToMsgFacebook);
            } else {
                new AlertDialog.Builder(activity).setMessage(getString(R.string.msg_facebook_auth_required)).show();
            }
        } else {
            if (activity != null) {
                new AlertDialog.Builder(activity).setMessage(getString(R.string.msg_suggest_activate_facebook_from_settings)).show();
            }
        }
    }

    ////////////////////
    // MAIN MENU CLICKS
    ////////////////////
    public void openArticles() {
        Intent intent = new Intent(getActivity(), ArticleListA.class);
        startActivity(intent);
    }

    /**
     * Starts team configuration only while the fragment is attached.
     */
    public void configureTeam() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, TeamConfigurationActivity.class);
            startActivity(intent);
        }
    }

    // END OF NEW MENU

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Forwards the new configuration to the shared drawer toggle so its indicator matches the
        // new configuration.
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        HomePageActivity.mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Lets the toggle consume the home button so it opens or closes the drawer. Other items go
        // to the superclass.
        if (HomePageActivity.mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a single positive button that opens LogoutActivity. The builder is not marked
     * uncancelable, so back dismisses the dialog without logging out.
     */
    protected void showExpiredSessionMessage() {
        String text = getString(R.string.msg_for_expired_session);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity()).setMessage(text);
        dialog.setPositiveButton(getString(R.string.label_menu_logout), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), LogoutActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void showDownloadNewVersionPopup(int popUpType) {
        // 1 shows the optional update popup and 2 the mandatory one; any other value shows
        // nothing.
        switch (popUpType) {
            case 1:
                showOptionalUpdate();
                break;
            case 2:
                showMandatoryUpdate();
                break;
        }
    }

    /**
     * Yes calls the platform's launchRatingProcess; No only closes the dialog.
     */
    private void showOptionalUpdate() {
        String text = getString(R.string.msg_optional_update);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity()).setMessage(text);
        dialog.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BasePlatform.getInstance(getActivity()).launchRatingProcess(getActivity());
            }
        });
        dialog.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Nothing
            }
        });
        dialog.show();
    }

    /**
     * setCancelable(false) stops back and outside taps from dismissing the dialog, so its one
     * button, which calls launchRatingProcess, is the only way to close it.
     */
    private void showMandatoryUpdate() {
        String text = getString(R.string.msg_mandatory_update);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity()).setMessage(text);
        dialog.setPositiveButton(getString(R.string.label_download), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BasePlatform.getInstance(getActivity()).launchRatingProcess(getActivity());
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showLegalDocAcceptanceRequired(int documentType) {
        // 0 shows the terms dialog and 1 the privacy dialog; any other value shows nothing.
        switch (documentType) {
            case 0:
                showTermsAndConditionUpdateDialog();
                break;
            case 1:
                showPrivacyUpdateDialog();
                break;
        }
    }

    /**
     * Shows the terms update as HTML. Links are tappable, and a tap on the text opens the terms
     * page in a webview. Accepting tells the presenter. Exit or back finishes the host activity,
     * so the user cannot stay on the home screen without accepting.
     */
    private void showTermsAndConditionUpdateDialog() {
        LayoutInflater factory = getLayoutInflater();
        String text = getString(R.string.msg_must_accept_tandc_update);
        View view = factory.inflate(R.layout.dialog_legal_doc, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        TextView textView = view.findViewById(R.id.textForLegalDocsUpdate);
        textView.setTypeface(cc.hnl_font);
        textView.setClickable(true);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Html.fromHtml(text));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                termsAndConditionLinkClicked();
            }
        });
        builder.setPositiveButton(getString(R.string.button_read_and_accepted), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                presenter.termsAccepted();
            }
        });
        builder.setNegativeButton(getString(R.string.label_exit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                getActivity().finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getActivity().finish();
            }
        });

        builder.show();
    }

    /**
     * Same structure as the terms dialog, but it opens the privacy link and accepting calls
     * presenter.privacyAccepted.
     */
    private void showPrivacyUpdateDialog() {
        LayoutInflater factory = getLayoutInflater();
        String text = getString(R.string.msg_must_accept_privacy_update);
        View view = factory.inflate(R.layout.dialog_legal_doc, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        TextView textView = view.findViewById(R.id.textForLegalDocsUpdate);
        textView.setTypeface(cc.hnl_font);
        textView.setClickable(true);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Html.fromHtml(text));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyLinkClicked();
            }
        });
        builder.setPositiveButton(getString(R.string.button_read_and_accepted), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                presenter.privacyAccepted();
            }
        });
        builder.setNegativeButton(getString(R.string.label_exit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                getActivity().finish();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getActivity().finish();
            }
        });

        builder.show();
    }

    /**
     * Called by the presenter while it writes data; hideLoadingScreen closes this same progress
     * dialog.
     */
    @Override
    public void showWaitingScreenSendingData() {
        String msg = getString(R.string.dialog_please_wait_writing_data);
        showProgressDialog(msg);
    }

    @Override
    public void hideLoadingScreen() {
        cancelProgressDialog();
    }

    /**
     * Opens WebviewActivity with the URL read from R.string.privacy_link as its "url" extra.
     */
    public void privacyLinkClicked() {
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        intent.putExtra("url", getString(R.string.privacy_link));
        startActivity(intent);
    }

    /**
     * Opens WebviewActivity with the URL read from R.string.term_link as its "url" extra.
     */
    public void termsAndConditionLinkClicked() {
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        intent.putExtra("url", getString(R.string.term_link));
        startActivity(intent);
    }

}
