/*
 * Maps a substitution in a match to a Parse "Substitutions" row holding pointers to the match and
 * to the player coming in and the player going out. It also builds substitutions from the
 * stopwatch's recorded Substitutions. getParseObject always creates a new ParseObject and then
 * assigns the known id to it, rather than using createWithoutData. getBeanObjectsFrom ignores this
 * instance's fields: it resolves both players by id from the lineups and gives every result the
 * same match.
 */
package com.jalderia.beans;

import android.content.Context;

import com.app.stopwatch.realm.model.Substitutions;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;

/**
 * A substitution in a match, stored on Parse as "Substitutions": playerIn replaces playerOut.
 */
public class SubstitutionBean extends BaseBean {

    private MatchBean m_match;
    private PlayerBean m_playerIn;
    private PlayerBean m_playerOut;

    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = new ParseObject("Substitutions");
        if (parseId != null) {
            // Setting the object id makes a save update the existing row rather than insert
            // another.
            object.setObjectId(parseId);
        }
        putIfNotNull(object, "match", MatchBean.getPointerTo(m_match));
        putIfNotNull(object, "playerIn", MatchBean.getPointerTo(m_playerIn));
        putIfNotNull(object, "playerOut", MatchBean.getPointerTo(m_playerOut));
        return object;
    }

    @Override
    public SubstitutionBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        m_match = MatchBean.getMatchFrom(object.getParseObject("match"));
        m_playerIn = MatchBean.getPlayerFrom(object.getParseObject("playerIn"));
        m_playerOut = MatchBean.getPlayerFrom(object.getParseObject("playerOut"));
        return this;
    }

    @Override
    public SubstitutionBean getEmptyNewInstance() {
        return new SubstitutionBean();
    }

    /**
     * One substitution for each stopwatch substitution of the match: the player_id player goes
     * out and the replace_by_player_id player comes in. Players are taken from the lineup.
     */
    public ArrayList<BaseBean> getBeanObjectsFrom(ArrayList<Substitutions> substitutions, ArrayList<LineupBean> lineups, String matchId) {
        // A single MatchBean holding only the id is shared by every substitution built here, which
        // is enough to write the pointer.
        MatchBean match = new MatchBean();
        match.setParseId(matchId);
        ArrayList<BaseBean> beans = new ArrayList<BaseBean>();
        // The results follow the order of the input, and an empty input gives an empty list.
        for (Substitutions substitution : substitutions) {
            SubstitutionBean bean = new SubstitutionBean();
            bean.m_match = match;
            // replace_by_player_id names the player coming in and player_id the player going out,
            // so the two ids map crosswise onto playerIn and playerOut.
            bean.m_playerIn = LineupBean.getPlayerWithId(lineups, substitution.getReplace_by_player_id());
            bean.m_playerOut = LineupBean.getPlayerWithId(lineups, substitution.getPlayer_id());
            beans.add(bean);
        }
        return beans;
    }

    public MatchBean getMatch() {
        return m_match;
    }

    public void setMatch(MatchBean match) {
        m_match = match;
    }

    public PlayerBean getPlayerIn() {
        return m_playerIn;
    }

    public void setPlayerIn(PlayerBean playerIn) {
        m_playerIn = playerIn;
    }

    public PlayerBean getPlayerOut() {
        return m_playerOut;
    }

    public void setPlayerOut(PlayerBean playerOut) {
        m_playerOut = playerOut;
    }
}
