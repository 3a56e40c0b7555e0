/*
 * Shows the players of the match with their cards and, for users who can edit matches, stores the
 * cards again. The cards query runs first and its callback starts the players query, so each
 * player is marked with his card before the list goes to the base class through afterQueryAction.
 * On save, a CardBean is built for each player whose card value is above 0, and the two static
 * summary strings are refilled. The result code is then set, the match's stored cards are deleted
 * through a named cloud call and, only once that succeeds, the new cards are inserted.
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

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.CardBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.SeparatorBean;
import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.CardsChangedEvent;
import com.jalderia.events.UpdateStatsEvent;
import com.jalderia.listener.NetworkListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.views.CardWithHeader;
import com.jalderia.ui.views.PlayerCardsCard;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the match in the "match" extra: for each player of the match, no card, a yellow, a
 * double yellow or a red card.
 */
public class PlayerListForCardsFragment extends BaseCardListFragment {

    // text of the yellow and of the red cards just stored, read once by the match detail
    public static String whiteCardData = "";
    public static String blackCardData = "";

    /**
     * Read from the activity's "match" extra in onCreateView and used by every query and by the
     * beans stored on save.
     */
    private MatchBean m_match;
    /**
     * Taken from the current user's role; it decides whether the save menu appears and is passed
     * to each player card.
     */
    private boolean m_canEditMatch;

    public PlayerListForCardsFragment() {
        super();
        // Set in the constructor, so the layout id is in place before onCreateView hands over to
        // the base class.
        m_layoutId = R.layout.fragment_player_cards_card_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        m_canEditMatch = UserBean.getUserFromCurrentUser().getRoleConfig().canEditMatches();
        // The activity must be started with a MatchBean under "match"; a missing extra or another
        // type fails here with an exception.
        m_match = (MatchBean) getActivity().getIntent().getExtras().get("match");
        txtMatchName.setText(m_match.getMatchString(getActivity()));
        txtMatchTiming.setText(m_match.getDateAndTimeString());
        getActivity().setTitle(R.string.title_cards);
        return rootView;
    }

    @Override
    protected void init() {
        setHasOptionsMenu(m_canEditMatch);
    }

    @Override
    protected CardArrayAdapter initAdapter() {
        // The items list is emptied whenever a new adapter is built; the adapter itself holds
        // m_cards, the card views, not the beans.
        m_itemsList.clear();
        return new CardArrayAdapter(getActivity(), m_cards);
    }

    @Override
    protected void getData() throws ParseException {
        // A failure goes to the error display and the players query is then never started.
        newQueryLaunched(ParseObjectManager.getInstance().getPlayerCardsList(getActivity(), m_match,
                new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e != null) {
                    showErrorGettingDataFromCloud(e);
                    return;
                }
                // The ParseObjects are turned into CardBeans, and getPlayers receives them typed
                // only as BaseBean.
                getPlayers(BaseBean.getListOfBeanObjects(objects, new CardBean()));
            }
        }));
    }

    // the players of the match (the called-up ones, or the roster when nobody was called up) with their cards
    private void getPlayers(final ArrayList<BaseBean> cards) {
        newQueryLaunched(ParseObjectManager.getInstance().getPlayersOfMatch(getActivity(), m_match, new NetworkListener() {
            @Override
            public void operationCompleted(Object result, Throwable e) {
                if (e != null) {
                    showErrorGettingDataFromCloud((ParseException) e);
                    return;
                }
                ArrayList<PlayerBean> players = (ArrayList<PlayerBean>) result;
                for (BaseBean bean : cards) {
                    CardBean card = (CardBean) bean;
                    // Players are matched by PlayerBean.equals. A card whose player is not among
                    // the match's players is dropped. If one player has two cards, the later one
                    // in the list overwrites the earlier.
                    int index = players.indexOf(card.getPlayer());
                    if (index != -1) {
                        players.get(index).setCardInTheMatch(card.getCardType());
                    }
                }
                // The players go to the base class with their card values set; unmatched players
                // keep whatever card value they already had.
                afterQueryAction(players);
            }
        }));
    }

    @Override
    protected Card getCard(BaseBean item) {
        // Separator items become header cards, and every other item is treated as a PlayerBean.
        if (item instanceof SeparatorBean) {
            return new CardWithHeader(getActivity(), item, R.layout.header_list);
        }
        return new PlayerCardsCard(getActivity(), (PlayerBean) item, R.layout.card_player_cards_layout, m_canEditMatch);
    }

    @Override
    protected void customizeCard(Card card, BaseBean item) {
        if (item instanceof SeparatorBean) {
            ((CardWithHeader) card).setHeaderTitle(((SeparatorBean) item).getSeparatorString());
        } else {
            ((PlayerCardsCard) card).setPlayerName(((PlayerBean) item).getSurnameAndName(false, getActivity()));
            card.setShadow(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_cards, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save_cards) {
            storeCards();
        }
        // Returns true for any item, so menu selections never reach the base class.
        return true;
    }

    // replaces the stored cards of the match with the ones given, then closes the screen
    private void storeCards() {
        final ArrayList<CardBean> cards = new ArrayList<>();
        // Both texts are reset first so that names from an earlier save do not carry over.
        whiteCardData = "";
        blackCardData = "";
        for (BaseBean item : m_itemsList) {
            PlayerBean player = (PlayerBean) item;
            // A card value of 0 means no card, so that player gets no CardBean.
            if (player.getCardInTheMatch() > 0) {
                CardBean card = new CardBean();
                card.setMatch(m_match);
                card.setPlayer(player);
                card.setCardType(player.getCardInTheMatch());
                cards.add(card);
                // red cards (3) in one text, yellow and double yellow (1, 2) in the other
                String name = player.getSurnameAndName(true, getActivity());
                // Example: players A with 1, B with 2 and C with 3 give a white text of "A, B (2)"
                // and a black text of "C".
                if (card.getCardType() == 3) {
                    blackCardData = blackCardData + (blackCardData.equals("") ? "" : ", ") + name;
                } else {
                    whiteCardData = whiteCardData + (whiteCardData.equals("") ? "" : ", ") + name
                            + (card.getCardType() == 2 ? " (2)" : "");
                }
            }
        }

        Intent result = new Intent();
        result.putExtra("beandata", m_match);
        // The result (code 2 with the match) is set before the network work starts, so it is
        // already in place whenever the activity closes.
        getActivity().setResult(2, result);

        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        // The old cards are deleted before the new ones are inserted. If the deletion fails, only
        // its message is shown and nothing new is stored.
        ParseObjectManager.getInstance().deleteAllObjectsForMatch(m_match.getParseId(), "deleteCardsForMatch",
                new NetworkListener() {
            @Override
            public void operationCompleted(Object obj, Throwable t) {
                cancelProgressDialog();
                if (t != null) {
                    showMessageDialog(t.getMessage());
                    return;
                }
                // The roster cache is flagged for refresh and a stats update is posted, because
                // cards feed the player statistics.
                SettingsManager.getInstance(getActivity()).setRefreshRosterCache(true);
                JaldeRiaActivity.getBus().post(new UpdateStatsEvent(UpdateStatsEvent.CALL_UPDATE_STATS));
                // The new cards go to the base class's insert together with a CardsChangedEvent
                // that carries them.
                insertBeans(cards, false, true, new CardsChangedEvent(cards));
            }
        });
    }

    /**
     * No dialog button does anything on this screen.
     */
    @Override
    public void button1Pressed(int itemPressed) {
    }

    @Override
    public void button2Pressed(int itemPressed) {
    }

    @Override
    public void button3Pressed(int itemPressed) {
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "cardsEditView";
    }
}
