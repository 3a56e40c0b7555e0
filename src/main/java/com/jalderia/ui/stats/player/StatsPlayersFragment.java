/*
 * Shows a team's player statistics as a scrolling list of cards, each with the top three players
 * for one statistic and a tap target that opens the full ranking. When the view is created, the
 * fragment reads the team and season from settings and asks the cloud for the team roster. The
 * query callback sorts the roster once per statistic and hands each ordering to a card builder,
 * and the builders append to a card list that the list adapter shares. Dependency injection has to
 * run before the presenter is given this view. The adapter is only notified once every card is in
 * the list. Export and share actions are handed to the injected presenter, which calls back
 * through the view interface for dialogs, messages and menu changes.
 */
package com.jalderia.ui.stats.player;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalderia.JaldeRia;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.PlayerStatsBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.beans.UserBean;
import com.jalderia.beans.comparators.AssistComparator;
import com.jalderia.beans.comparators.AverageGoalComparator;
import com.jalderia.beans.comparators.AverageRatingComparator;
import com.jalderia.beans.comparators.EventAttendanceComparator;
import com.jalderia.beans.comparators.MinutesPlayedComparator;
import com.jalderia.beans.comparators.PlayedMatchComparator;
import com.jalderia.beans.comparators.ScorerComparator;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.fragments.BaseFragment;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.phone.PlayerStatsActivity;
import com.jalderia.ui.views.PlayerStatsCard;
import com.jalderia.util.Log;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the view that the presenter drives through StatsPlayerView, and as a plain
 * View.OnClickListener that starts any Intent a clicked view carries as its tag.
 */
public class StatsPlayersFragment extends BaseFragment implements View.OnClickListener, StatsPlayerView {

    /**
     * Set by the application component in onCreateView, so it is null until that call has run.
     */
    @Inject
    CommonClass commonClass;

    /**
     * Presenter for the export feature; injected together with commonClass and then given this
     * fragment as its view.
     */
    @Inject
    StatsPlayerPresenter m_presenter;

    /**
     * The same list object backs m_cardArrayAdapter, so cards appended here appear only after the
     * adapter is notified. Their order is the order in which the builders run in loadStats.
     */
    protected ArrayList<Card> m_cards;
    protected CardArrayAdapter m_cardArrayAdapter;
    protected CardListView m_listView;

    protected View m_root;

    /**
     * Season whose stats every card builder displays; it is read from settings once in
     * onCreateView.
     */
    private String m_seasonId;

    /**
     * Kept from onCreateOptionsMenu so removeShareOption can drop the share item later; it stays
     * null until the options menu has been created.
     */
    private Menu             m_menu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the list, wires the adapter to the empty card list and starts the roster query;
        // the cards arrive later through the query callback.
        super.onCreateView(inflater, container, savedInstanceState);

        ((JaldeRia) getActivity().getApplication()).getAppComponent().inject(this);
        // Must follow injection, because m_presenter is null until inject has filled it.
        m_presenter.setView(this);

        m_seasonId = SettingsManager.getInstance(getActivity()).getSeasonId();

        getActivity().setTitle("Statistics");

        commonClass.setTitleBar(getActivity(), View.GONE);

        // Inflating with a null parent means layout parameters on the XML root are not applied.
        m_root = inflater.inflate(R.layout.fragment_stats_team, null);

        m_listView = m_root.findViewById(android.R.id.list);

        m_cards = new ArrayList<>();

        // The adapter wraps m_cards directly rather than a copy, which is what lets the builders
        // fill the list before a single notifyDataSetChanged.
        m_cardArrayAdapter = new CardArrayAdapter(getActivity(), m_cards);
        m_listView.setAdapter(m_cardArrayAdapter);

        // The progress dialog opened here is closed by the query callback on both its success and
        // its error branch.
        showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
        loadStats();

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return m_root;
    }


    /**
     * Builds the goals card from a list already sorted by ScorerComparator. For players A (5
     * goals), B (3), C (1) and D (0), the full ranking gets positions "1" to "4" with values "5",
     * "3", "1", "0", and the card tiles show A, B and C. Positions come from list order alone, so
     * two players with equal goals still get different positions.
     */
    private void setScorer(ArrayList<PlayerBean> players) {
        int count = 1;
        ArrayList<PlayerStatsBean> playerStatsBeans = new ArrayList<>();
        for (PlayerBean playerBean : players ) {
            PlayerStatsBean playerStatsBean = new PlayerStatsBean();
            playerStatsBean.setPosition("" + count);
            // The full ranking passes false to getSurnameAndName, while the three card slots below
            // pass true.
            playerStatsBean.setName(playerBean.getSurnameAndName(false, getActivity()));
            playerStatsBean.setValue("" + playerBean.getIntStatForSeason(m_seasonId, "goal_scored"));
            playerStatsBean.setPlayerPhotoUrl(playerBean.getPlayerPhoto());
            playerStatsBeans.add(playerStatsBean);
            count++;
        }

        Intent playerStatsActivityIntent = new Intent(getActivity(), PlayerStatsActivity.class);

        String statisticsTitle = getString(R.string.title_statistic_scorers);

        // An ArrayList is passed through the Serializable overload of putExtra, so the beans are
        // serialized into the Intent when the ranking screen starts.
        playerStatsActivityIntent.putExtra("statsBean", playerStatsBeans);
        playerStatsActivityIntent.putExtra("title", statisticsTitle);


        int layout = R.layout.card_stats_players;
        // The fragment is passed in as a View.OnClickListener, and the same ranking Intent goes
        // with it; onClick starts any Intent found in a clicked view's tag.
        PlayerStatsCard playerStatsCard = new PlayerStatsCard(getActivity(), layout, this, playerStatsActivityIntent);

        // Create a CardHeader
        CardHeader header = new CardHeader(getActivity());
        header.setTitle(statisticsTitle);

        playerStatsCard.addCardHeader(header);
        playerStatsCard.setShadow(true);

        //Add Card to the list
        m_cards.add(playerStatsCard);

        int size = players.size();

        // Each slot is filled only if the list reaches that index. With two players the third slot
        // keeps whatever PlayerStatsCard starts with, and with none the card shows only its
        // header.
        if (size > 0 && players.get(0) != null) {
            playerStatsCard.setPlayer1Name(players.get(0).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue1("" + players.get(0).getIntStatForSeason(m_seasonId, "goal_scored"));
            playerStatsCard.setPlayer1PhotoUrl(players.get(0).getPlayerPhoto());
        }

        if (size > 1 && players.get(1) != null) {
            playerStatsCard.setPlayer2Name(players.get(1).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue2("" + players.get(1).getIntStatForSeason(m_seasonId, "goal_scored"));
            playerStatsCard.setPlayer2PhotoUrl(players.get(1).getPlayerPhoto());
        }

        if (size > 2 && players.get(2) != null) {
            playerStatsCard.setPlayer3Name(players.get(2).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue3("" + players.get(2).getIntStatForSeason(m_seasonId, "goal_scored"));
            playerStatsCard.setPlayer3PhotoUrl(players.get(2).getPlayerPhoto());
        }

        playerStatsCard.setClickable(true);

        // A tap anywhere on the card opens the full ranking. The anonymous listener captures the
        // Intent built above, which is why it is never reassigned.
        playerStatsCard.setOnClickListener(new Card.OnCardClickListener() {
            @Override
            public void onClick(Card card, View view) {
                startActivity(playerStatsActivityIntent);
            }
        });

    }

    /**
     * Same structure as setScorer, but it expects a list ordered by MinutesPlayedComparator and
     * shows the "minutes_played" stat for m_seasonId.
     */
    private void setMinutesPlayed(ArrayList<PlayerBean> players) {
        int count = 1;
        ArrayList<PlayerStatsBean> playerStatsBeans = new ArrayList<>();
        for (PlayerBean playerBean : players ) {
            PlayerStatsBean playerStatsBean = new PlayerStatsBean();
            playerStatsBean.setPosition("" + count);
            playerStatsBean.setName(playerBean.getSurnameAndName(false, getActivity()));
            // Values are whole numbers from getIntStatForSeason turned into text, so the ranking
            // screen receives strings, not numbers.
            playerStatsBean.setValue("" + playerBean.getIntStatForSeason(m_seasonId, "minutes_played"));
            playerStatsBean.setPlayerPhotoUrl(playerBean.getPlayerPhoto());
            playerStatsBeans.add(playerStatsBean);
            count++;
        }

        Intent playerStatsActivityIntent = new Intent(getActivity(), PlayerStatsActivity.class);

        String statisticTitle = getString(R.string.title_played_minutes);
        playerStatsActivityIntent.putExtra("statsBean", playerStatsBeans);
        playerStatsActivityIntent.putExtra("title", statisticTitle);


        int layout = R.layout.card_stats_players;
        PlayerStatsCard playerStatsCard = new PlayerStatsCard(getActivity(), layout, this, playerStatsActivityIntent);

        // Create a CardHeader
        CardHeader header = new CardHeader(getActivity());
        header.setTitle(statisticTitle);

        //Add Header to card
        playerStatsCard.addCardHeader(header);
        playerStatsCard.setShadow(true);

        //Add Card to the list
        m_cards.add(playerStatsCard);

        int size = players.size();

        if (size > 0 && players.get(0) != null) {
            playerStatsCard.setPlayer1Name(players.get(0).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue1("" + players.get(0).getIntStatForSeason(m_seasonId, "minutes_played"));
            playerStatsCard.setPlayer1PhotoUrl(players.get(0).getPlayerPhoto());
        }

        if (size > 1 && players.get(1) != null) {
            playerStatsCard.setPlayer2Name(players.get(1).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue2("" + players.get(1).getIntStatForSeason(m_seasonId, "minutes_played"));
            playerStatsCard.setPlayer2PhotoUrl(players.get(1).getPlayerPhoto());
        }

        if (size > 2 && players.get(2) != null) {
            playerStatsCard.setPlayer3Name(players.get(2).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue3("" + players.get(2).getIntStatForSeason(m_seasonId, "minutes_played"));
            playerStatsCard.setPlayer3PhotoUrl(players.get(2).getPlayerPhoto());
        }

        playerStatsCard.setClickable(true);

        playerStatsCard.setOnClickListener(new Card.OnCardClickListener() {
            @Override
            public void onClick(Card card, View view) {
                startActivity(playerStatsActivityIntent);
            }
        });

    }

    /**
     * Assists card. It expects a list ordered by AssistComparator and shows the "assists" stat in
     * the list, in the slots and through the Intent.
     */
    private void setAssistsCard(ArrayList<PlayerBean> players) {
        int count = 1;
        ArrayList<PlayerStatsBean> playerStatsBeans = new ArrayList<>();
        for (PlayerBean playerBean : players ) {
            PlayerStatsBean playerStatsBean = new PlayerStatsBean();
            playerStatsBean.setPosition("" + count);
            playerStatsBean.setName(playerBean.getSurnameAndName(false, getActivity()));
            playerStatsBean.setValue("" + playerBean.getIntStatForSeason(m_seasonId, "assists"));
            playerStatsBean.setPlayerPhotoUrl(playerBean.getPlayerPhoto());
            playerStatsBeans.add(playerStatsBean);
            count++;
        }

        Intent playerStatsActivityIntent = new Intent(getActivity(), PlayerStatsActivity.class);

        String statisticTitle = getString(R.string.title_statistic_assists);

        playerStatsActivityIntent.putExtra("statsBean", playerStatsBeans);
        playerStatsActivityIntent.putExtra("title", statisticTitle);


        int layout = R.layout.card_stats_players;
        PlayerStatsCard playerStatsCard = new PlayerStatsCard(getActivity(), layout, this, playerStatsActivityIntent);

        // Create a CardHeader
        CardHeader header = new CardHeader(getActivity());
        header.setTitle(statisticTitle);

        //Add Header to card
        playerStatsCard.addCardHeader(header);
        playerStatsCard.setShadow(true);

        //Add Card to the list
        m_cards.add(playerStatsCard);

        int size = players.size();

        if (size > 0 && players.get(0) != null) {
            playerStatsCard.setPlayer1Name(players.get(0).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue1("" + players.get(0).getIntStatForSeason(m_seasonId, "assists"));
            playerStatsCard.setPlayer1PhotoUrl(players.get(0).getPlayerPhoto());
        }

        if (size > 1 && players.get(1) != null) {
            playerStatsCard.setPlayer2Name(players.get(1).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue2("" + players.get(1).getIntStatForSeason(m_seasonId, "assists"));
            playerStatsCard.setPlayer2PhotoUrl(players.get(1).getPlayerPhoto());
        }

        if (size > 2 && players.get(2) != null) {
            playerStatsCard.setPlayer3Name(players.get(2).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue3("" + players.get(2).getIntStatForSeason(m_seasonId, "assists"));
            playerStatsCard.setPlayer3PhotoUrl(players.get(2).getPlayerPhoto());
        }

        playerStatsCard.setClickable(true);

        playerStatsCard.setOnClickListener(new Card.OnCardClickListener() {
            @Override
            public void onClick(Card card, View view) {
                startActivity(playerStatsActivityIntent);
            }
        });

    }

    /**
     * Goal-average card. Values come from getAverageScoredGoalBySeason and are shown with one
     * decimal.
     */
    private void setAverageGoalCard(ArrayList<PlayerBean> players) {
        String goalAverageCardTitle = getString(R.string.title_statistic_goal_average);

        int count = 1;
        ArrayList<PlayerStatsBean> playerStatsBeans = new ArrayList<>();
        for (PlayerBean playerBean : players ) {
            PlayerStatsBean playerStatsBean = new PlayerStatsBean();
            playerStatsBean.setPosition("" + count);
            playerStatsBean.setName(playerBean.getSurnameAndName(false, getActivity()));
            // "%.1f" requires a floating-point argument and uses the default locale, so an average
            // of 1.25 shows as "1.3" or "1,3" depending on the device locale, and 0 shows as
            // "0.0".
            playerStatsBean.setValue(String.format("%.1f", playerBean.getAverageScoredGoalBySeason(m_seasonId)));
            playerStatsBean.setPlayerPhotoUrl(playerBean.getPlayerPhoto());
            playerStatsBeans.add(playerStatsBean);
            count++;
        }

        Intent playerStatsActivityIntent = new Intent(getActivity(), PlayerStatsActivity.class);

        playerStatsActivityIntent.putExtra("statsBean", playerStatsBeans);
        playerStatsActivityIntent.putExtra("title", goalAverageCardTitle);


        int layout = R.layout.card_stats_players;
        PlayerStatsCard playerStatsCard = new PlayerStatsCard(getActivity(), layout, this, playerStatsActivityIntent);

        // Create a CardHeader
        CardHeader header = new CardHeader(getActivity());
        header.setTitle(goalAverageCardTitle);

        //Add Header to card
        playerStatsCard.addCardHeader(header);
        playerStatsCard.setShadow(true);

        //Add Card to the list
        m_cards.add(playerStatsCard);

        int size = players.size();

        if (size > 0 && players.get(0) != null) {
            playerStatsCard.setPlayer1Name(players.get(0).getSurnameAndName(true, getActivity()));
            // The slots repeat the same formatting as the full list, so the card and the ranking
            // screen show identical text for a player.
            playerStatsCard.setValue1(String.format("%.1f", players.get(0).getAverageScoredGoalBySeason(m_seasonId)));
            playerStatsCard.setPlayer1PhotoUrl(players.get(0).getPlayerPhoto());
        }

        if (size > 1 && players.get(1) != null) {
            playerStatsCard.setPlayer2Name(players.get(1).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue2(String.format("%.1f", players.get(1).getAverageScoredGoalBySeason(m_seasonId)));
            playerStatsCard.setPlayer2PhotoUrl(players.get(1).getPlayerPhoto());
        }

        if (size > 2 && players.get(2) != null) {
            playerStatsCard.setPlayer3Name(players.get(2).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue3(String.format("%.1f", players.get(2).getAverageScoredGoalBySeason(m_seasonId)));
            playerStatsCard.setPlayer3PhotoUrl(players.get(2).getPlayerPhoto());
        }

        playerStatsCard.setClickable(true);

        playerStatsCard.setOnClickListener(new Card.OnCardClickListener() {
            @Override
            public void onClick(Card card, View view) {
                startActivity(playerStatsActivityIntent);
            }
        });

    }

    /**
     * Match-presence card. loadStats passes the list ordered by PlayedMatchComparator, and the
     * values shown are the "game_played" stat.
     */
    private void setAttendanceCard(ArrayList<PlayerBean> players) {
        String matchPresencesTitle = getString(R.string.title_statistic_match_presence);

        int count = 1;
        ArrayList<PlayerStatsBean> playerStatsBeans = new ArrayList<>();
        for (PlayerBean playerBean : players ) {
            PlayerStatsBean playerStatsBean = new PlayerStatsBean();
            playerStatsBean.setPosition("" + count);
            playerStatsBean.setName(playerBean.getSurnameAndName(false, getActivity()));
            playerStatsBean.setValue("" + playerBean.getIntStatForSeason(m_seasonId, "game_played"));
            playerStatsBean.setPlayerPhotoUrl(playerBean.getPlayerPhoto());
            playerStatsBeans.add(playerStatsBean);
            count++;
        }

        Intent playerStatsActivityIntent = new Intent(getActivity(), PlayerStatsActivity.class);

        playerStatsActivityIntent.putExtra("statsBean", playerStatsBeans);
        playerStatsActivityIntent.putExtra("title", matchPresencesTitle);


        int layout = R.layout.card_stats_players;
        PlayerStatsCard playerStatsCard = new PlayerStatsCard(getActivity(), layout, this, playerStatsActivityIntent);

        // Create a CardHeader
        CardHeader header = new CardHeader(getActivity());
        header.setTitle(matchPresencesTitle);

        //Add Header to card
        playerStatsCard.addCardHeader(header);
        playerStatsCard.setShadow(true);

        //Add Card to the list
        m_cards.add(playerStatsCard);

        int size = players.size();

        if (size > 0 && players.get(0) != null) {
            playerStatsCard.setPlayer1Name(players.get(0).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue1("" + players.get(0).getIntStatForSeason(m_seasonId, "game_played"));
            playerStatsCard.setPlayer1PhotoUrl(players.get(0).getPlayerPhoto());
        }

        if (size > 1 && players.get(1) != null) {
            playerStatsCard.setPlayer2Name(players.get(1).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue2("" + players.get(1).getIntStatForSeason(m_seasonId, "game_played"));
            playerStatsCard.setPlayer2PhotoUrl(players.get(1).getPlayerPhoto());
        }

        if (size > 2 && players.get(2) != null) {
            playerStatsCard.setPlayer3Name(players.get(2).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue3("" + players.get(2).getIntStatForSeason(m_seasonId, "game_played"));
            playerStatsCard.setPlayer3PhotoUrl(players.get(2).getPlayerPhoto());
        }

        playerStatsCard.setClickable(true);

        playerStatsCard.setOnClickListener(new Card.OnCardClickListener() {
            @Override
            public void onClick(Card card, View view) {
                startActivity(playerStatsActivityIntent);
            }
        });
    }

    /**
     * Rating card. The value text comes from getRatingString with a step derived from the
     * configured rating scale. The card is built in full, but it reaches the list only for roles
     * that may see ratings.
     */
    private void setAverageRatingCard(ArrayList<PlayerBean> players) {

        int ratingScale = SettingsManager.getInstance(getActivity()).getRatingScale();
        // Integer division: a scale of 10 gives a step of 2 and a scale of 5 gives 1, while any
        // scale below 5 gives 0.
        int ratingStep = ratingScale / 5;
        String averageRatingTitle = getString(R.string.title_statistic_rating_average);

        int count = 1;
        ArrayList<PlayerStatsBean> playerStatsBeans = new ArrayList<>();
        for (PlayerBean playerBean : players ) {
            PlayerStatsBean playerStatsBean = new PlayerStatsBean();
            playerStatsBean.setPosition("" + count);
            playerStatsBean.setName(playerBean.getSurnameAndName(false, getActivity()));
            playerStatsBean.setValue("" + playerBean.getRatingString(ratingStep, m_seasonId));
            playerStatsBean.setPlayerPhotoUrl(playerBean.getPlayerPhoto());
            playerStatsBeans.add(playerStatsBean);
            count++;
        }

        Intent playerStatsActivityIntent = new Intent(getActivity(), PlayerStatsActivity.class);

        playerStatsActivityIntent.putExtra("statsBean", playerStatsBeans);
        playerStatsActivityIntent.putExtra("title", averageRatingTitle);


        int layout = R.layout.card_stats_players;
        PlayerStatsCard playerStatsCard = new PlayerStatsCard(getActivity(), layout, this, playerStatsActivityIntent);

        // Create a CardHeader
        CardHeader header = new CardHeader(getActivity());
        header.setTitle(averageRatingTitle);

        //Add Header to card
        playerStatsCard.addCardHeader(header);
        playerStatsCard.setShadow(true);

        //Add Card to the list only if the user may see ratings
        if (UserBean.getUserFromCurrentUser().getRoleConfig().canSeeRatings()) {
            m_cards.add(playerStatsCard);
        }

        int size = players.size();

        if (size > 0 && players.get(0) != null) {
            playerStatsCard.setPlayer1Name(players.get(0).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue1("" + players.get(0).getRatingString(ratingStep, m_seasonId));
            playerStatsCard.setPlayer1PhotoUrl(players.get(0).getPlayerPhoto());
        }

        if (size > 1 && players.get(1) != null) {
            playerStatsCard.setPlayer2Name(players.get(1).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue2("" + players.get(1).getRatingString(ratingStep, m_seasonId));
            playerStatsCard.setPlayer2PhotoUrl(players.get(1).getPlayerPhoto());
        }

        if (size > 2 && players.get(2) != null) {
            playerStatsCard.setPlayer3Name(players.get(2).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue3("" + players.get(2).getRatingString(ratingStep, m_seasonId));
            playerStatsCard.setPlayer3PhotoUrl(players.get(2).getPlayerPhoto());
        }

        playerStatsCard.setClickable(true);

        playerStatsCard.setOnClickListener(new Card.OnCardClickListener() {
            @Override
            public void onClick(Card card, View view) {
                startActivity(playerStatsActivityIntent);
            }
        });

    }

    /**
     * Event-attendance card. It expects a list ordered by EventAttendanceComparator and shows the
     * "event_presences" stat.
     */
    private void setEventAttendanceCard(ArrayList<PlayerBean> players) {
        String eventAttendanceTitle = getString(R.string.title_statistic_event_presence);

        int count = 1;
        ArrayList<PlayerStatsBean> playerStatsBeans = new ArrayList<>();
        for (PlayerBean playerBean : players ) {
            PlayerStatsBean playerStatsBean = new PlayerStatsBean();
            playerStatsBean.setPosition("" + count);
            playerStatsBean.setName(playerBean.getSurnameAndName(false, getActivity()));
            playerStatsBean.setValue("" + playerBean.getIntStatForSeason(m_seasonId, "event_presences"));
            playerStatsBean.setPlayerPhotoUrl(playerBean.getPlayerPhoto());
            playerStatsBeans.add(playerStatsBean);
            count++;
        }

        Intent playerStatsActivityIntent = new Intent(getActivity(), PlayerStatsActivity.class);

        playerStatsActivityIntent.putExtra("statsBean", playerStatsBeans);
        playerStatsActivityIntent.putExtra("title", eventAttendanceTitle);


        int layout = R.layout.card_stats_players;
        PlayerStatsCard playerStatsCard = new PlayerStatsCard(getActivity(), layout, this, playerStatsActivityIntent);

        // Create a CardHeader
        CardHeader header = new CardHeader(getActivity());
        header.setTitle(eventAttendanceTitle);

        //Add Header to card
        playerStatsCard.addCardHeader(header);
        playerStatsCard.setShadow(true);

        //Add Card to the list
        m_cards.add(playerStatsCard);

        int size = players.size();

        if (size > 0 && players.get(0) != null) {
            playerStatsCard.setPlayer1Name(players.get(0).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue1("" + players.get(0).getIntStatForSeason(m_seasonId, "event_presences"));
            playerStatsCard.setPlayer1PhotoUrl(players.get(0).getPlayerPhoto());
        }

        if (size > 1 && players.get(1) != null) {
            playerStatsCard.setPlayer2Name(players.get(1).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue2("" + players.get(1).getIntStatForSeason(m_seasonId, "event_presences"));
            playerStatsCard.setPlayer2PhotoUrl(players.get(1).getPlayerPhoto());
        }

        if (size > 2 && players.get(2) != null) {
            playerStatsCard.setPlayer3Name(players.get(2).getSurnameAndName(true, getActivity()));
            playerStatsCard.setValue3("" + players.get(2).getIntStatForSeason(m_seasonId, "event_presences"));
            playerStatsCard.setPlayer3PhotoUrl(players.get(2).getPlayerPhoto());
        }

        playerStatsCard.setClickable(true);

        playerStatsCard.setOnClickListener(new Card.OnCardClickListener() {
            @Override
            public void onClick(Card card, View view) {
                startActivity(playerStatsActivityIntent);
            }
        });

    }

    /**
     * Reads the team identity from settings, builds the team object for the roster query and
     * registers that query through newQueryLaunched. All card building happens in the callback,
     * after the query has finished.
     */
    public void loadStats(){

        Log.d(getClass().getCanonicalName(), "Load stats");

        // Each value is read fresh from SettingsManager, so the query targets whichever team is
        // currently stored in settings.
        String teamName = SettingsManager.getInstance(getActivity()).getTeamName();
        String teamParseId = SettingsManager.getInstance(getActivity()).getTeamParseId();
        String countryName = SettingsManager.getInstance(getActivity()).getCountryName();
        String teamLogo = SettingsManager.getInstance(getActivity()).getTeamLogo();
        int footballType = SettingsManager.getInstance(getActivity()).getFootballType();

        FindCallback<ParseObject> findCallback = new FindCallback<ParseObject>() {

            @Override
            public void done(List<ParseObject> list, ParseException e) {
                if (e == null) {
                    // The comparators use the season id read here at callback time, while the card
                    // values use m_seasonId captured in onCreateView.
                    String seasonId = SettingsManager.getInstance(getActivity()).getSeasonId();
                    // A successful fetch clears the roster-refresh flag when it is set; an error
                    // leaves the flag untouched.
                    if (SettingsManager.getInstance(getActivity()).isRefreshCacheRoster()) {
                        SettingsManager.getInstance(getActivity()).setRefreshRosterCache(false);
                    }
                    // Converts the returned ParseObjects into beans, using a PlayerBean instance
                    // as the template for each element.
                    ArrayList<BaseBean> players = PlayerBean.getListOfBeanObjects(list, new PlayerBean());
                    Log.d(getClass().getCanonicalName(), "players length: " + players.size());

                    // Each call sorts the shared players list in place and then copies it. Every
                    // returned list is therefore a fixed snapshot of one ordering, which the next
                    // sort of players does not change.
                    ArrayList<PlayerBean> arraySortedByScorer = createSortedArrayWith(players, new ScorerComparator(seasonId));
                    ArrayList<PlayerBean> averageGoalArray = createSortedArrayWith(players, new AverageGoalComparator(seasonId));
                    ArrayList<PlayerBean> averageRatingArray = createSortedArrayWith(players, new AverageRatingComparator(seasonId));
                    ArrayList<PlayerBean> playedMatchArray = createSortedArrayWith(players, new PlayedMatchComparator(seasonId));
                    ArrayList<PlayerBean> eventAttendanceArray = createSortedArrayWith(players, new EventAttendanceComparator(seasonId));
                    ArrayList<PlayerBean> assistArray = createSortedArrayWith(players, new AssistComparator(seasonId));
                    ArrayList<PlayerBean> minutesPlayedArray = createSortedArrayWith(players, new MinutesPlayedComparator(seasonId));

                    // The order of these calls is the top-to-bottom order of the cards: scorers,
                    // goal average, rating, assists, matches, minutes, events.
                    setScorer(arraySortedByScorer);
                    setAverageGoalCard(averageGoalArray);
                    setAverageRatingCard(averageRatingArray);
                    setAssistsCard(assistArray);
                    setAttendanceCard(playedMatchArray);
                    setMinutesPlayed(minutesPlayedArray);
                    setEventAttendanceCard(eventAttendanceArray);

                    // One notification after all builders have run makes the adapter pick up every
                    // card appended to m_cards.
                    m_cardArrayAdapter.notifyDataSetChanged();
                    cancelProgressDialog();

                } else {
                    // On a query error no cards are added; the spinner is closed and a generic
                    // cloud error message is shown instead.
                    cancelProgressDialog();
                    showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
                }
            }
        };

        newQueryLaunched(ParseObjectManager.getInstance().getParseRosterList(getActivity(), TeamBean.getParseObjectFor(teamParseId, teamName, countryName, teamLogo, footballType), false, findCallback, true));

    }

    /**
     * Sorts the caller's list in place with the given comparator and returns a new list with its
     * non-null elements in sorted order. For [C(1 goal), A(5), B(3)] and a descending goal
     * comparator, the argument becomes [A, B, C] and the result holds A, B and C. The result is a
     * fresh list, but the player objects in it are the same ones as in the argument.
     */
    public ArrayList<PlayerBean> createSortedArrayWith(ArrayList<BaseBean> arrayElements, Comparator<BaseBean> comparator) {
        ArrayList<PlayerBean> condensedArray = new ArrayList<>();
        Collections.sort(arrayElements, comparator);
        // The loop variable is not read; the running index i fetches the same element again
        // through addPlayerToList.
        int i = 0;
        for (BaseBean player : arrayElements) {
            addPlayerToList(arrayElements, i, condensedArray);
            i++;
        }
        return condensedArray;
    }

    /**
     * Appends the element at index i to condensedArray, skipping nulls. The cast throws
     * ClassCastException if the list holds any BaseBean that is not a PlayerBean.
     */
    private void addPlayerToList(ArrayList<BaseBean> arrayElements, int i, ArrayList<PlayerBean> condensedArray) {
        BaseBean base = arrayElements.get(i);
        if (base != null) {
            PlayerBean player = (PlayerBean) base;
            condensedArray.add(player);
            Log.d("StatsPlayerFragment", "Added player " + player.getLastName());
            Log.d("StatsPlayerFragment", "Scored goal " + player.getGoalScored());
        }
    }

    @Override
    public void onClick(View v) {
        // Views that carry no Intent tag are ignored, so this click does nothing for them.
        if (v.getTag() instanceof Intent) {
            startActivity((Intent) v.getTag());
        }
    }

    @Override
    public void button1Pressed(int id) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu reference is kept before inflating so that the presenter can later remove the
        // share item through removeShareOption.
        this.m_menu = menu;
        inflater.inflate(R.menu.stats, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; its export flow runs through the presenter, and
        // every other item goes to the superclass.
        if (item.getItemId() == R.id.menu_share_stats) {
            m_presenter.clickExportStats();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void removeShareOption() {
        // When the menu has not been created yet, nothing is removed, and a later
        // onCreateOptionsMenu inflates the share item again.
        if (m_menu != null) {
            m_menu.removeItem(R.id.menu_share_stats);
        }
    }

    @Override
    public void showAlertWithRecipientEmailForExport(String email) {
        // Asks for the recipient address of the export, prefilled with the email the presenter
        // passed. Confirming sends the typed text to sendExportStats, and the cancel button sends
        // nothing.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.export_player_stats)
                .content(R.string.export_player_stats_info)
                .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .input(getString(R.string.email), email, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // The input is passed on exactly as typed; this dialog does not check it.
                        m_presenter.sendExportStats(input.toString());
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }

    @Override
    public void showMessage(String message) {
        // Presenter messages reuse the same dialog helper that the roster error uses.
        showMessageDialog(message);
    }

    @Override
    public void showProgressIndicator() {
        // Uses the "writing data" text, unlike the "loading data" text shown while the roster
        // loads, because this indicator covers the export.
        showProgressDialog(getString(R.string.dialog_please_wait_writing_data));
    }

    @Override
    public void hideProgressIndicator() {
        // Closes whichever progress dialog showProgressDialog last opened, including the one for
        // the initial load if it is still up.
        cancelProgressDialog();
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        // Name of the analytics event reported for this screen through the BaseFragment hook.
        return "statsPlayerSpecificDataView";
    }

}
