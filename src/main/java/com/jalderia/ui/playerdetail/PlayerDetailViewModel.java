/*
 * Holds the player-detail screen state for inviting a player and revoking an invite, and talks to
 * the server through ParseObjectManager. Each action first clears the four message fields, then
 * changes state and posts a PlayerDetailViewUpdateEvent on the activity bus. The view is expected
 * to read the getters when that event arrives. The player's invite status drives the path: 0 leads
 * to an invite request, while any other value leads to a yes/no confirmation and then
 * revokeInvite. Server callbacks write the new status and token into the shared PlayerBean and
 * recompute the button label from them.
 */
package com.jalderia.ui.playerdetail;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.PlayerBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

public class PlayerDetailViewModel {

	/**
	 * The four message fields use null to mean there is nothing to show; resetNetworkRequestField
	 * nulls them all before each userAction.
	 */
	private String m_loadingMessage;
	private String m_errorMessage;
	private String m_showDialogMessage;
	private String m_yesNoDialogMessage;
	private boolean m_inviteButtonEnabled = true;
	private String m_invteButtonText;
	/**
	 * The -1 start value is always replaced in the constructor with the main_logo_bg color.
	 */
	private int m_inviteButtonColor = -1;
	private Context m_context;
	private PlayerBean m_playerBean;

	/**
	 * These codes are the valid arguments to userAction; any other code only clears the messages.
	 */
	public static final int ACTION_INVITE_USER = 0;
	public static final int ACTION_CHECK_PLAYER_INVITATION_STATUS = 1;
	public static final int ACTION_REVOKE_INVITE = 2;

	/**
	 * The context must be non-null, because the constructor resolves the button color from it
	 * straight away.
	 */
	public PlayerDetailViewModel(PlayerBean bean, Context context) {
		m_loadingMessage = null;
		m_errorMessage = null;
		m_showDialogMessage = null;
		m_yesNoDialogMessage = null;
		m_playerBean = bean;
		m_context = context;
		m_inviteButtonColor = ContextCompat.getColor(m_context, R.color.main_logo_bg);
	}

	/**
	 * Only swaps the bean; it does not recompute the button text or post an update.
	 */
	public void setPlayer(PlayerBean bean) {
		m_playerBean = bean;
	}

	/**
	 * Clearing the fields stops a message from an earlier request from showing again on the next
	 * update.
	 */
	private void resetNetworkRequestField() {
		setShowLoading(null);
		setErrorMessage(null);
		setShowDialogMessage(null);
		setYesNoDialogMessage(null);
	}

	// invite button click does different actions, depending on the invite state of the player
	public void inviteButtonClick() {
		// Status 0 invites; both 1 (invited) and 2 (on the app) go to the revoke path, which at
		// first only asks for confirmation.
		if (m_playerBean.getInviteStatus() == 0) {
			AnalyticsUtil.logEvent("invitePlayer");
			userAction(ACTION_INVITE_USER);
		} else {
			AnalyticsUtil.logEvent("revokeInvite");
			userAction(ACTION_REVOKE_INVITE);
		}
	}

	public void userAction(int code) {
		resetNetworkRequestField();
		switch (code) {
		case ACTION_INVITE_USER:
			inviteTheUser();
			break;
		case ACTION_CHECK_PLAYER_INVITATION_STATUS:
			checkPlayerInvitation();
			break;
		case ACTION_REVOKE_INVITE:
			// No server call happens here: the request starts only from clickedYesToRevoveInvite
			// after the dialog is answered.
			setYesNoDialogMessage(m_context.getString(R.string.message_revoke_invite_confirmation));
			notifyView();
			break;
		}
	}

	private void checkPlayerInvitation() {
		FunctionCallback<HashMap> callback = new FunctionCallback<HashMap>() {
			@Override
			public void done(HashMap response, ParseException e) {
				if (e == null) {
					//status 0 = can invite, 1 = invited, 2 = play on the app
					Integer status = (Integer) response.get("status");
					m_playerBean.setInviteStatus(status);
					// A status of 0 is stored on the bean, but it leaves the button text unchanged
					// and posts no update.
					if (status > 0) {
						String token = (String) response.get("token");
						m_playerBean.setInviteToken(token);
						switchInviteButtonStatus();
						notifyView();
					}
				} else {
					// On failure the label is rebuilt from the bean's current status, so the
					// button keeps its last known state.
					switchInviteButtonStatus();
					m_errorMessage = e.getMessage();
					notifyView();
				}
			}

		};
		String teamId = SettingsManager.getInstance(m_context).getTeamParseId();
		ParseObjectManager.getInstance().isPlayerInvited(m_context, m_playerBean.getParseId(), teamId, callback);
	}

	private void inviteTheUser() {
		// Without an email or phone no request is sent, and a dialog explains why.
		if (m_playerBean.hasEmailOrPhone()) {
			setShowLoading(m_context.getString(R.string.dialog_waiting_sending_data));
			notifyView();
			FunctionCallback<HashMap> callback = new FunctionCallback<HashMap>() {
				@Override
				public void done(HashMap response, ParseException e) {
					if (e == null) {
						String token = (String) response.get("token");
						String toSendLocally = (String) response.get("toSendLocally");
						String toSendInAppCode = (String) response.get("tokenDelivery");
						// The string is compared case-insensitively, so "TRUE" also sends locally;
						// a missing or other value takes the server-sent path.
						if (toSendLocally != null && toSendLocally.equalsIgnoreCase("true")) {
							manageSMSLocally(response, token);
						} else {
							manageSMSSentFromServer(token);
						}
					} else {
						setShowLoading(null);
						m_errorMessage = e.getMessage();
						notifyView();
					}
				}
			};
			String teamId = SettingsManager.getInstance(m_context).getTeamParseId();
			ParseObjectManager.getInstance().invitePlayer(m_context, m_playerBean.getParseId(), teamId, callback);
		} else {
			switchInviteButtonStatus();
			setShowDialogMessage(m_context.getString(R.string.message_player_no_address_for_invite));
			notifyView();
		}
	}

	/**
	 * The status is set to 1 and the token stored before the update is posted, so the button
	 * already shows the remove label when the view asks to send the SMS.
	 */
	public void manageSMSLocally(HashMap response, String token) {
		String text = (String) response.get("smsText");
		String phone = m_playerBean.getPhone();
		SendSMSEvent event = new SendSMSEvent();
		event.recipient = phone;
		event.text = text;
		m_playerBean.setInviteToken(token);
		m_playerBean.setInviteStatus(1);

		setShowLoading(null);
		switchInviteButtonStatus();
		notifyView();
		//ask the view to send the SMS
		JaldeRiaActivity.getBus().post(event);
	}

	/**
	 * Carries the recipient and text for an SMS the view sends; it is posted on the same bus as
	 * the update event.
	 */
	public class SendSMSEvent {
		public String recipient;
		public String text;

	}

	public void manageSMSSentFromServer(String token) {
		m_playerBean.setInviteToken(token);
		m_playerBean.setInviteStatus(1);
		updateViewDataAfterSMS();
	}

	public void updateViewDataAfterSMS() {
		setShowLoading(null);
		// The confirmation message embeds the invite token, which must therefore be stored before
		// this call.
		setShowDialogMessage(m_context.getString(R.string.message_player_invited, m_playerBean.getInviteToken()));
		switchInviteButtonStatus();
		notifyView();
	}

	/**
	 * Posts a loading state first. On success it resets the bean to status 0 with no token; on
	 * failure it leaves the status as it was and only sets the error.
	 */
	public void revokeInvite() {
		setShowLoading(m_context.getString(R.string.dialog_waiting_sending_data));
		notifyView();
		FunctionCallback<String> callback = new FunctionCallback<String>() {
			@Override
			public void done(String response, ParseException e) {
				if (e == null) {
					m_playerBean.setInviteToken(null);
					m_playerBean.setInviteStatus(0);
					setShowLoading(null);
					switchInviteButtonStatus();
					notifyView();
				} else {
					setShowLoading(null);
					//show error message
					m_errorMessage = e.getMessage();
					notifyView();
				}
			}

		};
		ParseObjectManager.getInstance().revokeInvite(m_context, m_playerBean.getParseId(), callback);
	}

	/**
	 * A status outside 0 to 2 leaves the button text as it was.
	 */
	public void switchInviteButtonStatus() {
		switch (m_playerBean.getInviteStatus()) {
		case 0:
			setInviteButtonText(m_context.getString(R.string.label_invite));
			break;
		case 1:
			setInviteButtonText(m_context.getString(R.string.label_remove_invite, m_playerBean.getInviteToken()));
			break;
		case 2:
			setInviteButtonText(m_context.getString(R.string.label_revoke_access));
			break;
		}
	}

	public String getLoadingMessage() {
		return m_loadingMessage;
	}

	public void setShowLoading(String loadingMessage) {
		m_loadingMessage = loadingMessage;
	}

	public String getShowErrorMessage() {
		return m_errorMessage;
	}

	private void setErrorMessage(String errorMessage) {
		m_errorMessage = errorMessage;
	}

	public String getShowDialogMessage() {
		return m_showDialogMessage;
	}

	public void setShowDialogMessage(String showDialogMessage) {
		m_showDialogMessage = showDialogMessage;
	}

	public int getInviteButtonColor() {
		return m_inviteButtonColor;
	}

	public void setInviteButtonColor(int inviteButtonColor) {
		this.m_inviteButtonColor = inviteButtonColor;
	}

	public boolean isInviteButtonEnabled() {
		return m_inviteButtonEnabled;
	}

	public void setInviteButtonEnabled(boolean inviteButtonEnabled) {
		this.m_inviteButtonEnabled = inviteButtonEnabled;
	}

	public String getInvteButtonText() {
		return m_invteButtonText;
	}

	public void setInviteButtonText(String invteButtonText) {
		this.m_invteButtonText = invteButtonText;
	}

	public String getYesNoDialogMessage() {
		return m_yesNoDialogMessage;
	}

	public void setYesNoDialogMessage(String yesNoDialogMessage) {
		this.m_yesNoDialogMessage = yesNoDialogMessage;
	}

	/**
	 * The event carries no data; the view gets every value from this object's getters.
	 */
	private void notifyView() {
		JaldeRiaActivity.getBus().post(new PlayerDetailViewUpdateEvent());
	}

	public class PlayerDetailViewUpdateEvent {
	}

	/**
	 * The dialog is cleared and an update posted before revokeInvite posts its own loading update.
	 */
	public void clickedYesToRevoveInvite() {
		setYesNoDialogMessage(null);
		notifyView();
		revokeInvite();
	}

	public void clickedNoToRevoveInvite() {
		setYesNoDialogMessage(null);
		notifyView();
	}
}
