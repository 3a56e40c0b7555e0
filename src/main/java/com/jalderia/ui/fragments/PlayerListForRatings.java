/*
 * Shows the players of one match as rating cards and saves the ratings given to them. Loading is a
 * chain of background queries: the match's stored ratings first, then its lineup, then either the
 * convocated players or the whole team roster. buildFinalList copies the stored ratings onto the
 * matching players, sorts them and hands them to afterQueryAction. Saving deletes every stored
 * PlayerRating of the match, inserts the positive ratings and posts bus events. m_isUpdate is set
 * while loading and read again when saving, and m_dataChanged is set by bus events and read on
 * exit.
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
import android.view.WindowManager;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.ConvocationBean;
import com.jalderia.beans.LineupBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.RateBean;
import com.jalderia.beans.SeparatorBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.RatingValueChangedEvent;
import com.jalderia.events.RatingsChangedEvent;
import com.jalderia.events.UpdateStatsEvent;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.views.CardWithHeader;
import com.jalderia.ui.views.PlayerRatingCard;
import com.jalderia.util.DateTimeUtil;
import com.jalderia.util.Log;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.otto.Subscribe;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Separator items get header cards and player items get rating cards; getCard and customizeCard
 * must agree on this split.
 */
public class PlayerListForRatings  extends BaseCardListFragment {

    /**
     * True when the match already had at least one stored rating; it picks the roster query flag
     * and is passed to insertBeans when saving.
     */
    private boolean m_isUpdate = false;
    /**
     * Only ever set to true here, by any RatingValueChangedEvent; it decides whether leaving asks
     * for confirmation.
     */
    private boolean m_dataChanged = false;
    private MatchBean m_match;
    // text of the ratings given to the players in this match, one player per line
    public static String strRatePlayersData = "";
    CommonClass cc;

    /**
     * Selects the card-list layout for this fragment through the inherited m_layoutId field.
     */
    public PlayerListForRatings(){
        super();
        m_layoutId = R.layout.fragment_player_ratings_card_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view, and the header text views set below are used after
        // this call.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        cc=new CommonClass(getActivity());
        cc.setTitleBar(getActivity(), View.GONE);
        strRatePlayersData = "";
        // m_match is read only from the activity's intent extra "match"; every query and the save
        // use it.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            m_match = (MatchBean)extras.get("match");
            txtMatchName.setText(""+m_match.getTeam1StringToShow(getActivity())+" - "+
                    m_match.getTeam2StringToShow(getActivity()));
            String date = DateTimeUtil.getFormattedDateFrom(m_match.getTimestamp(), getActivity());
            String time = DateTimeUtil.getLocalTimeString(m_match.getTimestamp(), getActivity());
            // Shows the date and time parts that are not empty. For example, a date with an empty
            // time shows only the date, and both empty hides the timing view.
            if (!date.equals("") || !time.equals("")) {
                if (!date.equals("") && time.equals(""))
                    txtMatchTiming.setText(""+date);
                else if (!time.equals("") && date.equals(""))
                    txtMatchTiming.setText(""+time);
                else
                    txtMatchTiming.setText(""+date+" - "+time);
            } else
                txtMatchTiming.setVisibility(View.GONE);
        }

        // keep the soft keyboard hidden
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Registration is what lets ratingChanged receive RatingValueChangedEvent from the bus.
        JaldeRiaActivity.getBus().register(this);
        return rootView;
    }

    @Override
    protected void init() {
        // Enables the options menu so onCreateOptionsMenu can add the save action.
        setHasOptionsMenu(true);
    }

    @Override
    protected CardArrayAdapter initAdapter() {
        // Items from an earlier load are dropped before the adapter is built over m_cards.
        m_itemsList.clear();
        return new CardArrayAdapter(getActivity(), m_cards);
    }

    @Override
    protected void getData() throws ParseException {
        // The three lists are final so the nested callbacks can fill them; each step starts only
        // after the previous query succeeds.
        final ArrayList<RateBean> ratings = new ArrayList<>();
        final ArrayList<LineupBean> alreadyStoredLineupPlayers = new ArrayList<>();
        final ArrayList<PlayerBean> listOfPlayers = new ArrayList<>();

        FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
            public void done(List<ParseObject> ratingsList, ParseException e) {
                if (e == null) {
                    try {
                        for (ParseObject rate : ratingsList) {
                            RateBean rateBean = new RateBean().getBeanObjectFrom(rate);
                            if (rateBean != null)
                                ratings.add(rateBean);
                        }
                        // Any stored rating marks this as an update of existing ratings.
                        m_isUpdate = ratings.size()>0;

                        // retrieve the lineup players
                        FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
                            public void done(List<ParseObject> playersList, ParseException e) {
                                if (e == null) {
                                    for (ParseObject player : playersList) {
                                        LineupBean lineupBean = new LineupBean();
                                        try {
                                            alreadyStoredLineupPlayers.add(lineupBean.getBeanObjectFrom(player));
                                        } catch (ParseException ex) {
                                            AnalyticsUtil.onError("PlayerListForRatings",
                                                    "Impossible to retrieve a valid player for the lineup object", ex);
                                        }
                                    }
                                    // A match with convocated players rates only those players;
                                    // otherwise every player on the team roster is listed.
                                    if (m_match.getNumberOfPlayerConvocated()>0)
                                        getConvocatedPlayers(ratings, listOfPlayers);
                                    else
                                        getPlayersList(ratings, listOfPlayers);
                                } else {
                                    showErrorGettingDataFromCloud(e);
                                }
                            }
                        };

                        // The lineup query starts only inside the ratings callback, so the order
                        // is ratings, then lineup, then players.
                        newQueryLaunched(ParseObjectManager.getInstance().getLineupBeanFor
                                (getActivity(),m_match,callback));
                    } catch (ParseException ex) {
                        showErrorGettingDataFromCloud(ex);
                    }
                } else {
                    showErrorGettingDataFromCloud(e);
                }
            }

        };

        // The first query of the chain: ratings already stored for this match.
        newQueryLaunched(ParseObjectManager.getInstance().getPlayerRatingsList(getActivity(), m_match, callback));
    }

    // In case there are no convocated players we need to retrieve players list
    protected void getPlayersList(final ArrayList<RateBean> ratings, final ArrayList<PlayerBean> listOfPlayers) {
        // Get the team roster from Cloud
        String teamName = SettingsManager.getInstance(getActivity()).getTeamName();
        // The team's id, name, country and football type from settings describe the team whose
        // roster is fetched.
        String teamParseId = SettingsManager.getInstance(getActivity()).getTeamParseId();
        String countryName = SettingsManager.getInstance(getActivity()).getCountryName();
        int footballType = SettingsManager.getInstance(getActivity()).getFootballType();
        FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
            public void done(List<ParseObject> rosterList, ParseException e) {
                if (e == null) {
                    // Clears the refresh flag after a successful roster fetch; storeRatings sets
                    // it again after saving.
                    if (SettingsManager.getInstance(getActivity()).isRefreshCacheRoster())
                        SettingsManager.getInstance(getActivity()).setRefreshRosterCache(false);
                    try {
                        for (int j = 0; j < rosterList.size(); j++) {
                            ParseObject parseObject = rosterList.get(j);
                            PlayerBean playerBean = new PlayerBean().getBeanObjectFrom(parseObject);
                            if (playerBean != null)
                                listOfPlayers.add(playerBean);
                        }
                        buildFinalList(ratings, listOfPlayers);
                    } catch (ParseException ex) {
                        AnalyticsUtil.onError("PlayerListForRatings", "Exception retrieving players", ex);
                        showErrorGettingDataFromCloud(ex);
                    }
                } else {
                    showErrorGettingDataFromCloud(e);
                }
            }
        };

        // Both calls are the same except for the third argument, which is true only when ratings
        // already existed.
        if (m_isUpdate)
            newQueryLaunched(ParseObjectManager.getInstance().getParseRosterList(
                            getActivity(), TeamBean.getParseObjectFor(teamParseId, teamName, countryName, "",
                                            footballType), true,
                                            callback, true ));
                        else
                            newQueryLaunched(ParseObjectManager.getInstance().getParseRosterList(
                                            getActivity(), TeamBean.getParseObjectFor(teamParseId, teamName, countryName, "",
                                            footballType), false, callback, true ));

    }

    // Retrieve the list of convocated players for this match
    protected void getConvocatedPlayers(final ArrayList<RateBean> ratings, final ArrayList<PlayerBean> listOfPlayers) {
        FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
            public void done(List<ParseObject> convocatedList, ParseException e) {
                if (e == null) {
                    for (int j = 0; j < convocatedList.size(); j++) {
                        ConvocationBean convocatedBean = null;
                        try {
                            convocatedBean = new ConvocationBean().getBeanObjectFrom(convocatedList.get(j));
                            // Convocations with no player are skipped, and contains drops a player
                            // already in the list. If one convocation fails to parse, the loop
                            // stops, but buildFinalList still runs with the players gathered so
                            // far.
                            if (convocatedBean.getPlayer() != null &&
                                    !listOfPlayers.contains(convocatedBean.getPlayer()))
                                listOfPlayers.add(convocatedBean.getPlayer());
                        } catch (ParseException ex){
                            showErrorGettingDataFromCloud(ex);
                            break;
                        }
                    }
                    buildFinalList(ratings, listOfPlayers);
                }
                else {
                    // Handle the error
                    showErrorGettingDataFromCloud(e);
                }
            }
        };

        newQueryLaunched(ParseObjectManager.getInstance().getConvocationList(getActivity(), m_match, callback));

    }

    /**
     * Each rating is matched to a player with indexOf, so PlayerBean equality decides the match.
     * For example, with ratings A=7 and C=6 and players [A, B], A gets 7, B keeps its value, and
     * C's rating is dropped. The list is then sorted with PlayerBean's comparator before display.
     */
    protected void buildFinalList(final ArrayList<RateBean> ratings, final ArrayList<PlayerBean> listOfPlayers) {
        for (RateBean rate : ratings){
            PlayerBean ratedPlayer = rate.getPlayer();
            if (ratedPlayer != null){
                int index = listOfPlayers.indexOf(ratedPlayer);
                if (index!=-1)
                    listOfPlayers.get(index).setRatingInTheMatch(rate.getRating());
            }
        }

        Collections.sort(listOfPlayers, new PlayerBean().getComparator());
        afterQueryAction(listOfPlayers);
    }

    @Override
    public void button1Pressed(final int dialogId) {
        // Button 1 saves, button 3 closes the activity, and button 2 does nothing.
        storeRatings();
    }

    @Override
    public void button2Pressed(final int dialogId) {

    }

    @Override
    public void button3Pressed(final int id) {
        getActivity().finish();
    }

    @Override
    protected void customizeCard(final Card card, final BaseBean item) {
        Log.d(LOG_TAG, "customizeCard");
        // The casts below rely on getCard having made a CardWithHeader for separators and a
        // PlayerRatingCard for everything else.
        if (item instanceof SeparatorBean){
            SeparatorBean separator = (SeparatorBean)item;
            CardWithHeader ch = (CardWithHeader) card;
            ch.setHeaderTitle(separator.getSeparatorString());
        } else {
            PlayerBean player = (PlayerBean)item;
            final PlayerRatingCard playerCard = (PlayerRatingCard)card;
            playerCard.setPlayerName(player.getSurnameAndName(false, getActivity()));
            playerCard.setRating(player.getRatingInTheMatch());
            // Shadows are set only on player cards, not on separator headers.
            card.setShadow(true);
        }
    }

    @Override
    protected Card getCard(final BaseBean item) {
        Card card;
        // Uses the same instanceof test as customizeCard, so the casts there match the card built
        // here.
        if (item instanceof SeparatorBean){
            card = new CardWithHeader(getActivity(), item, R.layout.header_list);
        } else {
            card = new PlayerRatingCard(getActivity(), item, R.layout.card_player_rating_thumbnail_layout);
        }
        return card;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_ratings, menu);
    }

    @Override
    public boolean onOptionsItemSelected(
            final MenuItem item) {
        int itemId = item.getItemId();
        // Only the save item has an action.
        if (itemId == R.id.menu_save_ratings) {
            storeRatings();
        }
        // Returns true for every item, including ones with no action.
        return true;
    }

    private void storeRatings() {
        // The match is broadcast and set as the result with code 2 before the save query starts,
        // so the caller gets this result even if the save later fails.
        Intent result = new Intent();
        result.putExtra("beandata",m_match);
        getActivity().sendBroadcast(result);
        getActivity().setResult(2,result);
        strRatePlayersData = "";

        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        // Old ratings are removed first so that the inserted set replaces them rather than adding
        // to them.
        ParseQuery<ParseObject> delQuery = ParseQuery.getQuery("PlayerRating");
        delQuery.whereEqualTo("match", m_match.getParseObject(getActivity()));
        delQuery.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> list, ParseException e) {
                try {
                    if (e != null) throw e;
                    // delete all the stored ratings of this match before inserting the new ones
                    ParseObject.deleteAll(list);
                    cancelProgressDialog();
                    final ArrayList<RateBean> ratings = new ArrayList<>();
                    // Every entry in m_itemsList is cast to PlayerBean, so the list must hold only
                    // players at this point.
                    for (int i=0; i < m_itemsList.size(); i++){
                        PlayerBean player = (PlayerBean)m_itemsList.get(i);
                        Log.d(LOG_TAG, "Rate for "+player.getSurnameAndName(true,getActivity())+": "+
                                        player.getRatingInTheMatch());
                        // Only positive ratings are stored. For example, players rated 0 and 7
                        // give one RateBean, and the zero-rated player keeps no stored rating
                        // after the delete above.
                        if (player.getRatingInTheMatch()>0) {
                            RateBean rate = new RateBean();
                            rate.setMatch(m_match);
                            rate.setPlayer(player);
                            rate.setRating(player.getRatingInTheMatch());
                            ratings.add(rate);
                            if (rate.getRating()>0) {
                                // A newline goes in front of every entry except the first, so two
                                // rated players give "name rating", a newline, and then "name
                                // rating".
                                if (!strRatePlayersData.equals(""))
                                    strRatePlayersData = strRatePlayersData + "\n";
                                strRatePlayersData = strRatePlayersData + player.getSurnameAndName(true, getActivity())
                                        + " " + rate.getRating();
                            }
                        }
                    }

                    // Marks the roster cache for refresh; getPlayersList clears the flag after its
                    // next successful fetch.
                    SettingsManager.getInstance(getActivity()).setRefreshRosterCache(true);

                    // notify that stats are changed
                    JaldeRiaActivity.getBus().post(new UpdateStatsEvent(UpdateStatsEvent.CALL_UPDATE_STATS));
                    // The RatingsChangedEvent carries the list that was just built, together with
                    // m_isUpdate.
                    insertBeans(ratings, m_isUpdate, true, new RatingsChangedEvent(ratings));
                } catch (ParseException ex) {
                    // On failure, the progress dialog is closed and the exception message is
                    // shown; the result intent set above stays in place.
                    cancelProgressDialog();
                    showMessageDialog(ex.getMessage());
                    ex.printStackTrace();
                }
            }
        });

    }

    public void showDialogForExitConfirmation() {
        // Asks before leaving only after a rating has changed; otherwise the activity closes at
        // once.
        if (m_dataChanged){
            ButtonsAlertDialogFragment dialog = ButtonsAlertDialogFragment.newInstance(null,
                    getString(R.string.dialog_exit_without_saving), this,
                    R.string.label_yes, R.string.label_no);
            dialog.show(getFragmentManager(), "");
        } else {
            getActivity().finish();
        }
    }

    @Subscribe
    public void ratingChanged(RatingValueChangedEvent ratingValueChangedEvent) {
        m_dataChanged=true;
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        // Name of the analytics event recorded when this view is shown.
        return "ratingsEditView";
    }
}
