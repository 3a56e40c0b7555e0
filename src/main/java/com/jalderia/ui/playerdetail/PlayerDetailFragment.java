/*
 * Shows one player's profile, season statistics, rating, physical values and evaluations. The
 * player bean comes from the hosting activity's intent extra "beandata", and the editing, rating
 * and evaluation sections are hidden according to the injected role. onCreateView binds the views,
 * builds a PlayerDetailViewModel around the same bean and fills every field through updateFields.
 * It then registers on the shared event bus, so player-change, SMS and view-update events reach
 * this fragment until onDestroy unregisters it. Invite actions go through the view model and come
 * back via updateView, while deletion, photo saves and edits report to the activity through
 * setResult: 3 for a deleted player, 2 for a changed one.
 */
package com.jalderia.ui.playerdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalderia.JaldeRia;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.UserBean;
import com.jalderia.beans.utils.PlayerBeanUtils;
import com.jalderia.config.roles.Role;
import com.jalderia.events.PlayerChangedEvent;
import com.jalderia.listener.NetworkListener;
import com.jalderia.listener.PhotoEventsListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.storage.util.SettingsUtil;
import com.jalderia.ui.fragments.BaseFragment;
import com.jalderia.ui.helpers.message.Message;
import com.jalderia.ui.helpers.message.MessageRecipient;
import com.jalderia.ui.helpers.message.SMSHelper;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.phone.EditPlayerInfoActivity;
import com.jalderia.ui.phone.MatchesListForSuspensionsActivity;
import com.jalderia.ui.views.PlayerPlaceholderView;
import com.jalderia.util.DateTimeUtil;
import com.jalderia.util.RoleUtilKt;
import com.jalderia.util.StringUtil;
import com.parse.ParseException;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

@SuppressLint("InflateParams")
public class PlayerDetailFragment extends BaseFragment implements NetworkListener, PhotoEventsListener {
    /**
     * Dialog id passed to showTwoButtonMessage for the revoke-invite question. button1Pressed and
     * button3Pressed compare against it, and button1Pressed treats any other id as the delete
     * confirmation.
     */
    private static final int ALERT_REVOKE_INVITE = 1;

    private Resources m_res;

    protected ScrollView m_root;

    /**
     * The player being shown. It is replaced when a PlayerChangedEvent with action 1 arrives, and
     * it is the bean put into every result intent, so it must stay in step with the view model's
     * player.
     */
    private PlayerBean m_player;
    private PlayerDetailViewModel m_playerDetailViewModel;

    @BindView(R.id.playerNameTextView) TextView m_textViewPlayerName;
    @BindView(R.id.roleTextView) TextView m_textViewPlayerRole;
    @BindView(R.id.imgPlayerDetailsPic) PlayerPlaceholderView m_imgPlayerPic;
    @BindView(R.id.phoneTextView) TextView m_textViewPlayerPhone;
    @BindView(R.id.phoneTextTitle) TextView m_textViewPlayerPhoneTitle;
    @BindView(R.id.emailTextTitle) TextView m_textViewPlayerEmailTitle;
    @BindView(R.id.licenceNumberTextTitle) TextView m_textViewLicenceNumberTitle;
    @BindView(R.id.emailTextView) TextView m_textViewPlayerEmail;
    @BindView(R.id.licenceNumberTextView) TextView m_textViewLicenceNumber;

    @BindView(R.id.birthDateTextView) TextView m_textViewPlayerBirthDate;
    @BindView(R.id.playedTextView) TextView m_textViewPlayerAppereances;
    @BindView(R.id.goalTextView) TextView m_textViewPlayerScoredGoal;
    @BindView(R.id.yellowCardTextView) TextView m_textViewYellowCard;
    @BindView(R.id.redCardTextView) TextView m_textViewRedCard;
    @BindView(R.id.assistTextView) TextView m_textViewPlayerAssist;
    @BindView(R.id.minutesPlayedTextView) TextView m_textViewMinutesPlayed;
    @BindView(R.id.playerRateTextView) TextView m_textViewRating;
    @BindView(R.id.ratingPlayer) SeekBar m_playerRatings;

    @BindView(R.id.heightValueTextView) TextView m_textValueViewHeight;
    @BindView(R.id.weightValueTextView) TextView m_textValueViewWeight;
    @BindView(R.id.footValueTextView) TextView m_textValueViewFoot;
    @BindView(R.id.headValueTextView) TextView m_textValueViewHead;
    @BindView(R.id.speedValueTextView) TextView m_textValueViewSpeed;
    @BindView(R.id.staminaValueTextView) TextView m_textValueViewStamina;

    @BindView(R.id.medicalVisitDateTextView) TextView m_textViewVisitDate;
    @BindView(R.id.heightTextView) TextView m_textViewHeight;
    @BindView(R.id.weightTextView) TextView m_textViewWeight;
    @BindView(R.id.footTextView) TextView m_textViewFoot;
    @BindView(R.id.headTextView) TextView m_textViewHead;
    @BindView(R.id.speedTextView) TextView m_textViewSpeed;
    @BindView(R.id.staminaTextView) TextView m_textViewStamina;
    @BindView(R.id.physicValuesLayout) LinearLayout m_footAndSpeedLayout;
    @BindView(R.id.physicValuesLayout2) LinearLayout m_headAndStaminaLayout;
    @BindView(R.id.globalEvaluationTextView) TextView m_globalEvaluationTextView;
    @BindView(R.id.behaviorEvaluationTextView) TextView m_behaviorEvaluationTextView;
    @BindView(R.id.globalEvaluationLayout) LinearLayout m_globalEvaluationLayout;
    @BindView(R.id.behaviorEvaluationLayout) LinearLayout m_behaviorEvaluationLayout;
    @BindView(R.id.ratingLayout) LinearLayout m_playerLinearLayout;
    @BindView(R.id.cardsView) LinearLayout m_cardsSectionView;
    @BindView(R.id.inviteButton) Button m_playerInviteButton;

    @BindView(R.id.medicalNoteTextView) TextView m_textViewMedicalNote;
    @BindView(R.id.suspensionButton) Button m_setSuspendedMatchButton;
    @BindView(R.id.editIcon) ImageView m_editIcon;
    /**
     * Filled by PlayerDetailFragment_MembersInjector, which assigns these package-visible fields
     * directly; both are null until the inject call in onCreateView runs.
     */
    @Inject CommonClass cc;
    @Inject Role role;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ((JaldeRia) getActivity().getApplication()).getAppComponent().inject(this);

        // Inflated with a null parent, so the layout root's own layout_ parameters are not
        // resolved against container; the returned ScrollView is the fragment's view.
        m_root = (ScrollView) inflater.inflate(R.layout.fragment_player_detail, null, false);

        // Binding must follow inflation; every @BindView field is null before this call.
        ButterKnife.bind(this, m_root);

        getActivity().setTitle(R.string.title_player_details);
        cc.setTitleBar(getActivity(), View.GONE);

        // The permissions are read once here, so a role change while the screen is open does not
        // change which sections are visible.
        boolean canEdit = role.canEditPlayers();
        boolean canSeeRatings = role.canSeeRatings();
        boolean canSeePlayerEvaluations = role.canSeePlayerEvaluations();

        Bundle mydata = getActivity().getIntent().getExtras();
        m_res = getActivity().getResources();

        // Requires the activity to have been started with a PlayerBean under "beandata"; getExtras
        // returns null when the intent has no extras, and this line would then throw.
        m_player = (PlayerBean) mydata.get("beandata");
        m_playerDetailViewModel = new PlayerDetailViewModel(m_player, getActivity());

        getActivity().setTitle(m_res.getString(R.string.app_name));

        // apply fonts
        m_textViewPlayerName.setTypeface(cc.hnl_font, Typeface.BOLD);
        m_textViewPlayerRole.setTypeface(cc.hnl_font);
        m_textViewPlayerPhone.setTypeface(cc.hnl_font);
        m_textViewPlayerEmail.setTypeface(cc.hnl_font);
        m_textViewPlayerBirthDate.setTypeface(cc.hnl_font);
        m_textViewPlayerAppereances.setTypeface(cc.hnl_font);
        m_textViewPlayerScoredGoal.setTypeface(cc.hnl_font);
        m_textViewMinutesPlayed.setTypeface(cc.hnl_font);
        m_textViewPlayerAssist.setTypeface(cc.hnl_font);
        m_textViewYellowCard.setTypeface(cc.hnl_font);
        m_textViewRedCard.setTypeface(cc.hnl_font);
        m_textViewRating.setTypeface(cc.hnl_font);
        m_textViewLicenceNumber.setTypeface(cc.hnl_font);
        m_textViewVisitDate.setTypeface(cc.hnl_font);
        m_textViewMedicalNote.setTypeface(cc.hnl_font);
        m_setSuspendedMatchButton.setTypeface(cc.hnl_font, Typeface.BOLD);
        m_textViewPlayerPhoneTitle.setTypeface(cc.hnl_font, Typeface.BOLD);
        m_textViewPlayerEmailTitle.setTypeface(cc.hnl_font, Typeface.BOLD);
        m_textViewLicenceNumberTitle.setTypeface(cc.hnl_font, Typeface.BOLD);

        m_textViewHeight.setTypeface(cc.hnl_font);
        m_textViewWeight.setTypeface(cc.hnl_font);
        m_textViewFoot.setTypeface(cc.hnl_font);
        m_textViewHead.setTypeface(cc.hnl_font);
        m_textViewSpeed.setTypeface(cc.hnl_font);
        m_textViewStamina.setTypeface(cc.hnl_font);
        m_textValueViewHeight.setTypeface(cc.hnl_font);
        m_textValueViewWeight.setTypeface(cc.hnl_font);
        m_textValueViewFoot.setTypeface(cc.hnl_font);
        m_textValueViewHead.setTypeface(cc.hnl_font);
        m_textValueViewSpeed.setTypeface(cc.hnl_font);
        m_textValueViewStamina.setTypeface(cc.hnl_font);
        m_behaviorEvaluationTextView.setTypeface(cc.hnl_font);
        m_globalEvaluationTextView.setTypeface(cc.hnl_font);

        m_imgPlayerPic.setPlayerBean(m_player);
        m_imgPlayerPic.setPhotoListener(this);
        m_imgPlayerPic.setEditActive(canEdit);
        // The rating bar is for display only: it is disabled so the user cannot drag it, and its
        // range and progress are set in updateFields.
        CommonClass.setThumbForSeekBar(m_playerRatings); // set thumb for your player rating bar
        m_playerRatings.setEnabled(false);
        // The edit icon is both disabled and hidden when the role cannot edit, so read-only users
        // can never start a photo change from it.
        m_editIcon.setEnabled(canEdit);
        m_editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_imgPlayerPic.startChangePhoto();
            }
        });

        m_editIcon.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        m_playerInviteButton.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        m_playerLinearLayout.setVisibility(canSeeRatings ? View.VISIBLE : View.GONE);
        m_globalEvaluationLayout.setVisibility(canSeePlayerEvaluations ? View.VISIBLE : View.GONE);
        m_behaviorEvaluationLayout.setVisibility(canSeePlayerEvaluations ? View.VISIBLE : View.GONE);
        m_footAndSpeedLayout.setVisibility(canSeePlayerEvaluations ? View.VISIBLE : View.GONE);
        m_headAndStaminaLayout.setVisibility(canSeePlayerEvaluations ? View.VISIBLE : View.GONE);

        // Populates every view from m_player. It is called again from playerChanged when an
        // updated bean arrives.
        updateFields();

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Registered only after the view model exists and the views are filled, because updateView
        // and playerChanged read both; the matching unregister is in onDestroy.
        JaldeRiaActivity.getBus().register(this);

        getActivity().setTitle(R.string.app_name);

        // Issued after registration, so a PlayerDetailViewUpdateEvent posted while handling this
        // action can reach updateView.
        m_playerDetailViewModel.userAction(PlayerDetailViewModel.ACTION_CHECK_PLAYER_INVITATION_STATUS);

        return m_root;
    }

    /**
     * Open the suspensions screen for this player.
     */
    @OnClick(R.id.suspensionButton)
    public void openSuspensions() {
        // The suspensions screen receives the current bean under the key "player", not "beandata".
        Intent i_suspensions = new Intent(getActivity(), MatchesListForSuspensionsActivity.class);
        i_suspensions.putExtra("player", m_player);

        startActivity(i_suspensions);
    }

    /**
     * Send the player an invite.
     */
    @OnClick(R.id.inviteButton)
    public void invitePlayer() {
        // The outcome comes back later as a PlayerDetailViewUpdateEvent handled by updateView, and
        // it may open the revoke-invite dialog.
        m_playerDetailViewModel.inviteButtonClick();
    }

    /**
     * Update all the layout fields.
     */
    protected void updateFields() {
        // All statistics and the rating below are read for the current season id only.
        String currentSeasonId = SettingsManager.getInstance(getActivity()).getSeasonId();
        int ratingScale = SettingsManager.getInstance(getActivity()).getRatingScale();
        // Integer division: a rating scale of 10 gives 2 and a scale of 7 gives 1, while any scale
        // below 5 gives 0 and so a seek bar max of 0.
        int scaleRatings = ratingScale / 5;

        String label_shirt_number = "";

        // A shirt number of zero or less shows no number; shirt 10 gives "10 " followed by two
        // more spaces and the name.
        if (m_player.getShirtNumber() > 0)
            label_shirt_number = m_player.getShirtNumber() + " ";

        m_textViewPlayerName.setText(label_shirt_number + "  " + m_player.getSurnameAndName(false, getActivity()));

        m_textViewPlayerRole.setText(RoleUtilKt.getRoleLabel(m_player.getRole(), SettingsManager.getInstance(getActivity()), m_res));

        m_textViewPlayerPhone.setText(m_player.getPhone());
        m_textViewPlayerEmail.setText(m_player.getEmail());
        m_textViewPlayerBirthDate.setText(DateTimeUtil.getDateFrom(m_player.getBirthDateLong(), getActivity()));
        m_textViewPlayerAppereances.setText(m_player.getIntStatForSeason(currentSeasonId, "game_played") + "\n" + getString(R.string.label_apps));
        m_textViewPlayerScoredGoal.setText(m_player.getIntStatForSeason(currentSeasonId, "goal_scored") + "\n" + getString(R.string.label_second_value_player_details));
        m_textViewYellowCard.setText(m_player.getIntStatForSeason(currentSeasonId, "yellow_cards") + "\n" + getString(R.string.label_yellow));
        m_textViewRedCard.setText(m_player.getIntStatForSeason(currentSeasonId, "red_cards") + "\n" + getString(R.string.label_red));
        m_textViewPlayerAssist.setText(m_player.getIntStatForSeason(currentSeasonId, "assists") + "\n" + getString(R.string.label_third_value_player_details));
        m_textViewMinutesPlayed.setText(m_player.getIntStatForSeason(currentSeasonId, "minutes_played") + "'");

        // The seek bar counts half-points: with scaleRatings 2 its max is 20.
        m_playerRatings.setMax(scaleRatings * 10);

        // Example with scaleRatings 2: a season rating of 3.5 gives progress (int)(2.0*3.5*2) = 14
        // out of 20. A rating of 0 or less shows "0" and an empty bar.
        if (m_player.getDoubleStatForSeason(currentSeasonId, "rating") > 0.0) {
            m_textViewRating.setText(" (" + m_player.getRatingString(scaleRatings, currentSeasonId) + ")");
            m_playerRatings.setProgress((int) (2.0 * m_player.getDoubleStatForSeason(currentSeasonId, "rating") * scaleRatings));
        } else {
            m_textViewRating.setText("0");
            m_playerRatings.setProgress(0);
        }

        // The title and the value are shown or hidden together, so an empty licence number leaves
        // no label without a value.
        if (!m_player.getLicenceNumber().equals("") && m_player.getLicenceNumber().length() > 0) {
            m_textViewLicenceNumberTitle.setVisibility(View.VISIBLE);
            m_textViewLicenceNumber.setVisibility(View.VISIBLE);
            m_textViewLicenceNumber.setText(m_player.getLicenceNumber());
        } else {
            m_textViewLicenceNumberTitle.setVisibility(View.GONE);
            m_textViewLicenceNumber.setVisibility(View.GONE);
        }

        // Empty notes show " - " rather than blank text.
        if (StringUtil.isNotEmpty(m_player.getMedicalNotes()))
            m_textViewMedicalNote.setText(m_player.getMedicalNotes());
        else
            m_textViewMedicalNote.setText(" - ");


        m_textViewVisitDate.setText(m_player.getFormattedVisitDate(getActivity()));

        // physical values
        String locale = Locale.getDefault().toString();
        getString(SettingsUtil.getWeightStringId(locale, getActivity()));

        String label_height = PlayerBeanUtils.getHeightLabel(getActivity());
        String label_weight = PlayerBeanUtils.getWeightLabel(getActivity());

        m_textViewHeight.setText(label_height);
        m_textViewWeight.setText(label_weight);
        m_textViewFoot.setText(getString(R.string.label_foot));
        m_textViewHead.setText(getString(R.string.label_head));
        m_textViewSpeed.setText(getString(R.string.label_speed));
        m_textViewStamina.setText(getString(R.string.label_stamina));

        // "-" is the text shown when the height or weight value is missing.
        m_textValueViewHeight.setText(PlayerBeanUtils.getHeightValue(m_player, "-"));
        m_textValueViewWeight.setText(PlayerBeanUtils.getWeightValue(m_player, "-"));
        m_textValueViewFoot.setText(PlayerBeanUtils.getFootValue(m_player, getActivity()));
        m_textValueViewHead.setText(PlayerBeanUtils.getHeadValue(m_player));
        m_textValueViewSpeed.setText(PlayerBeanUtils.getSpeedValue(m_player));
        m_textValueViewStamina.setText(PlayerBeanUtils.getStaminaValue(m_player));

        m_globalEvaluationTextView.setText(StringUtil.getValue(m_player.getGlobalEvaluation()));
        m_behaviorEvaluationTextView.setText(StringUtil.getValue(m_player.getBehaviorEvaluation()));
    }

    /**
     * Confirms revoking the invite; any other dialog confirms the player deletion.
     * @param whichButton
     */
    @Override
    public void button1Pressed(int whichButton) {
        switch (whichButton) {
            case ALERT_REVOKE_INVITE:
                m_playerDetailViewModel.clickedYesToRevoveInvite();
                break;

            default:
                // Every dialog id other than ALERT_REVOKE_INVITE lands here. A new two-button
                // dialog with a different id would therefore delete the player unless it gets its
                // own case above.
                deletePlayer();
                break;
        }
    }

    /**
     * Delete the current player.
     */
    private void deletePlayer() {
        // Runs the Parse delete off the main thread. The error flag is written in doInBackground
        // and read in onPostExecute, which runs afterwards on the main thread.
        new AsyncTask<Void, Void, String[]>() {
            boolean error = false;

            @Override
            protected void onPreExecute() {
                showProgressDialog(getString(R.string.dialog_waiting_sending_data));
            }

            @Override
            protected String[] doInBackground(Void... params) {
                try {
                    // A blocking delete of the player's Parse object. A ParseException only sets
                    // the flag, so the screen stays open and shows an error message.
                    m_player.getParseObject(getActivity()).delete();
                } catch (ParseException e) {
                    error = true;
                    e.printStackTrace();
                }

                // The result array is unused; success or failure travels only through the error
                // field.
                return null;
            }

            @Override
            protected void onPostExecute(String[] result) {
                super.onPostExecute(result);
                cancelProgressDialog();

                // On success this takes the same path as a deletion event from the bus: caches are
                // flagged and the activity finishes with code 3.
                if (error) {
                    if (isAdded())
                        showMessageDialog(getString(R.string.msg_backup_error));
                } else
                    onPlayerDeleted();
            }

        }.execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.player_detail, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // The edit and delete entries are removed based on the current user's role config from
        // UserBean, not on the injected role field.
        UserBean user = UserBean.getUserFromCurrentUser();

        if (!user.getRoleConfig().canEditPlayers()) {
            menu.removeItem(R.id.menu_edit_player);
            menu.removeItem(R.id.menu_delete_player);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection returns true, including ids not handled here, so the menu event is
        // always consumed by this fragment.
        switch (item.getItemId()) {
            case R.id.menu_edit_player:
                Intent edit = new Intent(getActivity(), EditPlayerInfoActivity.class);
                edit.putExtra("beandata", m_player);

                startActivity(edit);
                break;
            case R.id.menu_delete_player:
                // A confirming answer to this dialog reaches button1Pressed through its default
                // branch, which calls deletePlayer.
                showDeleteConfirmation();
                break;
        }

        return true;
    }

    @Override
    public void button2Pressed(int whichButton) {
        // Not applicable
    }

    /**
     * Declines revoking the invite.
     * @param whichButton
     */
    @Override
    public void button3Pressed(int whichButton) {
        switch (whichButton) {
            case ALERT_REVOKE_INVITE:
                m_playerDetailViewModel.clickedNoToRevoveInvite();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register in onCreateView. Without it the bus would keep delivering events
        // to a destroyed fragment whose activity may be gone.
        JaldeRiaActivity.getBus().unregister(this);
    }

    /**
     * The notification received when some players information is modified elsewhere.
     * @param playerChangedEvent
     */
    @Subscribe
    public void playerChanged(PlayerChangedEvent playerChangedEvent) {
        // Action 0 means the player was deleted and 1 that it was updated; any other value is
        // ignored.
        switch (playerChangedEvent.getAction()) {
            case PlayerChangedEvent.DELETED:
                onPlayerDeleted();
                break;

            case PlayerChangedEvent.MODIFIED:
                // The fragment and the view model both switch to the new bean before the fields
                // are refreshed, so the invite state and the display read the same player.
                m_player = playerChangedEvent.getPlayer();
                m_playerDetailViewModel.setPlayer(m_player);

                updateFields();

                Intent resultIntent = new Intent();
                resultIntent.putExtra("beandata", m_player);

                // Result code 2 tells the caller the player changed and carries the new bean; a
                // later deletion overrides it with code 3.
                getActivity().setResult(2, resultIntent);
                break;
        }
    }

    /**
     * Show dialog to compose SMS message.
     * @param sendSMSEvent
     */
    @Subscribe public void startSendSMS(PlayerDetailViewModel.SendSMSEvent sendSMSEvent) {
        ArrayList<MessageRecipient> to = new ArrayList<>();
        // Builds a single recipient from the event's recipient, with null as the first argument;
        // the message text comes from the event.
        to.add(new MessageRecipient(null, sendSMSEvent.recipient));
        Message msg = new Message(to, sendSMSEvent.text);

        new SMSHelper().sendAMessage(getActivity(), msg);
    }

    /**
     * Update the screen because of viewmodel operation.
     * @param viewUpdateEvent
     */
    @Subscribe public void updateView(PlayerDetailViewModel.PlayerDetailViewUpdateEvent viewUpdateEvent) {
        updateView();
    }

    private void updateView() {
        // The invite button's text, color and enabled state come entirely from the view model and
        // are recomputed on every update event.
        m_playerInviteButton.setText(m_playerDetailViewModel.getInvteButtonText());
        m_playerInviteButton.setBackgroundColor(m_playerDetailViewModel.getInviteButtonColor());
        m_playerInviteButton.setEnabled(m_playerDetailViewModel.isInviteButtonEnabled());

        // A non-null loading message keeps the progress dialog up and null dismisses it, so the
        // view model must clear the message when its operation ends.
        if (m_playerDetailViewModel.getLoadingMessage() != null)
            showProgressDialog(m_playerDetailViewModel.getLoadingMessage());
        else
            cancelProgressDialog();

        // The info and error messages are checked independently, so a single event can open both
        // dialogs.
        if (m_playerDetailViewModel.getShowDialogMessage() != null)
            showMessageDialog(m_playerDetailViewModel.getShowDialogMessage());

        if (m_playerDetailViewModel.getShowErrorMessage() != null)
            showMessageDialog(m_playerDetailViewModel.getShowErrorMessage());

        // Uses ALERT_REVOKE_INVITE, so Yes goes to button1Pressed and No to button3Pressed, which
        // forward the answer to the view model.
        if (m_playerDetailViewModel.getYesNoDialogMessage() != null)
            showTwoButtonMessage(ALERT_REVOKE_INVITE, null, m_playerDetailViewModel.getYesNoDialogMessage(), R.string.label_yes, R.string.label_no);
    }

    /**
     * Flags the cached player lists for refresh and closes the screen.
     */
    private void onPlayerDeleted() {
        // mark the roster and the players with address to be refetched
        SettingsManager.getInstance(getActivity()).setRefreshPlayersWithAddressCache(true);
        SettingsManager.getInstance(getActivity()).setRefreshRosterCache(true);
        if (getActivity() == null) return;

        Intent resultIntent = new Intent();
        resultIntent.putExtra("beandata", m_player);

        // Result code 3 marks a deletion. finish closes the screen, so callers should do no
        // further work on this fragment after this method.
        getActivity().setResult(3, resultIntent);
        getActivity().finish();
    }

    /**
     * Called when saving the player photo has completed.
     * @param object
     * @param throwable
     */
    @Override
    public void operationCompleted(Object object, Throwable throwable) {
        // Dismisses the dialog opened by photoChanged; this runs for both success and failure.
        cancelProgressDialog();

        if (throwable == null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("beandata", m_player);
            getActivity().setResult(2, resultIntent);
            // Resetting the status to 0 stops photoChanged from saving again until the status
            // changes. On failure the status is left as it was, so the next photoChanged retries
            // the save.
            m_player.setPhotoStatus(0);
        } else {
            showMessageDialog(throwable.getMessage());
            AnalyticsUtil.onError("Errpr Saving player photo", throwable.getMessage(), throwable);
        }
    }

    @Override
    public void photoChanged() {
        // Only a non-zero photo status triggers a save. The progress dialog needs the fragment to
        // be attached, but the save itself starts whenever an activity is present.
        if (m_player.getPhotoStatus() != 0) {
            if (isAdded() && getActivity() != null)
                showProgressDialog(getString(R.string.dialog_please_wait_writing_data));

            if (getActivity() != null)
                m_player.save(getActivity(), this);
        }
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "playerDetailView";
    }
}
