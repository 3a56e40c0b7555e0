/*
 * Edit form for a player's physical attributes, reusing the add-player form from its parent and
 * filling it from an existing PlayerBean. newInstance stores the callback, origin string and
 * player directly on the instance, and onCreateView reads m_player after the parent has built the
 * view, so the fragment must be made through newInstance. Each stored attribute equal to -1 is
 * shown as index or value 0. The chosen indexes are copied into the parent's selection fields so
 * they agree with what the buttons display, and the menu reuses the player detail menu with delete
 * and edit hidden.
 */
package com.jalderia.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jalderia.R;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.utils.PlayerBeanUtils;

public class EditPlayerPhysicFragment extends AddPlayerPhysicFromRosterFragment {

    @SuppressWarnings("unused")
    private static final String LOG_TAG = EditPlayerPhysicFragment.class.getName();

    public static EditPlayerPhysicFragment newInstance(OnMenuItemListener callback, PlayerBean player, String originActivity) {
        EditPlayerPhysicFragment f = new EditPlayerPhysicFragment();
        f.m_callback = callback;
        f.m_isFromStart = originActivity;
        f.m_player = player;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent call must run first, because the text fields, spinner buttons, option arrays
        // and m_root used below are only read after it returns.
        super.onCreateView(inflater, container, savedInstanceState);

        // Pre-fill the form with the player's current values
        editTextHeight.setText(PlayerBeanUtils.getHeightValue(m_player, ""));
        editTextWeight.setText(PlayerBeanUtils.getWeightValue(m_player, ""));

        int footIndex = 0;
        // -1 marks an unset foot and falls back to 0, so a player with foot -1 shows
        // m_footsOptions[0].
        if(m_player.getFoot()!=-1)
        {
            footIndex = m_player.getFoot();
        }
        btnSpinnerFoots.setText(m_footsOptions[footIndex]);


        int headIndex = 0;
        if(m_player.getHead()!=-1)
        {
            headIndex = m_player.getHead();
        }
        btnSpinnerHead.setText(m_headOptions[headIndex]);

        int speedIndex = 0;
        if(m_player.getSpeed()!=-1)
        {
            speedIndex = m_player.getSpeed();
        }
        // Speed and stamina are shown as their number rather than as an option label, so a stored
        // speed of 3 shows "3".
        btnSpinnerSpeed.setText(speedIndex+"");


        int staminaIndex = 0;
        if(m_player.getStamina()!=-1)
        {
            staminaIndex = m_player.getStamina();
        }
        btnSpinnerStamina.setText(staminaIndex+"");


        editTextFieldGeneralEvaluation.setText(m_player.getGlobalEvaluation());
        ediTextFieldBehaviorEvaluation.setText(m_player.getBehaviorEvaluation());

        // These copies keep the parent's selection state matching the shown labels, even if the
        // user changes nothing before storing.
        m_footChoice = footIndex;
        m_speed = speedIndex;
        m_head = headIndex;
        m_stamina = staminaIndex;

        return m_root;
    }

    // /////////////////////////////////////////////////////////////
    // Menu
    // /////////////////////////////////////////////////////////////
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.player_detail, menu);
        // Delete and edit actions are hidden because the player is already being edited on this
        // screen.
        menu.findItem(R.id.menu_delete_player).setVisible(false);
        menu.findItem(R.id.menu_edit_player).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
