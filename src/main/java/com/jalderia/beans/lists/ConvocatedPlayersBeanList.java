/*
 * Loads the convocations of one match from Parse into ConvocationBean objects. getData hands
 * ParseObjectManager a callback and records the returned query so destroy can cancel it. When the
 * results arrive, the callback converts each object, keeps any failure in m_error and then
 * notifies the observers, who read the result through getConvocationBeans.
 */
package com.jalderia.beans.lists;

import android.content.Context;

import com.jalderia.beans.ConvocationBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.data.ParseObjectManager;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class ConvocatedPlayersBeanList extends BeanList
		{
		private ArrayList<ConvocationBean> m_convocationBeans = new ArrayList<ConvocationBean>();
		private Context m_context;
		private MatchBean m_match;
		
		public ConvocatedPlayersBeanList(Context context, MatchBean match)
			{
			m_context = context;
			m_match = match;
			}
		
		public ArrayList<ConvocationBean> getConvocationBeans()
			{
			return m_convocationBeans;
			}
		
		public void getData()
			{
			FindCallback findCallBack = new FindCallback<ParseObject>()
				{

				@Override
				public void done(List<ParseObject> beans, ParseException e)
					{
					// Conversion stops at the first object that fails; beans converted before it
					// stay in the list, and observers are notified in every case.
					if (e == null)
						for (int i = 0, end = beans.size(); i < end; i++)
							try
								{
								ParseObject object = beans.get(i);
								ConvocationBean bean = new ConvocationBean();
								bean = bean.getBeanObjectFrom(object);
								// A null result from getBeanObjectFrom is dropped instead of being
								// added.
								if (bean != null) m_convocationBeans.add(bean);
								}
							catch (ParseException e1)
								{
								m_error = e1;
								break;
								}
					else
						m_error = e;
					notifyObservers();
					}
				};

			// call in parse to get data
			ParseQuery<ParseObject> query = ParseObjectManager.getInstance().getConvocationList(m_context, m_match, findCallBack);
			newQueryLaunched(query);
			}
		}
