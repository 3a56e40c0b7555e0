/*
 * Variant of the physical-data form used from the roster, adding an action bar menu. It reuses the
 * parent's layout, fields and populatePlayerObject, and changes only the menu: the first item is
 * enabled and titled as save, the second is hidden.
 */
package com.jalderia.ui.fragments;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.jalderia.R;
import com.jalderia.beans.PlayerBean;

public class AddPlayerPhysicFromRosterFragment extends AddPlayerPhysicFragment {

    private static final String LOG_TAG = AddPlayerPhysicFromRosterFragment.class.getCanonicalName();

    public AddPlayerPhysicFromRosterFragment() {
        super();
    }

    /**
     * Same field setup as the parent's newInstance, but builds this subclass.
     */
    public static AddPlayerPhysicFromRosterFragment newInstance(OnMenuItemListener callback, PlayerBean player, String isFromStart) {
        AddPlayerPhysicFromRosterFragment fragment = new AddPlayerPhysicFromRosterFragment();
        fragment.m_callback = callback;
        fragment.m_isFromStart = isFromStart;
        fragment.m_player = player;
        return fragment;
    }

    /**
     * The action bar items for this fragment
     * @param menu to set
     * @param inflater used to create the menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.default_form_menu, menu);

        // m_menuItem1 and m_menuItem2 are base-class fields, kept for use by the customize
        // methods.
        m_menuItem1 = menu.findItem(R.id.menu_item1);
        m_menuItem2 = menu.findItem(R.id.menu_item2);

        m_menuItem1.setEnabled(true);

        // Position 1 is the second item of the inflated menu, chosen by position rather than by
        // R.id.menu_item2.
        MenuItem item = menu.getItem(1);
        item.setVisible(false);
    }

    @Override
    protected void customizeMenuItem1(View layout) {
        // The parent's version is empty; the title is read from the activity's resources, so an
        // activity must be attached.
        super.customizeMenuItem1(layout);
        m_menuItem1.setTitle(getActivity().getResources().getString(R.string.save));
    }

    /**
     * Left empty, so the hidden second item gets no custom setup.
     */
    @Override
    protected void customizeMenuItem2(View layout) {

    }
}
