package com.jalderia.adapter.pageadapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalderia.ui.fragments.BaseListFragment;
import com.jalderia.ui.phone.BasePagerActivity;

import java.util.ArrayList;

/**
 * The pages of a pager activity, a list fragment each, in the order given; the subclass gives their titles.
 */
public class BasePageListAdapter extends FragmentPagerAdapter {

    protected BasePagerActivity m_activity;
    private final ArrayList<BaseListFragment> m_fragments;

    public BasePageListAdapter(FragmentManager fm, BasePagerActivity activity, ArrayList<BaseListFragment> fragments) {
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
}
