/*
 * Lists the players of one match with an editable assist count for each and saves the counts back
 * to the cloud. getData chains the cloud queries: assists for the match, then its lineup, then
 * either the convocated players or the whole team roster. Each path ends in buildFinalList, which
 * copies stored assist numbers onto the players, sorts them and hands them to afterQueryAction.
 * Saving deletes every stored Assist of the match and inserts one new Assist per player whose
 * count is above zero. m_match is read from the activity intent, and every query uses it.
 */
package com.jalderia.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.adapter.AssistListAdapter;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.AssistBean;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.ConvocationBean;
import com.jalderia.beans.LineupBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.AssistChangeEvent;
import com.jalderia.events.UpdateStatsEvent;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.views.MatchHeaderViewManager;
import com.jalderia.util.Log;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerListForAssist extends RosterFragment {
	private MatchBean m_match;
	private CommonClass m_cc;
	
	private View m_root;

	/**
	 * Becomes true when the assist query returns at least one assist; it then picks the roster
	 * query flag and is passed to insertBeans on save.
	 */
	private boolean m_isUpdate = false;
	
	/**
	 * Read from the current user's role; it decides whether the save menu is inflated and is
	 * passed to the adapter.
	 */
	private boolean m_canEditMatch;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		m_canEditMatch = UserBean.getUserFromCurrentUser().getRoleConfig().canEditMatches();
		m_cc = new CommonClass(getActivity());
		m_cc.setTitleBar(getActivity(), View.GONE);
		m_root = inflater.inflate(R.layout.fragment_base_list, null);
		// m_listView and m_matchHeaderViewManager are inherited fields that this fragment fills
		// in.
		m_listView = m_root.findViewById(android.R.id.list);
		// Get the attached extras from the Intent
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
             m_match = (MatchBean)extras.get("match");
        }
        m_matchHeaderViewManager = new MatchHeaderViewManager(m_root, getActivity(), m_match);
        // Keeps the soft keyboard hidden while this list is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		return m_root;
	}

    /**
     * The queries run one after another, each started from the previous callback, so the final
     * lists declared here are filled across several callbacks.
     */
    @Override
    protected void getData() throws ParseException {


        final ArrayList<AssistBean> assists = new ArrayList<AssistBean>();
        final ArrayList<LineupBean> alreadyStoredLineupPlayers = new ArrayList<LineupBean>();
        final ArrayList<PlayerBean> listOfPlayers = new ArrayList<PlayerBean>();

        final ArrayList<ConvocationBean> alreadyStoredConvocatedPlayers = new ArrayList<ConvocationBean>();

        FindCallback<ParseObject> assistsCallback = new FindCallback<ParseObject>(){
            @Override
            public void done(List<ParseObject> parseObjects, ParseException e) {
                if(e==null) {
                    try {
                        for (ParseObject parseObject : parseObjects) {
                            AssistBean assist = new AssistBean().getBeanObjectFrom(parseObject);
                            if (assist != null) {
                                assists.add(assist);
                            }
                        }
                        // For example, two parsed assists set the flag to true, and none leaves it
                        // false; it is set before the roster query that reads it is started.
                        m_isUpdate = assists.size() > 0;


                        FindCallback<ParseObject> lineupCallback = new FindCallback<ParseObject>() {
                            @Override
                            public void done(List<ParseObject> parseObjects, ParseException e) {
                                if (e == null) {
                                    for (ParseObject parseObject : parseObjects) {
                                        LineupBean lineupBean = new LineupBean();
                                        try {
                                            LineupBean inserted_bean = lineupBean.getBeanObjectFrom(parseObject);
                                            if (inserted_bean != null)
                                                alreadyStoredLineupPlayers.add(inserted_bean);
                                        } catch (ParseException e1) {
                                            // A lineup object that fails to parse is reported and
                                            // skipped, and the other lineup objects are still
                                            // read.
                                            AnalyticsUtil.onError("PlayerListForAssist", "Impossible to retrieve a valid player for the lineup object", e1);
                                        }
                                    }

                                    // A match with at least one convocated player lists only those
                                    // players; otherwise the full team roster is loaded.
                                    int nConvocated = m_match.getNumberOfPlayerConvocated();
                                    if (nConvocated > 0){
                                        getConvocatedPlayers(assists, listOfPlayers);
                                    } else {
                                        getPlayersList(assists, listOfPlayers);
                                    }

                                } else {
                                    showErrorGettingDataFromCloud(e);
                                }
                            }
                        };
                        ParseQuery<ParseObject> query = ParseObjectManager.getInstance().getLineupBeanFor(getActivity(), m_match, lineupCallback);
                        newQueryLaunched(query);
                    } catch (ParseException e1) {
                        showErrorGettingDataFromCloud(e1);
                    }
                } else {
                    showErrorGettingDataFromCloud(e);
                }

            }
        };
        ParseQuery<ParseObject> query = ParseObjectManager.getInstance().getAssistList(getActivity(), m_match, assistsCallback);
        newQueryLaunched(query);



	}

    /**
     * Players are matched with indexOf, so this depends on how PlayerBean defines equality. For
     * example, an assist of player X with number 3 sets X's count to 3, while an assist whose
     * player is not in the list is not shown.
     */
    protected void buildFinalList(ArrayList<AssistBean> assists, ArrayList<PlayerBean> listOfPlayers) {
		for(AssistBean assist: assists){
            PlayerBean player = assist.getPlayer();
            Log.d(LOG_TAG, "Player that scored is: " + player.getParseId());
            int indexOfPlayer = listOfPlayers.indexOf(player);
            Log.d(LOG_TAG, "indexOfPlayer: " +indexOfPlayer);
            if (indexOfPlayer != -1){
                listOfPlayers.get(indexOfPlayer).setAssistsInMatch(assist.getAssistNumber());
            }
		}

		// Sorts with PlayerBean's own comparator before the list goes to the base class through
		// afterQueryAction.
		Collections.sort(listOfPlayers, (new PlayerBean()).getComparator());
        afterQueryAction(listOfPlayers);
    }

	@Override
	protected ArrayAdapter<? extends BaseBean> initAdapter() {
		// Cleared so the adapter starts empty; the same m_itemsList is read back by the save
		// handler.
		m_itemsList.clear();
		
        return new AssistListAdapter(getActivity(), R.layout.list_assist_item,
        		m_itemsList, m_canEditMatch);	
        }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "assistEditView";
    }

    @Override
	protected void init() {
		setHasOptionsMenu(true);		
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Only users allowed to edit matches get the save item.
		if (m_canEditMatch == true)
			inflater.inflate(R.menu.edit_assist, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_save_assist) {
			showProgressDialog(getString(R.string.dialog_waiting_sending_data));

			// Delete previous objects and create new ones
			ParseQuery<ParseObject> oldBeansQuery = ParseQuery.getQuery("Assist");
			// Selects every stored Assist whose match is this match, so the save replaces all of
			// them.
			oldBeansQuery.whereEqualTo("match", m_match.getParseObject(getActivity()));
			oldBeansQuery.findInBackground( new FindCallback<ParseObject>() {
				@Override
				public void done(List<ParseObject> parseObjects, ParseException e) {
					try {
						// Rethrowing sends a query error to the same catch block as a failed
						// delete.
						if (e != null) throw e;
						// deleteAll blocks inside this callback, and the progress dialog is closed
						// right after it, before the new beans are inserted.
						ParseObject.deleteAll(parseObjects);
						cancelProgressDialog();
						ArrayList<AssistBean> newBeansList = new ArrayList<AssistBean>();
						int listSize = m_itemsList.size();
						for (int i = 0; i < listSize ; i++) {
							// The cast holds because addSectionHeadersToItemsList adds no header
							// rows, so every item is a PlayerBean.
							PlayerBean assistPlayer = (PlayerBean) m_itemsList.get(i);
							Log.d(LOG_TAG, "Assist by "+assistPlayer.getSurnameAndName(true, getActivity())+ ": " + assistPlayer.getAssistsInMatch());

							// Players with zero assists get no object; because the old objects
							// were just deleted, their stored counts are gone.
							if (assistPlayer.getAssistsInMatch() > 0){
								AssistBean newAssistBean = new AssistBean();
								newAssistBean.setMatch(m_match);
								newAssistBean.setPlayer(assistPlayer);
								newAssistBean.setAssistNumber(assistPlayer.getAssistsInMatch());

								newBeansList.add(newAssistBean);
							}
						}
			            SettingsManager sm = SettingsManager.getInstance(getActivity());

			            // set the refresh of the roster cache
						sm.setRefreshRosterCache(true);


                        // The stats update event is posted before insertBeans is called with the
                        // new assists.
                        JaldeRiaActivity.getBus().post(new UpdateStatsEvent(UpdateStatsEvent.CALL_UPDATE_STATS));
						insertBeans(newBeansList, m_isUpdate, true, new AssistChangeEvent(newBeansList));
						
			        } catch (ParseException e1){
			        	cancelProgressDialog();
			        	showMessageDialog(e1.getMessage());
			            e1.printStackTrace();			        	
			        }
				}
			});
		}
		// Reports every menu selection as handled, not only the save item.
		return true;
	}

	/**
	 * Left empty so the list holds only players, which the save loop relies on.
	 */
	@Override
	protected void addSectionHeadersToItemsList() {
		// do nothing
		
	}

	/**
	 * Builds the team's cloud object from the team name, id, country, logo and football type in
	 * SettingsManager, then fills listOfPlayers from the roster query.
	 */
	protected void getPlayersList(final ArrayList<AssistBean> assists, final ArrayList<PlayerBean> listOfPlayers ){

        String teamName = SettingsManager.getInstance(getActivity()).getTeamName();
        String parseId = SettingsManager.getInstance(getActivity()).getTeamParseId();
        String countryName = SettingsManager.getInstance(getActivity()).getCountryName();
        String teamLogo = SettingsManager.getInstance(getActivity()).getTeamLogo();

        FindCallback<ParseObject> playerCallback= new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> parseObjects, ParseException e) {
                if (e == null){
                    // reset the roster cache refresh flag, if set

                    SettingsManager sm = SettingsManager.getInstance(getActivity());
                    // A successful roster load clears the refresh flag that a save sets.
                    boolean isRefreshing = sm.isRefreshCacheRoster();
                    if (isRefreshing){
                        sm.setRefreshRosterCache(false);

                    }
                    try{
                        // Players that parse to null are left out, and a parse exception stops the
                        // loop and shows the error instead of building the list.
                        for (int i = 0; i < parseObjects.size(); i++) {
                            PlayerBean pb = (new PlayerBean()).getBeanObjectFrom(parseObjects.get(i));
                            if (pb != null)
                                listOfPlayers.add(pb);
                        }
                        buildFinalList(assists, listOfPlayers);
                    } catch (ParseException pe) {
                        AnalyticsUtil.onError("PlayerListForAssist", "Exception retrieving players", pe);
                        showErrorGettingDataFromCloud(pe);
                    }
                } else {
                    showErrorGettingDataFromCloud(e);
                }
            }
        };
        // The two calls differ only in the third argument, which follows m_isUpdate.
        if (m_isUpdate){

            newQueryLaunched(ParseObjectManager.getInstance().getParseRosterList(getActivity(),
                    TeamBean.getParseObjectFor(parseId, teamName, countryName, teamLogo, SettingsManager.getInstance(getActivity()).getFootballType()),
                    true, playerCallback, true));
        } else {
            newQueryLaunched(ParseObjectManager.getInstance().getParseRosterList(getActivity(),
                    TeamBean.getParseObjectFor(parseId, teamName, countryName, teamLogo, SettingsManager.getInstance(getActivity()).getFootballType()),
                    false,  playerCallback, true));
        }


	}

    /**
     * Fills listOfPlayers from the match's convocation objects, then builds the final list from
     * them.
     */
    protected void getConvocatedPlayers(final ArrayList<AssistBean> assists, final ArrayList<PlayerBean> listOfPlayers ){
        FindCallback<ParseObject> convocationCallback = new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> parseObjects, ParseException e) {
                if (e==null){
                    ConvocationBean convocationBean;
                    int i, num;
                    num = parseObjects.size();
                    for(i = 0; i < num; i++){
                        try{
                            convocationBean = new ConvocationBean().getBeanObjectFrom(parseObjects.get(i));
                            // Convocations without a player are skipped, and contains keeps a
                            // player who appears twice from being listed twice.
                            if (convocationBean.getPlayer() != null){
                                if(listOfPlayers.contains(convocationBean.getPlayer()) == false)
                                    listOfPlayers.add(convocationBean.getPlayer());
                            }

                        } catch (ParseException pe){
                            showErrorGettingDataFromCloud(pe);
                            // After a parse error the loop stops, but buildFinalList still runs
                            // with the players collected so far.
                            break;
                        }
                    }
                    buildFinalList(assists, listOfPlayers);
                } else {
                    //error in retrieving the list of convocated player
                    showErrorGettingDataFromCloud(e);
                }

            }

        };

        newQueryLaunched(ParseObjectManager.getInstance().getConvocationList(getActivity(), m_match, convocationCallback));
    }
}
