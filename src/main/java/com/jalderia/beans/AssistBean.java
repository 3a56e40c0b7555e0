package com.jalderia.beans;

import android.content.Context;

import com.app.stopwatch.realm.model.Assists;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The assists of a player in a match, stored on Parse as "Assist".
 */
public class AssistBean extends MatchPlayerBean {

    private int m_assistNumber;

    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = newParseObject("Assist");
        object.put("assists", m_assistNumber);
        return object;
    }

    @Override
    public AssistBean getBeanObjectFrom(ParseObject object) throws ParseException {
        readMatchAndPlayerFrom(object);
        m_assistNumber = object.getInt("assists");
        return this;
    }

    @Override
    public AssistBean getEmptyNewInstance() {
        return new AssistBean();
    }

    /**
     * One assist bean for each player of the stopwatch assists of the match, with the sum of his
     * assists; players are taken from the lineup.
     */
    public ArrayList<BaseBean> getBeanObjectsFrom(ArrayList<Assists> assists, ArrayList<LineupBean> lineups, String matchId) {
        MatchBean match = new MatchBean();
        match.setParseId(matchId);
        LinkedHashMap<String, AssistBean> beans = new LinkedHashMap<String, AssistBean>();
        for (Assists assist : assists) {
            AssistBean bean = beans.get(assist.getPlayer_id());
            if (bean == null) {
                bean = new AssistBean();
                bean.m_match = match;
                bean.m_player = LineupBean.getPlayerWithId(lineups, assist.getPlayer_id());
                beans.put(assist.getPlayer_id(), bean);
            }
            bean.m_assistNumber += assist.getAssist();
        }
        return new ArrayList<BaseBean>(beans.values());
    }

    public int getAssistNumber() {
        return m_assistNumber;
    }

    public void setAssistNumber(int assistNumber) {
        m_assistNumber = assistNumber;
    }
}
