/*
 * Loading runs as a chain of cloud callbacks: the roster, then the removal of unavailable players,
 * then the stored call-up, and each step starts the next only if the one before it succeeded.
 * Every step fills or reads the shared m_players list, and list row i always stands for
 * m_players.get(i). Saving turns the checked rows into convocations. In the background it deletes
 * the stored ones, stores the new ones and updates the match. Back on the main thread it updates
 * the local MatchBean too.
 */
package com.jalderia.ui.phone;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.jalderia.BaseActivity;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.ConvocationBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.MatchUnavailabilityBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.CallsUpChangedEvent;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.views.MatchHeaderViewManager;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The call-up of a match (the MatchBean in the "match" extra): the players of the roster who can come, the ones
 * called up checked, and the meeting place and time. Saving replaces the stored call-up and tells it on the bus
 * (CallsUpChangedEvent); the call-up document of the stored call-up goes to the user's e-mail (pdfcallup).
 */
public class EditConvocationActivity extends BaseActivity {

    /**
     * Read from the extras in onCreate. Its parse id addresses the stored match, and its count and
     * meeting text are changed in place once a save succeeds.
     */
    private MatchBean m_match;
    private ListView m_listPlayers;
    private EditText m_editAppointment;
    /**
     * Index i here is row i of m_listPlayers; showPlayers and saveConvocation both depend on that,
     * so the list must be filled only from this array.
     */
    private final ArrayList<PlayerBean> m_players = new ArrayList<PlayerBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_convocation);
        setTitle(R.string.title_convocation);

        // The caller must put a MatchBean under "match"; without extras or with another type,
        // onCreate fails here.
        m_match = (MatchBean) getIntent().getExtras().get("match");
        new MatchHeaderViewManager(findViewById(android.R.id.content), this, m_match);
        m_listPlayers = findViewById(R.id.listPlayers);
        m_editAppointment = findViewById(R.id.editAppointment);
        // The field starts with the stored place and time, so saving without editing it writes the
        // same value back.
        m_editAppointment.setText(m_match.getAppointmentPlaceAndTime());

        findViewById(R.id.btnSaveConvocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveConvocation();
            }
        });
        findViewById(R.id.btnSendCallUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCallUp();
            }
        });
        loadPlayers();
    }

    /** The roster without the players not available, then the players already called up. */
    private void loadPlayers() {
        // The dialog opened here is closed either at the end of loadConvocation or by showError,
        // whichever step of the chain ends it.
        showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
        ParseObjectManager.getInstance().getParseRosterList(this, TeamBean.getParseObjectWithSettingsValues(this), false,
                new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> objects, ParseException e) {
                        if (e == null) {
                            try {
                                // Cleared first so a repeated load does not add the roster twice.
                                m_players.clear();
                                for (ParseObject object : objects) {
                                    m_players.add(new PlayerBean().getBeanObjectFrom(object));
                                }
                                leaveOutUnavailablePlayers();
                            } catch (ParseException e1) {
                                showError(e1);
                            }
                        } else {
                            showError(e);
                        }
                    }
                }, true);
    }

    /** The players who can't come to the match or are suspended for it can't be called up. */
    private void leaveOutUnavailablePlayers() {
        ParseObjectManager.getInstance().getSuspendedPlayerFor(this, m_match, new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    for (BaseBean bean : BaseBean.getListOfBeanObjects(objects, new MatchUnavailabilityBean())) {
                        // List.remove matches by equals and removes only the first equal entry, so
                        // a player leaves the list only if the unavailability's PlayerBean equals
                        // the roster's.
                        m_players.remove(((MatchUnavailabilityBean) bean).getPlayer());
                    }
                    // The call-up is read only after the filter, so the checks are set on the
                    // final list of rows.
                    loadConvocation();
                } else {
                    showError(e);
                }
            }
        });
    }

    private void loadConvocation() {
        ParseObjectManager.getInstance().getConvocationList(this, m_match, new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    // Ids are compared rather than beans. A player stored as called up but now
                    // unavailable gets no row, so the next save does not keep that player.
                    HashSet<String> calledUp = new HashSet<String>();
                    for (BaseBean bean : BaseBean.getListOfBeanObjects(objects, new ConvocationBean())) {
                        PlayerBean player = ((ConvocationBean) bean).getPlayer();
                        // Convocations without a player are skipped.
                        if (player != null) {
                            calledUp.add(player.getParseId());
                        }
                    }
                    showPlayers(calledUp);
                    cancelProgressDialog();
                } else {
                    showError(e);
                }
            }
        });
    }

    private void showPlayers(HashSet<String> calledUp) {
        String[] names = new String[m_players.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = m_players.get(i).getSurnameAndName(true, this);
        }
        m_listPlayers.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < names.length; i++) {
            // Example: rows A, B and C with only B's id stored as called up come out with only row
            // 1 checked.
            m_listPlayers.setItemChecked(i, calledUp.contains(m_players.get(i).getParseId()));
        }
    }

    private void saveConvocation() {
        final ArrayList<ConvocationBean> convocations = new ArrayList<ConvocationBean>();
        final ArrayList<BaseBean> beans = new ArrayList<BaseBean>();
        // Each checked row becomes one ConvocationBean, added to both lists: the typed one goes to
        // the event and the BaseBean one is stored.
        for (int i = 0; i < m_players.size(); i++) {
            if (m_listPlayers.isItemChecked(i)) {
                ConvocationBean convocation = new ConvocationBean(m_match, m_players.get(i));
                convocations.add(convocation);
                beans.add(convocation);
            }
        }
        final String appointment = m_editAppointment.getText().toString().trim();

        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        // find, deleteAll and save are blocking Parse calls, so they run in doInBackground. The
        // exception is returned rather than thrown, so onPostExecute can show it on the main
        // thread.
        new AsyncTask<Void, Void, ParseException>() {
            @Override
            protected ParseException doInBackground(Void... params) {
                try {
                    // A reference to the match by id, made without fetching it; only the fields
                    // put below are set on it.
                    ParseObject match = ParseObject.createWithoutData("Match", m_match.getParseId());
                    ParseQuery<ParseObject> stored = ParseQuery.getQuery("Convocation");
                    stored.whereEqualTo(ConvocationBean.KEY_MATCH, match);
                    // Up to 1000 stored convocations of the match are deleted before the new ones
                    // are stored, so the call-up is replaced rather than merged. With no row
                    // checked, none are left.
                    stored.setLimit(1000);
                    ParseObject.deleteAll(stored.find());
                    ParseObjectManager.getInstance().storeParseObjectList(beans, EditConvocationActivity.this);
                    // Stored next to the rows: 3 checked players give 3. If storing fails after
                    // the delete, the old rows are already gone, these fields keep their old
                    // values, and the error message is shown.
                    match.put("convocated", convocations.size());
                    match.put("appointment", appointment);
                    match.save();
                    return null;
                } catch (ParseException e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(ParseException e) {
                cancelProgressDialog();
                if (e == null) {
                    // The local bean gets the same values, so screens that hold it agree with the
                    // cloud without reloading.
                    m_match.setNumberOfPlayerConvocated(convocations.size());
                    m_match.setAppointmentPlaceAndTime(appointment);
                    // The flag tells the matches list to read them again from the cloud.
                    SettingsManager.getInstance(EditConvocationActivity.this).setRefreshMatchesCache(true);
                    JaldeRiaActivity.getBus().post(new CallsUpChangedEvent(convocations, appointment));
                    finish();
                } else {
                    showMessageDialog(e.getMessage());
                }
            }
        }.execute();
    }

    private void sendCallUp() {
        final String email = UserBean.getUserFromCurrentUser().getEmail();
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        // Only the match id, team id, language code and time zone id are sent, not the checked
        // rows, so checks not yet saved are not part of it.
        ParseObjectManager.getInstance().sendCallUpPDF(m_match.getParseId(),
                SettingsManager.getInstance(this).getTeamParseId(), email, Locale.getDefault().getLanguage(),
                TimeZone.getDefault().getID(), new FunctionCallback<String>() {
                    @Override
                    public void done(String result, ParseException e) {
                        cancelProgressDialog();
                        // On success the message names the address it went to; on error the
                        // exception's own text is shown.
                        showMessageDialog(e == null ? getString(R.string.msg_callup_sent, email) : e.getMessage());
                    }
                });
    }

    /**
     * Load errors show a fixed message, while save and send errors show the exception's text.
     */
    private void showError(ParseException e) {
        e.printStackTrace();
        cancelProgressDialog();
        showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
    }
}
