/*
 * Team roster screen that pages between a players list and a staff list. The constructor passes
 * the roster layout to the base pager activity, builds the two list fragments in a fixed order and
 * wraps them in a RosterPageAdapter stored in m_pageListAdapter.
 */
package com.jalderia.ui.team;

import android.os.Bundle;
import android.view.View;

import com.jalderia.R;
import com.jalderia.ui.fragments.BaseListFragment;
import com.jalderia.ui.fragments.RosterFragment;
import com.jalderia.ui.fragments.StaffFragment;
import com.jalderia.ui.phone.BasePagerActivity;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.team.pageAdapter.RosterPageAdapter;

import java.util.ArrayList;

public class RosterPagerActivity extends BasePagerActivity {

    CommonClass cc;

    public RosterPagerActivity() {
        super(R.layout.layout_roster);
        // Index order matters: RosterPageAdapter titles position 0 as the players tab and position
        // 1 as the staff tab, so the roster fragment must be added before the staff fragment.
        ArrayList<BaseListFragment> listFrgaments = new ArrayList<BaseListFragment>();
        BaseListFragment frg=new RosterFragment();
        listFrgaments.add(frg);
        frg=new StaffFragment();
        listFrgaments.add(frg);
        m_pageListAdapter = new RosterPageAdapter(getSupportFragmentManager(), this,listFrgaments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cc = new CommonClass(this);
        cc.setTitleBar(this, View.GONE);
        cc.setCustomTitle(getString(R.string.title_team_roster));
    }



}
