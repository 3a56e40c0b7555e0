package com.jalderia.adapter;

import android.content.Context;

import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.ui.CheckboxListener;

import java.util.ArrayList;

/**
 * The players to carry into a new season: the checkbox is the player's choice for the next season.
 */
public class NewSeasonPlayerListAdapterWithCheckbox extends PlayerListAdapterWithCheckbox {

    public NewSeasonPlayerListAdapterWithCheckbox(String tag, Context context, int layout, ArrayList<BaseBean> players, CheckboxListener listener) {
        super(tag, context, layout, players, listener);
    }

    @Override
    protected boolean isChecked(PlayerBean player) {
        return player.isChosenForNextSeason();
    }

    @Override
    protected void setChecked(PlayerBean player, boolean checked) {
        player.setChosenForNextSeason(checked);
    }
}
