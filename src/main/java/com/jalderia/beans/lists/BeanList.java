/*
 * Base class for lists that load beans through Parse queries. Subclasses record each launched
 * query with newQueryLaunched so destroy can cancel them all, store any failure in m_error, and
 * call notifyObservers once their data is ready.
 */
package com.jalderia.beans.lists;

import com.jalderia.beans.lists.interfaces.BeanObserver;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;

public class BeanList
		{
		protected Throwable m_error;
		protected ArrayList<ParseQuery<ParseObject>> m_launchedQuery=null;
		protected ArrayList<BeanObserver> m_beanObservers=new ArrayList<BeanObserver>();
		
		
		public Throwable getError()
			{
			return m_error;
			}

		
		public void registerObserver(BeanObserver observer)
			{
			m_beanObservers.add(observer);
			}

		public void removeObserver(BeanObserver observer)
			{
			m_beanObservers.remove(observer);
			}
		
		public void notifyObservers()
			{
			for (BeanObserver observer : m_beanObservers)
				observer.notifyChange(this);
			}

		protected void newQueryLaunched(ParseQuery<ParseObject> query)
			{
			// The query list is created on first use, which is why destroy checks it for null
			// before cancelling.
			if (m_launchedQuery==null)
				m_launchedQuery=new ArrayList<ParseQuery<ParseObject>>();
			m_launchedQuery.add(query);
			}

		public void destroy()
			{
			// An exception from cancelling one query is printed and the loop moves on, so the
			// remaining queries still get cancelled.
			if (m_launchedQuery!=null)
				for (ParseQuery<ParseObject> query : m_launchedQuery)
					try
						{
						if (query!=null)
							query.cancel();
						}
					catch (Exception e)
						{
						e.printStackTrace();
						}
			}

		}
