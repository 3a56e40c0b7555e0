package com.jalderia.ui.phone;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.jalderia.BaseActivity;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.UserBean;
import com.jalderia.beans.lists.MinutesPlayedBeanList;
import com.jalderia.beans.lists.PlayerWithMinutesPlayedBeanList;
import com.jalderia.beans.lists.interfaces.OperationCompletedListener;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.MinutesPlayedEvent;
import com.jalderia.events.UpdateStatsEvent;
import com.jalderia.listener.NetworkListener;
import com.jalderia.ui.views.MatchHeaderViewManager;
import com.jalderia.ui.views.MinutesPlayedDialogView;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.util.ArrayList;

/**
 * The minutes played by each player of the match in the "match" extra, starting from the ones in
 * the "minutesPlayed" extra. Tapping a player asks for his minutes; saving replaces the stored ones.
 */
public class MinutesPlayedActivity extends BaseActivity {

    private MatchBean m_match;
    private MinutesPlayedBeanList m_storedMinutes;
    private PlayerWithMinutesPlayedBeanList m_playersWithMinutes;
    private boolean m_canEditMatch;
    private ArrayAdapter<String> m_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minutes_played);
        setTitle(R.string.title_minutes_played);
        m_match = (MatchBean) getIntent().getExtras().get("match");
        m_storedMinutes = (MinutesPlayedBeanList) getIntent().getExtras().get("minutesPlayed");
        m_canEditMatch = UserBean.getUserFromCurrentUser().getRoleConfig().canEditMatches();
        new MatchHeaderViewManager(findViewById(android.R.id.content), this, m_match);

        m_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(android.R.id.list);
        listView.setAdapter(m_adapter);
        if (m_canEditMatch) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    askMinutes(m_playersWithMinutes.getListOfPlayers().get(position));
                }
            });
        }
        getPlayers();
    }

    // the players of the match: the called-up ones, or the roster when nobody was called up
    private void getPlayers() {
        showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
        ParseObjectManager.getInstance().getPlayersOfMatch(this, m_match, new NetworkListener() {
            @Override
            public void operationCompleted(Object players, Throwable e) {
                cancelProgressDialog();
                if (e != null) {
                    showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
                    return;
                }
                m_playersWithMinutes = new PlayerWithMinutesPlayedBeanList(MinutesPlayedActivity.this, m_match,
                        m_storedMinutes.getMinutesPlayedBeans(), (ArrayList<PlayerBean>) players);
                showMinutes();
            }
        });
    }

    private void showMinutes() {
        m_adapter.clear();
        for (PlayerBean player : m_playersWithMinutes.getListOfPlayers()) {
            m_adapter.add(player.getSurnameAndName(false, this) + " (" + player.getMinutesInMatch() + ")");
        }
    }

    private void askMinutes(final PlayerBean player) {
        final MinutesPlayedDialogView minutesView = new MinutesPlayedDialogView(this);
        minutesView.setMinutesPlayed(player.getMinutesInMatch());
        new AlertDialog.Builder(this)
                .setTitle(player.getSurnameAndName(false, this))
                .setView(minutesView)
                .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String minutes = minutesView.getMinutesPlayed();
                        player.setMinutesInMatch(minutes.equals("") ? 0 : Integer.parseInt(minutes));
                        showMinutes();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (m_canEditMatch) {
            getMenuInflater().inflate(R.menu.edit_minutes_played, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save_minutes_played && m_playersWithMinutes != null) {
            storeMinutes();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // deletes the stored minutes, stores the new ones, tells the match detail and closes the screen
    private void storeMinutes() {
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        m_storedMinutes.delete(new OperationCompletedListener() {
            @Override
            public void saveAllCompleted() {
            }

            @Override
            public void deleteAllCompleted() {
                if (m_storedMinutes.getError() != null) {
                    cancelProgressDialog();
                    showMessageDialog(m_storedMinutes.getError().getMessage());
                    return;
                }
                MinutesPlayedBeanList minutes = new MinutesPlayedBeanList(MinutesPlayedActivity.this, m_match,
                        m_playersWithMinutes);
                ParseObject.saveAllInBackground(minutes.getParseList(), new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        cancelProgressDialog();
                        if (e != null) {
                            showMessageDialog(e.getMessage());
                            return;
                        }
                        JaldeRiaActivity.getBus().post(new MinutesPlayedEvent(m_playersWithMinutes));
                        JaldeRiaActivity.getBus().post(new UpdateStatsEvent(UpdateStatsEvent.CALL_UPDATE_STATS));
                        finish();
                    }
                });
            }
        });
    }
}
