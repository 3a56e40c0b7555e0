/*
 * Supplies tab titles for the roster pager and adds only title lookup to the base list adapter.
 * Position 0 is the players tab and 1 the staff tab, matching the order in which
 * RosterPagerActivity adds its fragments; any other position gets an empty title.
 */
package com.jalderia.ui.team.pageAdapter;

import androidx.fragment.app.FragmentManager;

import com.jalderia.R;
import com.jalderia.adapter.pageadapter.BasePageListAdapter;
import com.jalderia.ui.fragments.BaseListFragment;
import com.jalderia.ui.phone.BasePagerActivity;

import java.util.ArrayList;

public class RosterPageAdapter extends BasePageListAdapter {

    public RosterPageAdapter(FragmentManager fm, BasePagerActivity a, ArrayList<BaseListFragment> listFrg) {
        super(fm, a,listFrg);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return m_activity.getString(R.string.title_tab_team_players);
            case 1:
                return m_activity.getString(R.string.title_tab_team_staff);
            default:
                return "";
        }
    }
}
