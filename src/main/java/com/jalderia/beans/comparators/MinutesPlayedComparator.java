/*
 * Ranks players by the "minutes_played" stat in the given season, most minutes first; equal totals
 * return 0, and each item must be a PlayerBean for the casts to succeed.
 */
package com.jalderia.beans.comparators;

import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;

import java.util.Comparator;

public class MinutesPlayedComparator implements Comparator<BaseBean>
	{
	private String m_seasonId;

	public MinutesPlayedComparator(String seasonId)
		{
		m_seasonId=seasonId;
		}

	@Override
	public int compare(BaseBean lhs, BaseBean rhs)
		{
		PlayerBean player1= (PlayerBean) lhs;
		PlayerBean player2= (PlayerBean) rhs;
		int g1=player1.getIntStatForSeason(m_seasonId,"minutes_played");
		int g2=player2.getIntStatForSeason(m_seasonId,"minutes_played");
		if(g1>g2) return -1;
		if(g1<g2) return 1;
		return 0;
		}
	}
