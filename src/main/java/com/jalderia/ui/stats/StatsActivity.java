/*
 * Builds the statistics pager screen on the statistics layout with two pages, team statistics
 * first and player statistics second, and hands them to a StatitsticPageAdapter kept in
 * m_pagerAdapter for BasePagerActivity.
 */
package com.jalderia.ui.stats;

import com.jalderia.R;
import com.jalderia.adapter.pageadapter.StatitsticPageAdapter;
import com.jalderia.ui.fragments.BaseFragment;
import com.jalderia.ui.phone.BasePagerActivity;
import com.jalderia.ui.stats.player.StatsPlayersFragment;
import com.jalderia.ui.stats.team.StatsTeamFragment;

import java.util.ArrayList;

public class StatsActivity  extends BasePagerActivity {
	public StatsActivity() {
		super(R.layout.layout_statistics);
		ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
		fragments.add(new StatsTeamFragment());
		fragments.add(new StatsPlayersFragment());
		m_pagerAdapter = new StatitsticPageAdapter(getSupportFragmentManager(), this, fragments);
	}
}
