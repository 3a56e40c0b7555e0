/*
 * Shows a top-three ranking: three slots, each with a player's name, photo and value, plus a
 * see-all link. Callers fill the slots through the setters before the card library calls
 * setupInnerViewElements. That method copies the stored strings into the views and starts the
 * photo loads, so setters called later take effect only once the card is set up again. The see-all
 * view carries the supplied Intent as its tag and uses the supplied click listener, which can then
 * read the intent from the clicked view.
 */
package com.jalderia.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalderia.R;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.util.StringUtil;

import it.gmariotti.cardslib.library.internal.Card;

public class PlayerStatsCard extends Card {

    private TextView m_textViewPlayer1;
    private TextView m_textViewPlayer2;
    private TextView m_textViewPlayer3;

    private TextView m_textViewValue1;
    private TextView m_textViewValue2;
    private TextView m_textViewValue3;

    private TextView m_textViewSeeAll;

    private PlayerPlaceholderView m_imgPlayer1;
    private PlayerPlaceholderView m_imgPlayer2;
    private PlayerPlaceholderView m_imgPlayer3;

    /**
     * Empty defaults keep setText from receiving null for slots the caller never fills.
     */
    private String m_player1Name="";
    private String m_player2Name="";
    private String m_player3Name="";

    /**
     * A photo URL left unset stays empty, and setPlayerPhotoUrl turns that into the placeholder.
     */
    private String m_player1PhotoUrl="";
    private String m_player2PhotoUrl="";
    private String m_player3PhotoUrl="";

    private String m_value1="";
    private String m_value2="";
    private String m_value3="";

    private View.OnClickListener m_clickListener;

    Context context;

    CommonClass cc;

    private Intent m_intent;

    public PlayerStatsCard(Context context, int innerLayout, View.OnClickListener clickListener, Intent intent) {
        super(context, innerLayout);
        this.m_clickListener=clickListener;
        this.m_intent=intent;
        this.context=context;
        cc = new CommonClass(context);
    }


    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
       // Retrieve elements
       m_textViewPlayer1 = parent.findViewById(R.id.playerNameTextView1);
       m_textViewPlayer2=parent.findViewById(R.id.playerNameTextView2);
       m_textViewPlayer3=parent.findViewById(R.id.playerNameTextView3);

       m_textViewValue1 =parent.findViewById(R.id.valueTextView1);
       m_textViewValue2=parent.findViewById(R.id.valueTextView2);
       m_textViewValue3=parent.findViewById(R.id.valueTextView3);

        m_textViewSeeAll=parent.findViewById(R.id.seeAllTextView);
        // The intent rides on the view as its tag. The listener receives only the view, so this is
        // how it can reach the intent.
        m_textViewSeeAll.setTag(m_intent);
        m_textViewSeeAll.setOnClickListener(m_clickListener);


        m_textViewPlayer1.setText(m_player1Name);
        m_textViewPlayer2.setText(m_player2Name);
        m_textViewPlayer3.setText(m_player3Name);

        m_textViewValue1.setText(m_value1);
        m_textViewValue2.setText(m_value2);
        m_textViewValue3.setText(m_value3);

        m_textViewPlayer1.setTypeface(cc.hnl_font);
        m_textViewPlayer2.setTypeface(cc.hnl_font);
        m_textViewPlayer3.setTypeface(cc.hnl_font);

        m_textViewValue1.setTypeface(cc.hnl_font, Typeface.BOLD);
        m_textViewValue2.setTypeface(cc.hnl_font, Typeface.BOLD);
        m_textViewValue3.setTypeface(cc.hnl_font, Typeface.BOLD);

        m_imgPlayer1 = parent.findViewById(R.id.imgPlayer1);
        m_imgPlayer2 = parent.findViewById(R.id.imgPlayer2);
        m_imgPlayer3 = parent.findViewById(R.id.imgPlayer3);

        // Routes through setPlayerPhotoUrl, so empty URLs show the placeholder instead of starting
        // a load.
        m_imgPlayer1.setPlayerPhotoUrl(m_player1PhotoUrl);
        m_imgPlayer2.setPlayerPhotoUrl(m_player2PhotoUrl);
        m_imgPlayer3.setPlayerPhotoUrl(m_player3PhotoUrl);
    }

    public void setPlayer1Name(String player1Name) {
        this.m_player1Name = player1Name;
    }

    public void setPlayer2Name(String player2Name) {
        this.m_player2Name = player2Name;
    }

    public void setPlayer3Name(String player3Name) {
        this.m_player3Name = player3Name;
    }

    /**
     * Values that StringUtil.isEmpty rejects are stored as "0", so a slot without data reads 0
     * instead of appearing blank.
     */
    public void setValue1(String value1) {
        this.m_value1 = StringUtil.isEmpty(value1)?"0":value1;
    }

    /**
     * Same substitution of "0" for empty input as setValue1.
     */
    public void setValue2(String value2) {
        this.m_value2 = StringUtil.isEmpty(value2)?"0":value2;
    }

    /**
     * Same substitution of "0" for empty input as setValue1.
     */
    public void setValue3(String value3) {
        this.m_value3 = StringUtil.isEmpty(value3)?"0":value3;
    }

    /**
     * The photo URL setters store the string as given. At setup, strings starting with http load
     * from the web and any other non-empty string loads as a file path.
     */
    public void setPlayer3PhotoUrl(String player3PhotoUrl) {
        this.m_player3PhotoUrl = player3PhotoUrl;
    }

    public void setPlayer2PhotoUrl(String player2PhotoUrl) {
        this.m_player2PhotoUrl = player2PhotoUrl;
    }

    public void setPlayer1PhotoUrl(String player1PhotoUrl) {
        this.m_player1PhotoUrl = player1PhotoUrl;
    }
}
