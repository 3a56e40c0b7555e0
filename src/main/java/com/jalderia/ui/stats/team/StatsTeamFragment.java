/*
 * Shows the team's match statistics as a list of five cards (total, league, cup, friendly, other)
 * and fills them from one cloud call. onCreateView builds the cards, whose factory methods also
 * store each card in its own field, attaches them to a CardArrayAdapter, shows a progress dialog
 * and starts loadStats. When the asynchronous callback returns, it reads per-type counts out of
 * the result map and writes them into the matching card. It also saves the overall totals through
 * SettingsManager, then refreshes the list and closes the dialog. The cards must exist before
 * loadStats runs, because the callback writes straight into those fields.
 */
package com.jalderia.ui.stats.team;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.fragments.BaseFragment;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.views.TeamStatsCard;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Suppresses the lint warning raised by inflating the fragment layout with a null parent in
 * onCreateView.
 */
@SuppressLint("InflateParams")
public class StatsTeamFragment extends BaseFragment {

    protected View m_root;
    /**
     * Match-type labels from a string array; indices 1 to 4 title the league, cup, friendly and
     * other cards, so the array needs at least five entries, while index 0 is not read here.
     */
    private String[] m_cardTitles;
    /**
     * Each card field is assigned by its factory method and later filled by the loadStats
     * callback; the fields stay null until onCreateView has run.
     */
    private TeamStatsCard m_cardLeague;
    private TeamStatsCard m_cardTotal;
    private TeamStatsCard m_cardCup;
    private TeamStatsCard m_cardFriendly;
    private TeamStatsCard m_cardOther;
    CommonClass cc;

    /**
     * Backs the adapter; the order in which cards are added is the order they appear on screen.
     */
    protected ArrayList<Card> m_cards;

    protected CardArrayAdapter m_cardArrayAdapter;

    protected CardListView m_listView;

    @Override()
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().setTitle("Statistics");
        cc = new CommonClass(getActivity());
        cc.setTitleBar(getActivity(), View.GONE);
        // Inflated without a parent, so layout attributes on the layout's root element are not
        // resolved against the container here.
        m_root = inflater.inflate(R.layout.fragment_stats_team, null);

        m_listView = m_root.findViewById(android.R.id.list);
        m_cardTitles = getResources().getStringArray(R.array.array_match_type_selection);
        m_cards = new ArrayList<>();
        // Total comes first, then the four match types; each call also assigns the card field that
        // loadStats later writes into.
        m_cards.add(getCardTotalStats());
        m_cards.add(getCardLeagueStats());
        m_cards.add(getCardCupStats());
        m_cards.add(getCardFriendlyStats());
        m_cards.add(getCardOtherStats());

        // The callback changes these same card objects in place and then calls
        // notifyDataSetChanged on this adapter to redraw them.
        m_cardArrayAdapter = new CardArrayAdapter(getActivity(), m_cards);
        m_listView.setAdapter(m_cardArrayAdapter);
        // The callback closes this dialog in both its success and its error branch.
        showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
        loadStats();
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return m_root;
    }


    private Card getCardLeagueStats() {
        m_cardLeague = new TeamStatsCard(getActivity(), R.layout.card_stats_team);
        CardHeader header = new CardHeader(getActivity());
        // Index 1 of the match-type array; the total card uses the separate label_total string
        // instead.
        header.setTitle(m_cardTitles[1]);
        m_cardLeague.addCardHeader(header);
        m_cardLeague.setShadow(true);
        return (m_cardLeague);
    }

    private Card getCardTotalStats() {
        m_cardTotal = new TeamStatsCard(getActivity(), R.layout.card_stats_team);
        CardHeader header = new CardHeader(getActivity());
        header.setTitle(getResources().getString(R.string.label_total));
        m_cardTotal.addCardHeader(header);
        m_cardTotal.setShadow(true);
        return (m_cardTotal);
    }

    private Card getCardCupStats() {
        m_cardCup = new TeamStatsCard(getActivity(), R.layout.card_stats_team);
        CardHeader header = new CardHeader(getActivity());
        header.setTitle(m_cardTitles[2]);
        m_cardCup.addCardHeader(header);
        m_cardCup.setShadow(true);
        return (m_cardCup);
    }

    private Card getCardFriendlyStats() {
        m_cardFriendly = new TeamStatsCard(getActivity(), R.layout.card_stats_team);
        CardHeader header = new CardHeader(getActivity());
        header.setTitle(m_cardTitles[3]);
        m_cardFriendly.addCardHeader(header);
        m_cardFriendly.setShadow(true);
        return (m_cardFriendly);
    }

    private Card getCardOtherStats() {
        m_cardOther = new TeamStatsCard(getActivity(), R.layout.card_stats_team);
        CardHeader header = new CardHeader(getActivity());
        header.setTitle(m_cardTitles[4]);
        m_cardOther.addCardHeader(header);
        m_cardOther.setShadow(true);
        return (m_cardOther);
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        // Event name reported for a view of this fragment.
        return "statsTeamDataView";
    }

    @Override
    public void button1Pressed(int callingId) {

    }

    /**
     * Starts the stats request; the results arrive later in done(), which fills all five cards
     * from a single map of counts.
     */
    public void loadStats() {

        FunctionCallback<HashMap<String, Integer>> callback = new FunctionCallback<HashMap<String, Integer>>() {

            @Override
            public void done(HashMap<String, Integer> result, ParseException e) {
                try {
                    if (e == null) {
                        // Overall totals use plain keys; a missing key yields null, and the string
                        // concatenation below then shows the text "null" on the card.
                        Integer points = result.get("points");
                        Integer played = result.get("played");
                        Integer won = result.get("won");
                        Integer draw = result.get("draw");
                        Integer lost = result.get("lost");
                        Integer scored = result.get("scored");
                        Integer against = result.get("against");
                        /**Saving stats**/
                        SettingsManager.getInstance(getActivity()).setPoints(points);
                        SettingsManager.getInstance(getActivity()).setPlayed(played);
                        SettingsManager.getInstance(getActivity()).setWon(won);
                        SettingsManager.getInstance(getActivity()).setDraw(draw);
                        SettingsManager.getInstance(getActivity()).setLost(lost);
                        SettingsManager.getInstance(getActivity()).setScored(scored);
                        SettingsManager.getInstance(getActivity()).setAgainst(against);
                        /**Loading stats**/
                        m_cardTotal.setPoints("" + points);
                        m_cardTotal.setGame("" + played);
                        m_cardTotal.setWon("" + won);
                        m_cardTotal.setDraw("" + draw);
                        m_cardTotal.setLost("" + lost);
                        m_cardTotal.setScored("" + scored);
                        m_cardTotal.setAgainst("" + against);

                        // League, cup, friendly and other blocks repeat the same pattern with a
                        // type prefix on each key, for example leaguePoints or cupScored.
                        Integer leaguePoints = result.get("leaguePoints");
                        Integer leaguePlayed = result.get("leaguePlayed");
                        Integer leagueWon = result.get("leagueWon");
                        // Per-type draws come from a key ending in MatchNull, unlike the overall
                        // "draw" key, so both key forms have to match what the cloud result
                        // contains.
                        Integer leagueDraw = result.get("leagueMatchNull");
                        Integer leagueLost = result.get("leagueLost");
                        Integer leagueScored = result.get("leagueScored");
                        Integer leagueAgainst = result.get("leagueAgainst");
                        m_cardLeague.setPoints("" + leaguePoints);
                        m_cardLeague.setGame("" + leaguePlayed);
                        m_cardLeague.setWon("" + leagueWon);
                        m_cardLeague.setDraw("" + leagueDraw);
                        m_cardLeague.setLost("" + leagueLost);
                        m_cardLeague.setScored("" + leagueScored);
                        m_cardLeague.setAgainst("" + leagueAgainst);

                        Integer cupPoints = result.get("cupPoints");
                        Integer cupPlayed = result.get("cupPlayed");
                        Integer cupWon = result.get("cupWon");
                        Integer cupDraw = result.get("cupMatchNull");
                        Integer cupLost = result.get("cupLost");
                        Integer cupScored = result.get("cupScored");
                        Integer cupAgainst = result.get("cupAgainst");
                        m_cardCup.setPoints("" + cupPoints);
                        m_cardCup.setGame("" + cupPlayed);
                        m_cardCup.setWon("" + cupWon);
                        m_cardCup.setDraw("" + cupDraw);
                        m_cardCup.setLost("" + cupLost);
                        m_cardCup.setScored("" + cupScored);
                        m_cardCup.setAgainst("" + cupAgainst);

                        Integer friendlyPoints = result.get("friendlyPoints");
                        Integer friendlyPlayed = result.get("friendlyPlayed");
                        Integer friendlyWon = result.get("friendlyWon");
                        Integer friendlyDraw = result.get("friendlyMatchNull");
                        Integer friendlyLost = result.get("friendlyLost");
                        Integer friendlyScored = result.get("friendlyScored");
                        Integer friendlyAgainst = result.get("friendlyAgainst");
                        m_cardFriendly.setPoints("" + friendlyPoints);
                        m_cardFriendly.setGame("" + friendlyPlayed);
                        m_cardFriendly.setWon("" + friendlyWon);
                        m_cardFriendly.setDraw("" + friendlyDraw);
                        m_cardFriendly.setLost("" + friendlyLost);
                        m_cardFriendly.setScored("" + friendlyScored);
                        m_cardFriendly.setAgainst("" + friendlyAgainst);

                        Integer otherPoints = result.get("otherPoints");
                        Integer otherPlayed = result.get("otherPlayed");
                        Integer otherWon = result.get("otherWon");
                        Integer otherDraw = result.get("otherMatchNull");
                        Integer otherLost = result.get("otherLost");
                        Integer otherScored = result.get("otherScored");
                        Integer otherAgainst = result.get("otherAgainst");
                        m_cardOther.setPoints("" + otherPoints);
                        m_cardOther.setGame("" + otherPlayed);
                        m_cardOther.setWon("" + otherWon);
                        m_cardOther.setDraw("" + otherDraw);
                        m_cardOther.setLost("" + otherLost);
                        m_cardOther.setScored("" + otherScored);
                        m_cardOther.setAgainst("" + otherAgainst);

                        // Redraws the list once, after all five cards have their new values.
                        m_cardArrayAdapter.notifyDataSetChanged();
                        cancelProgressDialog();

                    } else {
                        // On a failed request the dialog is closed before the error message is
                        // shown, and the stack trace is printed.
                        cancelProgressDialog();
                        showMessageDialog(getString(R.string.msg_error_etting_info_from_cloud));
                        e.printStackTrace();
                    }
                }catch (Throwable t) {
                    AnalyticsUtil.onError("DoneLoadStats", "Error in callback done() in loadStats", t);
                }
            }
        };
        // The callback is handed over here; this method returns without waiting for the result.
        ParseObjectManager.getInstance().getStats(getActivity(), callback);
    }
}
