/*
 * Ranks players by average goals scored in one season, highest first, and places players with no
 * games in that season after everyone who played.
 */
package com.jalderia.beans.comparators;

import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;

import java.util.Comparator;

public class AverageGoalComparator implements Comparator<BaseBean>
		{
		private String m_seasonId;

		public AverageGoalComparator(String seasonId)
			{
			m_seasonId=seasonId;
			}

		@Override
		public int compare(BaseBean lhs, BaseBean rhs)
			{
			PlayerBean player1=(PlayerBean) lhs;
			PlayerBean player2=(PlayerBean) rhs;
			int match1=player1.getIntStatForSeason(m_seasonId,"game_played");
			int match2=player2.getIntStatForSeason(m_seasonId,"game_played");
			// Games are checked before averages, so a player with zero games sorts last whatever
			// average getAverageScoredGoalBySeason reports; e.g. 0 games against 3 games returns 1
			// and moves the first player down.
			if(match1==0 && match2==0) return 0;
			if(match1==0) return 1;
			if(match2==0) return -1;
			double avg1=player1.getAverageScoredGoalBySeason(m_seasonId);
			double avg2=player2.getAverageScoredGoalBySeason(m_seasonId);
			if(avg1>avg2)
				{
				return -1;
				}
			else
				if(avg1<avg2)
					{
					return 1;
					}
			return 0;
			}

		}
