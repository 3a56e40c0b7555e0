/*
 * Edits the scorers of a match as one spinner per goal of the user's team. getData loads the
 * stored scorers, then getPlayers loads the match's players and runs showGoals, which needs both.
 * Spinner position 0 is a "no scorer" entry, so position p stands for m_players item p - 1. On
 * save, the chosen players are counted into ScorerBeans and a summary text, the result is set, and
 * the stored scorers are deleted through a named cloud call. After that deletion succeeds, stats
 * are refreshed, the scorers are stored and a ScorersChangeEvent is posted only if the store
 * succeeds; the screen closes without waiting.
 */
package com.jalderia.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.ScorerBean;
import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.ScorersChangeEvent;
import com.jalderia.events.UpdateStatsEvent;
import com.jalderia.listener.NetworkListener;
import com.jalderia.listener.ParseSaveAllListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.views.MatchHeaderViewManager;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The scorers of the match in the "match" extra: for each goal of the user's team, the player who
 * scored it, chosen among the called-up players (the roster when nobody was called up).
 */
public class PlayerListForScorerChoice extends BaseFragment {

    // text of the scorers just stored, read once by the match detail
    public static String strScorerData = "";

    /**
     * Read from the "match" extra; its score and home/away type decide how many goal rows are
     * shown.
     */
    private MatchBean m_match;
    /**
     * When false, the spinners are disabled and no save menu appears.
     */
    private boolean m_canEditMatch;
    private LinearLayout m_layoutGoals;
    private TextView m_textNoGoals;
    /**
     * Filled once by getPlayers; its order fixes the spinner entries from position 1 on.
     */
    private final ArrayList<PlayerBean> m_players = new ArrayList<>();
    /**
     * One spinner per goal row, in row order, read back on save.
     */
    private final ArrayList<Spinner> m_scorerChoices = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_scorer_choice, container, false);
        m_match = (MatchBean) getActivity().getIntent().getExtras().get("match");
        m_canEditMatch = UserBean.getUserFromCurrentUser().getRoleConfig().canEditMatches();
        m_layoutGoals = root.findViewById(R.id.layoutGoals);
        m_textNoGoals = root.findViewById(R.id.textNoGoals);
        new MatchHeaderViewManager(root, getActivity(), m_match);
        getActivity().setTitle(R.string.title_scorers);
        setHasOptionsMenu(m_canEditMatch);
        getData();
        return root;
    }

    private void getData() {
        showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
        newQueryLaunched(ParseObjectManager.getInstance().getScorerList(getActivity(), m_match, new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e != null) {
                    showError();
                    return;
                }
                final ArrayList<BaseBean> scorers = BaseBean.getListOfBeanObjects(objects, new ScorerBean());
                // showGoals is deferred until the players are known, because stored scorers are
                // turned into spinner positions through the players list.
                getPlayers(new Runnable() {
                    @Override
                    public void run() {
                        showGoals(scorers);
                    }
                });
            }
        }));
    }

    // the players of the match: the called-up ones, or the roster when nobody was called up
    private void getPlayers(final Runnable then) {
        newQueryLaunched(ParseObjectManager.getInstance().getPlayersOfMatch(getActivity(), m_match, new NetworkListener() {
            @Override
            public void operationCompleted(Object players, Throwable e) {
                if (e != null) {
                    showError();
                    return;
                }
                m_players.addAll((ArrayList<PlayerBean>) players);
                // A failed players query shows the error and showGoals never runs.
                then.run();
            }
        }));
    }

    // one choice for each goal of the team (at least one for each goal stored), set to the stored scorers
    private void showGoals(ArrayList<BaseBean> scorers) {
        cancelProgressDialog();
        ArrayList<String> names = new ArrayList<>();
        // The placeholder at position 0 shifts every player by one position.
        names.add(getString(R.string.label_no_scorer));
        for (PlayerBean player : m_players) {
            names.add(player.getSurnameAndName(true, getActivity()));
        }
        ArrayList<Integer> chosen = new ArrayList<>();
        for (BaseBean bean : scorers) {
            ScorerBean scorer = (ScorerBean) bean;
            for (int goal = 0; goal < scorer.getScoredGoal(); goal++) {
                // Each stored scorer adds one entry per goal he scored. For example, 2 goals by
                // m_players item 3 add 4 twice. A player not in the list gives -1 + 1 = 0, which
                // is "no scorer".
                chosen.add(m_players.indexOf(scorer.getPlayer()) + 1);
            }
        }

        int teamGoals = 0;
        // Goals come from the score only when getResultEntered() returns 1. Home/away type 0 takes
        // the home goals and anything else takes the away goals.
        if (m_match.getResultEntered() == 1) {
            teamGoals = m_match.getHomeAwayType() == 0 ? m_match.getGoalHome() : m_match.getGoalAway();
        }
        // Example: 3 team goals and 2 stored goals give 3 rows, the first two preset and the third
        // left on "no scorer". With 4 stored goals and 3 team goals there are 4 rows.
        int goals = Math.max(teamGoals, chosen.size());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int goal = 0; goal < goals; goal++) {
            View row = inflater.inflate(R.layout.list_scorer_choice_item, m_layoutGoals, false);
            ((TextView) row.findViewById(R.id.textGoalNumber)).setText(getString(R.string.label_goal_number, goal + 1));
            Spinner choice = row.findViewById(R.id.spinnerScorer);
            choice.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
            if (goal < chosen.size()) {
                choice.setSelection(chosen.get(goal));
            }
            choice.setEnabled(m_canEditMatch);
            m_layoutGoals.addView(row);
            m_scorerChoices.add(choice);
        }
        // The no-goals text is shown only when no row was added.
        m_textNoGoals.setVisibility(goals == 0 ? View.VISIBLE : View.GONE);
    }

    private void showError() {
        cancelProgressDialog();
        showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_scorers, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save_scorers) {
            storeScorers();
        }
        return true;
    }

    // replaces the stored scorers of the match with the chosen ones, then closes the screen
    private void storeScorers() {
        LinkedHashMap<PlayerBean, Integer> goalsByPlayer = new LinkedHashMap<>();
        for (Spinner choice : m_scorerChoices) {
            // Position 0 is "no scorer" and adds nothing.
            if (choice.getSelectedItemPosition() > 0) {
                PlayerBean player = m_players.get(choice.getSelectedItemPosition() - 1);
                Integer goals = goalsByPlayer.get(player);
                // Counts goals per player, relying on PlayerBean equality to merge repeated
                // choices.
                goalsByPlayer.put(player, goals == null ? 1 : goals + 1);
            }
        }

        final ArrayList<ScorerBean> scorers = new ArrayList<>();
        strScorerData = "";
        // LinkedHashMap keeps the order in which each player was first chosen, so the summary
        // follows the goal rows.
        for (Map.Entry<PlayerBean, Integer> entry : goalsByPlayer.entrySet()) {
            ScorerBean scorer = new ScorerBean();
            scorer.setMatch(m_match);
            scorer.setPlayer(entry.getKey());
            scorer.setScoredGoal(entry.getValue());
            scorers.add(scorer);
            if (!strScorerData.equals("")) {
                strScorerData = strScorerData + ", ";
            }
            // A count above one is shown in brackets, for example "A (2), B".
            strScorerData = strScorerData + entry.getKey().getSurnameAndName(true, getActivity())
                    + (entry.getValue() > 1 ? " (" + entry.getValue() + ")" : "");
        }

        Intent result = new Intent();
        result.putExtra("beandata", m_match);
        // Result code 2 with the match is set before the network work, so the activity returns it
        // when it closes.
        getActivity().setResult(2, result);

        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        ParseObjectManager.getInstance().deleteAllObjectsForMatch(m_match.getParseId(), "deleteScorerForMatch",
                new NetworkListener() {
            @Override
            public void operationCompleted(Object obj, Throwable t) {
                cancelProgressDialog();
                if (t != null) {
                    // If the deletion fails, only its message is shown and the screen stays open.
                    showMessageDialog(t.getMessage());
                    return;
                }
                // The roster cache refresh and the stats event are issued once the old scorers are
                // gone, whether or not the new ones store.
                SettingsManager.getInstance(getActivity()).setRefreshRosterCache(true);
                JaldeRiaActivity.getBus().post(new UpdateStatsEvent(UpdateStatsEvent.CALL_UPDATE_STATS));
                // the match detail hears of the new scorers once they are stored
                ParseObjectManager.getInstance().storeBunchesOfBeansInBackground(scorers,
                        BaseBean.getListOfParseObjects(getActivity(), scorers), 1, new ParseSaveAllListener() {
                    @Override
                    public void saveAllCompleted(List<ParseObject> parseObjects, Throwable throwable) {
                        if (throwable == null) {
                            // The change event is posted only after the new scorers have all been
                            // stored.
                            JaldeRiaActivity.getBus().post(new ScorersChangeEvent(scorers));
                        }
                    }
                }, null);
                // Closes right after the store is started, so a store failure is not shown on this
                // screen.
                getActivity().finish();
            }
        });
    }

    @Override
    public void button1Pressed(int dialogId) {
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "scorersEditView";
    }
}
