/*
 * Lists a team's matches under month headers so that a player's suspensions can be marked and
 * saved. getData runs two chained cloud queries: first the team's matches, then the player's
 * suspension records, whose matches are flagged in m_wholeList before the list goes to
 * afterQueryAction. The save menu item writes one suspension object per flagged match. Only after
 * that save succeeds does it delete the records fetched earlier, and then it closes the activity.
 * The add, edit and delete overrides keep m_wholeList in step with the adapter list and post
 * MatchListChanged on the bus.
 */
package com.jalderia.ui.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.adapter.MatchListWithCheckboxAdapter;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.MatchUnavailabilityBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.SeparatorBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.EventOrMatchChanged;
import com.jalderia.events.MatchListChanged;
import com.jalderia.events.ResultEnteredEvent;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.CheckboxListener;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.util.DateTimeUtil;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MatchesListForSuspensionsFragment extends MatchesListFragment implements CheckboxListener {
	CommonClass cc;	
	/**
	 * The player whose suspensions are edited, read in init from the launching intent's "player"
	 * extra.
	 */
	private PlayerBean m_player;
	/**
	 * Suspension records as fetched in getData; once the new set is saved, these are the objects
	 * deleted, so the saved set replaces them.
	 */
	private List<ParseObject> m_suspensions;

	@Override
	protected void init() {
		// This screen shows no empty-list message.
		m_showNoDataMessage=false;	
		m_player = (PlayerBean) getActivity().getIntent().getExtras().get("player");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(R.string.title_player_unavailability);

		cc = new CommonClass(getActivity());
		cc.setTitleBar(getActivity(), View.GONE);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void checkboxChanged(boolean checked, String id) {
	}


	@Override
	protected void addSectionHeadersToItemsList() {
		// Iterates a copy because separators are inserted into m_itemsList itself, and each
		// insertion index is shifted by the number of headers already added. For matches in Jan,
		// Jan, Feb, headers land at 0 and then at 2+1=3, giving header, Jan, Jan, header, Feb.
		// Items that are not MatchBean get no header and leave currentMonth unchanged.
		ArrayList<BaseBean> wholeListNoSeparators = new ArrayList<BaseBean>(m_itemsList);

		int nb_elements_added = 0;
		String currentMonth="";
		for (int position = 0; position < wholeListNoSeparators.size(); position++) {
			if (wholeListNoSeparators.get(position) instanceof MatchBean) {
				MatchBean match = (MatchBean) wholeListNoSeparators.get(position);
				if (!currentMonth.equals(DateTimeUtil.getMonthFromDate(match.getTimestamp(),getActivity()))) {
					m_itemsList.add(position + nb_elements_added, new SeparatorBean(DateTimeUtil.getMonthFromDate(match.getTimestamp(),getActivity())));
					nb_elements_added++;
				}
				currentMonth=DateTimeUtil.getMonthFromDate(match.getTimestamp(),getActivity());
			}
		}
	}

	@Override
	protected ArrayAdapter<? extends BaseBean> initAdapter() {
		// The list is emptied before the adapter takes it, and the query callbacks fill it later.
		// The last argument tells the adapter whether the user's role may edit players.
		m_itemsList.clear();
		return new MatchListWithCheckboxAdapter("",
				getActivity(), 
				R.layout.list_match_item_for_player_unavailability,
				m_itemsList,
				this,UserBean.getUserFromCurrentUser().getRoleConfig().canEditPlayers());
	}

	@Override
	protected void getData() throws ParseException {

		String team_name =SettingsManager.getInstance(getActivity()).getTeamName();
		String parseId=SettingsManager.getInstance(getActivity()).getTeamParseId();
		String country =SettingsManager.getInstance(getActivity()).getCountryName();
		String teamLogo=SettingsManager.getInstance(getActivity()).getTeamLogo();

		// Second step, reached only after the match query succeeded and m_wholeList was rebuilt.
		// Each suspension's match is found with indexOf, so it is flagged only when it equals a
		// bean in m_wholeList; suspensions for matches outside the list change nothing.
		final FunctionCallback FindSusp = new FunctionCallback<ArrayList<ParseObject>>() {
			public void done(ArrayList<ParseObject> suspensions, ParseException e) {

				if(e==null){
					//Get the list of suspensions and flag the matches of the whole list for which the player is suspended
					m_suspensions=suspensions;
					ArrayList<MatchUnavailabilityBean> susp_list = (ArrayList<MatchUnavailabilityBean>) (ArrayList) BaseBean.getListOfBeanObjects(suspensions, new MatchUnavailabilityBean()) ;
					for (MatchUnavailabilityBean suspension : susp_list){
						int position=m_wholeList.indexOf(suspension.getMatch());
						if (position!=-1){
							MatchBean match = (MatchBean) m_wholeList.get(position);
							match.setPlayerSuspendedForTheMatch(true);
						}
					}
					afterQueryAction(m_wholeList);
				}
				else{
					showErrorGettingDataFromCloud(e);
				}
			}
		};
		FindCallback findMatches = new FindCallback<ParseObject>() {
			public void done(List<ParseObject>objects, ParseException e) {
				if(e==null){
					

					try {
						// The refresh request, read as forceFromNetwork when the query was
						// launched, is cleared once the match query succeeds.
						if (SettingsManager.getInstance(getActivity()).isRefreshCacheMatches()){
							SettingsManager.getInstance(getActivity()).setRefreshMatchesCache(false);
						}
						ArrayList<BaseBean> matches = ParseObjectManager.getInstance().getMatchesAsBaseBean(objects);
						m_wholeList=new ArrayList<BaseBean>();
						m_wholeList.addAll(matches);					

						// Chains the suspension query; afterQueryAction is called from FindSusp,
						// not here, so the list is shown only after the suspensions are applied.
						ParseObjectManager.getInstance().getSuspensionFor(getActivity(), m_player, FindSusp);				
					} catch (ParseException e1) {
						showErrorGettingDataFromCloud(e1);
					}
				}
				else{
					showErrorGettingDataFromCloud(e);
				}
			}
		};

		// The cache is bypassed when a matches refresh was requested. The team object is rebuilt
		// from the stored settings.
		boolean forceFromNetwork = SettingsManager.getInstance(getActivity()).isRefreshCacheMatches(); 		
		try {			
			newQueryLaunched(ParseObjectManager.getInstance().getParseMatchesList(getActivity(),TeamBean.getParseObjectFor(parseId, team_name, country,teamLogo,SettingsManager.getInstance(getActivity()).getFootballType()),findMatches,forceFromNetwork,true));
		} catch (Throwable ex) {
			cancelProgressDialog();
			showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
			AnalyticsUtil.onError("getParseMatchesList","Error probably clearing the cache",ex); 
		}
	
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.matches_list_suspension, menu);
		// Users whose role cannot edit players get no save item.
		if (!UserBean.getUserFromCurrentUser().getRoleConfig().canEditPlayers()){
			menu.removeItem(R.id.menu_save_suspension);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId()==R.id.menu_save_suspension){
			showProgressDialog(getString(R.string.dialog_please_wait_writing_data));
			// the new suspensions are saved before the old ones are deleted, so that a failure loses none
			List<ParseObject> suspensions = new ArrayList<ParseObject>();
			// Every entry of m_wholeList is cast to MatchBean. A new suspension object is built
			// for each match flagged through the checkboxes or by getData.
			for (BaseBean bean:m_wholeList){
				MatchBean match=(MatchBean) bean;
				if (match.isPlayerSuspendedForTheMatch()){
					suspensions.add(new MatchUnavailabilityBean(match,m_player,0).getParseObject(getActivity()));
				}
			}
			ParseObject.saveAllInBackground(suspensions, new SaveCallback() {
			public void done(ParseException e) {
				if (e != null) {
					cancelProgressDialog();
					showErrorGettingDataFromCloud(e);
				} else {
					// On either result of the delete, the dialog is closed; the activity finishes
					// only when both the save and the delete succeed.
					ParseObject.deleteAllInBackground(m_suspensions, new DeleteCallback(){
						public void done(ParseException e) {
							if (e == null) {
								cancelProgressDialog();
								getActivity().finish();
							} else {
								cancelProgressDialog();
								showErrorGettingDataFromCloud(e);
							}
						}
					});
				}
			}});		
		}
		// Returns true for every item, including items this method does not handle.
		return true;
	}
	
	/**
	 * Each add, edit and delete override applies the change through the superclass, mirrors it
	 * into m_wholeList (the list that the save reads), and posts MatchListChanged on the bus.
	 */
	@Override
	public void addBeanToTheListAndRefresh(BaseBean newBean) {
		super.addBeanToTheListAndRefresh(newBean);
		m_wholeList.add(newBean);
		JaldeRiaActivity.getBus().post(new MatchListChanged());
	}

	@Override
	public void addBeanToTheListAndRefresh(BaseBean newBean, ArrayList<BaseBean> adapterList) {
		super.addBeanToTheListAndRefresh(newBean, adapterList);
		m_wholeList.add(newBean);
		JaldeRiaActivity.getBus().post(new MatchListChanged());
	}

	@Override
	public void editBeanInTheList(BaseBean beanEdited) {
		super.editBeanInTheList(beanEdited);
		// indexOf relies on the edited bean being equal to the one already in m_wholeList; set
		// then replaces that entry in place.
		int position=m_wholeList.indexOf(beanEdited);		
		m_wholeList.set(position, beanEdited); 
		JaldeRiaActivity.getBus().post(new MatchListChanged());
	}

	@Override
	public void editBeanInTheList(BaseBean beanEdited, ArrayList<BaseBean> adapterList) {
		super.editBeanInTheList(beanEdited, adapterList);
		int position=m_wholeList.indexOf(beanEdited);
		m_wholeList.set(position, beanEdited);
		JaldeRiaActivity.getBus().post(new MatchListChanged());
	}

	@Override
	public void deleteBeanInTheList(BaseBean beanToDelete) {
		super.deleteBeanInTheList(beanToDelete);
		m_wholeList.remove(beanToDelete);
		// Deletes also call manageViewDependingOnNbOfItems, so the view follows the new item
		// count.
		manageViewDependingOnNbOfItems();
		JaldeRiaActivity.getBus().post(new MatchListChanged());
	}

	@Override
	public void deleteBeanInTheList(BaseBean beanToDelete, ArrayList<BaseBean> adapterList) {
		super.deleteBeanInTheList(beanToDelete, adapterList);
		m_wholeList.remove(beanToDelete);
		manageViewDependingOnNbOfItems();
		JaldeRiaActivity.getBus().post(new MatchListChanged());
	}
	
	/**
	 * Calls the superclass edit directly, so for bus-driven result changes m_wholeList is not
	 * updated and no MatchListChanged is posted.
	 */
	@Override
	@Subscribe
	public void resultChanged(ResultEnteredEvent resultEvent){
		//refresh the view with the new result
		super.editBeanInTheList(resultEvent.getMatch());
	}
	
	/**
	 * Handles changed events or matches the same way, going straight to the superclass edit.
	 */
	@Override
	@Subscribe
	public void resultChanged(EventOrMatchChanged eventOrMatch){
		//refresh the view with the changed match
		super.editBeanInTheList(eventOrMatch.getMatch());
	}
	
	/**
	 * Returns the player read in init, or null when none was set.
	 */
	public PlayerBean getCurrentPlayer(){
		if (m_player!=null){			
			return m_player;
		}
		else{
			return null;
		}
	}

	@Override
	public void button1Pressed(int index) {
		//not used in this list
	}

	@Override
	public void button2Pressed(int index) {	
		//not used in this list
	}

	@Override
	public void button3Pressed(int index) {		
		//not used in this list
	}

}
