package com.jalderia.beans;

import android.content.Context;

import com.jalderia.beans.comparators.LineupComparator;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * A player in the lineup of a match, stored on Parse as "Lineup": a starter (onTheBench 0) or a
 * substitute, placed on the view with the id idOfCorrespondentView.
 */
public class LineupBean extends BaseBean {

    private MatchBean m_match;
    private PlayerBean m_player;
    private int m_onTheBench;
    private int m_idOfCorrespondentView;

    public LineupBean() {
    }

    public LineupBean(MatchBean match, PlayerBean player, int onTheBench, int idOfCorrespondentView) {
        m_match = match;
        m_player = player;
        m_onTheBench = onTheBench;
        m_idOfCorrespondentView = idOfCorrespondentView;
    }

    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = new ParseObject("Lineup");
        if (parseId != null) {
            object.setObjectId(parseId);
        }
        putIfNotNull(object, "match", MatchBean.getPointerTo(m_match));
        putIfNotNull(object, "player", MatchBean.getPointerTo(m_player));
        object.put("on_the_bench", m_onTheBench);
        object.put("view_id", m_idOfCorrespondentView);
        return object;
    }

    @Override
    public LineupBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        m_match = MatchBean.getMatchFrom(object.getParseObject("match"));
        m_player = MatchBean.getPlayerFrom(object.getParseObject("player"));
        m_onTheBench = object.getInt("on_the_bench");
        m_idOfCorrespondentView = object.getInt("view_id");
        return this;
    }

    @Override
    public LineupBean getEmptyNewInstance() {
        return new LineupBean();
    }

    /** Orders the lineup by the id of the view of each player. */
    public Comparator<BaseBean> getComparator() {
        return new LineupComparator();
    }

    /**
     * The player of the lineup with the given parse id, or a new player with that id when the
     * lineup doesn't have it.
     */
    static PlayerBean getPlayerWithId(ArrayList<LineupBean> lineups, String playerId) {
        if (lineups != null) {
            for (LineupBean lineup : lineups) {
                PlayerBean player = lineup.getPlayer();
                if (player != null && playerId != null && playerId.equals(player.getParseId())) {
                    return player;
                }
            }
        }
        PlayerBean player = new PlayerBean();
        player.setParseId(playerId);
        return player;
    }

    public MatchBean getMatch() {
        return m_match;
    }

    public PlayerBean getPlayer() {
        return m_player;
    }

    /** 0 for a starter, 1 for a substitute. */
    public int getOnTheBench() {
        return m_onTheBench;
    }

    public int getIdOfCorrespondentView() {
        return m_idOfCorrespondentView;
    }
}
