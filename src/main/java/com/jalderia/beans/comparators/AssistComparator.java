/*
 * Orders players by their "assists" stat for one season, most assists first, so a sorted list
 * reads as an assists ranking. Both compared items must be PlayerBean instances, or the casts
 * throw ClassCastException.
 */
package com.jalderia.beans.comparators;

import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;

import java.util.Comparator;

public class AssistComparator implements Comparator<BaseBean>
		{
		private String m_seasonId;

		public AssistComparator(String seasonId)
			{
			m_seasonId=seasonId;
			}

		
		@Override
		public int compare(BaseBean lhs, BaseBean rhs)
			{
			PlayerBean player1= (PlayerBean) lhs;
			PlayerBean player2= (PlayerBean) rhs;
			int assist1=player1.getIntStatForSeason(m_seasonId,"assists");
			int assist2=player2.getIntStatForSeason(m_seasonId,"assists");
			if(assist1>assist2) return -1;
			if(assist1<assist2) return 1;
			return 0;
			}
		
		
		
		}
