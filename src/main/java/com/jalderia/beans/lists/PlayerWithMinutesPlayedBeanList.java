package com.jalderia.beans.lists;

import android.content.Context;

import com.jalderia.beans.MatchBean;
import com.jalderia.beans.MinutesPlayedBean;
import com.jalderia.beans.PlayerBean;

import java.util.ArrayList;

/**
 * The players of a match, each with the minutes he played in it.
 */
public class PlayerWithMinutesPlayedBeanList extends BeanList
	{
	private Context m_context;
	private ArrayList<PlayerBean> m_players;

	/**
	 * Gives each of the players the minutes of his bean in minutesPlayed.
	 */
	public PlayerWithMinutesPlayedBeanList(Context context, MatchBean match, ArrayList<MinutesPlayedBean> minutesPlayed, ArrayList<PlayerBean> players)
		{
		m_context = context;
		m_players = players;
		for (MinutesPlayedBean bean : minutesPlayed)
			{
			int index = m_players.indexOf(bean.getPlayer());
			if (index != -1)
				m_players.get(index).setMinutesInMatch(bean.getMinutes());
			}
		}

	public ArrayList<PlayerBean> getListOfPlayers()
		{
		return m_players;
		}

	/**
	 * The players that played, as "Surname Name (minutes)" joined with ", ".
	 */
	public String getPlayerWithMinutesString()
		{
		StringBuilder builder = new StringBuilder();
		for (PlayerBean player : m_players)
			{
			if (player.getMinutesInMatch() > 0)
				{
				if (builder.length() > 0) builder.append(", ");
				builder.append(player.getSurnameAndName(true, m_context));
				builder.append(" (" + player.getMinutesInMatch() + ")");
				}
			}
		return builder.toString();
		}
	}
