package com.jalderia.beans;

import android.content.Context;

import com.app.stopwatch.realm.model.Cards;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The card of a player in a match, stored on Parse as "Card": type 1 yellow, 2 double yellow,
 * 3 red.
 */
public class CardBean extends MatchPlayerBean {

    private int m_cardType;

    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = newParseObject("Card");
        object.put("card_type", m_cardType);
        return object;
    }

    @Override
    public CardBean getBeanObjectFrom(ParseObject object) throws ParseException {
        readMatchAndPlayerFrom(object);
        m_cardType = object.getInt("card_type");
        return this;
    }

    @Override
    public CardBean getEmptyNewInstance() {
        return new CardBean();
    }

    /**
     * One card bean for each player of the stopwatch cards of the match (where 1 is yellow and 2
     * red): red if he got a red card, double yellow with two yellow cards, yellow otherwise.
     * Players are taken from the lineup.
     */
    public ArrayList<BaseBean> getBeanObjectsFrom(ArrayList<Cards> cards, ArrayList<LineupBean> lineups, String matchId) {
        MatchBean match = new MatchBean();
        match.setParseId(matchId);
        LinkedHashMap<String, CardBean> beans = new LinkedHashMap<String, CardBean>();
        LinkedHashMap<String, Integer> yellowCards = new LinkedHashMap<String, Integer>();
        for (Cards card : cards) {
            String playerId = card.getPlayer_id();
            CardBean bean = beans.get(playerId);
            if (bean == null) {
                bean = new CardBean();
                bean.m_match = match;
                bean.m_player = LineupBean.getPlayerWithId(lineups, playerId);
                beans.put(playerId, bean);
                yellowCards.put(playerId, 0);
            }
            if (card.getCard_type() == 2) {
                bean.m_cardType = 3;
            } else if (bean.m_cardType != 3) {
                int yellows = yellowCards.get(playerId) + 1;
                yellowCards.put(playerId, yellows);
                bean.m_cardType = yellows >= 2 ? 2 : 1;
            }
        }
        return new ArrayList<BaseBean>(beans.values());
    }

    public int getCardType() {
        return m_cardType;
    }

    public void setCardType(int cardType) {
        m_cardType = cardType;
    }
}
