/*
 * Shows one player's name, photo and match rating on a cardslib card, with a seek bar the user
 * drags to change the rating. The bean stores the rating on a 0 to 5 scale in half steps. The bar
 * and the displayed number are both scaled by the configured rating scale divided by 5.
 * onProgressChanged converts user moves back to the bean's scale, stores them and posts a shared
 * event on the app bus.
 */
package com.jalderia.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.events.RatingValueChangedEvent;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.phone.CommonClass;

import it.gmariotti.cardslib.library.internal.Card;

public class PlayerRatingCard extends Card implements SeekBar.OnSeekBarChangeListener {

    protected String m_playerName;
    protected TextView m_textViewPlayerName;
    protected PlayerPlaceholderView m_imgPlayerIcon;
    protected TextView m_textViewPlayerRate;
    protected SeekBar m_playerRateBar;
    protected double m_rating;

    protected RatingValueChangedEvent m_event = new RatingValueChangedEvent();

    protected BaseBean m_bean;

    Context context;

    CommonClass cc;
    public PlayerRatingCard(Context context, int innerLayout, BaseBean bean) {
        super(context, innerLayout);
        this.m_bean=bean;
        this.context=context;
        cc = new CommonClass(context);
        init();
    }

    public PlayerRatingCard(Context context, BaseBean bean,int innerLayout) {
        this(context,innerLayout,bean);
        this.context=context;
        cc = new CommonClass(context);
    }

    private void init(){

    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {

        // Integer division: a scale of 10 gives a step of 2, so the bar runs from 0 to 20. A
        // stored rating of 3.5 then becomes progress 14 and the text 7.0.
        int rateStep = SettingsManager.getInstance(context).getRatingScale()/5;
        // This cast requires the bean passed in to be a PlayerBean, even though the field is typed
        // as BaseBean.
        PlayerBean bean = (PlayerBean) m_bean;

        m_textViewPlayerName = parent.findViewById(R.id.textViewPlayerName);
        m_imgPlayerIcon = parent.findViewById(R.id.imgPlayerIcon);
        m_textViewPlayerRate = parent.findViewById(R.id.textViewPlayerRate);
        m_playerRateBar = parent.findViewById(R.id.pbRatingPlayer);

        m_textViewPlayerName.setTypeface(cc.hnl_font, Typeface.BOLD);
        m_textViewPlayerRate.setTypeface(cc.hnl_font, Typeface.BOLD);

        if(m_playerName!=null) m_textViewPlayerName.setText(m_playerName);

        if(m_playerRateBar!=null){
            m_playerRateBar.setMax(10*rateStep);
            m_playerRateBar.setProgress((int) (bean.getRatingInTheMatch()*2.0*rateStep));

            // Removes the drag handle, so the bar shows only its fill.
            m_playerRateBar.setThumb(null);
            m_playerRateBar.setOnSeekBarChangeListener(this);

            m_textViewPlayerRate.setText(rateStep * ((float) bean.getRatingInTheMatch()) + "");
        }

        m_imgPlayerIcon.setPlayerBean(bean);
    }

    public String getPlayerName() {
        return m_playerName;
    }

    public void setPlayerName(String playerName) {
        this.m_playerName = playerName;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Integer division happens before the float conversion, so delta matches rateStep from
        // setup. Example with scale 10: progress 14 gives val 14 / 4 = 3.5, which is stored in the
        // bean, and the text 2 × 3.5 = 7.0.
        float delta = SettingsManager.getInstance(context).getRatingScale()/5;

        // Changes not made by the user are ignored, so only real drags update the bean and post
        // the event.
        if (fromUser) {
            float val = ((float) progress/(2*delta));
            m_textViewPlayerRate.setText(delta * val + "");
            ((PlayerBean)m_bean).setRatingInTheMatch(val);

            JaldeRiaActivity.getBus().post(m_event);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    public double getRating() {
        return m_rating;
    }

    public void setRating(double rating) {
        this.m_rating = rating;
    }


}
