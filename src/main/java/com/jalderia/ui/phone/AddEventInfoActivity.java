/*
 * Edits one match or one team event in a form and stores it on the server. onCreate picks the mode
 * from the extras, fills the fields and a Calendar from the bean or from defaults, and wires the
 * date, time and save buttons. The pickers change only that Calendar, which each save reads as the
 * timestamp. A match is stored from a background task, and an event by saving its ParseObject in
 * the background. On success both post EventOrMatchChanged and close through finishWith; on
 * failure they show the error and keep the form open.
 */
package com.jalderia.ui.phone;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.jalderia.BaseActivity;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.EventBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.EventOrMatchChanged;
import com.jalderia.storage.SettingsManager;
import com.jalderia.util.DateTimeUtil;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Adds or edits a match ("event_or_match" false: opponent, home or away, type, date and time, notes) or a training
 * or event of the team ("event_or_match" true: date and time). The bean edited comes in "beandata"; a new event
 * starts at "current_time" when given. The screen ends with the bean stored, in "beandata", and the result 1 for a
 * new one or 2 for a changed one.
 */
public class AddEventInfoActivity extends BaseActivity {

    private boolean m_isEvent;
    private MatchBean m_match;
    private EventBean m_event;
    /**
     * Date and time of the bean being edited; the pickers change it in place, and the saves read
     * it.
     */
    private final Calendar m_date = Calendar.getInstance();

    private EditText m_editOpponent;
    private RadioButton m_radioAway;
    private Spinner m_spinnerMatchType;
    private EditText m_editNote;
    private Button m_btnDate;
    private Button m_btnTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event_info);

        m_editOpponent = findViewById(R.id.editOpponent);
        m_radioAway = findViewById(R.id.radioAway);
        m_spinnerMatchType = findViewById(R.id.spinnerMatchType);
        m_editNote = findViewById(R.id.editNote);
        m_btnDate = findViewById(R.id.btnDate);
        m_btnTime = findViewById(R.id.btnTime);

        Bundle extras = getIntent().getExtras();
        m_isEvent = extras.getBoolean("event_or_match", false);
        // The start time given by the caller, or now; an edited bean overwrites it with its own
        // timestamp below.
        m_date.setTimeInMillis(extras.getLong("current_time", System.currentTimeMillis()));
        Object bean = extras.get("beandata");

        if (m_isEvent) {
            findViewById(R.id.layoutMatchFields).setVisibility(View.GONE);
            if (bean != null) {
                m_event = (EventBean) bean;
                m_date.setTimeInMillis(m_event.getTimestamp());
                setTitle(R.string.title_edit_training);
            } else {
                m_event = new EventBean();
                setTitle(R.string.title_add_new_training);
            }
        } else if (bean != null) {
            m_match = (MatchBean) bean;
            // Type 0 means the user's team is team1 at home, so the opponent is team2; an away
            // match (1) reads the opponent from team1.
            TeamBean opponent = m_match.getHomeAwayType() == 0 ? m_match.getTeam2() : m_match.getTeam1();
            m_editOpponent.setText(opponent != null ? opponent.getName() : "");
            m_radioAway.setChecked(m_match.getHomeAwayType() == 1);
            // The spinner's positions are the match types themselves, so the type number serves as
            // the index.
            m_spinnerMatchType.setSelection(m_match.getMatchType());
            m_editNote.setText(m_match.getNote());
            m_date.setTimeInMillis(m_match.getTimestamp());
            setTitle(R.string.title_edit_match);
        } else {
            m_match = new MatchBean();
            m_spinnerMatchType.setSelection(m_match.getMatchType());
            setTitle(R.string.title_add_new_match);
        }
        showDate();

        m_btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AddEventInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Changes the year, month and day only; the hour and minute already chosen
                        // keep their values.
                        m_date.set(year, month, dayOfMonth);
                        showDate();
                    }
                }, m_date.get(Calendar.YEAR), m_date.get(Calendar.MONTH), m_date.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        m_btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(AddEventInfoActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Changes the hour and minute only; the day and the seconds from the start
                        // value stay.
                        m_date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        m_date.set(Calendar.MINUTE, minute);
                        showDate();
                    }
                }, m_date.get(Calendar.HOUR_OF_DAY), m_date.get(Calendar.MINUTE),
                        DateFormat.is24HourFormat(AddEventInfoActivity.this)).show();
            }
        });
        findViewById(R.id.btnSaveEvent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_isEvent) {
                    saveEvent();
                } else {
                    saveMatch();
                }
            }
        });
    }

    private void showDate() {
        m_btnDate.setText(DateTimeUtil.getFormattedDateFrom(m_date.getTimeInMillis(), this));
        m_btnTime.setText(DateTimeUtil.getLocalTimeString(m_date.getTimeInMillis(), this));
    }

    private void saveMatch() {
        String opponentName = m_editOpponent.getText().toString().trim();
        // An opponent is required; a name of only spaces counts as empty.
        if (opponentName.length() == 0) {
            showMessageDialog(getString(R.string.msg_opponent_is_mandatory));
            return;
        }
        SettingsManager settings = SettingsManager.getInstance(this);
        // The old opponent is found from the side stored before, before the radio button's side
        // replaces it.
        TeamBean oldOpponent = m_match.getHomeAwayType() == 0 ? m_match.getTeam2() : m_match.getTeam1();
        // The user's team is rebuilt from the settings on each save, so it carries the current
        // name and logo.
        TeamBean ownTeam = new TeamBean(settings.getTeamParseId(), settings.getTeamName(),
                settings.getCountryName(), settings.getTeamLogo(), settings.getFootballType());
        // an opponent already stored keeps its team, under the name typed now
        TeamBean opponent = new TeamBean(oldOpponent != null ? oldOpponent.getParseId() : null, opponentName,
                null, null, settings.getFootballType());
        // Away checked gives 1, so team1 becomes the opponent and team2 the user's team.
        int homeAway = m_radioAway.isChecked() ? 1 : 0;
        m_match.setHomeAwayType(homeAway);
        // team1 plays at home
        m_match.setTeam1(homeAway == 0 ? ownTeam : opponent);
        m_match.setTeam2(homeAway == 0 ? opponent : ownTeam);
        m_match.setMatchType(m_spinnerMatchType.getSelectedItemPosition());
        m_match.setNote(m_editNote.getText().toString().trim());
        m_match.setTimestamp(m_date.getTimeInMillis());

        // Read before the store runs: a match with no parse id is new.
        final boolean isNew = m_match.getParseId() == null;
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        // storeMatches runs synchronously and throws, so it runs off the main thread and its
        // exception is returned to onPostExecute instead of thrown.
        new AsyncTask<Void, Void, ParseException>() {
            @Override
            protected ParseException doInBackground(Void... params) {
                ArrayList<BaseBean> matches = new ArrayList<BaseBean>();
                matches.add(m_match);
                try {
                    // also gives the teams of the match their parse ids
                    ParseObjectManager.getInstance().storeMatches(matches, AddEventInfoActivity.this);
                    return null;
                } catch (ParseException e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(ParseException e) {
                cancelProgressDialog();
                if (e == null) {
                    SettingsManager.getInstance(AddEventInfoActivity.this).setRefreshMatchesCache(true);
                    JaldeRiaActivity.getBus().post(new EventOrMatchChanged(m_match));
                    finishWith(m_match, isNew);
                } else {
                    // The form stays open with what was typed, so the user can try again.
                    showMessageDialog(e.getMessage());
                }
            }
        }.execute();
    }

    private void saveEvent() {
        m_event.setTimestamp(m_date.getTimeInMillis());
        final boolean isNew = m_event.getParseId() == null;
        final ParseObject event = m_event.getParseObject(this);
        // the events list reads the events of the team's current season
        SettingsManager settings = SettingsManager.getInstance(this);
        event.put("team", TeamBean.getParseObjectFor(settings.getTeamParseId()));
        // Without a current season, the event is saved with the team only.
        if (settings.getSeasonId() != null) {
            event.put("season", ParseObject.createWithoutData("Season", settings.getSeasonId()));
        }
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        event.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                cancelProgressDialog();
                if (e == null) {
                    // A new event gets its id only from the save; it is copied into the bean so
                    // the caller receives it.
                    m_event.setParseId(event.getObjectId());
                    JaldeRiaActivity.getBus().post(new EventOrMatchChanged());
                    finishWith(m_event, isNew);
                } else {
                    showMessageDialog(e.getMessage());
                }
            }
        });
    }

    /**
     * Result 1 for a bean that had no parse id before saving, 2 for one that had; the saved bean
     * goes back in "beandata".
     */
    private void finishWith(BaseBean bean, boolean isNew) {
        Intent data = new Intent();
        data.putExtra("beandata", bean);
        setResult(isNew ? 1 : 2, data);
        finish();
    }
}
