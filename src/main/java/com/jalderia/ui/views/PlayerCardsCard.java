/*
 * Shows one player's name, photo and three mutually exclusive card checkboxes (yellow, double
 * yellow, red) inside a cardslib card, and keeps the player bean's card code in step with them.
 * When the card library calls setupInnerViewElements, it finds the views. It then either wires
 * this card as the checkbox listener or disables the boxes, and ticks the box that matches the
 * bean's current code. Each change in onCheckedChanged writes the code, 0 to 3, into both the bean
 * and m_cardType and posts a shared event on the app bus.
 */
package com.jalderia.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.PlayerBean;
import com.jalderia.events.CardsCheckboxChangedEvent;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.util.Log;

import it.gmariotti.cardslib.library.internal.Card;

public class PlayerCardsCard extends Card implements CompoundButton.OnCheckedChangeListener {

    protected String m_playerName;
    protected TextView m_textViewPlayerName;
    protected PlayerPlaceholderView m_imgPlayerIcon;
    protected CheckBox m_yellowCardCheckBox;
    protected CheckBox m_doubleYellowCardCheckBox;
    protected CheckBox m_redCardCheckBox;

    /**
     * One event instance is reused for every post and carries no data set here, so subscribers
     * have to read the changed state from the bean or the card.
     */
    protected CardsCheckboxChangedEvent m_event= new CardsCheckboxChangedEvent();

    protected PlayerBean m_bean;


    /**
     * Mirrors the bean's card code (0 none, 1 yellow, 2 double yellow, 3 red). Only
     * onCheckedChanged and setCardType update it; setupInnerViewElements does not.
     */
    protected int m_cardType=0;

    protected Context context;



    /**
     * Stays false unless the four-argument constructor sets it, so cards built with the
     * three-argument constructor show disabled, read-only checkboxes.
     */
    private boolean m_canBeEdited;


    private CommonClass cc;
    public PlayerCardsCard(Context context, int innerLayout, PlayerBean bean) {
        super(context, innerLayout);
        this.context=context;
        this.m_bean=bean;
        cc = new CommonClass(context);
        init();
    }

    /**
     * Delegates to the three-argument constructor, which already runs init, then stores the edit
     * flag. The flag is read only later, in setupInnerViewElements, so setting it after delegation
     * is enough.
     */
    public PlayerCardsCard(Context context, PlayerBean bean,int innerLayout,boolean canBeEdited) {
        this(context,innerLayout,bean);
        this.context=context;
        this.m_canBeEdited =  canBeEdited;
        cc = new CommonClass(context);
    }

    private void init(){

    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        Log.d(PlayerCardsCard.class.getCanonicalName(), "setupInnerViewElements**********");

        m_textViewPlayerName = parent.findViewById(R.id.textViewPlayerName);
        m_imgPlayerIcon = parent.findViewById(R.id.imgPlayerIcon);

        m_yellowCardCheckBox = parent.findViewById(R.id.checkBoxYellowCard);
        m_doubleYellowCardCheckBox = parent.findViewById(R.id.checkBoxDoubleYellowCard);
        m_redCardCheckBox = parent.findViewById(R.id.checkBoxRedCard);


        // Listeners are attached before the saved box is ticked below, so in editable mode
        // restoring the saved code also passes through onCheckedChanged and posts the event.
        if(m_canBeEdited){
            m_yellowCardCheckBox.setOnCheckedChangeListener(this);
            m_doubleYellowCardCheckBox.setOnCheckedChangeListener(this);
            m_redCardCheckBox.setOnCheckedChangeListener(this);
        }else{
            m_yellowCardCheckBox.setEnabled(false);
            m_doubleYellowCardCheckBox.setEnabled(false);
            m_redCardCheckBox.setEnabled(false);
        }

        m_textViewPlayerName.setTypeface(cc.hnl_font, Typeface.BOLD);
        m_textViewPlayerName.setText(m_playerName);

        m_imgPlayerIcon.setPlayerBean(m_bean);

        // 0 = no card, 1 = yellow, 2 = double yellow, 3 = red
        switch(m_bean.getCardInTheMatch()) {
            case 0:
                // Unticks all three boxes, in case the views carry an earlier state, and writes 0
                // back to the bean.
                reset();
                break;
            case 1:
                m_yellowCardCheckBox.setChecked(true);	
                break;
            case 2:
                m_doubleYellowCardCheckBox.setChecked(true);
                break;
            case 3:
                m_redCardCheckBox.setChecked(true);
                break;
            // Codes outside 0 to 3 leave every box as the layout has it.
            default:
                break;
        }
    }

    public String getPlayerName() {
        return m_playerName;
    }

    public void setPlayerName(String playerName) {
        this.m_playerName = playerName;
    }

    public int getCardType(){
        return m_cardType;
    }

    public void setCardType(int cardType){
        m_cardType=cardType;
    }


    private void reset(){
        m_yellowCardCheckBox.setChecked(false);
        m_doubleYellowCardCheckBox.setChecked(false);
        m_redCardCheckBox.setChecked(false);
        m_bean.setCardInTheMatch(0);
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking one box unticks the other two first. Each of those unticks re-enters this method
        // through the else branch and sets the bean to 0, which is why the new code is written
        // only afterwards. Example: with yellow ticked, ticking red unticks yellow (bean 0, event
        // posted), then sets the bean to 3 and posts again.
        if (isChecked) {
            if(buttonView==m_yellowCardCheckBox){
                m_doubleYellowCardCheckBox.setChecked(false);
                m_redCardCheckBox.setChecked(false);
                m_bean.setCardInTheMatch(1);
                m_cardType=1;

                JaldeRiaActivity.getBus().post(m_event);
            }
            else if(buttonView==m_doubleYellowCardCheckBox){
                m_yellowCardCheckBox.setChecked(false);
                m_redCardCheckBox.setChecked(false);
                m_bean.setCardInTheMatch(2);
                m_cardType=2;

                JaldeRiaActivity.getBus().post(m_event);
            }
            else if(buttonView==m_redCardCheckBox){
                m_yellowCardCheckBox.setChecked(false);
                m_doubleYellowCardCheckBox.setChecked(false);
                m_bean.setCardInTheMatch(3);
                m_cardType=3;

                JaldeRiaActivity.getBus().post(m_event);
            }
        } else {
            // Unticking a box, whether by the user or by the exclusive logic above, clears the
            // card code to 0.
            m_bean.setCardInTheMatch(0);
            m_cardType=0;

            JaldeRiaActivity.getBus().post(m_event);
        }

    }
}
