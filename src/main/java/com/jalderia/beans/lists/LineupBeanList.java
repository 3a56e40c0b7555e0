/*
 * Fetches the lineups of one match from Parse and turns each returned object into a LineupBean
 * held in m_lineups. getData hands ParseObjectManager a callback and registers the resulting query
 * so destroy can cancel it, and the callback notifies observers once the whole result set has been
 * processed.
 */
package com.jalderia.beans.lists;

import android.content.Context;

import com.jalderia.beans.LineupBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.data.ParseObjectManager;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class LineupBeanList extends BeanList
	{
	private ArrayList<LineupBean> m_lineups = new ArrayList<LineupBean>();
	private Context m_context;
	private MatchBean m_match;

	public LineupBeanList(Context context, MatchBean match)
		{
		m_context = context;
		m_match = match;
		}

	public void getData()
		{
		FindCallback findCallBack = new FindCallback<ParseObject>()
			{

			@Override
			public void done(List<ParseObject> beans, ParseException e)
				{
				if (e == null)
					{
					for (ParseObject object : beans)
						{
						LineupBean lineupBean = new LineupBean();
						// A conversion failure only records m_error and the loop goes on, so later
						// objects are still converted and m_error holds the last failure.
						try
							{
							lineupBean = lineupBean.getBeanObjectFrom(object);
							m_lineups.add(lineupBean);
							}
						catch (ParseException e1)
							{
							m_error = e1;
							}
						}
					}
				else
					m_error = e;
				notifyObservers();
				}
			};

		// call in parse to get data
		ParseQuery<ParseObject> query = ParseObjectManager.getInstance().getLineupBeanFor(m_context, m_match, findCallBack);
		newQueryLaunched(query);
		}

	}
