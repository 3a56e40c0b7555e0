/*
 * Compound header view that inflates its own layout holding the player's name, role and birth date
 * fields, and applies the app's shared font to all three. Callers fill in the text itself, since
 * this code sets none.
 */
package com.jalderia.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalderia.R;
import com.jalderia.ui.phone.CommonClass;

public class PlayerHomeHeader extends LinearLayout {

    private CommonClass m_cc;

    @BindView(R.id.playerNameTextView)
    TextView m_playerNameTextView;

    @BindView(R.id.roleTextView)
    TextView m_roleTextView;

    @BindView(R.id.birthDateTextView)
    TextView m_birthDateTextView;


    public PlayerHomeHeader(Context context) {
        super(context);
        init();
    }

    public PlayerHomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerHomeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Every constructor funnels here. The layout must be inflated into this view before
     * ButterKnife.bind, because binding looks up the three text views among this view's children.
     */
    private void init(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater!=null) {
            inflater.inflate(R.layout.layout_player_home_header, this);
        }
        ButterKnife.bind(this);

        m_cc=new CommonClass(this.getContext());

        m_playerNameTextView.setTypeface(m_cc.hnl_font);
        m_birthDateTextView.setTypeface(m_cc.hnl_font);
        m_roleTextView.setTypeface(m_cc.hnl_font);
    }


}
