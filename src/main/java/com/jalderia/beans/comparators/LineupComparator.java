/*
 * Orders lineup beans by ascending getIdOfCorrespondentView value.
 */
package com.jalderia.beans.comparators;

import com.jalderia.beans.BaseBean;
import com.jalderia.beans.LineupBean;

import java.util.Comparator;

public class LineupComparator implements Comparator<BaseBean>
	{

	@Override
	public int compare(BaseBean lhs, BaseBean rhs)
		{
		// A null on either side compares as equal instead of throwing, so the casts below never
		// see null.
		if ((lhs == null) || (rhs == null)) return 0;
		LineupBean bean1 = (LineupBean) lhs;
		LineupBean bean2 = (LineupBean) rhs;
		if (bean1.getIdOfCorrespondentView() > bean2.getIdOfCorrespondentView()) return 1;
		if (bean1.getIdOfCorrespondentView() < bean2.getIdOfCorrespondentView()) return -1;
		return 0;
		}

	}
