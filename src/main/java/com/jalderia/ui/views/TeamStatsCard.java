/*
 * A cardslib card that holds seven team statistics as strings. Setters only store the values; when
 * the library sets up the card's inner view, each value is written into its TextView in bold with
 * CommonClass's hnl_font. Values set after that show only when the inner view is set up again.
 */
package com.jalderia.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalderia.R;
import com.jalderia.ui.phone.CommonClass;

import it.gmariotti.cardslib.library.internal.Card;

/** The record of the team in a kind of match: points, played, won, drawn, lost, goals for and against. */
public class TeamStatsCard extends Card {

    /**
     * Every statistic defaults to empty, so one that is never set shows as blank rather than as
     * "null".
     */
    private String m_points = "";
    private String m_game = "";
    private String m_won = "";
    private String m_draw = "";
    private String m_lost = "";
    private String m_scored = "";
    private String m_against = "";

    CommonClass cc;

    public TeamStatsCard(Context context, int innerLayout) {
        super(context, innerLayout);
        // A CommonClass is built for each card, and its hnl_font is the only part used here.
        cc = new CommonClass(context);
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        setValue(parent, R.id.textPoints, m_points);
        setValue(parent, R.id.textPlayed, m_game);
        setValue(parent, R.id.textWon, m_won);
        setValue(parent, R.id.textDraw, m_draw);
        setValue(parent, R.id.textLost, m_lost);
        setValue(parent, R.id.textScored, m_scored);
        setValue(parent, R.id.textAgainst, m_against);
    }

    private void setValue(ViewGroup parent, int textViewId, String value) {
        // The view is looked up in parent, so the inner layout given to the constructor must
        // contain all seven ids; otherwise findViewById returns null and setText throws.
        TextView textView = parent.findViewById(textViewId);
        textView.setText(value);
        // The bold style is applied on top of hnl_font.
        textView.setTypeface(cc.hnl_font, Typeface.BOLD);
    }

    public void setPoints(String points) {
        this.m_points = points;
    }

    public void setGame(String game) {
        this.m_game = game;
    }

    public void setWon(String won) {
        this.m_won = won;
    }

    public void setDraw(String draw) {
        this.m_draw = draw;
    }

    public void setLost(String lost) {
        this.m_lost = lost;
    }

    public void setScored(String scored) {
        this.m_scored = scored;
    }

    public void setAgainst(String against) {
        this.m_against = against;
    }
}
