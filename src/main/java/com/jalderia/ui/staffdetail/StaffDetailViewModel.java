/*
 * Holds the state of a staff member's invite screen and runs the invite, invite-status check and
 * revoke requests through ParseObjectManager. The view calls inviteButtonClick or userAction, and
 * each path updates the message fields, the button text and the StaffBean. It then posts a
 * StaffDetailViewUpdateEvent on the activity bus so the view reads the getters again. Revoking
 * takes two steps: a yes/no prompt is set first, and the server call runs only from
 * clickedYesToRevoveInvite.
 */
package com.jalderia.ui.staffdetail;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.StaffBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

public class StaffDetailViewModel {

    // The action the button performs depend on the status of the invite
    public static final int ACTION_INVITE_USER = 0;
    public static final int ACTION_CHECK_STAFF_INVITATION_STATUS = 1;
    public static final int ACTION_REVOKE_INVITE = 2;

    /**
     * resetNetworkRequestField clears these four messages together before every user action, so
     * only the messages set by the current action remain.
     */
    private String m_loadingMessage = null;
    private String m_errorMessage = null;
    private String m_showDialogMessage = null;
    private String m_yesNoDialogMessage = null;
    private boolean m_inviteButtonEnabled = true;
    private String m_invteButtonText = null;
    /**
     * The -1 is replaced in the constructor by the main logo background color from resources.
     */
    private int m_inviteButtonColor = -1;
    private StaffBean m_staffBean;
    private Context m_context;

    public StaffDetailViewModel(StaffBean staff, Context applicationContext) {
        m_staffBean = staff;
        m_context = applicationContext;
        m_inviteButtonColor = ContextCompat.getColor(m_context, R.color.main_logo_bg);
    }

    public void setStaff(StaffBean staffBean) {
        m_staffBean = staffBean;
    }

    private void resetNetworkRequestField() {
        setShowLoading(null);
        setErrorMessage(null);
        setShowDialogMessage(null);
        setYesNoDialogMessage(null);
    }

    public void inviteButtonClick() {
        // Any status other than 0, whether 1 or 2, takes the revoke path, and that path only asks
        // for confirmation at first.
        if (m_staffBean.getInviteStatus() == 0) {
            AnalyticsUtil.logEvent("inviteStaff");
            userAction(StaffDetailViewModel.ACTION_INVITE_USER);
        } else {
            AnalyticsUtil.logEvent("staffRevokeInvite");
            userAction(StaffDetailViewModel.ACTION_REVOKE_INVITE);
        }
    }

    public void userAction(int command) {
        // Clearing first stops an error or dialog left from an earlier request from being shown
        // again with the next update event.
        resetNetworkRequestField();
        switch (command) {
            case ACTION_INVITE_USER: {
                SettingsManager sm = SettingsManager.getInstance(m_context);
                boolean isUserPremium = sm.isUserPremium();
                // Premium status is read from SettingsManager on each invite attempt rather than
                // cached here.
                inviteTheUser(isUserPremium);
                break;
            }
            case ACTION_CHECK_STAFF_INVITATION_STATUS:
                checkStaffInvitation();
                break;
            case ACTION_REVOKE_INVITE:
                // No server call is made here: the view shows the yes/no prompt, and revokeInvite
                // runs only after clickedYesToRevoveInvite.
                setYesNoDialogMessage(m_context.getString(R.string.message_revoke_invite_confirmation));
                notifyView();
                break;
        }
    }

    private void checkStaffInvitation() {
        ParseObjectManager dataAccess = ParseObjectManager.getInstance();
        // Asks the server for this staff member's invite status in the current team, and the
        // callback later stores the result in the bean.
        dataAccess.isStaffInvited(m_context, m_staffBean.getParseId(), SettingsManager.getInstance(m_context).getTeamParseId(),
                new FunctionCallback<HashMap>() {
                    @Override
                    public void done(HashMap hashMap, ParseException e) {
                        // handle result or error
                        if (e == null) {
                            // we manage the server response
                            Integer status = (Integer) hashMap.get("status");
                            // The status is stored whatever its value, but the button and view are
                            // refreshed only when it is above 0, so a status of 0 changes the bean
                            // without posting an update event.
                            m_staffBean.setInviteStatus(status);
                            if (status > 0) {
                                String token = (String) hashMap.get("token");
                                m_staffBean.setInviteToken(token);
                                switchInviteButtonStatus();
                                notifyView();
                            }
                        } else {
                            // On failure the button text is rebuilt from the status already in the
                            // bean, and the server error is shown.
                            switchInviteButtonStatus();
                            m_errorMessage = e.getMessage();
                            notifyView();
                        }
                    }
                });
    }

    private void inviteTheUser(boolean isUserPremium) {
        // There are three outcomes: a non-premium user gets the premium-needed dialog, a premium
        // user whose staff has no email or phone gets the no-address dialog, and otherwise a
        // loading message is shown and inviteStaff is sent.
        if (!isUserPremium) {
            switchInviteButtonStatus();
            setShowDialogMessage(m_context.getString(R.string.message_premium_needed));
            notifyView();
        } else {
            boolean validAddress = m_staffBean.hasEmailOrPhone();
            if (validAddress) {
                setShowLoading(m_context.getString(R.string.dialog_waiting_sending_data));
                notifyView();

                FunctionCallback<HashMap> callback = new FunctionCallback<HashMap>() {
                    @Override
                    public void done(HashMap object, ParseException e) {
                        if (e == null) {
                            String token = (String) object.get("token");
                            String sendLocally = (String) object.get("toSendLocally");
                            String fullTokenDelivery = (String) object.get("tokenDelivery");
                            // Only a value equal to "true" ignoring case, such as "TRUE", sends
                            // the SMS from the device; a missing key or any other value is handled
                            // as an SMS already sent by the server.
                            if (sendLocally != null && sendLocally.equalsIgnoreCase("true"))
                                manageSMSLocally(object, token);
                            else {
                                manageSMSSentFromServer(token);
                            }
                        } else {
                            // The waiting message is cleared together with setting the error, so
                            // both are not shown at once.
                            setShowLoading(null);
                            m_errorMessage = e.getMessage();
                            notifyView();
                        }
                    }
                };
                ParseObjectManager dataAccess = ParseObjectManager.getInstance();
                dataAccess.inviteStaff(m_context, m_staffBean.getParseId(), SettingsManager.getInstance(m_context).getTeamParseId(), callback);
            } else {
                switchInviteButtonStatus();
                setShowDialogMessage(m_context.getString(R.string.message_staff_no_address_for_invite));
                notifyView();
            }
        }
    }

    /**
     * SMS must be sent from the client.
     *
     * @param object The parse cloud code response.
     * @param token  The new created token.
     */
    public void manageSMSLocally(HashMap object, String token) {
        String smsText = (String) object.get("smsText");
        String phoneNumber = m_staffBean.getPhone();

        // Event asking to send the SMS
        SendSMSEvent sendSMSEvent = new SendSMSEvent();
        // The recipient comes from the staff bean, and the text comes from the smsText key of the
        // server response.
        sendSMSEvent.recipient = phoneNumber;
        sendSMSEvent.text = smsText;

        m_staffBean.setInviteToken(token);
        // Status 1 makes switchInviteButtonStatus show the remove-invite label with this token.
        m_staffBean.setInviteStatus(1);
        setShowLoading(null);
        switchInviteButtonStatus();
        notifyView();
        // The SMS event is posted after the view update, so the screen already shows the new
        // invite state when the event is handled.
        JaldeRiaActivity.getBus().post(sendSMSEvent);
    }

    /**
     * SMS was sent from the parse server, just update the view.
     *
     * @param token The new created token.
     */
    public void manageSMSSentFromServer(String token) {
        m_staffBean.setInviteToken(token);
        m_staffBean.setInviteStatus(1);
        updateViewDataAfterSMS();
    }

    public void updateViewDataAfterSMS() {
        setShowLoading(null);
        // The invite token is passed as a format argument of the success message.
        setShowDialogMessage(m_context.getString(R.string.message_staff_invited, m_staffBean.getInviteToken()));
        switchInviteButtonStatus();
        notifyView();

    }

    public void revokeInvite() {
        setShowLoading(m_context.getString(R.string.dialog_waiting_sending_data));
        notifyView();
        // On success the token is cleared and the status is set to 0, which returns the button to
        // the invite label; on failure the bean is left as it was and only the error is shown.
        FunctionCallback<String> callback = new FunctionCallback<String>() {
            @Override
            public void done(String object, ParseException e) {
                if (e == null) {
                    // we manage the response
                    m_staffBean.setInviteToken(null);
                    m_staffBean.setInviteStatus(0);
                    setShowLoading(null);
                    switchInviteButtonStatus();
                    notifyView();
                } else {
                    setShowLoading(null);
                    m_errorMessage = e.getMessage();
                    notifyView();
                }
            }
        };
        ParseObjectManager dataAccess = ParseObjectManager.getInstance();
        dataAccess.revokeInviteForStaff(m_context, m_staffBean.getParseId(), callback);
    }

    public void switchInviteButtonStatus() {
        // Status 0 shows the invite label, 1 the remove-invite label with the token, and 2 the
        // revoke-access label; any other value leaves the previous text in place.
        switch (m_staffBean.getInviteStatus()) {
            case 0:
                setInviteButtonText(m_context.getString(R.string.label_invite));
                break;
            case 1:
                setInviteButtonText(m_context.getString(R.string.label_remove_invite, m_staffBean.getInviteToken()));
                break;
            case 2:
                setInviteButtonText(m_context.getString(R.string.label_revoke_access));
                break;
        }
    }

    // Message dialogs management
    public String getLoadingMessage() {
        return m_loadingMessage;
    }

    public void setShowLoading(String loadingMessage) {
        m_loadingMessage = loadingMessage;
    }

    public String getShowErrorMessage() {
        return m_errorMessage;
    }

    private void setErrorMessage(String message) {
        m_errorMessage = message;
    }

    public String getShowDialogMessage() {
        return m_showDialogMessage;
    }

    public void setShowDialogMessage(String message) {
        m_showDialogMessage = message;
    }

    public int getInviteButtonColor() {
        return m_inviteButtonColor;
    }

    public void setInviteButtonColor(int color) {
        m_inviteButtonColor = color;
    }

    public boolean isInviteButtonEnabled() {
        return m_inviteButtonEnabled;
    }

    public void setInviteButtonEnabled(boolean inviteButtonEnabled) {
        m_inviteButtonEnabled = inviteButtonEnabled;
    }

    public String getInvteButtonText() {
        return m_invteButtonText;
    }

    public void setInviteButtonText(String text) {
        m_invteButtonText = text;
    }

    // A yes no dialog
    public String getYesNoDialogMessage() {
        return m_yesNoDialogMessage;
    }

    public void setYesNoDialogMessage(String dialogMessage) {
        m_yesNoDialogMessage = dialogMessage;
    }

    private void notifyView() {
        // The event carries no data, so the receiver has to read this view model's getters.
        JaldeRiaActivity.getBus().post(new StaffDetailViewUpdateEvent());
    }

    //
    // Dialog click management
    //

    public void clickedYesToRevoveInvite() {
        // The prompt is cleared and the view notified before revokeInvite sets the loading message
        // and notifies again.
        setYesNoDialogMessage(null);
        notifyView();
        revokeInvite();
    }

    public void clickedNoToRevoveInvite() {
        setYesNoDialogMessage(null);
        notifyView();
    }

    // inner results classes
    public class StaffDetailViewUpdateEvent {
        public StaffDetailViewUpdateEvent() {
        }
    }

    /**
     * Posted by manageSMSLocally with the phone number and the text the SMS should use.
     */
    public class SendSMSEvent {
        public String recipient;
        public String text;
    }
}
