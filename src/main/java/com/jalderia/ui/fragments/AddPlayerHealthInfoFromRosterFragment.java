/*
 * Variant of the health-info form opened from the roster. It keeps the same layout and behaviour
 * but builds its own options menu: the first item is enabled and titled with the save string, and
 * the item at position 1 is hidden.
 */
package com.jalderia.ui.fragments;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.jalderia.R;
import com.jalderia.beans.PlayerBean;

public class AddPlayerHealthInfoFromRosterFragment extends AddPlayerHealthInfoFragment {


    private static final String LOG_TAG = "com.jalderia.ui.fragments.AddPlayerHealthInfoFromRosterFragment";


    /**
     * The implicit super() call passes the health-info layout to the base form.
     */
    public AddPlayerHealthInfoFromRosterFragment() {
    }

    /**
     * Declared to return the parent type but creates this subclass, so callers get the roster menu
     * behaviour.
     */
    public static AddPlayerHealthInfoFragment newInstance(OnMenuItemListener callback, PlayerBean player, String isFromStart) {
        AddPlayerHealthInfoFragment f = new AddPlayerHealthInfoFromRosterFragment();
        f.m_player=player;
        f.m_isFromStart=isFromStart;
        f.m_callback=callback;
        return f;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        menuInflater.inflate(R.menu.default_form_menu,menu);
        m_menuItem1 = menu.findItem(R.id.menu_item1);
        m_menuItem2 = menu.findItem(R.id.menu_item2);

        m_menuItem1.setEnabled(true);

        // Hides by position, so whichever item sits second in default_form_menu is hidden,
        // whatever its id.
        MenuItem menuItem = menu.getItem(1);
        menuItem.setVisible(false);
    }

    /**
     * Fixed analytics event name for a player stored from the roster.
     */
    protected String getAnalyticsEventForStoredPlayer() {
        return "playerAddActionFromRosterOk";
    }

    @Override
    protected void customizeMenuItem1(View item1) {
        super.customizeMenuItem1(item1);
        m_menuItem1.setTitle(getActivity().getResources().getString(R.string.save));
    }

    @Override
    protected void customizeMenuItem2(View item2) {

    }


}
