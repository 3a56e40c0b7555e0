/*
 * Sorts matches chronologically, oldest first; only the sign of the long timestamp difference is
 * returned, so e.g. 1000 against 4000 gives t=-3000 and -1.
 */
package com.jalderia.beans.comparators;

import com.jalderia.beans.MatchBean;

import java.util.Comparator;
import java.util.Date;

public class MatchComparator implements Comparator<MatchBean>
	{

	@Override
	public int compare(MatchBean lhs, MatchBean rhs)
		{
		Date matchDate1=new Date(lhs.getTimestamp());
		Date matchDate2=new Date(rhs.getTimestamp());
		long t=matchDate1.getTime()-matchDate2.getTime();
		int sign=-1;
		if(t!=0) return t>0?1:sign;
		t=lhs.getTimestamp()-rhs.getTimestamp();
		if(t!=0)
			return t>0?1:sign;
		else
			return 0;
		}
	}
