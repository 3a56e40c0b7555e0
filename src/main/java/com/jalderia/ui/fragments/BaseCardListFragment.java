/*
 * Base list screen that loads beans, turns each into a card and keeps the list, its empty-state
 * views and its search box in step with later edits. onActivityCreated builds the adapter, runs
 * init and calls requestData, which shows a progress dialog and calls getData. When results
 * arrive, afterQueryAction rebuilds m_itemsList and m_cards, inserting role separators for
 * players, then refreshes the adapter and closes the dialog. Results returned from another
 * activity, and direct calls, add, edit or delete beans in m_itemsList and re-sort it. Queries
 * registered through newQueryLaunched are cancelled in onDestroy.
 */
package com.jalderia.ui.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalderia.BeanChangeBroadcastReceiver;
import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.SeparatorBean;
import com.jalderia.beans.utils.PlayerBeanUtils;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.BaseEvent;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.ButtonsAlertDialogListener;
import com.jalderia.ui.dialogs.JaldeRiaDialogManager;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.quickaction.QuickAction;
import com.jalderia.util.Log;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BaseCardListFragment extends BaseFragment  implements
        AbsListView.OnScrollListener, ButtonsAlertDialogListener {
	public static final String LOG_TAG = BaseCardListFragment.class.getName();
	
	
	/**
	 * Layout resource inflated by onCreateView, so it must hold a valid id before the view is
	 * created.
	 */
	protected int m_layoutId;
	protected ProgressDialog pd;

	
	protected BeanChangeBroadcastReceiver m_beanChangeReceiver;
	protected AsyncTask<Void, Void, String[]> m_connector;
	protected ArrayList<Card> m_cards;
	protected ArrayList<BaseBean> m_itemsList;
	/**
	 * Created on the first newQueryLaunched call; stays null if no query was ever registered.
	 */
	protected ArrayList<ParseQuery<ParseObject>> m_launchedQuery = null;
	protected ArrayList<BaseBean> m_separatorBean;
	protected boolean m_isGettingData = false;
	protected boolean m_showNoDataMessage = false;
	protected boolean m_showSearchEditText = false;
	protected boolean m_isFastScrolledEnabled = false;
	/**
	 * Adapter position of the row whose context menu last opened the quick action; -1 until that
	 * happens.
	 */
	protected int m_itemSelectedForContextMenu = -1;
	protected QuickAction m_quickAction;
	protected CardListView m_listView;
	protected EditText m_searchEditText;
	protected Button m_buttonNoData;
	protected TextView m_textViewNoData;
	protected LinearLayout m_layoutNoData;

	protected CardArrayAdapter m_adapter;
	protected boolean m_doInBackgroundFinished = false;
	protected boolean m_areDataAlreadyRetrieved = false;
	CommonClass cc;

	protected LinearLayout llMatchDetails;
	protected TextView txtMatchName;
	protected TextView txtMatchTiming;

	/**
	 * Filters the adapter on each edit of the search box.
	 */
	private TextWatcher m_filterTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.d(LOG_TAG, "onTextChanged: " + s);
			// A delete reports fewer new characters than replaced ones, so the adapter data is
			// reset before filtering the shorter text, which may match more items than the current
			// filtered set.
			if (count < before) {
				// We're deleting char so we need to reset the adapter data
				resetAdapterData();
			}
			m_adapter.getFilter().filter(s);
		}

	};
	
	public abstract void button1Pressed(int itemPressed);
	public abstract void button2Pressed(int itemPressed);
	public abstract void button3Pressed(int itemPressed);
	protected abstract void customizeCard(Card card, BaseBean itemBean);
	protected abstract void getData() throws ParseException;
	protected abstract Card getCard(BaseBean itemBean);
	
	protected abstract void init();
	protected abstract CardArrayAdapter initAdapter();
    protected String getAnalyticsEventForStoring(){return null;};
    protected String getAnalyticsEventForStoringError(){return null;};
    protected abstract String getAnalyticsEventForViewFragment();

    protected void noDataButtonAction(){}

	public String getDeleteConfirmationTitle(){ return getActivity().getResources().getString(R.string.alert_general_confirmation_title);}
	public String getDeleteConfirmationMsg(){ return getActivity().getResources().getString(R.string.alert_general_confirmation_msg);}
	public ButtonsAlertDialogFragment showDeleteConfirmation(){
		return showDeleteConfirmation(getDeleteConfirmationMsg());
	}
	 /**
	  * Passes this fragment as the dialog's listener, so the Yes and No answers come back through
	  * the ButtonsAlertDialogListener methods.
	  */
	 public ButtonsAlertDialogFragment showDeleteConfirmation(String msg){
		 ButtonsAlertDialogFragment newFragment = ButtonsAlertDialogFragment.newInstance(
                 getDeleteConfirmationTitle(),
                 msg, this, R.string.label_yes, R.string.label_no);
		 newFragment.show(getFragmentManager(),"");
		 return newFragment;
	 }

    /**
     * Same as the message-only version but with an image, and passes false as the last argument to
     * newInstance.
     */
    public ButtonsAlertDialogFragment showDeleteConfirmation(int drawable, String msg){
        ButtonsAlertDialogFragment newFragment = ButtonsAlertDialogFragment.newInstance(drawable,
                getDeleteConfirmationTitle(),
                msg, this, R.string.label_yes, R.string.label_no, false);
        newFragment.show(getFragmentManager(),"");
        return newFragment;
    }

    public ButtonsAlertDialogFragment showTwoButtonDialog(String title, String msg,
                                                           int button1Txt, int button2Txt) {
         ButtonsAlertDialogFragment newFragment = ButtonsAlertDialogFragment.newInstance(
                 title,
                 msg, this, button1Txt, button2Txt);
         newFragment.show(getFragmentManager(),"");
         return newFragment;
    }

  public ButtonsAlertDialogFragment showThreeButtonDialog(String title, String msg,
														int button1Txt, int button2Txt, int button3Txt) {
		ButtonsAlertDialogFragment newFragment = ButtonsAlertDialogFragment.newInstance(
				title,
				msg, this, button1Txt, button2Txt, button3Txt);
		newFragment.show(getFragmentManager(),"");
		return newFragment;
	}



	public void showMessageDialog(String message) {
		JaldeRiaDialogManager.showMessageDialog(getActivity(), message);
	}
	protected String getMessageForNoData(){return "";};
	protected String getMessageForNoDataButton(){return "";};
	protected void resetAdapterData(){};

	/**
	 * Layout must contain the list, the no-data layout, its text view and button, and the search
	 * box, since those are used without null checks; the match-details block is set up only when
	 * its container exists.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(m_layoutId, null);

		m_listView = view.findViewById(android.R.id.list);
		registerForContextMenu(m_listView);
		setHasOptionsMenu(true);

		cc = new CommonClass(getActivity());

		if(view.findViewById(R.id.llCardsLayout)!=null) {
			llMatchDetails = view.findViewById(R.id.llCardsLayout);
			txtMatchName = view.findViewById(R.id.textTeamName);
			txtMatchTiming = view.findViewById(R.id.txtMatchTiming);
			txtMatchName.setTypeface(cc.hnl_font, Typeface.BOLD);
			txtMatchTiming.setTypeface(cc.hnl_font);
		}
		m_layoutNoData = view.findViewById(R.id.layoutNoData);
		
		m_textViewNoData = view.findViewById(R.id.textViewMessageNoData);
		m_textViewNoData.setText(getMessageForNoData());
		m_searchEditText = view.findViewById(R.id.search_box);
		m_searchEditText.addTextChangedListener(m_filterTextWatcher);
		
		m_buttonNoData = view.findViewById(R.id.buttonAddItem);
		m_buttonNoData.setText(getMessageForNoDataButton());

		m_textViewNoData.setTypeface(cc.hnl_font);
		m_searchEditText.setTypeface(cc.hnl_font);
		m_buttonNoData.setTypeface(cc.hnl_font);
		
		m_buttonNoData.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				noDataButtonAction();
			}
		});

		// A new empty card list is created each time the view is built; cards are refilled by
		// refreshItemsAfterLoadedNewData.
		m_cards = new ArrayList<Card>();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// An existing item list is kept, so items survive a recreated view while the fragment
		// instance lives.
		if (m_itemsList == null) {
			m_itemsList = new ArrayList<BaseBean>();
		}
		// The adapter is created and init run before the adapter is attached to the list and the
		// first request starts.
		m_adapter = initAdapter();
		init();
		m_listView.setAdapter(m_adapter);

		requestData();
	}

	/**
	 * Clears m_doInBackgroundFinished and sets m_isGettingData before getData; afterQueryAction
	 * reverses both. A ParseException thrown synchronously by getData only closes the dialog and
	 * maybe shows an error.
	 */
	public void requestData() {
		showProgressDialog(getResources().getString(R.string.dialog_please_wait_loading_data));
		try {
			m_doInBackgroundFinished = false;
			m_isGettingData = true;
			getData();
		} catch (ParseException e) {
			showErrorGettingDataFromCloud(e);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the background task when the fragment stops, unless it is already cancelled.
		if (m_connector != null && m_connector.isCancelled() == false) {
			m_connector.cancel(true);
		}
	}

	/**
	 * Marks data as retrieved, so later cloud errors no longer show a message, then rebuilds the
	 * items and cards, updates the empty-state views, refreshes the adapter and logs the view
	 * event.
	 */
	protected void afterQueryAction(ArrayList<? extends BaseBean> list){

        m_areDataAlreadyRetrieved = true;
        m_doInBackgroundFinished = true;
        refreshItemsAfterLoadedNewData((ArrayList<BaseBean>) list);
        manageViewDependingOnNbOfItems();
        m_adapter.notifyDataSetChanged();
        m_listView.setFastScrollEnabled(m_isFastScrolledEnabled);
        m_isGettingData = false;

        AnalyticsUtil.logEvent(getAnalyticsEventForViewFragment());

        cancelProgressDialog();
    }

    protected void showErrorGettingDataFromCloud(ParseException e1){
        cancelProgressDialog();
        // Once any data has been loaded, errors only close the dialog and the list keeps its
        // previous content.
        if (!m_areDataAlreadyRetrieved){
            e1.printStackTrace();
            showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
        }
    }

	/**
	 * Runs on the UI thread so it can be called from a background thread; each call replaces pd
	 * with a new dialog the user can cancel.
	 */
	public void showProgressDialog(final String text) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				pd = ProgressDialog.show(getActivity(), "", text, true);
				pd.setCancelable(true);
			}
		});

	}

	public void cancelProgressDialog() {
		FragmentActivity activity = getActivity();
		// Returns silently when the fragment is no longer attached to an activity.
		if (activity == null) return;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (pd != null) {
					pd.cancel();
				}
			}
		});
	}

	/**
	 * m_itemsList receives the plain beans before separators are added; the separators go into the
	 * caller's list, so cards are built for both beans and separators, in display order.
	 */
	protected void refreshItemsAfterLoadedNewData(ArrayList<BaseBean> list) {
		m_itemsList.clear();
		m_itemsList.addAll(list);
		m_cards.clear();
        addSectionHeadersToItemsList(list);
		for (BaseBean itemBean : list) {
			Card card = getCard(itemBean);
			m_cards.add(card);
			customizeCard(card, itemBean);
		}
		
	}

    /**
     * Inserts a SeparatorBean before the first player and before every player whose role differs
     * from the previous player's. Example with roles A, A, B: at i=0 a separator is inserted at 0,
     * at i=2 another at 3, giving S(A), A, A, S(B), B. Non-player beans are skipped without
     * resetting the role.
     */
    protected void addSectionHeadersToItemsList(ArrayList<BaseBean> list){
        int role = -1;
        int elementIncrement = 0;
        // Iterates over a copy because list grows while separators are inserted; elementIncrement
        // shifts each insert index by the separators already added.
        final ArrayList<BaseBean> tmpList = new ArrayList<BaseBean>(list);
        int nbElements = tmpList.size();
        for (int i = 0; i < nbElements; i++) {
            if (tmpList.get(i) instanceof PlayerBean){
                PlayerBean player = (PlayerBean) tmpList.get(i);
                if (role == -1 || role != player.getRole()){
                    list.add(i + elementIncrement,
                            new SeparatorBean(getSeparatorString(player)));
                    elementIncrement++;
                }
                role = player.getRole();
            }
        }
    }

    /**
     * Separator label is the player's role text, resolved with the current settings.
     */
    protected String getSeparatorString(PlayerBean player){
        return PlayerBeanUtils.getRoleString(getActivity(), player.getRole(),
                SettingsManager.getInstance(getActivity()));
    }


	/**
	 * Adds no menu items; when a quick action is set, it records the pressed position and shows
	 * the quick action anchored to the pressed row.
	 */
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		Log.d(LOG_TAG, "contextMenu");
		if (view.getId() == android.R.id.list) {
			if (m_quickAction != null) {
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
				ListView listView = (ListView) view;

				Log.d(LOG_TAG, "info.position: " + info.position);
				Log.d(LOG_TAG, "Count of childs in list: " + m_listView.getCount());
				m_itemSelectedForContextMenu = info.position;
				m_quickAction.show(info.targetView);
			}
		}
	}

	/**
	 * Only request code 1 is handled; result 1 adds, 2 edits and 3 deletes the bean in the
	 * "beandata" extra, together with the optional "beandata_list" extra. Other positive results
	 * are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// check which request we're responding to
		if (requestCode == 1) {
			// make sure the request was successful
			if (resultCode > 0) {
				BaseBean beanModified = (BaseBean) data.getExtras().get("beandata");
                ArrayList<BaseBean> beanList = (ArrayList<BaseBean>)
                        data.getExtras().get("beandata_list");
				if (resultCode == 2) {
					editBeanInTheList(beanModified, beanList);
				} else if (resultCode == 1) {
					addBeanToTheListAndRefresh(beanModified, beanList);
				} else if (resultCode == 3) {
					deleteBeanInTheList(beanModified, beanList);
				}
			}
		}
	}

    public void addBeanToTheListAndRefresh(BaseBean beanModified) {
        addBeanToTheListAndRefresh(beanModified, null);
    }

	/**
	 * Appends the bean and any extra beans, then re-sorts with the bean's own comparator when the
	 * bean is not null.
	 */
	public void addBeanToTheListAndRefresh(BaseBean beanModified, ArrayList<BaseBean> beanList) {
		Log.d(LOG_TAG, "Add beans list and refresh");
		m_itemsList.add(beanModified);
        if (beanList != null){
            m_itemsList.addAll(beanList);
        }
        if (beanModified != null){
            sortList(beanModified.getComparator());
        }
		manageViewDependingOnNbOfItems();
		m_adapter.notifyDataSetChanged();
	}

    /**
     * Separators are removed first so they are not sorted in among the beans; sorting does not add
     * them back.
     */
    protected void sortList(Comparator<BaseBean> comparator){
        removeSpearatorBeanFromList();
        Collections.sort(m_itemsList, comparator);
    }

	public void editBeanInTheList(BaseBean beanModified) {
		editBeanInTheList(beanModified, null);
	}

	/**
	 * Matches entries with indexOf, so equality decides which entry is replaced by the modified
	 * bean; beans not found are ignored rather than added.
	 */
	public void editBeanInTheList(BaseBean beanModified, ArrayList<BaseBean> beanList) {
		int index = m_itemsList.indexOf(beanModified);
		if (index != -1){
			m_itemsList.set(index, beanModified);
		}
        if (beanList != null){
            for (BaseBean bean : beanList) {
                index = m_itemsList.indexOf(bean);
                if (index != -1){
                    m_itemsList.set(index, bean);
                }
            }
        }
        if (beanModified != null){
            sortList(beanModified.getComparator());
        }
		manageViewDependingOnNbOfItems();
		m_adapter.notifyDataSetChanged();
	}

    public void deleteBeanInTheList(BaseBean beanModified) {
        deleteBeanInTheList(beanModified, null);
    }


    /**
     * remove drops only the first equal entry for each bean; unlike add and edit, the comparator
     * is read from beanModified without a null check.
     */
    public void deleteBeanInTheList(BaseBean beanModified, ArrayList<BaseBean> beanList) {
        m_itemsList.remove(beanModified);
        if (beanList != null){
            for (BaseBean bean : beanList) {
                m_itemsList.remove(bean);
            }
        }
        sortList(beanModified.getComparator());
        manageViewDependingOnNbOfItems();
        m_adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds m_itemsList in place without SeparatorBean entries, keeping the same list object.
     */
    protected void removeSpearatorBeanFromList(){
        ArrayList<BaseBean> tmpList = new ArrayList<BaseBean>();
        for (BaseBean baseBean : m_itemsList) {
            if (!(baseBean instanceof SeparatorBean)){
                tmpList.add(baseBean);
            }
        }
        m_itemsList.clear();
        m_itemsList.addAll(tmpList);
    }

	/**
	 * Unregisters the receiver, detaches the search watcher and cancels every registered query
	 * before the superclass teardown; each cancel is wrapped so one failing query does not stop
	 * the rest.
	 */
	@Override
	public void onDestroy() {
		if (m_beanChangeReceiver != null) {
			getActivity().unregisterReceiver(m_beanChangeReceiver);
		}
		if (m_searchEditText != null) {
			m_searchEditText.removeTextChangedListener(m_filterTextWatcher);
		}
		if (m_launchedQuery != null) {
			for (ParseQuery<ParseObject> query : m_launchedQuery) {
				if (query != null) {
					try {
						query.cancel();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		super.onDestroy();
	}

	/**
	 * Converts the beans to ParseObjects and starts storing from the first bunch.
	 */
	protected void insertBeans(ArrayList<? extends BaseBean> beanItemList, boolean showDialog,
                               boolean finishActivity, BaseEvent event) {
		List<ParseObject> parseObjectToStore = BaseBean
				.getListOfParseObjects(getActivity(), beanItemList);
        storeBunchesOfBeans(beanItemList, parseObjectToStore, 1, finishActivity, event);
	}
	
	/**
	 * Stores the given beans in the cloud in background, optionally finishing the activity afterwards.
	 * The bunch sublist is computed but the whole list is handed to the store call.
	 */
	private void storeBunchesOfBeans(final ArrayList<? extends BaseBean> beanItemList, List<ParseObject> parseObjectToStore, int currentBunch,
                                     boolean finishActivity, BaseEvent event) {
			// Upper bound of a 50-item bunch, clamped to the list size; for bunch 1 with 30
			// objects, endBunch is 50, clamped to 30, giving the range 0 to 30.
			int endBunch = (currentBunch * 50);
			if (endBunch > parseObjectToStore.size()){
				endBunch = parseObjectToStore.size();
			}
				
			parseObjectToStore.subList(
					(currentBunch - 1) * 50,
					endBunch);

            ParseObjectManager.getInstance().storeBunchesOfBeansInBackground(beanItemList,
                    parseObjectToStore, 1, null, event);

        // The activity is finished right after the background store is started, without waiting
        // for it to finish.
        if (finishActivity){
            getActivity().finish();
        }
	}

    /**
     * The no-data layout and list swap visibility only when m_showNoDataMessage is set; the search
     * box is hidden when there are no items and shown otherwise only if m_showSearchEditText is
     * set.
     */
    protected void manageViewDependingOnNbOfItems(){
        if (m_showNoDataMessage){
            if (m_itemsList.size() == 0) {
                m_layoutNoData.setVisibility(View.VISIBLE);
                m_listView.setVisibility(View.GONE);
            } else {
                m_layoutNoData.setVisibility(View.GONE);
                m_listView.setVisibility(View.VISIBLE);
            }
        }
        if (m_itemsList.size() == 0) {
            if (m_searchEditText != null){
                m_searchEditText.setVisibility(View.GONE);
            }
        } else {
            Log.d(LOG_TAG, "m_showSearchEditText: " + m_showSearchEditText);
            if (m_showSearchEditText){
                m_searchEditText.setVisibility(View.VISIBLE);
            }
        }


    }

	/**
	 * Registers a query so onDestroy can cancel it.
	 */
	protected void newQueryLaunched(ParseQuery<ParseObject> query) {
		if (m_launchedQuery == null) {
			m_launchedQuery = new ArrayList<ParseQuery<ParseObject>>();
		}
		m_launchedQuery.add(query);
	}

}
