/*
 * Shows the roster as a multiple-choice list in which the players who can't come to the match are
 * checked. Loading is chained: getData loads and sorts the roster, then getUnavailabilities loads
 * the match's unavailabilities, then showPlayers builds the adapter and checks the rows. The
 * progress dialog opened in getData is closed either by showPlayers or by showError. Each click
 * then saves or deletes one unavailability on its own. On success m_unavailabilities is updated
 * and a copy is posted; on failure the row's check is reverted.
 */
package com.jalderia.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.MatchUnavailabilityBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.MatchUnavailabilityChangeEvent;
import com.jalderia.ui.views.MatchHeaderViewManager;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The players of the roster that can't come to the match in the "match" extra, checked in the list.
 * Checking or unchecking a player stores it at once and tells the match detail.
 */
public class PlayerListNotComingToMatch extends BaseFragment {

    private MatchBean m_match;
    private ListView m_listView;
    /**
     * Indexes in this list are the list positions, because the adapter is built from it in the
     * same order.
     */
    private final ArrayList<PlayerBean> m_players = new ArrayList<>();
    /**
     * Local mirror of the stored unavailabilities, kept in step after each successful save or
     * delete, so the posted event matches the server without a reload.
     */
    private final ArrayList<MatchUnavailabilityBean> m_unavailabilities = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_player_list_not_coming, container, false);
        // The activity must be started with a "match" extra holding a MatchBean.
        m_match = (MatchBean) getActivity().getIntent().getExtras().get("match");
        m_listView = root.findViewById(android.R.id.list);
        m_listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multiple-choice mode the ListView has already toggled the row before calling
                // this listener, so isItemChecked gives the new state: checked means the player
                // now can't come.
                playerChanged(position, m_listView.isItemChecked(position));
            }
        });
        new MatchHeaderViewManager(root, getActivity(), m_match);
        getActivity().setTitle(R.string.title_players_not_coming);
        getData();
        return root;
    }

    private void getData() {
        showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
        newQueryLaunched(ParseObjectManager.getInstance().getParseRosterList(getActivity(),
                TeamBean.getParseObjectWithSettingsValues(getActivity()), false, new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e != null) {
                    showError();
                    return;
                }
                // Players are appended without clearing first, which relies on getData running
                // only once, from onCreateView.
                for (BaseBean bean : BaseBean.getListOfBeanObjects(objects, new PlayerBean())) {
                    m_players.add((PlayerBean) bean);
                }
                // Sorted before the names are built, so list positions and m_players indexes
                // agree.
                Collections.sort(m_players, new PlayerBean().getComparator());
                getUnavailabilities();
            }
        }, true));
    }

    private void getUnavailabilities() {
        newQueryLaunched(ParseObjectManager.getInstance().getPlayerNotAtMatch(getActivity(), m_match,
                new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e != null) {
                    showError();
                    return;
                }
                for (BaseBean bean : BaseBean.getListOfBeanObjects(objects, new MatchUnavailabilityBean())) {
                    m_unavailabilities.add((MatchUnavailabilityBean) bean);
                }
                showPlayers();
            }
        }));
    }

    private void showPlayers() {
        cancelProgressDialog();
        ArrayList<String> names = new ArrayList<>();
        for (PlayerBean player : m_players) {
            names.add(player.getSurnameAndName(false, getActivity()));
        }
        m_listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
        for (MatchUnavailabilityBean unavailability : m_unavailabilities) {
            // indexOf matches by PlayerBean.equals; an unavailability whose player is not in the
            // roster gives -1 and checks nothing.
            int position = m_players.indexOf(unavailability.getPlayer());
            if (position != -1) {
                m_listView.setItemChecked(position, true);
            }
        }
    }

    // stores that the player can't come (or can come again), then tells the match detail the players that can't
    private void playerChanged(final int position, final boolean notComing) {
        final PlayerBean player = m_players.get(position);
        FunctionCallback<ParseObject> callback = new FunctionCallback<ParseObject>() {
            @Override
            public void done(ParseObject result, ParseException e) {
                if (e != null) {
                    // The click already changed the check, so a failed call puts back the previous
                    // state to keep the list matching the server.
                    m_listView.setItemChecked(position, !notComing);
                    showMessageDialog(e.getMessage());
                    return;
                }
                if (notComing) {
                    // Added locally instead of reloading, so the next event already includes this
                    // player.
                    m_unavailabilities.add(new MatchUnavailabilityBean(m_match, player, 0));
                } else {
                    // Walks backwards so that removing an element does not skip the next one;
                    // every entry for the player is removed, duplicates included.
                    for (int i = m_unavailabilities.size() - 1; i >= 0; i--) {
                        if (player.equals(m_unavailabilities.get(i).getPlayer())) {
                            m_unavailabilities.remove(i);
                        }
                    }
                }
                // A copy is posted so that receivers do not hold the list this fragment keeps
                // changing.
                JaldeRiaActivity.getBus().post(new MatchUnavailabilityChangeEvent(new ArrayList<>(m_unavailabilities)));
            }
        };
        // The new check state picks the call: checked stores an unavailability, unchecked deletes
        // it.
        if (notComing) {
            ParseObjectManager.getInstance().saveUnavailability(getActivity(), player.getParseId(), m_match.getParseId(), callback);
        } else {
            ParseObjectManager.getInstance().deleteUnavailability(getActivity(), player.getParseId(), m_match.getParseId(), callback);
        }
    }

    private void showError() {
        cancelProgressDialog();
        showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
    }

    @Override
    public void button1Pressed(int dialogId) {
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "playersNotAtMatchView";
    }
}
