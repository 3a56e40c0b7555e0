/*
 * Form fragment for a player's health details: the medical visit date and time, a medical note,
 * and a visit reminder sent to that player. Tapping the date or time field opens a picker tagged
 * with an id; dateChanged and timeChanged write the result into the player's visit date and
 * reformat both fields from it. The reminder button first checks that a medical center is stored
 * and that a visit date exists. It then offers WhatsApp, SMS or email and sends text built from
 * the fields' displayed values. populatePlayerObject copies the note back into the player bean.
 */
package com.jalderia.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.PlayerBean;
import com.jalderia.events.DatePickerValuesEvent;
import com.jalderia.events.TimePickerValuesEvent;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.helpers.message.Message;
import com.jalderia.ui.helpers.message.MessageHelper;
import com.jalderia.ui.helpers.message.MessageHelperFactory;
import com.jalderia.ui.helpers.message.MessageRecipient;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.views.interfaces.ButtonDateListener;
import com.jalderia.ui.views.interfaces.ButtonTimeListener;
import com.jalderia.util.DateTimeUtil;
import com.jalderia.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddPlayerHealthInfoFragment extends BaseTwoButtonActionsFormFragment implements ButtonDateListener, ButtonTimeListener {

    /**
     * The player whose visit date and medical notes this form reads and writes in place; set by
     * newInstance and used without a null check.
     */
    protected PlayerBean m_player;
    protected String m_isFromStart;

    private CommonClass m_cc;

    private static final String LOG_TAG = "com.jalderia.ui.fragments.AddPlayerHealthInfoFragment";

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by the binding's unbind.
     */
    @BindView(R.id.textViewMedicalVisit)   TextView m_medicalVisitTextView;
    @BindView(R.id.datePickerVisitDate)  EditText m_visitDateEditText;
    @BindView(R.id.timePickerVisitTime)  EditText m_visitTimeEditText;
    @BindView(R.id.textViewSendRDV)  TextView m_remindMsgTextView;
    @BindView(R.id.sendVisitMsgButton)    Button m_sendRemind;
    @BindView(R.id.editMedicalNote)   EditText m_medicalNoteEditText;
    @BindView(R.id.textViewMedicalCenterValue)    TextView m_medicalCenterTextView;

    // ids of the date and time pickers
    private static final int DATE_PICKER_FOR_VISIT_DATE=0;
    private static final int TIME_PICKER_FOR_VISIT_TIME=1;

    /**
     * These values match the item positions in array_messages_choices_single_player, because the
     * dialog's which index is switched on them.
     */
    private static final int WHATSAPP_CHOICE = 0;
    private static final int SMS_CHOICE = 1;
    private static final int EMAIL_CHOICE = 2;

    public AddPlayerHealthInfoFragment() {
        // Required empty public constructor
        super(R.layout.fragment_edit_player_health);
    }

    /**
     * Player, flag and callback are assigned directly on the new instance, not stored in fragment
     * arguments.
     */
    public static AddPlayerHealthInfoFragment newInstance(OnMenuItemListener callback, PlayerBean player, String isFromStart) {
        AddPlayerHealthInfoFragment f = new AddPlayerHealthInfoFragment();
        f.m_player=player;
        f.m_isFromStart=isFromStart;
        f.m_callback=callback;
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater,container,savedInstanceState);
        // Must follow super.onCreateView, which leaves the inflated layout in m_root; every
        // @BindView field is null until this binding runs.
        ButterKnife.bind(this,m_root);
        ButterKnife.setDebug(true);

        m_cc=new CommonClass(getActivity());
        m_cc.setTitleBar(getActivity(), View.GONE);

        // With no stored medical center, the label keeps its layout text.
        String medicalCenter = SettingsManager.getInstance(getActivity()).getMedicalCenter();
        if (StringUtil.isNotEmpty(medicalCenter)) {
            m_medicalCenterTextView.setText(medicalCenter);
        }

        m_visitDateEditText.setTypeface(m_cc.hnl_font);
        m_visitTimeEditText.setTypeface(m_cc.hnl_font);
        m_medicalNoteEditText.setTypeface(m_cc.hnl_font);
        m_medicalVisitTextView.setTypeface(m_cc.hnl_font);
        m_remindMsgTextView.setTypeface(m_cc.hnl_font);

        m_visitDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment itself is passed as listener, so the date picker's result arrives
                // in dateChanged and the time picker's in timeChanged.
                showVisitDatePicker(AddPlayerHealthInfoFragment.this);
            }
        });

        m_visitTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVisitTimePicker(AddPlayerHealthInfoFragment.this);
            }
        });

        m_sendRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRemindClick();
            }
        });


        // Keeps the soft keyboard hidden when the window takes focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return m_root;
    }

    protected void sendRemindClick() {
        // Checks run in order: a stored medical center first, then a visit date on the player.
        // Each missing piece shows its own message, and the choice dialog does not open.
        String medicalCenter = SettingsManager.getInstance(getActivity()).getMedicalCenter();
        if (StringUtil.isNotEmpty(medicalCenter)) {
            if (m_player.getVisitDate() != null) {
                showMessageTypeChoices();
            } else {
                showMessageDialog(getString(R.string.msg_no_medical_visit_configured));
            }
        } else {
            showMessageDialog(getString(R.string.msg_no_medical_center_configured));
        }
    }

    private void showMessageTypeChoices() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setItems(getResources().getStringArray(R.array.array_messages_choices_single_player),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        MessageHelper messageHelper=null;

                        // The reminder uses the text currently shown in the date and time fields,
                        // not the Date object, so it matches what refreshEventDateAndTime last
                        // wrote.
                        String date = m_visitDateEditText.getText().toString();
                        String hour = m_visitTimeEditText.getText().toString();
                        String location = SettingsManager.getInstance(getActivity()).getMedicalCenter();
                        String messageString = getString(R.string.msg_medical_visit_reminder, date, hour, location);

                        ArrayList<MessageRecipient> eventRecipients = new ArrayList<>();

                        // A single recipient holding both email and phone, so whichever channel is
                        // picked finds its address there.
                        MessageRecipient mr = new MessageRecipient(m_player.getEmail(),m_player.getPhone());
                        eventRecipients.add(mr);

                        // The 'which' argument contains the index position
                        // of the selected item
                        switch (which) {
                            case WHATSAPP_CHOICE:
                                AnalyticsUtil.logEvent("msgDialogWhatsappChosen");
                                messageHelper = MessageHelperFactory.getMessageHelper(MessageHelperFactory.MsgType.WHATSAPP);
                                break;
                            case SMS_CHOICE:
                                AnalyticsUtil.logEvent("msgDialogSMSChosen");
                                messageHelper = MessageHelperFactory.getMessageHelper(MessageHelperFactory.MsgType.SMS);
                                break;
                            case EMAIL_CHOICE:
                                // Email is the only choice that logs no analytics event.
                                messageHelper = MessageHelperFactory.getMessageHelper(MessageHelperFactory.MsgType.EMAIL);
                                break;
                        }

                        messageHelper.sendAMessage(getActivity(), new Message(eventRecipients,messageString));
                    }
                });

        // Logged each time the choice dialog is built and shown, before any choice is made.
        AnalyticsUtil.logEvent("msgDialogView");

        builder.setCustomTitle(m_cc.setCustomTitle(getResources().getString(R.string.title_send_visit_remind)));
        AlertDialog alertDialog = builder.create();
        alertDialog. show();
    }

    /**
     * Both menu hooks do nothing here; AddPlayerHealthInfoFromRosterFragment overrides
     * customizeMenuItem1 to title its first item.
     */
    @Override
    protected void customizeMenuItem1(View item1) {
    }

    @Override
    protected void customizeMenuItem2(View item2) {

    }

    @Override
    protected void clickOnMenuItem1() {

    }

    @Override
    protected void clickOnMenuItem2() {

    }

    public void button1Pressed(int result) {

    }


    @Override
    public void button2Pressed(int result) {
        super.button2Pressed(result);
    }

    @Override
    public void button3Pressed(int result) {
        super.button3Pressed(result);
    }


    @Override
    protected String getAnalyticsEventForStoring() {
        return super.getAnalyticsEventForStoring();
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return null;
    }

    @Override
    protected String getAnalyticsEventForStoringError() {
        return super.getAnalyticsEventForStoringError();
    }


    /**
     * Copies the note only while views are bound, since unbind sets m_medicalNoteEditText to null;
     * the visit date is already written to the player by the picker callbacks.
     */
    public void populatePlayerObject() {
        if (m_medicalNoteEditText!=null) { m_player.setMedicalNotes(m_medicalNoteEditText.getText().toString()); }
    }

    /**
     * Shows a date picker for the visit date
     * @param callback
     */
    private void showVisitDatePicker(ButtonDateListener callback) {
        // The id lets dateChanged recognize this picker's result; the current visit date is passed
        // along as milliseconds.
        showDatePicker(DATE_PICKER_FOR_VISIT_DATE, DateTimeUtil.getDateLong(m_player.getVisitDate()),callback);
    }

    /**
     * Shows a time picker for the visit time
     * @param callback
     */
    private void showVisitTimePicker(ButtonTimeListener callback) {
        // Uses the time-picker id that timeChanged matches before it accepts a result.
        showTimePicker(TIME_PICKER_FOR_VISIT_TIME,DateTimeUtil.getDateLong(m_player.getVisitDate()),callback);
    }

    /**
     * Method called to refresh date displayed because it was changed by the user
     */
    public void refreshEventDateAndTime() {
        //date
        m_visitDateEditText.setText(DateUtils.formatDateTime(getActivity(), m_player.getVisitDate().getTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
        // Both fields dereference the visit date, so this runs only after it has been set; the
        // date line includes the year, and this line shows only the time.
        m_visitTimeEditText.setText(DateUtils.formatDateTime(getActivity(), m_player.getVisitDate().getTime(),
                DateUtils.FORMAT_SHOW_TIME));
    }


    @Override
    public void timeChanged(TimePickerValuesEvent timePickerValuesEvent) {
        //time
        if (timePickerValuesEvent.getId()==TIME_PICKER_FOR_VISIT_TIME) {
            // The picked timestamp replaces the whole visit date; any exception is swallowed, so a
            // failed conversion leaves the previous date and fields as they were.
            try {
                Date d = DateTimeUtil.getDateFromLong(timePickerValuesEvent.getTimestamp());
                m_player.setVisitDate(d);
                refreshEventDateAndTime();
            }catch(Exception ex) {
                //ignore exception
            }
        }

    }

    @Override
    public void dateChanged(DatePickerValuesEvent result) {
        // The calendar is built from the picked timestamp before the id is checked.
        Calendar cal = DateTimeUtil.getCalendarForTimestamp(result.getTimestamp());
        if (result.getId()==DATE_PICKER_FOR_VISIT_DATE) {
            try {
                // We get the hour:minute from the existing date and apply it to the new date cal
                if (m_player.getVisitDate() != null) {
                    // Keeps the time of day from the existing visit: a visit at 14:30 moved to
                    // another day stays at 14:30. Without an existing visit, the picked
                    // timestamp's own time is used.
                    Calendar c = DateTimeUtil.getCalendarFormDate(m_player.getVisitDate());
                    cal.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
                    cal.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
                }
                m_player.setVisitDate(cal.getTime());
                refreshEventDateAndTime();
            }catch(Exception ex) {
                // Failures are printed and otherwise ignored.
                ex.printStackTrace();
            }
        }

    }


}
