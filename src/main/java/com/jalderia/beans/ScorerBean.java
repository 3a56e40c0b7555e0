package com.jalderia.beans;

import android.content.Context;

import com.app.stopwatch.realm.model.Goals;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The goals scored by a player in a match, stored on Parse as "Scorer".
 */
public class ScorerBean extends MatchPlayerBean {

    private int m_scoredGoal;

    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = newParseObject("Scorer");
        object.put("goals", m_scoredGoal);
        return object;
    }

    @Override
    public ScorerBean getBeanObjectFrom(ParseObject object) throws ParseException {
        readMatchAndPlayerFrom(object);
        m_scoredGoal = object.getInt("goals");
        return this;
    }

    @Override
    public ScorerBean getEmptyNewInstance() {
        return new ScorerBean();
    }

    /**
     * One scorer for each player of the stopwatch goals of the match, with the number of his
     * goals; players are taken from the lineup.
     */
    public ArrayList<BaseBean> getBeanObjectsFrom(ArrayList<Goals> goals, ArrayList<LineupBean> lineups, String matchId) {
        MatchBean match = new MatchBean();
        match.setParseId(matchId);
        LinkedHashMap<String, ScorerBean> scorers = new LinkedHashMap<String, ScorerBean>();
        for (Goals goal : goals) {
            ScorerBean scorer = scorers.get(goal.getPlayer_id());
            if (scorer == null) {
                scorer = new ScorerBean();
                scorer.m_match = match;
                scorer.m_player = LineupBean.getPlayerWithId(lineups, goal.getPlayer_id());
                scorers.put(goal.getPlayer_id(), scorer);
            }
            scorer.m_scoredGoal++;
        }
        return new ArrayList<BaseBean>(scorers.values());
    }

    public int getScoredGoal() {
        return m_scoredGoal;
    }

    public void setScoredGoal(int scoredGoal) {
        m_scoredGoal = scoredGoal;
    }
}
