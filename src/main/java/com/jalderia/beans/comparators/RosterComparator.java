/*
 * Orders players by ascending role number, then by last name, then by first name; a null bean on
 * either side counts as equal.
 */
package com.jalderia.beans.comparators;

import com.jalderia.beans.PlayerBean;

import java.util.Comparator;

public class RosterComparator implements Comparator<PlayerBean>
	{

	@Override
	public int compare(PlayerBean lhs, PlayerBean rhs)
		{
		if ((lhs == null) || (rhs == null)) return 0;
		int roleDiff = lhs.getRole() - rhs.getRole();
		if (roleDiff != 0) return roleDiff;
		int result = lhs.getLastName().compareTo(rhs.getLastName());
		if (result != 0) return result;
		String lhsFirstName = lhs.getName();
		String rhsFirstName = rhs.getName();
		// A missing first name sorts before any present one, and two missing first names tie, so
		// compareTo is never called on null.
		if (lhsFirstName == null && rhsFirstName == null) return 0;
		if (lhsFirstName == null) return -1;
		if (rhsFirstName == null) return 1;
		return lhsFirstName.compareTo(rhsFirstName);
		}

	}
