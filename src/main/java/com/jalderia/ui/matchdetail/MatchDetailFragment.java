/*
 * Shows one match, read from the "beandata" intent extra, as sections: calls-up, lineup,
 * substitutions, minutes played, scorers, assists, cards, ratings, notes, additional points and
 * unavailability. Users with edit rights can open the screens that change each section.
 * onCreateView binds the views, applies role permissions, registers on the shared bus and for
 * local "stopwatch" broadcasts, and then updateFields starts one server query per section; each
 * query callback fills its text and hides its own spinner. Later changes arrive as bus events or
 * activity results and refresh single sections without reloading the rest. The stopwatch path
 * passes the loaded lineup to StopWatchActivity as JSON; its broadcasts make this fragment replace
 * the match's stored goals, cards, assists, substitutions and minutes and post the new score, so
 * m_lineups must be loaded first. onDestroy undoes the registrations made in onCreateView and
 * clears static text buffers that other screens share with this one.
 */
package com.jalderia.ui.matchdetail;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.stopwatch.activity.StopWatchActivity;
import com.app.stopwatch.realm.model.Assists;
import com.app.stopwatch.realm.model.Cards;
import com.app.stopwatch.realm.model.Goals;
import com.app.stopwatch.realm.model.Substitutions;
import com.facebook.AccessToken;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.AssistBean;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.CardBean;
import com.jalderia.beans.ConvocationBean;
import com.jalderia.beans.LineupBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.MatchEventBean;
import com.jalderia.beans.MatchUnavailabilityBean;
import com.jalderia.beans.MinutesPlayedBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.RateBean;
import com.jalderia.beans.ScorerBean;
import com.jalderia.beans.SubstitutionBean;
import com.jalderia.beans.UserBean;
import com.jalderia.beans.lists.MinutesPlayedBeanList;
import com.jalderia.beans.lists.PlayerWithMinutesPlayedBeanList;
import com.jalderia.beans.lists.interfaces.OperationCompletedListener;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.AssistChangeEvent;
import com.jalderia.events.CallsUpChangedEvent;
import com.jalderia.events.CardsChangedEvent;
import com.jalderia.events.EventOrMatchChanged;
import com.jalderia.events.MatchListChanged;
import com.jalderia.events.MatchUnavailabilityChangeEvent;
import com.jalderia.events.RatingsChangedEvent;
import com.jalderia.events.ResultEnteredEvent;
import com.jalderia.events.ScorersChangeEvent;
import com.jalderia.events.SubstitutionsStoredEvent;
import com.jalderia.events.TeamLineupSelectionEvent;
import com.jalderia.listener.NetworkListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.fragments.BaseFragment;
import com.jalderia.ui.fragments.PlayerListForCardsFragment;
import com.jalderia.ui.fragments.PlayerListForMatchSubstitutions;
import com.jalderia.ui.fragments.PlayerListForRatings;
import com.jalderia.ui.fragments.PlayerListForScorerChoice;
import com.jalderia.ui.fragments.ResultDialog;
import com.jalderia.ui.phone.AddEventInfoActivity;
import com.jalderia.ui.phone.AssistsActivity;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.phone.EditConvocationActivity;
import com.jalderia.ui.phone.EditPlayerListNotAtMatchActivity;
import com.jalderia.ui.phone.EditTeamLineUpActivity;
import com.jalderia.ui.phone.MatchSubstitutionsActivity;
import com.jalderia.ui.phone.PlayersCardsActivity;
import com.jalderia.ui.phone.PlayersRatingActivity;
import com.jalderia.ui.phone.PostMatchDetailActivity;
import com.jalderia.ui.phone.ScorersActivity;
import com.jalderia.ui.phone.SendMessageWhatsAppActivity;
import com.jalderia.ui.views.MinutesPlayedViewManager;
import com.jalderia.util.DateTimeUtil;
import com.jalderia.util.DeleteMatchManager;
import com.jalderia.util.Log;
import com.jalderia.util.MatchEventUtils;
import com.jalderia.util.StringUtil;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the single View.OnClickListener for every section and button, and onClick tells them
 * apart by view id. The TextWatcher callbacks are empty. button1Pressed, button2Pressed and
 * button3Pressed override inherited hooks, and only the first of them does work.
 */
@SuppressLint("InflateParams")
public class MatchDetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

	private List<LineupBean> m_playersInTheMatch = new ArrayList<LineupBean>();
	/**
	 * Set by the showScorers callback and read by getMatchText when sharing. It stays null until
	 * that query returns, which is why getMatchText checks for null before using it.
	 */
	private ArrayList<ScorerBean> m_scorers;
	/**
	 * The lineup of this match, sorted with LineupBean's comparator, and replaced wholesale by
	 * lineupChanged. openStopWatch, updateMinutesForPlayer and the stopwatch sync methods all map
	 * players through it. openStopWatch therefore refuses to start while it is null or empty.
	 */
	private ArrayList<LineupBean> m_lineups;
	private ArrayList<SubstitutionBean> m_substitutes;
	private List<PlayerBean> m_possiblePlayerReplaced = new ArrayList<PlayerBean>();
	private ArrayList<RateBean> m_raters;
	private ArrayList<CardBean> m_carders;
	/**
	 * Also works as a flag in updateFields: when it is non-null, the assists branch there displays
	 * it and then sets it back to null. onDestroy nulls it too.
	 */
	private ArrayList<AssistBean> m_assists;
	private SharedPreferences mpref;
	private TextView m_txtUnavailablePlayerList, txtMatchScore,
			txtYesCheckbox, txtNoCheckbox, txtMatchTime, txtMatchTitle,
			txtEditMatch, txtDeleteMatch, m_textAvailabilityListTitle;
	private TextView txtCallsUpData, txtLineUpData, txtSubstituteData,
			txtScorerData, txtAssistData, txtWhiteCardData, txtBlackCardData,
			txtRateData, txtNoteData, txtAddPointsData;
	private TextView txtLineUpTitle, txtSubstituteTitle, txtScorerTitle,
			txtAssistTitle, txtCardTitle, txtRateTitle, txtCallsUpTitle,
			txtNoteTitle, txtAddPointsTitle, txtAvailabilityTitle;

	private Button btnCallsUpOpt, btnLineUpOpt, btnSubstituteOpt,
			btnScorerOpt, btnNoteOpt, btnCardOpt, btnAssistOpt,
			btnRateOpt, btnAddPoints;

	private Button m_btnPlayerNotAtMatch;

	private RelativeLayout m_relAvailabilityForPlayer, m_relPlayerAvailabilityList,
			relAdditionalPoints, relCallsUpSection;
	private RelativeLayout relLineUpSection, relSubstituteSection,
			relScorrerSection, relAssistSection, relCardSection,
			relRateSection, relNoteSection, relStopwatchLayout;
	private Button btnStopwatch;
	/**
	 * strConvocatedPlayers is rebuilt from scratch on each call to updateConvocatedTextView, as a
	 * ", "-separated list of names.
	 */
	private String strSubData = "", strConvocatedPlayers = "";
	private CommonClass cc;

	protected LinearLayout m_root;
	private List<ConvocationBean> m_convocationBeans;
	private MatchBean m_match;
	/**
	 * tacticType is read from settings at the start of updateFields, before getConfiguredLineup
	 * uses it to build the lineup title. m_scale is the integer multiplier for stored ratings and
	 * is set once in onCreateView.
	 */
	private int tacticType = 0, m_scale;
	/**
	 * Taken from the current user's role in onCreateView. It hides the add buttons, the result
	 * edit and delete labels and three menu items, and it guards several cases in onClick.
	 */
	private boolean m_canEditMatch = true;

	private Resources res;
	private CheckBox m_checkbox1, m_checkbox2;
	
	/**
	 * The "time" extra of the launching intent. When it equals "stopwatch", ignoring case, the
	 * lineup callback opens the stopwatch as soon as the lineup has loaded.
	 */
	private String m_action;
	
	/**
	 * Owns the minutes-played section. showMinutesPlayed loads its data, updateMinutesForPlayer
	 * replaces its content, and onDestroy releases it.
	 */
	private MinutesPlayedViewManager m_minutesPlayedViewManager;
	private static final String LOG_TAG = MatchDetailFragment.class.getName();
	/**
	 * Positions in the R.array.array_share_match_choices list shown by the share dialog; the
	 * dialog's click listener compares the tapped index "which" with these values.
	 */
	private static final int WHATSAPP_CHOICE = 0;
	private static final int FACEBOOK_CHOICE = 1;

	@Override
	public void afterTextChanged(Editable editable) {


	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Deletes the match with DeleteMatchManager.deleteMatch on a background thread. That call
	 * reports failure by throwing ParseException, and the handler turns it into the error flag.
	 * onPostExecute runs on the UI thread. It either shows an error message or notifies other
	 * views, returns the match to the caller with result code 3, requests a stats update and a
	 * refresh of the matches cache, and finishes the activity.
	 */
	@Override
	public void button1Pressed(final int component) {

		AsyncTask<Void, Void, String[]> deleteMatchesTask = new AsyncTask<Void, Void, String[]>() {
			// Written only in doInBackground and read in onPostExecute. AsyncTask runs
			// onPostExecute after doInBackground has returned, so the flag is final by the time it
			// is read.
			boolean error = false;

			@Override
			protected void onPreExecute() {
				// The progress dialog stays up for the whole delete and is cancelled first in
				// onPostExecute, on both the success and the error path.
				showProgressDialog(getString(R.string.dialog_waiting_sending_data));
			}

			@Override
			protected String[] doInBackground(Void... params) {
				try {
					DeleteMatchManager.deleteMatch(m_match,
							getActivity());
				} catch (ParseException e) {
					// There is an error deleting the match
					error = true;
					e.printStackTrace();
				}

				return null;
			}

			// This is in the UI thread, so we can mess with the UI
			protected void onPostExecute(String[] result) {
				super.onPostExecute(result);

				cancelProgressDialog();

				if (error) {
					// On failure nothing else happens: the activity stays open and no result is
					// set, so the match remains on screen.
					showMessageDialog(getString(R.string.msg_backup_error));
				} else {
					/*
					 * Add this code in order to keep information in sync for
					 * views that keeps info about events and matches
					 */
					JaldeRiaActivity.getBus().post(
							new EventOrMatchChanged());

					Intent intent = new Intent();
					// The caller gets the deleted match back under "beandata" with result code 3.
					// onActivityResult in this class treats result code 3 as a request to finish.
					intent.putExtra("beandata", m_match);
					getActivity().setResult(3, intent);

					ParseObjectManager.getInstance().callUpdateStats(
							getActivity());
					// Marks the matches cache for refresh through SettingsManager before the
					// activity closes.
					SettingsManager.getInstance(getActivity()).setRefreshMatchesCache(true);
							
						getActivity().finish();
				}
			}

		};

		deleteMatchesTask.execute();

	}

	@Override
	public void button2Pressed(final int component) {
		// NOTHING TO DO
	}

	@Override
	public void button3Pressed(int component) {
		// nothing to do


	}

	/**
	 * Must run before anything else touches m_match, because it reads the match from the
	 * "beandata" extra. The order of steps matters: role permissions are read before visibilities
	 * are set, and updateFields starts the section queries. Only after that is the fragment
	 * registered on the bus and for "stopwatch" broadcasts, and onDestroy removes both
	 * registrations.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		// Uses integer division. A rating scale of 10 gives m_scale 2, so getRatesString shows a
		// stored rating of 4 as 8. A scale of 5 gives 1, and any scale below 5 gives 0.
		m_scale = SettingsManager.getInstance(this.getActivity())
				.getRatingScale() / 5;

		cc = new CommonClass(getActivity());
		cc.setTitleBar(getActivity(), View.GONE);
		mpref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Read once here. If the role changes while the screen is open, this value and everything
		// that depends on it keep the old setting.
		m_canEditMatch = UserBean.getUserFromCurrentUser()
				.getRoleConfig().canEditMatches();

		m_root = (LinearLayout) inflater.inflate(R.layout.fragment_match_detail, null, false);
		
		// The activity's extras must hold a MatchBean under "beandata". The same bundle is read
		// again near the end of this method for the "time" extra.
		Bundle data = getActivity().getIntent().getExtras();
		res = getActivity().getResources();
		m_match = (MatchBean) data.get("beandata");
		// Replaced later in this method by setTitle(R.string.title_match), so the match title is
		// the one that stays on screen.
		getActivity().setTitle(res.getString(R.string.label_practice));
		
		// Created as soon as m_match is set, since the manager receives the root view, this
		// fragment and the match. showMinutesPlayed and updateMinutesForPlayer later act through
		// it.
		m_minutesPlayedViewManager = new MinutesPlayedViewManager(m_root, this, m_match);

		txtMatchTime = m_root.findViewById(R.id.txtMatchTime);
		txtMatchTitle = m_root.findViewById(R.id.txtMatchTitle);
		txtMatchScore = m_root.findViewById(R.id.txtMatchResult);
		txtEditMatch = m_root.findViewById(R.id.txtEditScore);
		txtDeleteMatch = m_root.findViewById(R.id.txtDeleteScore);
		txtYesCheckbox = m_root.findViewById(R.id.yesCheckboxText);
		txtNoCheckbox = m_root.findViewById(R.id.noCheckboxText);

		relAdditionalPoints = m_root
				.findViewById(R.id.relAdditionalPointsSection);

		relCallsUpSection = m_root
				.findViewById(R.id.relCallsUpSection);
		relLineUpSection = m_root
				.findViewById(R.id.relLineUpSection);
		relSubstituteSection = m_root
				.findViewById(R.id.relSubstituteSection);
		relStopwatchLayout = m_root
				.findViewById(R.id.relStopwatchLayout);
		relScorrerSection = m_root
				.findViewById(R.id.relScorerSection);
		relAssistSection = m_root
				.findViewById(R.id.relAssistSection);
		relCardSection = m_root
				.findViewById(R.id.relCardSection);
		relRateSection = m_root
				.findViewById(R.id.relRateSection);
		relNoteSection = m_root
				.findViewById(R.id.relNoteSection);
		// The note section is always shown. Whether its add button appears is decided in
		// updateFields.
		relNoteSection.setVisibility(View.VISIBLE);
		m_relAvailabilityForPlayer = m_root
				.findViewById(R.id.relPlayerAvailabilitySection);
		m_relPlayerAvailabilityList = m_root
				.findViewById(R.id.relPlayerNotAtTrainingList);

		txtCallsUpTitle = m_root.findViewById(R.id.txtCallsUpTitle);
		txtLineUpTitle = m_root.findViewById(R.id.txtLineUpTitle);
		txtSubstituteTitle = m_root
				.findViewById(R.id.txtSubstituteTitle);
		txtScorerTitle = m_root.findViewById(R.id.txtScorerTitle);
		txtAssistTitle = m_root.findViewById(R.id.txtAssistTitle);
		txtCardTitle = m_root.findViewById(R.id.txtCardTitle);
		txtRateTitle = m_root.findViewById(R.id.txtRateTitle);
		txtNoteTitle = m_root.findViewById(R.id.txtNoteTitle);
		txtAddPointsTitle = m_root
				.findViewById(R.id.additionalPointsTitle);
		txtAvailabilityTitle = m_root
				.findViewById(R.id.playerAvailabilityTitle);
		m_textAvailabilityListTitle = m_root.findViewById(R.id.textAvailabilityListTitle);

		txtCallsUpData = m_root.findViewById(R.id.txtCallsUpDetails);
		txtLineUpData = m_root.findViewById(R.id.txtLineUpDetails);
		txtSubstituteData = m_root
				.findViewById(R.id.txtSubstituteDetails);
		txtScorerData = m_root.findViewById(R.id.txtScorerDetails);
		txtAssistData = m_root.findViewById(R.id.txtAssistDetails);
		txtWhiteCardData = m_root
				.findViewById(R.id.txtWhiteCardDetails);
		txtBlackCardData = m_root
				.findViewById(R.id.txtBlackCardDetails);
		txtRateData = m_root.findViewById(R.id.txtRateDetails);
		txtNoteData = m_root.findViewById(R.id.txtNoteDetails);
		txtAddPointsData = m_root
				.findViewById(R.id.txtAdditionalPointsDetails);
		m_txtUnavailablePlayerList = m_root
				.findViewById(R.id.textPlayerList);

		btnCallsUpOpt = m_root.findViewById(R.id.btnCallsUpOperation);
		btnLineUpOpt = m_root.findViewById(R.id.btnLineUpOperation);
		btnSubstituteOpt = m_root.findViewById(R.id.btnSubstituteOperation);
		btnScorerOpt = m_root.findViewById(R.id.btnScorerOperation);
		btnAssistOpt = m_root.findViewById(R.id.btnAssistOperation);
		btnCardOpt = m_root.findViewById(R.id.btnCardOperation);
		btnRateOpt = m_root.findViewById(R.id.btnRateOperation);
		btnNoteOpt = m_root.findViewById(R.id.btnNoteOperation);
		btnAddPoints = m_root
				.findViewById(R.id.btnAdditionalPointsOperation);
		btnStopwatch = m_root.findViewById(R.id.btnStopwatch);
		
		m_btnPlayerNotAtMatch = m_root.findViewById(R.id.btnPlayerNotAtMatch);

		m_checkbox1 = m_root.findViewById(R.id.checkboxYes);
		m_checkbox2 = m_root.findViewById(R.id.checkboxNo);

		// Sets the custom font
		txtCallsUpTitle.setTypeface(cc.hnl_font);
		txtLineUpTitle.setTypeface(cc.hnl_font);
		txtSubstituteTitle.setTypeface(cc.hnl_font);
		txtScorerTitle.setTypeface(cc.hnl_font);
		txtAssistTitle.setTypeface(cc.hnl_font);
		txtCardTitle.setTypeface(cc.hnl_font);
		txtRateTitle.setTypeface(cc.hnl_font);
		txtNoteTitle.setTypeface(cc.hnl_font);
		txtAddPointsTitle.setTypeface(cc.hnl_font);
		txtAvailabilityTitle.setTypeface(cc.hnl_font);

		txtCallsUpData.setTypeface(cc.hnl_font);
		txtLineUpData.setTypeface(cc.hnl_font);
		txtSubstituteData.setTypeface(cc.hnl_font);
		txtScorerData.setTypeface(cc.hnl_font);
		txtAssistData.setTypeface(cc.hnl_font);
		txtWhiteCardData.setTypeface(cc.hnl_font);
		txtBlackCardData.setTypeface(cc.hnl_font);
		txtRateData.setTypeface(cc.hnl_font);
		txtNoteData.setTypeface(cc.hnl_font);
		txtAddPointsData.setTypeface(cc.hnl_font);
		txtYesCheckbox.setTypeface(cc.hnl_font);
		txtNoCheckbox.setTypeface(cc.hnl_font);
		m_txtUnavailablePlayerList.setTypeface(cc.hnl_font);
		txtMatchTime.setTypeface(cc.hnl_font);
		txtMatchTitle.setTypeface(cc.hnl_font, Typeface.BOLD);
		txtMatchScore.setTypeface(cc.hnl_font, Typeface.BOLD);
		txtEditMatch.setTypeface(cc.hnl_font);
		txtDeleteMatch.setTypeface(cc.hnl_font);
		m_textAvailabilityListTitle.setTypeface(cc.hnl_font);

		// Sets the match result
		if (m_match.getResultEntered() == 1) {
			txtMatchScore.setText(m_match.getMatchResult());
			txtEditMatch.setText(getActivity().getResources().getString(
					R.string.btn_edit_result));
			txtDeleteMatch.setVisibility(View.VISIBLE);
		} else {
			txtMatchScore.setText("-");
			txtEditMatch.setText(getActivity().getResources().getString(
					R.string.btn_add_result));
			txtDeleteMatch.setVisibility(View.GONE);
		}

		// Sets the background of the result circle
		txtMatchScore.setBackgroundResource(m_match
				.colorForResultCircleInMatchDetail());

		// Hides the progress bar of the notes
		ProgressBar loadingNotes = m_root
				.findViewById(R.id.loadingNotes);
		// The note comes from m_match itself, so no query is needed and its spinner is hidden at
		// once.
		setProgressVisibility(loadingNotes, false);

		// Sets the note text
		if (!m_match.getNote().equals("") || m_match.getNote().length() > 0) {
			txtNoteData.setText("" + m_match.getNote());
		}

		// Adds the click listeners
		txtEditMatch.setOnClickListener(this);
		txtDeleteMatch.setOnClickListener(this);
		relCallsUpSection.setOnClickListener(this);
		relLineUpSection.setOnClickListener(this);
		relScorrerSection.setOnClickListener(this);
		relSubstituteSection.setOnClickListener(this);
		relRateSection.setOnClickListener(this);
		relCardSection.setOnClickListener(this);
		relAssistSection.setOnClickListener(this);
		relNoteSection.setOnClickListener(this);
		relAdditionalPoints.setOnClickListener(this);
		m_relPlayerAvailabilityList.setOnClickListener(this);
		btnCallsUpOpt.setOnClickListener(this);
		btnLineUpOpt.setOnClickListener(this);
		btnScorerOpt.setOnClickListener(this);
		btnAssistOpt.setOnClickListener(this);
		btnSubstituteOpt.setOnClickListener(this);
		btnRateOpt.setOnClickListener(this);
		btnCardOpt.setOnClickListener(this);
		btnNoteOpt.setOnClickListener(this);
		btnAddPoints.setOnClickListener(this);
		btnStopwatch.setOnClickListener(this);
		m_btnPlayerNotAtMatch.setOnClickListener(this);
		
		// by default hides the additional points section
		relAdditionalPoints.setVisibility(View.GONE);

		// pays attention to roles and permissions
		btnAddPoints.setVisibility(m_canEditMatch ? View.VISIBLE : View.GONE);
		txtEditMatch.setVisibility(m_canEditMatch ? View.VISIBLE : View.INVISIBLE);
		txtDeleteMatch.setVisibility(m_canEditMatch ? View.VISIBLE : View.INVISIBLE);
		
		// if the user does not have permission to see the ratings
		// then he will not see this widget
		relRateSection.setVisibility(
				UserBean.getUserFromCurrentUser().getRoleConfig().canSeeRatings() ? View.VISIBLE : View.GONE);			
		relStopwatchLayout.setVisibility(
				UserBean.getUserFromCurrentUser().getRoleConfig().canUseStopwatch() ? View.VISIBLE : View.GONE);			
		m_relAvailabilityForPlayer.setVisibility(
				UserBean.getUserFromCurrentUser().getRoleConfig().canSeeMatchUnavailabilityInMatchDetail() ? View.VISIBLE : View.GONE);

		// The list of players not at the match is gated by canEditMatches, while the query that
		// fills it in updateFields is gated by canEditEvents.
		m_relPlayerAvailabilityList.setVisibility(UserBean.getUserFromCurrentUser().getRoleConfig().canEditMatches() ? View.VISIBLE : View.GONE);
		// Both calls run before bus registration. The queries they start report back through their
		// own callbacks, not through the bus, so nothing is missed.
		updateButtons();
		updateFields();
		
		// From this point the @Subscribe methods below receive events. This includes the
		// ResultEnteredEvent that updateScoreFromStopwatch posts from this same fragment.
		JaldeRiaActivity.getBus().register(this);
		getActivity().setTitle(R.string.title_match);

		// this is to hide the dialog keyboard by default
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Both boxes start unchecked. The showUnavailability callback checks one of them once the
		// server answers.
		m_checkbox1.setChecked(false);
		m_checkbox2.setChecked(false);
		m_checkbox1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// isPressed() separates a user tap from programmatic setChecked calls,
						// both from showUnavailability and from the sibling listener. Because of
						// this check, flipping the other box cannot bounce back into this
						// listener.
						if (buttonView.isPressed()) {

							// Flips the other box so the two show opposite answers. For example,
							// tapping the first box while the second is checked leaves the first
							// checked and the second unchecked.
							m_checkbox2.setChecked(!isChecked);
							if (isChecked) {
								// Checking the first box asks the server to delete the
								// unavailability record of the device's player, identified by the
								// parse id stored in settings, for this match. Unchecking it checks
								// the second box, so it saves the record as that box does.
								String player_id = SettingsManager
										.getInstance(getActivity())
										.getPlayerParseId();
								String match_id = m_match.getParseId();
								ParseObjectManager
										.getInstance()
										.deleteUnavailability(
												getActivity(),
												player_id,
												match_id,
												new FunctionCallback<ParseObject>() {

													@Override
													public void done(
															ParseObject result,
															ParseException e) {
														// On failure the message is shown and nothing else
														// changes: both boxes keep the state set by the tap.
														if (e != null)
															showMessageDialog(e
																	.getMessage());
													}
												});
							} else {
								ParseObjectManager.getInstance().saveUnavailability(getActivity(),
										SettingsManager.getInstance(getActivity()).getPlayerParseId(),
										m_match.getParseId(), new FunctionCallback<ParseObject>() {
											@Override
											public void done(ParseObject result, ParseException e) {
												if (e != null)
													showMessageDialog(e.getMessage());
											}
										});
							}
						}
					}
				});

		m_checkbox2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (buttonView.isPressed()) {

							// Mirrors the first listener, with the same isPressed guard and the
							// same flip of the sibling box.
							m_checkbox1.setChecked(!isChecked);
							if (isChecked) {
								String player_id = SettingsManager
										.getInstance(getActivity())
										.getPlayerParseId();
								String match_id = m_match.getParseId();
								// Checking the second box saves an unavailability record for the
								// device's player and this match. Unchecking it checks the first
								// box, so it deletes the record as that box does.
								ParseObjectManager
										.getInstance()
										.saveUnavailability(
												getActivity(),
												player_id,
												match_id,
												new FunctionCallback<ParseObject>() {

													@Override
													public void done(
															ParseObject result,
															ParseException e) {
														if (e != null)
															showMessageDialog(e
																	.getMessage());
													}
												});
							} else {
								ParseObjectManager.getInstance().deleteUnavailability(getActivity(),
										SettingsManager.getInstance(getActivity()).getPlayerParseId(),
										m_match.getParseId(), new FunctionCallback<ParseObject>() {
											@Override
											public void done(ParseObject result, ParseException e) {
												if (e != null)
													showMessageDialog(e.getMessage());
											}
										});
							}

						}
					}
				});		
		
		// Read here, after bus registration. The lineup query started above can only report back
		// on a later main-thread pass, so m_action is set before showLineUp's callback reads it.
		m_action = data.getString("time");

		// Listens for the local "stopwatch" action. m_stopwatchReceiver then filters further by
		// match id and by the extras it reads.
		IntentFilter  intentFilter = new IntentFilter("stopwatch");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(m_stopwatchReceiver, intentFilter);				
		
		return m_root;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Called after the match changes, from onActivityResult and after resultChanged saves. It
	 * re-attaches the calls-up listeners and recolours the result circle for the current result
	 * state.
	 */
	protected void updateButtons() {
		relCallsUpSection.setOnClickListener(this);
		btnCallsUpOpt.setOnClickListener(this);

		txtMatchScore.setBackgroundResource(m_match
				.colorForResultCircleInMatchDetail());
	}

	/**
	 * This method is used to show the progress bar during calculation
	 */
	public void setProgressVisibility(ProgressBar progress, boolean visible) {
		if (visible) {
			progress.setVisibility(View.VISIBLE);
		} else {
			progress.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the header and the note, then either shows one pending value left in a static buffer
	 * by another screen or loads every section from the server. It is called from onCreateView and
	 * again when the edit screen returns an updated match with result code 2.
	 */
	protected void updateFields() {
		// Must be read before the lineup callback runs, because updateLineUpTextView builds the
		// lineup title from it through getConfiguredLineup.
		tacticType = SettingsManager.getInstance(getActivity())
				.getFootballType();

		// Sets the match title
		txtMatchTitle.setText(m_match.getTeam1StringToShow(getActivity())
				+ " - " + m_match.getTeam2StringToShow(getActivity()));

		// Sets the date and time
		String strDate = DateTimeUtil.getFormattedDateFrom(
				m_match.getTimestamp(), getActivity());
		String strTime = DateTimeUtil.getLocalTimeString(m_match.getTimestamp(), getActivity());

		// Four cases. With both strings empty the row is hidden. With only one empty, the other is
		// shown alone. Otherwise the row shows "date - time".
		if (strDate.equals("") && strTime.equals("")) {
			txtMatchTime.setVisibility(View.GONE);
		} else if (strDate.equals("")) {
			txtMatchTime.setText("" + strTime);
			txtMatchTime.setVisibility(View.VISIBLE);
		} else if (strTime.equals("")) {
			txtMatchTime.setText("" + strDate);
			txtMatchTime.setVisibility(View.VISIBLE);
		} else {
			txtMatchTime.setText(strDate + " - " + strTime);
			txtMatchTime.setVisibility(View.VISIBLE);
		}

		// Sets the convocation
		txtCallsUpTitle.setText(this.getString(R.string.btn_convocation, ""
				+ m_match.getNumberOfPlayerConvocated()));

		// Sets the notes
		if (StringUtil.isNotEmpty(m_match.getNote())) {
			txtNoteData.setText(m_match.getNote());
			btnNoteOpt.setVisibility(View.GONE);
		} else {
			txtNoteData.setText("");
			btnNoteOpt.setBackgroundResource(0);
			btnNoteOpt.setVisibility(View.VISIBLE);
		}

		// Sets the additional points
		updateAddPointsField();

		// check if something has been set on places like: Substitutions,
		// Scorers, etc..
		// if something has been set then sets the content replacing the button

		if (!PlayerListForMatchSubstitutions.strSubstituteData.equals("")) {
			txtSubstituteData.setText(getSubstitutesString(m_substitutes));
			PlayerListForMatchSubstitutions.strSubstituteData = "";
			btnSubstituteOpt.setVisibility(View.GONE);
		} else if (!PlayerListForScorerChoice.strScorerData.equals("")) {
			txtScorerData.setText(getScorersString(m_scorers));
			PlayerListForScorerChoice.strScorerData = "";
			btnScorerOpt.setVisibility(View.GONE);
		} else if (m_assists != null) {
			txtAssistData.setText(getAssistsString(m_assists));
			m_assists = null;
			btnAssistOpt.setVisibility(View.GONE);
		} else if (!PlayerListForCardsFragment.whiteCardData.equals("")
				|| !PlayerListForCardsFragment.blackCardData.equals("")) {
			// The two card buffers are shown and cleared together, even when only one of them
			// holds text.
			txtBlackCardData.setText(PlayerListForCardsFragment.blackCardData);
			txtWhiteCardData.setText(PlayerListForCardsFragment.whiteCardData);
			PlayerListForCardsFragment.whiteCardData = "";
			PlayerListForCardsFragment.blackCardData = "";
			btnCardOpt.setVisibility(View.GONE);
		} else if (!PlayerListForRatings.strRatePlayersData.equals("")) {
			txtRateData.setText(PlayerListForRatings.strRatePlayersData);
			PlayerListForRatings.strRatePlayersData = "";
			btnRateOpt.setVisibility(View.GONE);
		} else {
			// Every section spinner starts visible, and each query callback hides its own spinner
			// on success and on every error path.
			ProgressBar loadingCallsUp = m_root
					.findViewById(R.id.loadingCallsUp);
			ProgressBar loadingLineUp = m_root
					.findViewById(R.id.loadingLineUp);
			ProgressBar loadingSubstitutionsUp = m_root
					.findViewById(R.id.loadingSubstitute);
			ProgressBar loadingScorers = m_root
					.findViewById(R.id.loadingScorer);
			ProgressBar loadingRates = m_root
					.findViewById(R.id.loadingRates);
			ProgressBar loadingCards = m_root
					.findViewById(R.id.loadingCards);
			ProgressBar loadingAssists = m_root
					.findViewById(R.id.loadingAssist);

			setProgressVisibility(loadingCallsUp, true);
			setProgressVisibility(loadingLineUp, true);
			setProgressVisibility(loadingSubstitutionsUp, true);
			setProgressVisibility(loadingScorers, true);
			setProgressVisibility(loadingRates, true);
			setProgressVisibility(loadingCards, true);
			setProgressVisibility(loadingAssists, true);

			// With no convocated players, no convocation query is made. The text is cleared, the
			// add button is shown only to editors and the spinner is hidden immediately.
			if (m_match.getNumberOfPlayerConvocated() <= 0) {
				txtCallsUpData.setText("");
				btnCallsUpOpt
						.setVisibility(m_canEditMatch ? View.VISIBLE
								: View.GONE);
				setProgressVisibility(loadingCallsUp, false);
			} else {
				btnCallsUpOpt.setVisibility(View.GONE);
				showConvocation();
			}

			// These queries run at the same time and their callbacks can arrive in any order. Each
			// callback touches only its own section, except the lineup callback, which can also
			// open the stopwatch.
			showLineUp();
			showSubstitute();
			showMinutesPlayed();
			showScorers();
			showRates();
			showCards();
			showAssist();
			// The unavailability and players-not-at-match queries run only for roles with the
			// matching permission. Without it, their views keep whatever onCreateView set.
			if (UserBean.getUserFromCurrentUser().getRoleConfig()
					.canSeeMatchUnavailabilityInMatchDetail())
				showUnavailability();
			if (UserBean.getUserFromCurrentUser().getRoleConfig()
					.canEditEvents())
				showPlayersNotAtMatch();
		}

	}

	/**
	 * The result goes to updatePlayerNotAtMatch. That method also handles the case where the
	 * callback receives null because of an error.
	 */
	private void showPlayersNotAtMatch() {
		FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
			@Override
			public void done(List<ParseObject> matches, ParseException e) {
				updatePlayerNotAtMatch(matches);
			}
		};

		newQueryLaunched(ParseObjectManager.getInstance()
				.getPlayerNotAtMatch(getActivity(), m_match, callback));
	}

	/**
	 * Accepts raw ParseObjects from the query or MatchUnavailabilityBeans from
	 * MatchUnavailabilityChangeEvent, and converts the former. Names are joined with ", " and
	 * records without a player are skipped. For example, records for players A and B with a third
	 * having no player give "A, B".
	 */
	private void updatePlayerNotAtMatch(List userList) {

		String playerList = "";
		// A null or empty list shows the button for adding absent players and sets the text to "".
		if (userList == null || userList.size() <= 0) {
			m_btnPlayerNotAtMatch.setVisibility(View.VISIBLE);
		} else {
			for (Object item : userList) {

				try {
					MatchUnavailabilityBean bean = null;

					if (item instanceof ParseObject) {
						ParseObject parseObj = (ParseObject) item;
						bean = new MatchUnavailabilityBean()
								.getBeanObjectFrom(parseObj);
					} else {
						bean = (MatchUnavailabilityBean) item;
					}

					PlayerBean player = bean.getPlayer();

					if (player != null) {

						if (playerList.equals("")) {
							playerList = playerList
									+ player.getSurnameAndName(true,
											getActivity());
						} else {
							playerList = playerList
									+ ", "
									+ player.getSurnameAndName(true,
											getActivity());
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// The button is hidden as soon as any record came back, even when no name could be
			// shown.
			m_btnPlayerNotAtMatch.setVisibility(View.GONE);
		}

		m_txtUnavailablePlayerList.setText(playerList);
	}

	@NonNull
	private String getConfiguredLineup() {
		// Wraps the tactic string for the current football type in parentheses; the result fills
		// the btn_lineup_title format in updateLineUpTextView.
		return "(" + m_match.getTacticLineUpString(tacticType) + ")";
	}

	/**
	 * Shows the match's additional points text and hides the button when the list is non-empty; a
	 * null or empty list clears the text and shows the button.
	 */
	private void updateAddPointsField() {
		if (m_match.getAdditionalPoints() == null
				|| m_match.getAdditionalPoints().size() == 0) {
			txtAddPointsData.setText("");
			btnAddPoints.setVisibility(View.VISIBLE);
		} else {
			txtAddPointsData.setText(m_match.buildAdditionalPointsString());
			btnAddPoints.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds m_convocationBeans from the query results and passes it to updateConvocatedTextView.
	 * Every branch, including query errors and empty results, ends by hiding the calls-up spinner.
	 */
	public void showConvocation() {

		FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
			public void done(final List<ParseObject> parseConvocationMatchList,
					ParseException e) {
				if (e == null) {
					if (parseConvocationMatchList != null
							&& parseConvocationMatchList.size() > 0) {

						int PLAYER_COUNT = parseConvocationMatchList.size();
						Log.d(LOG_TAG, "Number of convocated player: "
								+ PLAYER_COUNT);

						try {
							ConvocationBean convocationBean;

							m_convocationBeans = new ArrayList<ConvocationBean>();
							for (int p = 0; p < PLAYER_COUNT; p++) {
								convocationBean = new ConvocationBean();
								// Null entries in the result list are skipped, so
								// m_convocationBeans can be shorter than PLAYER_COUNT.
								if (null != parseConvocationMatchList.get(p)) {
									convocationBean = convocationBean
											.getBeanObjectFrom(parseConvocationMatchList
													.get(p));

									m_convocationBeans.add(convocationBean);
								}
							}
							updateConvocatedTextView(m_convocationBeans);

							ProgressBar loadingCallsUp = m_root
									.findViewById(R.id.loadingCallsUp);
							setProgressVisibility(loadingCallsUp, false);
						} catch (ParseException e1) {
							ProgressBar loadingCallsUp = m_root
									.findViewById(R.id.loadingCallsUp);
							setProgressVisibility(loadingCallsUp, false);
						}

					} else {
						ProgressBar loadingCallsUp = m_root
								.findViewById(R.id.loadingCallsUp);
						setProgressVisibility(loadingCallsUp, false);
					}
				} else {
					ProgressBar loadingCallsUp = m_root
							.findViewById(R.id.loadingCallsUp);
					setProgressVisibility(loadingCallsUp, false);

				}
			}
		};

		newQueryLaunched(ParseObjectManager.getInstance().getConvocationList(
				getActivity(), m_match, callback));

	}

	/**
	 * This method is used to fetch data to know the team unavailability
	 */

	private void showUnavailability() {
		FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {

			@Override
			public void done(List<ParseObject> players, ParseException e) {
				if (e != null) {
					showMessageDialog(e.getMessage());
				} else if (players.size() == 0) {
					m_checkbox1.setChecked(true);
					m_checkbox2.setChecked(false);
				} else {
					m_checkbox1.setChecked(false);
					m_checkbox2.setChecked(true);
				}

			}

		};
		String player_id = SettingsManager.getInstance(getActivity())
				.getPlayerParseId();
		PlayerBean player = new PlayerBean();
		player.setParseId(player_id);
		newQueryLaunched(ParseObjectManager.getInstance()
				.getUnavailabilitForPlayer(getActivity(), player, m_match,
						callback));

	}

	/**
	 * Does nothing once the fragment has no context, since a callback can arrive after detach. The
	 * title count is convocationList.size() and includes records whose player is null, while the
	 * name list skips them.
	 */
	public void updateConvocatedTextView(List<ConvocationBean> convocationList) {
		if (getContext() != null) {
			strConvocatedPlayers = "";
			for (ConvocationBean convocation : convocationList) {
				PlayerBean player = convocation.getPlayer();
				if (player != null) {

					FragmentActivity activity = getActivity();
					if (activity != null) {

						if (strConvocatedPlayers.equals("")) {
							strConvocatedPlayers = strConvocatedPlayers
									+ player.getSurnameAndName(true, activity);

						} else {
							strConvocatedPlayers = strConvocatedPlayers
									+ ", "
									+ player.getSurnameAndName(true, activity);

						}
					}
				}


			}
			txtCallsUpData.setText(strConvocatedPlayers);
			txtCallsUpTitle.setText(this.getString(R.string.btn_convocation, ""
					+ convocationList.size()));
		}
	}

	/**
	 * Loads, converts and sorts the lineup records into m_lineups, then updates the text. When the
	 * screen was opened with the stopwatch action, it goes straight on to open the stopwatch,
	 * which needs this list.
	 */
	public void showLineUp() {
		FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
			public void done(List<ParseObject> parseLineupMatchList,
					ParseException e) {

				// The callback can arrive after the fragment is detached. Returning here avoids
				// getString and view work on a detached fragment.
				if (isAdded() == false)
					return;
				
				if (e == null) {
					m_lineups = new ArrayList<LineupBean>();
					for (ParseObject parseLineupMatch : parseLineupMatchList) {
						try {
							LineupBean lineup = new LineupBean();
							// A record that fails conversion is logged and skipped; the rest of
							// the lineup is still shown.
							lineup = lineup.getBeanObjectFrom(parseLineupMatch);
							if (null != lineup) {
								m_lineups.add(lineup);
							}
						} catch (ParseException e1) {
							e1.printStackTrace();
						}

					}
					// Sorted before display and before any stopwatch use, so the order of names
					// and of the stopwatch player array follows LineupBean's comparator.
					Collections.sort(m_lineups, new LineupBean().getComparator());
					updateLineUpTextView();
					ProgressBar loadingLineUp = m_root
							.findViewById(R.id.loadingLineUp);
					setProgressVisibility(loadingLineUp, false);
					
					// opens the stopwatch directly when requested
					if("stopwatch".equalsIgnoreCase(m_action)) {
						openStopWatch();
					}
					
				} else {
					e.printStackTrace();
					ProgressBar loadingLineUp = m_root
							.findViewById(R.id.loadingLineUp);
					setProgressVisibility(loadingLineUp, false);
				}
			}
		};

		newQueryLaunched(ParseObjectManager.getInstance().getLineupBeanFor(
				getActivity(), m_match, callback));
	}

	/**
	 * An empty lineup shows the add button to editors and the plain lineup title. A non-empty
	 * lineup hides the button and puts the tactic in the title.
	 */
	public void updateLineUpTextView() {
		StringBuffer lineUpString = getLineUpString(m_lineups);
		txtLineUpData.setText(lineUpString.toString());

		if (lineUpString.toString().equals("")
				|| lineUpString.toString().length() <= 0) {
			btnLineUpOpt.setVisibility(m_canEditMatch ? View.VISIBLE
					: View.GONE);
			txtLineUpTitle.setText(this.getString(R.string.title_lineup));
		} else {
			btnLineUpOpt.setVisibility(View.GONE);
			txtLineUpTitle.setText(this.getString(R.string.btn_lineup_title,
					getConfiguredLineup()));
		}
	}

	/**
	 * Keeps only records of this match whose getOnTheBench() is 0, joined with ", ". For example,
	 * starters A and B plus benched C give "A, B". A missing player is shown with the
	 * unknown-player label. index counts appended names, so the separator never comes first.
	 */
	public StringBuffer getLineUpString(ArrayList<LineupBean> lineUpConstructorList) {
		StringBuffer buffer = new StringBuffer();
		if (lineUpConstructorList.size() > 0) {
			int index = 0;
			for (LineupBean lineupConstructor : lineUpConstructorList) {
				// Compares local ids, not parse ids. Records for another match are dropped from
				// the text even when they were passed in.
				if (lineupConstructor.getMatch().getId() == m_match.getId()) {
					PlayerBean player = lineupConstructor.getPlayer();
					if (lineupConstructor.getOnTheBench() == 0) {
						if (index != 0) {
							buffer.append(", ");
						}
						if (player != null) {
							buffer.append(player.getSurnameAndName(true,
									getActivity()));
						} else {
							buffer.append(getResources().getString(
									R.string.label_unknown_player)); 
						}
						index++;
					}
				}
			}
		}
		return buffer;
	}

	/**
	 * Same pattern as the other sections: convert every record, show them, hide the spinner.
	 * Unlike the others, a conversion failure here discards the whole list and leaves the previous
	 * text.
	 */
	public void showSubstitute() {
		FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
			public void done(
					List<ParseObject> parseSubstituteMatchList,
					ParseException e) {
				if (e == null) {
					try {
						m_substitutes = new ArrayList<SubstitutionBean>();
						for (ParseObject parseSubstituteMatch : parseSubstituteMatchList) {
							SubstitutionBean substitution = new SubstitutionBean();
							substitution = substitution
									.getBeanObjectFrom(parseSubstituteMatch);
							if (null != substitution) {
								m_substitutes.add(substitution);
							}
						}
						updateSubstitutesTextView(m_substitutes);
						ProgressBar loadingSubstitutionsUp = m_root
								.findViewById(R.id.loadingSubstitute);
						setProgressVisibility(loadingSubstitutionsUp, false);
					} catch (ParseException e1) {
						e1.printStackTrace();
						ProgressBar loadingSubstitutionsUp = m_root
								.findViewById(R.id.loadingSubstitute);
						setProgressVisibility(loadingSubstitutionsUp, false);
					}
				} else {
					e.printStackTrace();
					ProgressBar loadingSubstitutionsUp = m_root
							.findViewById(R.id.loadingSubstitute);
					setProgressVisibility(loadingSubstitutionsUp, false);
				}
			}

		};
		// Catches anything thrown while starting the query, so the spinner cannot stay visible if
		// the query never starts.
		try {
			newQueryLaunched(ParseObjectManager.getInstance()
					.getSubstitutionsList(getActivity(), m_match, callback));
		} catch (Throwable t) {
			ProgressBar loadingSubstitutionsUp = m_root
					.findViewById(R.id.loadingSubstitute);
			setProgressVisibility(loadingSubstitutionsUp, false);
		}
	}

	public void showMinutesPlayed() {
		// Delegates loading and display of minutes played to m_minutesPlayedViewManager, which has
		// no spinner handled here.
		m_minutesPlayedViewManager.getData();
	}

	public void updateSubstitutesTextView(
			ArrayList<SubstitutionBean> substitutionConstructorList) {
		StringBuffer substituteString = getSubstitutesString(substitutionConstructorList);
		txtSubstituteData.setText(substituteString.toString());
		if (substituteString.toString().equals("")
				|| substituteString.toString().length() <= 0) {
			btnSubstituteOpt.setVisibility(m_canEditMatch ? View.VISIBLE
					: View.GONE);
		} else {
			btnSubstituteOpt.setVisibility(View.GONE);
		}
	}

	/**
	 * Formats each substitution of this match as "In (Out)" and joins them with ", ". For example,
	 * A replacing B gives "A (B)". A missing incoming player uses the unknown-player label, and a
	 * missing outgoing player omits the parentheses.
	 */
	public StringBuffer getSubstitutesString(
			ArrayList<SubstitutionBean> substitutionConstructorList) {
		StringBuffer buffer = new StringBuffer();
		if (substitutionConstructorList.size() > 0) {
			int index = 0;
			for (SubstitutionBean substitutionConstructor : substitutionConstructorList) {
				if (substitutionConstructor.getMatch().getId() == m_match
						.getId()) {
					if (index != 0) {
						buffer.append(", ");
					}

					PlayerBean playerIn = substitutionConstructor
							.getPlayerIn();
					if (playerIn != null) {

						buffer.append(playerIn.getSurnameAndName(true,
								getActivity()));
					} else {
						buffer.append(getResources().getString(
								R.string.label_unknown_player));
					}

					if (substitutionConstructor.getPlayerOut() != null) {
						buffer.append(" ("
								+ substitutionConstructor.getPlayerOut()
										.getSurnameAndName(true,
												getActivity()) + ")");
					}

					index++;
				}
			}
		}
		return buffer;
	}

	/**
	 * Fills m_scorers, which getMatchText reads later, then shows the list. A conversion failure
	 * drops the whole list and only hides the spinner.
	 */
	public void showScorers() {
		FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
			public void done(List<ParseObject> parseScorerMatchList,
					com.parse.ParseException e) {
				if (e == null) {
					try {
						m_scorers = new ArrayList<ScorerBean>();
						for (ParseObject parseScorerMatch : parseScorerMatchList) {
							ScorerBean scorer = new ScorerBean();
							scorer = scorer.getBeanObjectFrom(parseScorerMatch);
							if (null != scorer) {
								m_scorers.add(scorer);
							}
						}
						updateScorerTextView(m_scorers);
						ProgressBar loadingScorer = m_root
								.findViewById(R.id.loadingScorer);
						setProgressVisibility(loadingScorer, false);
					} catch (ParseException e1) {
						e1.printStackTrace();
						ProgressBar loadingScorer = m_root
								.findViewById(R.id.loadingScorer);
						setProgressVisibility(loadingScorer, false);
					}
				} else {
					e.printStackTrace();
					ProgressBar loadingScorer = m_root
							.findViewById(R.id.loadingScorer);
					setProgressVisibility(loadingScorer, false);
				}

			}
		};

		newQueryLaunched(ParseObjectManager.getInstance().getScorerList(
				getActivity(), m_match, callback));
	}

	public void updateScorerTextView(ArrayList<ScorerBean> scorerConstructorList) {
		StringBuffer scorerString = getScorersString(scorerConstructorList);
		txtScorerData.setText(scorerString.toString());
		if (scorerString.toString().equals("")
				|| scorerString.toString().length() <= 0) {
			btnScorerOpt.setVisibility(m_canEditMatch ? View.VISIBLE
					: View.GONE);
		} else {
			btnScorerOpt.setVisibility(View.GONE);
		}
	}

	/**
	 * Joins scorers with a bare "," and adds the goal count only when it is above 1. For example,
	 * A with 1 goal and B with 2 goals give "A,B (2)".
	 */
	public StringBuffer getScorersString(
			ArrayList<ScorerBean> scorerConstructorList) {
		StringBuffer buffer = new StringBuffer();
		if (scorerConstructorList.size() > 0) {
			int index = 0;
			for (ScorerBean scorerConstructor : scorerConstructorList) {
				if (scorerConstructor.getMatch().getId() == m_match.getId()) {
					if (index != 0) {
						buffer.append(",");
					}
					PlayerBean player = scorerConstructor.getPlayer();
					if (player != null) {
						buffer.append(player.getSurnameAndName(true,
								getActivity()));
					} else {
						buffer.append(getResources().getString(
								R.string.label_unknown_player));
					}
					if (scorerConstructor.getScoredGoal() > 1) {
						buffer.append(" (" + scorerConstructor.getScoredGoal()
								+ ")");
					}

					index++;
				}
			}
		}
		return buffer;
	}

	/**
	 * Fills m_assists and shows it. Because updateFields treats a non-null m_assists as a pending
	 * assist list, the next updateFields call shows this list again and clears it instead of
	 * running the queries.
	 */
	public void showAssist() {
		FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
			public void done(List<ParseObject> parseAssistMatchList,
					com.parse.ParseException e) {
				if (e == null) {
					try {
						m_assists = new ArrayList<AssistBean>();
						for (ParseObject parseAssistMatch : parseAssistMatchList) {
							AssistBean assist = new AssistBean();
							assist = assist.getBeanObjectFrom(parseAssistMatch);
							if (null != assist) {
								m_assists.add(assist);
							}
						}
						updateAssistTextView(m_assists);
						ProgressBar loadingAssist = m_root
								.findViewById(R.id.loadingAssist);
						setProgressVisibility(loadingAssist, false);
					} catch (ParseException e1) {
						e1.printStackTrace();
						ProgressBar loadingAssist = m_root
								.findViewById(R.id.loadingAssist);
						setProgressVisibility(loadingAssist, false);
					}
				} else {
					e.printStackTrace();
					ProgressBar loadingAssist = m_root
							.findViewById(R.id.loadingAssist);
					setProgressVisibility(loadingAssist, false);
				}
			}
		};

		newQueryLaunched(ParseObjectManager.getInstance().getAssistList(
				getActivity(), m_match, callback));
	}

	public void updateAssistTextView(ArrayList<AssistBean> assistList) {
		StringBuffer assistString = getAssistsString(assistList);
		txtAssistData.setText(assistString.toString());
		if (assistString.toString().equals("")
				|| assistString.toString().length() <= 0) {
			btnAssistOpt.setVisibility(m_canEditMatch ? View.VISIBLE
					: View.GONE);
		} else {
			btnAssistOpt.setVisibility(View.GONE);
		}
	}

	/**
	 * Joins assists with ", " and adds the count only when it is above 1. For example, A with 3
	 * assists gives "A (3)".
	 */
	public StringBuffer getAssistsString(ArrayList<AssistBean> assistList) {
		StringBuffer buffer = new StringBuffer();
		if (assistList.size() > 0) {
			int index = 0;
			for (AssistBean assistBean : assistList) {
				if (assistBean.getMatch().getId() == m_match.getId()) {
					if (index != 0) {
						buffer.append(", ");
					}
					PlayerBean player = assistBean.getPlayer();
					if (player != null) {
						buffer.append(player.getSurnameAndName(true,
								getActivity()));
					} else {
						buffer.append(getResources().getString(
								R.string.label_unknown_player));
					}
					if (assistBean.getAssistNumber() > 1) {
						buffer.append(" (" + assistBean.getAssistNumber() + ")");
					}

					index++;
				}
			}
		}
		return buffer;
	}

	/**
	 * Fills m_raters and shows the ratings. The section itself may be hidden by role, but the
	 * query still runs.
	 */
	public void showRates() {
		FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
			public void done(List<ParseObject> parseRateMatchList,
					com.parse.ParseException e) {
				if (e == null) {
					try {
						m_raters = new ArrayList<RateBean>();
						for (ParseObject parseRateMatch : parseRateMatchList) {
							RateBean rater = new RateBean();
							rater = rater.getBeanObjectFrom(parseRateMatch);
							if (null != rater) {
								m_raters.add(rater);
							}
						}
						updateRatingsTextView(m_raters);
						ProgressBar loadingRates = m_root
								.findViewById(R.id.loadingRates);
						setProgressVisibility(loadingRates, false);
					} catch (ParseException e1) {
						e1.printStackTrace();
						ProgressBar loadingRates = m_root
								.findViewById(R.id.loadingRates);
						setProgressVisibility(loadingRates, false);
					}
				} else {
					e.printStackTrace();
					ProgressBar loadingRates = m_root
							.findViewById(R.id.loadingRates);
					setProgressVisibility(loadingRates, false);
				}

			}
		};

		newQueryLaunched(ParseObjectManager.getInstance()
				.getPlayerRatingsList(getActivity(), m_match, callback));
	}

	public void updateRatingsTextView(ArrayList<RateBean> rateConstructorList) {
		StringBuffer rateString = getRatesString(rateConstructorList);
		txtRateData.setText(rateString.toString());
		if (rateString.toString().equals("")
				|| rateString.toString().length() <= 0) {
			btnRateOpt.setVisibility(
					m_canEditMatch ? View.VISIBLE : View.GONE);
		} else {
			btnRateOpt.setVisibility(View.GONE);
		}
	}

	/**
	 * The unknown-player label is read once and only while a context exists; without one, players
	 * missing from a record show as an empty name. Entries are joined with ", ".
	 */
	public StringBuffer getRatesString(ArrayList<RateBean> rateConstructorList) {
		String unknown = "";
		if (getContext() != null)
			unknown = getResources().getString(R.string.label_unknown_player);
		StringBuffer buffer = new StringBuffer();
		if (rateConstructorList.size() > 0) {
			int index = 0;
			for (RateBean rateConstructor : rateConstructorList) {
				if (rateConstructor.getMatch().getId() == m_match.getId()) {
					if (index != 0) {
						buffer.append(", ");
					}
					PlayerBean player = rateConstructor.getPlayer();
					if (player != null) {
						buffer.append(player.getSurnameAndName(true,
								getActivity()));
					} else {
						buffer.append(unknown);
					}
					// A rating of 0 adds no number. Otherwise the rating is multiplied by m_scale,
					// so rating 3 with m_scale 2 gives "A 6".
					if (rateConstructor.getRating() > 0) {
						// scales the stored rating to the configured rating scale
						buffer.append(" " + (rateConstructor.getRating() * m_scale));
					}

					index++;
				}
			}
		}
		return buffer;
	}

	public void showCards() {
		FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
			public void done(List<ParseObject> parseCardMatchList,
					com.parse.ParseException e) {
				if (e == null) {
					try {
						m_carders = new ArrayList<CardBean>();
						for (ParseObject parseCardMatch : parseCardMatchList) {
							CardBean carder = new CardBean();
							carder = carder.getBeanObjectFrom(parseCardMatch);
							if (null != carder) {
								m_carders.add(carder);
							}
						}
						updateCardsTextView(m_carders);
						ProgressBar loadingCards = m_root
								.findViewById(R.id.loadingCards);
						setProgressVisibility(loadingCards, false);
					} catch (ParseException e1) {
						e1.printStackTrace();
						ProgressBar loadingCards = m_root
								.findViewById(R.id.loadingCards);
						setProgressVisibility(loadingCards, false);
					}
				} else {
					e.printStackTrace();
					ProgressBar loadingCards = m_root
							.findViewById(R.id.loadingCards);
					setProgressVisibility(loadingCards, false);
				}
			}
		};

		newQueryLaunched(ParseObjectManager.getInstance().getPlayerCardsList(
				getActivity(), m_match, callback));
	}

	/**
	 * Builds two lists from the same records. The add button is hidden if either list has text and
	 * is shown to editors only when both are empty.
	 */
	public void updateCardsTextView(ArrayList<CardBean> cardsConstructorList) {

		StringBuffer yellowCardsString = getCardsString(cardsConstructorList,
				"Yellow");
		txtWhiteCardData.setText(yellowCardsString.toString());

		StringBuffer redCardsString = getCardsString(cardsConstructorList, "Red");
		txtBlackCardData.setText(redCardsString.toString());

		if (!yellowCardsString.toString().equals("")
				&& yellowCardsString.toString().length() > 0) {
			btnCardOpt.setVisibility(View.GONE);
		} else if (!redCardsString.toString().equals("")
				&& redCardsString.toString().length() > 0) {
			btnCardOpt.setVisibility(View.GONE);
		} else {
			btnCardOpt.setVisibility(m_canEditMatch ? View.VISIBLE
					: View.GONE);
		}
	}

	/**
	 * Collects only records of this match. Card type 3 goes into the list requested with "Red",
	 * and types 1 and 2 go into the "Yellow" list; any other type is left out. index counts only
	 * matching entries, so each list starts without a separator.
	 */
	public StringBuffer getCardsString(
			ArrayList<CardBean> cardsConstructorList, String type) {
		StringBuffer buffer = new StringBuffer();
		if (cardsConstructorList.size() > 0) {
			int index = 0;
			for (CardBean cardsConstructor : cardsConstructorList) {
				if (cardsConstructor.getMatch().getId() == m_match.getId()) {
					PlayerBean player = cardsConstructor.getPlayer();
					if (type.equals("Red")
							&& cardsConstructor.getCardType() == 3) {
						if (index != 0) {
							buffer.append(", ");
						}
						if (player != null) {
							buffer.append(player.getSurnameAndName(true,
									getActivity()));
						} else {
							buffer.append(getResources().getString(
									R.string.label_unknown_player));
						}
						index++;

					}
					if (type.equals("Yellow")
							&& (cardsConstructor.getCardType() == 2 || cardsConstructor
									.getCardType() == 1)) {
						if (index != 0) {
							buffer.append(", ");
						}
						if (player != null) {
							buffer.append(player.getSurnameAndName(true,
									getActivity()));
						} else {
							buffer.append(getResources().getString(
									R.string.label_unknown_player));
						}
						// The number appended is the card type itself, so every type 2 entry shows
						// as "A (2)" and type 1 shows the name alone.
						if (cardsConstructor.getCardType() == 2) {
							buffer.append(" (" + cardsConstructor.getCardType()
									+ ")");
						}

						index++;
					}
				}
			}
		}
		return buffer;
	}

	/**
	 * The full menu is inflated first, then edit, delete and share are removed for users without
	 * edit rights.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.match_detail_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);

		// pays attention to configured permissions
		if (!m_canEditMatch) {
			menu.removeItem(R.id.menu_edit_event_match);
			menu.removeItem(R.id.menu_edit_delete_event_match);
			menu.removeItem(R.id.menu_share_match);
		}
	}

	/**
	 * Always returns true, including for ids not handled here. Share opens a dialog whose items
	 * map to WHATSAPP_CHOICE and FACEBOOK_CHOICE by position.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_edit_event_match:
			startEditMatch();
			break;
		case R.id.menu_edit_delete_event_match:
			showDeleteConfirmation();

			break;
		case R.id.menu_share_match:
			final String choices[] = getResources().getStringArray(
					R.array.array_share_match_choices);

			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());

			builder.setItems(choices, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case WHATSAPP_CHOICE:
						AnalyticsUtil.logEvent("shareMatchWhatsApp");
						Intent whatsappIntent = new Intent(getActivity(),
								SendMessageWhatsAppActivity.class);

						whatsappIntent.putExtra("msgText", getMatchText());
						startActivity(whatsappIntent);
						// The detail activity is closed right after the WhatsApp screen is
						// started.
						getActivity().finish();
						break;
					case FACEBOOK_CHOICE:
						shareOnFacebook();
						break;
					default:
						break;
					}
				}
			});
			AnalyticsUtil.logEvent("shareMatchDialogView");
			AlertDialog alert = builder.create();
			alert.setTitle(getResources().getString(R.string.title_share_match));
			alert.show();
			break;
		}
		return true;
	}
	
	/**
	 * Opens the edit screen with request code 1 and event_or_match false. onActivityResult reloads
	 * the view on result 2 and finishes on result 3.
	 */
	private void startEditMatch() {
		final Intent intent = new Intent(getActivity(),
				AddEventInfoActivity.class);
		intent.putExtra("beandata", m_match);
		intent.putExtra("event_or_match", false);
		startActivityForResult(intent, 1);
	}

	/**
	 * Request code 1 is shared by the edit screen and every section screen opened for a result.
	 * Only result codes 2, which returns an updated match under "beandata", and 3, which finishes,
	 * trigger anything. Request code 999 returns the stopwatch state.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d(LOG_TAG, "Request Code: " + requestCode);
		Log.d(LOG_TAG, "Result Code: " + resultCode);

		if (requestCode == 1) {
			if (resultCode == 2) {
				m_match = (MatchBean) data.getExtras()
						.get("beandata");

				Log.d(LOG_TAG, "Number of players convocated: "
						+ m_match.getNumberOfPlayerConvocated());
				updateFields();
				updateButtons();
			} else if (resultCode == 3) {
				getActivity().finish();
			}
		} else if (requestCode == 999) {
			// Keeps the JSON returned by StopWatchActivity under "Object". openStopWatch
			// overwrites this field on its next call.
			object = data.getStringExtra("Object");

		}

	}

	/**
	 * Stopwatch state as a JSON string, set by openStopWatch before launching and by
	 * onActivityResult when the stopwatch returns.
	 */
	String object;

	/**
	 * Updates m_match and the header at once, then saves the match in the background. The progress
	 * dialog stays up until the save answers. On success it stores the server id, marks the
	 * matches cache for refresh, requests stats, notifies other views and refreshes the buttons.
	 * It finishes the activity when the event asks for that, and otherwise just shows the error
	 * message.
	 */
	@Subscribe
	public void resultChanged(ResultEnteredEvent resultEntered) {

		showProgressDialog(getString(R.string.dialog_waiting_sending_data));
		final ResultEnteredEvent event = resultEntered;

		if (resultEntered.isResultDeleted()) {
			// Even when the result is deleted, the goal values carried by the event are copied,
			// and the result flag is set to 0.
			m_match.setResultEntered(0);
			m_match.setGoalHome(resultEntered.getGoalHome());
			m_match.setGoalAway(resultEntered.getGoalAway());
			txtMatchScore.setText("-");
			txtEditMatch.setText(getActivity().getResources().getString(
					R.string.btn_add_result));
			txtDeleteMatch.setVisibility(View.GONE);
		} else {
			m_match.setResultEntered(1);
			m_match.setGoalHome(resultEntered.getGoalHome());
			m_match.setGoalAway(resultEntered.getGoalAway());
			txtMatchScore.setText(m_match.getMatchResult());
			txtEditMatch.setText(getActivity().getResources().getString(
					R.string.btn_edit_result));
			txtDeleteMatch.setVisibility(View.VISIBLE);
		}
		final ParseObject parseObject = m_match.getParseObject(getActivity());
		parseObject.saveInBackground(new SaveCallback() {

			@Override
			public void done(ParseException e) {
				cancelProgressDialog();
				if (e == null) {

					// Copies the id assigned by the server, which matters when the match was not
					// stored before; the stopwatch receiver filters broadcasts by this id.
					m_match.setParseId(parseObject.getObjectId());

					SettingsManager.getInstance(getActivity()).setRefreshMatchesCache(true);
					ParseObjectManager.getInstance().callUpdateStats(
							getActivity());
					// UPD OLD EVENT MATCH VIEW
					JaldeRiaActivity.getBus().post(
							new EventOrMatchChanged(m_match));

					updateAddPointsField();
					updateButtons();
					
					if (event.isExitFromActivity())
						getActivity().finish();
				} else {
					showMessageDialog(e.getMessage());
				}
			}
		});

	}

	/**
	 * Receives the convocation list from the calls-up screen, which is opened without a result.
	 * The match count and appointment are updated locally before the text is rebuilt.
	 */
	@Subscribe
	public void callsupChanged(CallsUpChangedEvent mainPlayers) {
		m_convocationBeans = mainPlayers.getConvocations();
		m_match.setNumberOfPlayerConvocated(m_convocationBeans.size());
		m_match.setAppointmentPlaceAndTime(mainPlayers.getAppointmentAndTime());

		updateConvocatedTextView(m_convocationBeans);

	}

	/**
	 * Replaces m_lineups and the match tactic with those from the event, so later stopwatch runs
	 * use the new lineup. It then marks the roster cache for refresh, posts MatchListChanged and
	 * requests a stats update.
	 */
	@Subscribe
	public void lineupChanged(TeamLineupSelectionEvent lineupChangedEvent) {
		Log.d(LOG_TAG, "lineupChangedEvent: "
				+ lineupChangedEvent.isLineupHasBeenDefined());
		
		SettingsManager.getInstance(getActivity()).setRefreshRosterCache(true);

		m_match.setLineupTacTic(lineupChangedEvent.getMatchBean().getLineupTacTic() );
		m_lineups = lineupChangedEvent.getLineup();
		updateLineUpTextView();

		JaldeRiaActivity.getBus().post(new MatchListChanged());
		ParseObjectManager.getInstance().callUpdateStats(getActivity());
	}

	/* Subscribe to information about scorers */
	@Subscribe
	public void scorersChanged(ScorersChangeEvent scorersChangedEvent) {
		// The event's list is kept (updateFields and getMatchText read it), for example the list
		// posted by updateGoals after a stopwatch sync.
		m_scorers = scorersChangedEvent.getScorers();
		updateScorerTextView(m_scorers);

	}

	@Subscribe
	public void substitutionsChanged(
			SubstitutionsStoredEvent substitutionsChangedEvent) {
		// Fed by the substitutions screen and by updateSubstitutions after a stopwatch sync; the
		// list is kept for updateFields.
		m_substitutes = substitutionsChangedEvent.getSubstitutionBeans();
		updateSubstitutesTextView(m_substitutes);

	}

	@Subscribe
	public void assistChanged(AssistChangeEvent assistChange) {
		// Fed by the assists screen and by updateAssists after a stopwatch sync.
		updateAssistTextView(assistChange.getAssists());
	}

	@Subscribe
	public void cardsChanged(CardsChangedEvent cardsChanged) {
		// Fed by the cards screen and by updateCards after a stopwatch sync.
		updateCardsTextView(cardsChanged.getCardBeans());
	}

	@Subscribe
	public void ratingsChanged(RatingsChangedEvent changeEvent) {
		// Fed by the ratings screen; only the text and the add button change.
		updateRatingsTextView(changeEvent.getRatings());

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the static buffers that updateFields reads, so a later detail screen does not
		// show stale data from this one. It also removes the bus and broadcast registrations made
		// in onCreateView.
		m_minutesPlayedViewManager.destroy();
		PlayerListForMatchSubstitutions.strSubstituteData = "";
		PlayerListForScorerChoice.strScorerData = "";
		m_assists = null;
		PlayerListForCardsFragment.whiteCardData = "";
		PlayerListForCardsFragment.blackCardData = "";
		PlayerListForRatings.strRatePlayersData = "";
		Log.d(LOG_TAG, "Unregister receiver");
		JaldeRiaActivity.getBus().unregister(this);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(m_stopwatchReceiver);

	}

	/**
	 * Facebook sharing needs two things: the setting switched on and a non-empty current access
	 * token. Otherwise a plain message explains which one is missing.
	 */
	private void shareOnFacebook() {

		if (SettingsManager.getInstance(getActivity())
				.isFacebookActivated()) {
			String access_token = AccessToken.getCurrentAccessToken() == null ? null : AccessToken.getCurrentAccessToken()
					.getToken();
			if (StringUtil.isNotEmpty(access_token)) {
				Intent intent = new Intent(getActivity(),
						PostMatchDetailActivity.class);
				intent.putExtra("msgText", getMatchText());
				AnalyticsUtil.logEvent("shareMatchFB");
				startActivity(intent);
			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				alert.setMessage(getString(R.string.msg_facebook_auth_required)).show();
			}
		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setMessage(getString(R.string.msg_suggest_activate_facebook_from_settings)).show();
		}
	}

	/**
	 * Builds the shared text. First comes the match string, with the result if one was entered.
	 * Then come additional points and scorers as separate blocks separated by blank lines. The
	 * scorers block is added only after showScorers has loaded them.
	 */
	private String getMatchText() {
		StringBuffer sb = new StringBuffer();
		sb.append(m_match.getMatchString(getActivity()));

		if (m_match.getResultEntered() > 0) {
			sb.append(" ");
			sb.append(m_match.getMatchResult());
		}

		String addPoints = m_match.buildAdditionalPointsString();
		if (StringUtil.isNotEmpty(addPoints)) {
			sb.append("\n\n");
			sb.append(res.getString(R.string.title_additional_results_point));
			sb.append(": ");
			sb.append(addPoints);
		}

		if (m_scorers != null && m_scorers.size() > 0) {
			sb.append("\n\n");
			sb.append(res.getString(R.string.label_scorer));
			sb.append(" ");
			sb.append(getScorersString(m_scorers));
		}

		return sb.toString();
	}

	/**
	 * The calls-up and lineup cases are open to every user and start without a result, since their
	 * changes come back through bus events. The other section screens use request code 1. Result,
	 * points, ratings, notes and absent-player cases require edit rights, and the stopwatch
	 * requires a premium user.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relPlayerNotAtTrainingList:
		case R.id.btnPlayerNotAtMatch:
			if (m_canEditMatch) {
				Intent notInMatchIntent = new Intent(getActivity(),
						EditPlayerListNotAtMatchActivity.class);
				notInMatchIntent.putExtra("match", m_match);
				startActivityForResult(notInMatchIntent, 1);
			}
			break;
		case R.id.txtEditScore:
			if (m_canEditMatch) {
				// The edit-score label passes true and the delete label passes false to
				// openResultDialog.
				openResultDialog(true);
			}
			break;
		case R.id.txtDeleteScore:
			if (m_canEditMatch) {
				openResultDialog(false);
			}
			break;

		case R.id.btnStopwatch:
			if (SettingsManager.getInstance(getActivity()).isUserPremium()) {
				openStopWatch();
			}
			else
				showMessageDialog(getString(R.string.message_premium_needed));
			break;
			
		case R.id.relAdditionalPointsSection:
		case R.id.btnAdditionalPointsOperation:
			if (m_canEditMatch)
				openResultDialog(true);
			break;
		case R.id.relCallsUpSection:
		case R.id.btnCallsUpOperation:
			Intent convocationIntent = new Intent(getActivity(),
					EditConvocationActivity.class);
			convocationIntent.putExtra("match", m_match);
			startActivity(convocationIntent);
			break;
		case R.id.relLineUpSection:
		case R.id.btnLineUpOperation:
			Intent lineUpIntent = new Intent(getActivity(),
					EditTeamLineUpActivity.class);
			lineUpIntent.putExtra("match", m_match);
			startActivity(lineUpIntent);
			break;
		case R.id.relSubstituteSection:
		case R.id.btnSubstituteOperation:
			Intent substituteIntent = new Intent(getActivity(),
					MatchSubstitutionsActivity.class);
			substituteIntent.putExtra("match", m_match);
			startActivityForResult(substituteIntent, 1);
			break;
		case R.id.relScorerSection:
		case R.id.btnScorerOperation:
			Intent scorerIntent = new Intent(getActivity(),
					ScorersActivity.class);
			scorerIntent.putExtra("match", m_match);
			startActivityForResult(scorerIntent, 1);
			break;
		case R.id.relAssistSection:
		case R.id.btnAssistOperation:
			Intent assistIntent = new Intent(getActivity(),
					AssistsActivity.class);
			assistIntent.putExtra("match", m_match);
			startActivityForResult(assistIntent, 1);
			break;
		case R.id.relCardSection:
		case R.id.btnCardOperation:
			Intent cardsIntent = new Intent(getActivity(),
					PlayersCardsActivity.class);
			cardsIntent.putExtra("match", m_match);
			startActivityForResult(cardsIntent, 1);
			break;
		case R.id.relRateSection:
		case R.id.btnRateOperation:
			if (m_canEditMatch) {
				Intent rateIntent = new Intent(getActivity(),
						PlayersRatingActivity.class);
				rateIntent.putExtra("match", m_match);
				startActivityForResult(rateIntent, 1);
			}
			break;
		case R.id.relNoteSection:
		case R.id.btnNoteOperation:
			if (m_canEditMatch)
				startEditMatch();
			break;

		default:
			break;
		}
	}

	/**
	 * Shows ResultDialog with the current match and the edit flag, under the tag
	 * "fragment_edit_result".
	 */
	private void openResultDialog(boolean edit) {
		FragmentManager fm = getFragmentManager();
		ResultDialog resultDialog = new ResultDialog();
		resultDialog.setMatch(m_match);
		resultDialog.setIsEdit(edit);
		resultDialog.show(fm, "fragment_edit_result");
	}

	/**
	 * Fed by the absent-players screen; the event's MatchUnavailabilityBeans reach
	 * updatePlayerNotAtMatch directly.
	 */
	@Subscribe
	public void unavailability(MatchUnavailabilityChangeEvent event) {
		updatePlayerNotAtMatch(event.getMatchUnavailabilities());
	}

	@Override
	protected String getAnalyticsEventForViewFragment() {
		return "matchDetailView";
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// stopwatch implementation
	private static final int STOP_WTACH = 100;

	
	/**
	 * Needs a loaded, non-empty m_lineups; otherwise it only shows an error. It reuses the
	 * stopwatch state saved for this match id when StopWatchActivity returns one, and otherwise
	 * builds a fresh state. The result comes back on request code 999.
	 */
	private void openStopWatch() {
		String yourTeamName = m_match.getTeam1StringToShow(getActivity());
		String otherTeamName = m_match.getTeam2StringToShow(getActivity());
		boolean isUserAtHome = m_match.getHomeAwayType() == 0;

		String cardText = getString(R.string.title_cards);
		String matchEndText = getString(R.string.stopwatch_match_end_text);
		String otherTeamText = getString(R.string.other_team_text);
		String resetText = getString(R.string.btn_reset);
		String saveText = getString(R.string.save);
		String scorerText = getString(R.string.scorer_text);
		String startText = getString(R.string.start);
		String stopText = getString(R.string.label_pause);
		String substitutionsText = getString(R.string.title_substitutions);
		String yourTeamGoalText = getString(R.string.your_team_goal_text);

		if (m_lineups == null || m_lineups.size() == 0) {
			showMessageDialog(getString(R.string.err_no_players_for_stopwatch));
		} else {

			// Builds a JSON array with one object per lineup entry with a player, benched players
			// included. For example, two players give [{"id":"p1", "name":"A"},{"id":"p2", "name":"B"}].
			StringBuffer all_players = new StringBuffer();

			all_players.append("[");

			int count = 0;

			for (LineupBean lineup : m_lineups) {
				PlayerBean player = lineup.getPlayer();
				if (player == null) {
					continue;
				}

				// A comma comes before every entry except the first. count counts the entries
				// appended, so a skipped entry leaves no stray comma.
				if (count != 0) {
					all_players.append(",");
				}
				all_players.append("{");
				all_players.append("\"id\":");
				all_players.append("\"" + player.getParseId() + "\",");
				all_players.append(" \"name\":");
				all_players.append(JSONObject.quote(player.getSurnameAndName(false)));
				all_players.append("}");
				count++;
			}
			all_players.append("]");

			Log.d(LOG_TAG, "players: " + all_players.toString());

			String id = m_match.getParseId();

			try {
				String json_object = StopWatchActivity.getMatchObjectById(
						getActivity(), id);

				// A non-empty stored state wins, so a match already running in the stopwatch
				// resumes instead of restarting.
				if (!json_object.equals("")) {
					object = json_object;

				} else {

					// The fresh state has a stopped clock at zero, empty goal, card and
					// substitution lists, the lineup array, both team names, translated button
					// texts, and userTeamAtHome true when getHomeAwayType() is 0.
					object = "{\"appareance\":{\"titleBarColor\":\"#DD2C00\",\"titleBarString\":\""
							+ getString(R.string.label_match) + "\"}," +
							"\"cards\":[],\"goals\":[],\"substitutions\":[],\"id\":\""
							+ id
							+ "\",\"interval\":0,"
							+ "\"isStop\":true,\"match_time\":0,\"opponent_team_goals\":0,"
							+ "\"player\":" + all_players.toString()
							+ ",\"status\":false," + "\"team1\":"
							+ JSONObject.quote(yourTeamName) + ",\"team2\":" + JSONObject.quote(otherTeamName)
							+ "," + "\"texts\":{" + "\"cardText\":\""
							+ cardText + "\",\"matchEndText\":\"" + matchEndText
							+ "\",\"otherTeamText\":\"" + otherTeamText
							+ "\"," + "\"resetText\":\"" + resetText + "\","
							+ "\"saveText\":\"" + saveText + "\",\"scorerText\":\""
							+ scorerText + "\"," + "\"startText\":\""
							+ startText + "\",\"stopText\":\"" + stopText
							+ "\"," + "\"substitutionsText\":\""
							+ substitutionsText + "\",\"yourTeamGoalText\":\""
							+ yourTeamGoalText + "\"},"
							+ "\"userTeamAtHome\":" + isUserAtHome +
							", \"period\":1, \"total_time\":0}";

				}

				Intent intent = new Intent(getActivity(),
						StopWatchActivity.class);
				intent.putExtra("Object", object);
				startActivityForResult(intent, 999);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	//broadcast stopwatch info
	private final BroadcastReceiver m_stopwatchReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
			// Reacts only to broadcasts for this match. An "endOfMatchs" action recomputes minutes
			// and the score. Other broadcasts with the "stopwatch" action re-sync the one object
			// kind named in "objectToUpdate". Any exception is logged and reported to analytics
			// instead of being thrown.
			try {
				String action = intent.getAction();
				String type = intent.getStringExtra("objectToUpdate");
				String whatToDo = intent.getStringExtra("actionOnBeans");
				String matchId = intent.getStringExtra("matchId");
								   				
				// Broadcasts for other matches are ignored.
				if(!m_match.getParseId().equals(matchId)) return;
				
				// This check comes before the action check, so an end-of-match broadcast is
				// handled whatever its action.
				if("endOfMatchs".equalsIgnoreCase(whatToDo)) {
					updateMinutesForPlayer();
					updateScoreFromStopwatch();
				} else if("stopwatch".equals(action)) {
					if("assist".equalsIgnoreCase(type))
						updateAssists();
					else if("card".equalsIgnoreCase(type))
						updateCards();
					else if("goal".equalsIgnoreCase(type))
						updateGoals();
					else if("substitution".equalsIgnoreCase(type))
						updateSubstitutions();
				}

			} catch(Exception e) {
				e.printStackTrace();
				AnalyticsUtil.onError(LOG_TAG, e.getMessage(), e);
			}
	    }
	};
	
	/**
	 * Reads the goal pair stored by the stopwatch for this match. It keeps the order when
	 * getHomeAwayType() is 0 and swaps the two values otherwise. The posted ResultEnteredEvent
	 * reaches resultChanged in this fragment, which saves the result.
	 */
	private void updateScoreFromStopwatch() {
		int [] result = StopWatchActivity.getScoredGoals(getActivity(), m_match.getParseId());
		
		if(m_match.getHomeAwayType() == 0) {
			ResultEnteredEvent event = 
					new ResultEnteredEvent(m_match, false, result[0], result[1]);
			JaldeRiaActivity.getBus().post(event);
		} else {
			ResultEnteredEvent event = 
					new ResultEnteredEvent(m_match, false, result[1], result[0]);
			JaldeRiaActivity.getBus().post(event);
		}
	}

	/**
	 * Deletes every substitution stored for this match through the "deleteSubstitutionsForMatch"
	 * call. Only after that succeeds does it rebuild them from the stopwatch data, so stored and
	 * new records never mix. The stored beans are then posted so substitutionsChanged keeps them
	 * and refreshes the text.
	 */
	private void updateSubstitutions() {
		ParseObjectManager.getInstance().deleteAllObjectsForMatch(m_match.getParseId(), 
				"deleteSubstitutionsForMatch", new NetworkListener() {
			@Override
			public void operationCompleted(Object obj, Throwable t) {
				
				if(t == null) {
					ArrayList<Substitutions> substitutions = StopWatchActivity.getSubsForMatch(
						getActivity(), m_match.getParseId());
					// Stopwatch entries are turned into beans using m_lineups and the match parse
					// id, so a lineup change since the stopwatch started affects how they are
					// mapped.
					ArrayList<BaseBean> beans =
						new SubstitutionBean().getBeanObjectsFrom(substitutions, m_lineups, m_match.getParseId());
					
					try {
						// Stores the whole list in one call. A ParseException skips the bus post
						// and is only logged to analytics, leaving the stored substitutions
						// already deleted.
						ParseObjectManager.getInstance().storeParseObjectList(
								beans, getActivity());
						ArrayList<SubstitutionBean> substitutionBeans = new ArrayList<SubstitutionBean>();
						for(BaseBean bean : beans)
							substitutionBeans.add((SubstitutionBean)bean);
						
						JaldeRiaActivity.getBus().post(new SubstitutionsStoredEvent(substitutionBeans));
					} catch (ParseException e) {
						Map<String, String> eventParams = new HashMap<String, String>();
						eventParams.put("errorMsg", e.getMessage());
						AnalyticsUtil.logEvent("Error storing stopwatch objects, subs", eventParams);
					}
				} else {
					Map<String, String> eventParams = new HashMap<String, String>();
					eventParams.put("errorMsg", t.getMessage());
					AnalyticsUtil.logEvent("Error deleting stopwatch objects, subs", eventParams);
				}

				
			}
		});
	}

	/**
	 * Same delete-then-store sequence for goals, through "deleteScorerForMatch". Success posts a
	 * ScorersChangeEvent, which updates m_scorers and the scorer text.
	 */
	private void updateGoals() {
		ParseObjectManager.getInstance().deleteAllObjectsForMatch(m_match.getParseId(), 
				"deleteScorerForMatch", new NetworkListener() {
			@Override
			public void operationCompleted(Object obj, Throwable t) {
				
				if(t == null) {
					ArrayList<Goals> goals = StopWatchActivity.getScorersForMatch(getActivity(), m_match.getParseId());
					ArrayList<BaseBean> beans =
						new ScorerBean().getBeanObjectsFrom(goals, m_lineups, m_match.getParseId());
					
					try {
						ParseObjectManager.getInstance().storeParseObjectList(
								beans, getActivity());
						ArrayList<ScorerBean> scorerBeans = new ArrayList<ScorerBean>();
						for(BaseBean bean : beans)
							scorerBeans.add((ScorerBean)bean);
						
						JaldeRiaActivity.getBus().post(new ScorersChangeEvent(scorerBeans));
					} catch (ParseException e) {
						Map<String, String> eventParams = new HashMap<String, String>();
						eventParams.put("errorMsg", e.getMessage());
						AnalyticsUtil.logEvent("Error storing stopwatch objects, scorers", eventParams);
					}
				} else {
					Map<String, String> eventParams = new HashMap<String, String>();
					eventParams.put("errorMsg", t.getMessage());
					AnalyticsUtil.logEvent("Error deleting stopwatch objects, scorers", eventParams);
				}

				
			}
		});

		
	}

	/**
	 * Same delete-then-store sequence for cards, through "deleteCardsForMatch". Success posts a
	 * CardsChangedEvent for cardsChanged.
	 */
	private void updateCards() {
		ParseObjectManager.getInstance().deleteAllObjectsForMatch(m_match.getParseId(), 
				"deleteCardsForMatch", new NetworkListener() {
			@Override
			public void operationCompleted(Object obj, Throwable t) {
				
				if(t == null) {
					ArrayList<Cards> cards = StopWatchActivity.getCardsForMatch(getActivity(), m_match.getParseId());
					ArrayList<BaseBean> beans =
						new CardBean().getBeanObjectsFrom(cards, m_lineups, m_match.getParseId());
					
					try {
						ParseObjectManager.getInstance().storeParseObjectList(
								beans, getActivity());
						ArrayList<CardBean> cardBeans = new ArrayList<CardBean>();
						for(BaseBean bean : beans)
							cardBeans.add((CardBean)bean);
						
						JaldeRiaActivity.getBus().post(new CardsChangedEvent(cardBeans));
					} catch (ParseException e) {
						Map<String, String> eventParams = new HashMap<String, String>();
						eventParams.put("errorMsg", e.getMessage());
						AnalyticsUtil.logEvent("Error storing stopwatch objects, cards", eventParams);
					}
				} else {
					Map<String, String> eventParams = new HashMap<String, String>();
					eventParams.put("errorMsg", t.getMessage());
					AnalyticsUtil.logEvent("Error deleting stopwatch objects, cards", eventParams);
				}

			}
		});
	}

	/**
	 * Same delete-then-store sequence for assists, through "deleteAssistsForMatch". Success posts
	 * an AssistChangeEvent for assistChanged.
	 */
	private void updateAssists() {
		ParseObjectManager.getInstance().deleteAllObjectsForMatch(m_match.getParseId(), 
				"deleteAssistsForMatch", new NetworkListener() {
			@Override
			public void operationCompleted(Object obj, Throwable t) {
				
				if(t == null) {
					ArrayList<Assists> assists = StopWatchActivity.getAssistsForMatch(getActivity(), m_match.getParseId());
					ArrayList<BaseBean> beans =
							new AssistBean().getBeanObjectsFrom(assists, m_lineups, m_match.getParseId());
					
					try {
						ParseObjectManager.getInstance().storeParseObjectList(
								beans, getActivity());
						ArrayList<AssistBean> assistsBeans = new ArrayList<AssistBean>();
						for(BaseBean bean : beans)
							assistsBeans.add((AssistBean)bean);
						
						JaldeRiaActivity.getBus().post(new AssistChangeEvent(assistsBeans));
					} catch (ParseException e) {
						Map<String, String> eventParams = new HashMap<String, String>();
						eventParams.put("errorMsg", e.getMessage());
						AnalyticsUtil.logEvent("Error storing stopwatch objects, assists", eventParams);
					}
				} else {
					Map<String, String> eventParams = new HashMap<String, String>();
					eventParams.put("errorMsg", t.getMessage());
					AnalyticsUtil.logEvent("Error deleting stopwatch objects, assists", eventParams);
				}

			}
		});
	}

	/**
	 * Recomputes minutes played for every lineup entry from the stopwatch data. The existing
	 * records are deleted first, and the new list is saved and shown only after the delete
	 * completes, so the save cannot be wiped by the delete.
	 */
	private void updateMinutesForPlayer() {
		Log.d(LOG_TAG, "updateMinutesForPlayer > start");
		long matchMinute = StopWatchActivity.getMinute(getActivity(),
				m_match.getParseId());
		
		ArrayList<MinutesPlayedBean> lineUpMinutes = new ArrayList<MinutesPlayedBean>();
		ArrayList<PlayerBean> players = new ArrayList<PlayerBean>();
		
		// Default minutes: a starter, with getOnTheBench() equal to 0, gets the full match minute
		// and a benched player gets 0. For example, with matchMinute 70 a starter gets 70 and a
		// substitute starts at 0. A lineup place without a player, left out of the stopwatch, is
		// skipped here too.
		for (LineupBean lineup : m_lineups) {
			if (lineup.getPlayer() == null) {
				continue;
			}

			MinutesPlayedBean bean = new MinutesPlayedBean();
			bean.setMatch(m_match);
			bean.setPlayer(lineup.getPlayer());
			players.add(lineup.getPlayer());

			if (lineup.getOnTheBench() == 0) {
				bean.setMinutes((int) matchMinute);
				lineup.getPlayer().setMinutesInMatch((int) matchMinute);
			} else
				bean.setMinutes(0);

			lineUpMinutes.add(bean);
		}

		ArrayList<Substitutions> substitutions = StopWatchActivity.getSubsForMatch(
				getActivity(), m_match.getParseId());

		HashMap<String, ArrayList<MatchEventBean>> matchEventsForPlayers = 
				new HashMap<String, ArrayList<MatchEventBean>>();
		
		// Groups substitution events by player id. The id from getReplace_by_player_id (coming on)
		// gets an event of type 1 and the id from getPlayer_id (going off) one of type 2, both at the
		// substitution's total time.
		for (Substitutions substitution : substitutions) {
			
			String playerInId = substitution.getReplace_by_player_id();
			String playerOutId = substitution.getPlayer_id();
			
			ArrayList<MatchEventBean> playerInEvents = matchEventsForPlayers.get(playerInId);
			ArrayList<MatchEventBean> playerOutEvents = matchEventsForPlayers.get(playerOutId);
			
			long minuteOfSubstitution = substitution.getTotal_time_of_sub();
			
			if(playerInEvents == null) {
				playerInEvents = new ArrayList<MatchEventBean>();
				matchEventsForPlayers.put(playerInId, playerInEvents);
				Log.d(LOG_TAG, "added player in: " + playerInId);
			}
				
			if(playerOutEvents == null) {
				playerOutEvents = new ArrayList<MatchEventBean>();
				matchEventsForPlayers.put(playerOutId, playerOutEvents);
				Log.d(LOG_TAG, "added player out: " + playerOutId);
			}
			
			Log.d(LOG_TAG, "Minute of sub: " + minuteOfSubstitution);
			
			MatchEventBean playerIn = 
					new MatchEventBean(minuteOfSubstitution, MatchEventUtils.EVENT_PLAYER_IN, 
							playerInId);
			
			MatchEventBean playerOut = 
					new MatchEventBean(minuteOfSubstitution, MatchEventUtils.EVENT_PLAYER_OUT, 
							playerOutId);
			
			playerInEvents.add(playerIn);
			playerOutEvents.add(playerOut);				
			
			// Each player's list is re-sorted after every addition, so it is always in
			// MatchEventUtils' order when playedTimeForPlayers reads it.
			MatchEventUtils.sortMatchEventBeanArray(playerInEvents);
			MatchEventUtils.sortMatchEventBeanArray(playerOutEvents);
			
		}

		Log.d(LOG_TAG, "matchEventsForPlayers size: " + matchEventsForPlayers.keySet().size());
		
		for (MinutesPlayedBean minuteBean : lineUpMinutes) {
			
			String playerId = minuteBean.getPlayer().getParseId();
			
			Log.d(LOG_TAG, "player id for minutes: " + playerId);
			
			ArrayList<MatchEventBean> matchEvents = matchEventsForPlayers.get(playerId);

			// Only players with substitution events get new minutes from
			// MatchEventUtils.playedTimeForPlayers; everyone else keeps the default set above. The
			// same value is also written to the player bean.
			if(matchEvents != null) {
				
				Log.d(LOG_TAG, "matchEvents.length: " + matchEvents.size());
				
				int minutes = MatchEventUtils.playedTimeForPlayers(matchEvents, (int) matchMinute);
				minuteBean.setMinutes(minutes);
				minuteBean.getPlayer().setMinutesInMatch(minutes);
			}			
		} 
		
		// Wraps the computed minutes and the player list for this match, ready to be saved as a
		// whole.
		final MinutesPlayedBeanList minutes = 
				new MinutesPlayedBeanList(getActivity(),
						m_match,
						new PlayerWithMinutesPlayedBeanList(
								getActivity(),
								m_match,
								lineUpMinutes,
								players));
		
		// saveAllCompleted is left empty. All work happens once the old records are deleted: the
		// new list is saved, then handed to the view manager for display.
		m_minutesPlayedViewManager.deleteExistent(new OperationCompletedListener() {			
			@Override
			public void saveAllCompleted() {
			}
			
			@Override
			public void deleteAllCompleted() {
				minutes.save();
				m_minutesPlayedViewManager.setMinutesPlayedBeanList(minutes);
			}
		});
		
		
		
	}

}
