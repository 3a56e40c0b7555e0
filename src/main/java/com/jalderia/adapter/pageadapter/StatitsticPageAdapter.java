/*
 * Serves the given fragments by position, so the list's order fixes the order of the tabs, and
 * titles the first two tabs from the activity's strings.
 */
package com.jalderia.adapter.pageadapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalderia.R;
import com.jalderia.ui.fragments.BaseFragment;
import com.jalderia.ui.phone.BasePagerActivity;

import java.util.ArrayList;

/**
 * The pages of the statistics: the team's page, then the players' page.
 */
public class StatitsticPageAdapter extends FragmentPagerAdapter {

    /**
     * Used only to read the strings for the tab titles.
     */
    private final BasePagerActivity m_activity;
    private final ArrayList<BaseFragment> m_fragments;

    public StatitsticPageAdapter(FragmentManager fm, BasePagerActivity activity, ArrayList<BaseFragment> fragments) {
        super(fm);
        m_activity = activity;
        m_fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return m_fragments.get(position);
    }

    @Override
    public int getCount() {
        return m_fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return m_activity.getString(R.string.title_tab_team_stats);
            case 1:
                return m_activity.getString(R.string.title_tab_players_stats);
            // Any page after the second gets an empty title, so a third fragment in the list would
            // show a blank tab.
            default:
                return "";
        }
    }
}
