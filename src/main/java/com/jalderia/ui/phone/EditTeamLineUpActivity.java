/*
 * Fills the tactic spinner from the row of Tactics.strTactics for the team's football type and
 * selects the match's stored tactic. Then a chain of two callbacks loads the players and the
 * stored starters into the shared m_players list, and row i stands for m_players.get(i). Saving
 * builds one LineupBean per starter and, when the players come from a call-up, one per remaining
 * player on the bench. It refuses zero starters or more than the formation holds. In the
 * background it replaces the stored rows and the match's tactic. On success it updates the local
 * MatchBean.
 */
package com.jalderia.ui.phone;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalderia.BaseActivity;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.LineupBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.TeamLineupSelectionEvent;
import com.jalderia.listener.NetworkListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.views.MatchHeaderViewManager;
import com.jalderia.util.Tactic;
import com.jalderia.util.Tactics;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The line-up of a match (the MatchBean in the "match" extra): its tactic, among the formations of the team's
 * football type, and its starters, checked among the players called up (the others go on the bench) or, when
 * nobody is called up, among the roster. Saving replaces the stored line-up and tells it on the bus
 * (TeamLineupSelectionEvent).
 */
public class EditTeamLineUpActivity extends BaseActivity {

    private MatchBean m_match;
    /**
     * Spinner position i is m_tactics[i], so saveLineup reads the tactic by the selected position.
     */
    private Tactic[] m_tactics;
    private Spinner m_spinnerTactic;
    private ListView m_listPlayers;
    private final ArrayList<PlayerBean> m_players = new ArrayList<PlayerBean>();
    /**
     * Set in loadPlayers from the match's stored count; only when true are unchecked players
     * stored as the bench.
     */
    private boolean m_fromCallUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_team_lineup);
        setTitle(R.string.title_lineup);

        m_match = (MatchBean) getIntent().getExtras().get("match");
        new MatchHeaderViewManager(findViewById(android.R.id.content), this, m_match);
        m_listPlayers = findViewById(R.id.listPlayers);

        // The football type indexes the rows of strTactics directly, so it must be within that
        // array's bounds.
        m_tactics = Tactics.strTactics[SettingsManager.getInstance(this).getFootballType()];
        String[] formations = new String[m_tactics.length];
        for (int i = 0; i < m_tactics.length; i++) {
            formations[i] = m_tactics[i].name;
        }
        ArrayAdapter<String> tacticAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, formations);
        tacticAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_spinnerTactic = findViewById(R.id.spinnerTactic);
        m_spinnerTactic.setAdapter(tacticAdapter);
        // With no matching id the spinner stays at position 0. The loop does not stop at a match,
        // so with duplicate ids the last one is selected.
        for (int i = 0; i < m_tactics.length; i++) {
            if (m_tactics[i].id == m_match.getLineupTacTic()) {
                m_spinnerTactic.setSelection(i);
            }
        }

        findViewById(R.id.btnSaveLineup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLineup();
            }
        });
        loadPlayers();
    }

    /** The players called up (or the roster), then the starters already chosen. */
    private void loadPlayers() {
        showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
        // Decided from the count held by the local MatchBean, before the player list arrives.
        m_fromCallUp = m_match.getNumberOfPlayerConvocated() > 0;
        ParseObjectManager.getInstance().getPlayersOfMatch(this, m_match, new NetworkListener() {
            @Override
            public void operationCompleted(Object players, Throwable e) {
                if (e == null) {
                    m_players.clear();
                    m_players.addAll((ArrayList<PlayerBean>) players);
                    loadLineup();
                } else {
                    showError((ParseException) e);
                }
            }
        });
    }

    private void loadLineup() {
        ParseObjectManager.getInstance().getLineupBeanFor(this, m_match, new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    HashSet<String> starters = new HashSet<String>();
                    for (BaseBean bean : BaseBean.getListOfBeanObjects(objects, new LineupBean())) {
                        LineupBean lineup = (LineupBean) bean;
                        // Rows with onTheBench 0 are starters; bench rows and rows without a
                        // player stay unchecked.
                        if (lineup.getOnTheBench() == 0 && lineup.getPlayer() != null) {
                            starters.add(lineup.getPlayer().getParseId());
                        }
                    }
                    showPlayers(starters);
                    cancelProgressDialog();
                } else {
                    showError(e);
                }
            }
        });
    }

    private void showPlayers(HashSet<String> starters) {
        String[] names = new String[m_players.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = m_players.get(i).getSurnameAndName(true, this);
        }
        m_listPlayers.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < names.length; i++) {
            m_listPlayers.setItemChecked(i, starters.contains(m_players.get(i).getParseId()));
        }
    }

    private void saveLineup() {
        // The spinner position picks the tactic from m_tactics.
        final Tactic tactic = m_tactics[m_spinnerTactic.getSelectedItemPosition()];
        // the starters first, in the order of the list, then the bench
        final ArrayList<LineupBean> lineups = new ArrayList<LineupBean>();
        for (int i = 0; i < m_players.size(); i++) {
            if (m_listPlayers.isItemChecked(i)) {
                // The last argument is lineups.size() before the add, so starters are numbered 0,
                // 1, 2 in list order. Example: rows 0 and 2 checked out of 4 give 0 and 1, then
                // the bench rows 1 and 3 get 2 and 3.
                lineups.add(new LineupBean(m_match, m_players.get(i), 0, lineups.size()));
            }
        }
        int starters = lineups.size();
        // Checked before anything is stored, so refusing leaves the stored line-up as it was.
        if (starters == 0) {
            showMessageDialog(getString(R.string.msg_no_starters));
            return;
        }
        // With 4-4-2 the limit is 11, so 12 checked players give the message with the tactic's
        // name and 11.
        if (starters > playersOf(tactic)) {
            showMessageDialog(getString(R.string.msg_too_many_players_for_tactic, tactic.name, playersOf(tactic)));
            return;
        }
        // With players from the roster, unchecked players are not stored at all.
        if (m_fromCallUp) {
            for (int i = 0; i < m_players.size(); i++) {
                if (!m_listPlayers.isItemChecked(i)) {
                    lineups.add(new LineupBean(m_match, m_players.get(i), 1, lineups.size()));
                }
            }
        }
        // The BaseBean copy is what gets stored; lineups keeps its type for the event.
        final ArrayList<BaseBean> beans = new ArrayList<BaseBean>(lineups);

        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        new AsyncTask<Void, Void, ParseException>() {
            @Override
            protected ParseException doInBackground(Void... params) {
                try {
                    ParseObject match = ParseObject.createWithoutData("Match", m_match.getParseId());
                    ParseQuery<ParseObject> stored = ParseQuery.getQuery("Lineup");
                    // Up to 1000 stored rows of the match are deleted before the new ones go in,
                    // so the line-up is replaced rather than merged.
                    stored.whereEqualTo("match", match);
                    stored.setLimit(1000);
                    ParseObject.deleteAll(stored.find());
                    ParseObjectManager.getInstance().storeParseObjectList(beans, EditTeamLineUpActivity.this);
                    match.put("lineup_tactic", tactic.id);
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
                    // The local bean gets the new id, so reopening the screen selects this tactic
                    // in the spinner.
                    m_match.setLineupTacTic(tactic.id);
                    JaldeRiaActivity.getBus().post(new TeamLineupSelectionEvent(true, lineups, m_match));
                    finish();
                } else {
                    showMessageDialog(e.getMessage());
                }
            }
        }.execute();
    }

    /** The goalkeeper and the players of each line of the formation: 11 for "4-4-2". */
    private static int playersOf(Tactic tactic) {
        // Starts at 1 for the goalkeeper, then adds each dash-separated part: "3-2" gives 1 + 3 +
        // 2 = 6. A part that is not a whole number makes parseInt throw NumberFormatException.
        int players = 1;
        for (String line : tactic.name.split("-")) {
            players += Integer.parseInt(line);
        }
        return players;
    }

    /**
     * Closes the dialog left open by the loading chain and shows a fixed message instead of the
     * exception's text.
     */
    private void showError(ParseException e) {
        e.printStackTrace();
        cancelProgressDialog();
        showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
    }
}
