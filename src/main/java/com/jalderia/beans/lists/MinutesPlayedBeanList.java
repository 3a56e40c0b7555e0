/*
 * Holds the minutes each player spent on the field in one match, and moves them between Parse,
 * Android parcels and a display string. Data comes either from getData, which replaces the list
 * and signals completion by posting a READ ServerCommunicationCompleted event on the app bus
 * instead of notifying observers, or from a PlayerWithMinutesPlayedBeanList given to the
 * constructor. getParseList turns the beans into ParseObjects for save and delete. Each of
 * getData, save and delete resets m_error before it starts and sets it on failure.
 */
package com.jalderia.beans.lists;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.MinutesPlayedBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.lists.interfaces.OperationCompletedListener;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.ServerCommunicationCompleted;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class MinutesPlayedBeanList extends BeanList implements Parcelable
	{
	private ArrayList<MinutesPlayedBean> m_minutesPlayedBeans = new ArrayList<MinutesPlayedBean>();
	private Context m_context;
	private MatchBean m_match;

	public MinutesPlayedBeanList(Context context, MatchBean match)
		{
		m_context = context;
		m_match = match;
		}
	
	/**
	 * Builds one bean per player of the given list, binds it to this match and copies the player's
	 * getMinutesInMatch value; nothing is sent to Parse until save or delete is called.
	 */
	public MinutesPlayedBeanList(Context context, MatchBean match, PlayerWithMinutesPlayedBeanList listOfMinutesPlayed)
		{
		m_context = context;
		m_match = match;
		for(PlayerBean playerBean : listOfMinutesPlayed.getListOfPlayers())
			{
			MinutesPlayedBean bean=new MinutesPlayedBean();
			bean.setMatch(m_match);
			bean.setPlayer(playerBean);
			bean.setMinutes(playerBean.getMinutesInMatch());
			m_minutesPlayedBeans.add(bean);
			}
		}
	
	
	/**
	 * m_context is not part of the parcel, so it stays null on a list rebuilt this way.
	 */
	private MinutesPlayedBeanList(Parcel parcel)
		{
		m_match=parcel.readParcelable(MatchBean.class.getClassLoader());
		int size=parcel.readInt();
		for (int i = 0; i < size; i++)
			{
			MinutesPlayedBean b=parcel.readParcelable(MinutesPlayedBean.class.getClassLoader());
			m_minutesPlayedBeans.add(b);
			}
		}
	
	public ArrayList<MinutesPlayedBean> getMinutesPlayedBeans()
		{
		return m_minutesPlayedBeans;
		}
	
	/**
	 * Deletes the ParseObjects from getParseList in the background; only a successful delete
	 * clears the local list, and the listener, if any, is called either way with m_error holding
	 * the outcome.
	 */
	public void delete(final OperationCompletedListener listener)
		{
		m_error = null;
		ParseObject.deleteAllInBackground(getParseList(), new DeleteCallback()
			{
			public void done(ParseException error)
				{
				m_error = error;
				if (error == null) m_minutesPlayedBeans.clear();
				if (listener != null) listener.deleteAllCompleted();
				}
			});
		}

	public void save()
		{
		m_error = null;
		ArrayList<ParseObject> list = getParseList();
		try
			{
			// saveAll is Parse's blocking save, so this method returns only after the server has
			// answered; a failure is kept in m_error instead of being thrown.
			ParseObject.saveAll(list);
			}
		catch (ParseException e)
			{
			m_error = e;
			}
		}
	
	public ArrayList<ParseObject> getParseList()
		{
		ArrayList<ParseObject> list = new ArrayList<ParseObject>();
		for (MinutesPlayedBean bean : m_minutesPlayedBeans)
			{
			// Beans that lack a player or a match are skipped, so the returned list can be shorter
			// than m_minutesPlayedBeans.
			if (bean.getPlayer() != null && bean.getMatch()!=null)
				list.add(bean.getParseObject(m_context));
			}
		return list;
		}
	
	public void getData()
		{
		m_error = null;
		FindCallback<ParseObject> findCallBack = new FindCallback<ParseObject>()
			{

			@Override
			public void done(List<ParseObject> beans, ParseException e)
				{
				// If a conversion throws, the list keeps the beans built before the failure,
				// because the fresh list has already replaced the old one.
				if (e == null)
					try
						{
						// restart from scratch
						m_minutesPlayedBeans = new ArrayList<MinutesPlayedBean>();
						for (ParseObject object : beans)
							{
							MinutesPlayedBean bean = new MinutesPlayedBean();
							bean = bean.getBeanObjectFrom(object);
							if (bean!=null)	m_minutesPlayedBeans.add(bean);
							}
						}
					catch (ParseException e1)
						{
						m_error = e1;
						}
				else
					m_error = e;
				// The READ event is posted whether or not something failed, so listeners must
				// check getError to tell success from failure.
				JaldeRiaActivity.getBus().post(new ServerCommunicationCompleted(ServerCommunicationCompleted.READ));
				}
			};

		// call in parse to get data
		try
			{
			// Any throwable raised while building the query is caught, and a READ event is still
			// posted even though no request was launched.
			ParseQuery<ParseObject> query = ParseObjectManager.getInstance().getMinutesPlayed(m_context, m_match, findCallBack);
			newQueryLaunched(query);
			}
		catch (Throwable throwable)
			{
			m_error = throwable;
			JaldeRiaActivity.getBus().post(new ServerCommunicationCompleted(ServerCommunicationCompleted.READ));
			}
		}

	/**
	 * Builds a comma-separated "player (minutes)" text for the beans whose match id equals this
	 * list's match id; e.g. two matching beans with 90 and 45 minutes give "<player> (90),
	 * <player> (45)", and an empty list gives an empty buffer.
	 */
	public StringBuffer getMinutesPlayedString()
		{
		StringBuffer strBuff = new StringBuffer();
		if (m_minutesPlayedBeans != null && m_minutesPlayedBeans.size() > 0)
			{
			int count = 0;
			for (MinutesPlayedBean minutes : m_minutesPlayedBeans)
				{
				if (minutes.getMatch().getId() == m_match.getId())
					{
					// count tracks the entries appended so far, so the separator goes only between
					// entries and never before the first one.
					if (count != 0) strBuff.append(", ");
					PlayerBean bean = minutes.getPlayer();
					if (bean != null)
						strBuff.append(bean.getSurnameAndName(true, m_context));
					else
						strBuff.append(m_context.getResources().getString(R.string.label_unknown_player));
					strBuff.append(" (" + minutes.getMinutes() + ")");
					count++;
					}
				}
			}
		return strBuff;
		}

	
	@Override
	public int describeContents()
		{
		return 0;
		}

	@Override
	public void writeToParcel(Parcel dest, int flags)
		{
		// The write order here must match the Parcel constructor: first the match, then the bean
		// count, then each bean.
		dest.writeParcelable(m_match,flags);
		dest.writeInt(m_minutesPlayedBeans.size());
		for (MinutesPlayedBean bean : m_minutesPlayedBeans)
			dest.writeParcelable(bean,flags);
		}

	/**
	 * CREATOR is the static field that Android's Parcelable contract requires; it rebuilds the
	 * list through the private Parcel constructor.
	 */
	public static final Parcelable.Creator<MinutesPlayedBeanList> CREATOR = new Parcelable.Creator<MinutesPlayedBeanList>()
			{
			public MinutesPlayedBeanList createFromParcel(Parcel in)
				{
				return new MinutesPlayedBeanList(in);
				}

			public MinutesPlayedBeanList[] newArray(int size)
				{
				return new MinutesPlayedBeanList[size];
				}
			};
	}
