/*
 * Sorts players by the double "rating" stat for one season, highest first; both items must be
 * PlayerBean instances.
 */
package com.jalderia.beans.comparators;

import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;

import java.util.Comparator;

public class AverageRatingComparator implements Comparator<BaseBean>
		{
		private String m_seasonId;

		public AverageRatingComparator(String seasonId)
			{
			m_seasonId=seasonId;
			}

		@Override
		public int compare(BaseBean lhs, BaseBean rhs)
			{
			PlayerBean player1=(PlayerBean) lhs;
			PlayerBean player2=(PlayerBean) rhs;
			double avg1=player1.getDoubleStatForSeason(m_seasonId,"rating");
			double avg2=player2.getDoubleStatForSeason(m_seasonId,"rating");
			// Ratings are compared only with > and <, so a NaN rating compares equal to any other
			// rating and the method returns 0.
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
