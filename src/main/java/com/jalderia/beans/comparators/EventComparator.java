/*
 * Orders events by timestamp, earliest first, and reduces the long difference to -1, 0 or 1.
 */
package com.jalderia.beans.comparators;

import com.jalderia.beans.EventBean;

import java.util.Comparator;
import java.util.Date;

public class EventComparator implements Comparator<EventBean>
	{

	@Override
	public int compare(EventBean lhs, EventBean rhs)
		{
		Date eventDate1=new Date(lhs.getTimestamp());
		Date eventDate2=new Date(rhs.getTimestamp());
		// Only the sign of the long difference is used; e.g. timestamps 5000 and 2000 give t=3000
		// and a result of 1.
		long t=eventDate1.getTime()-eventDate2.getTime();
		int sign=-1;
		if(t!=0) return t>0?1:sign;
		t=lhs.getTimestamp()-rhs.getTimestamp();
		if(t!=0)
			{
			return t>0?1:sign;
			}
		else
			return 0;
		}
	}
