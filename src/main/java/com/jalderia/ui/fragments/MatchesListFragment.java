/*
 * Loads matches from Parse through getData and keeps them in m_wholeList. It then copies them into
 * m_itemsList, which showList rebuilds each time into a date-sorted list with a SeparatorBean
 * header before each month's first match. MatchListAdapter draws that list directly, so every
 * change goes through m_itemsList and then notifyDataSetChanged. Changes come back in two ways:
 * results 1, 2 and 3 from the activities started with request code 1, and match events from the
 * bus, which the fragment joins in onCreate and leaves in onDestroy. Both paths end in the base
 * class's add, edit or delete methods.
 */
package com.jalderia.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.SeparatorBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.beans.UserBean;
import com.jalderia.beans.comparators.MatchComparator;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.EventOrMatchChanged;
import com.jalderia.events.ResultEnteredEvent;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.matchdetail.MatchDetailActivity;
import com.jalderia.ui.phone.AddEventInfoActivity;
import com.jalderia.util.DateTimeUtil;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The matches of the current season by date, under a header for each month. A tap opens the match, the menu adds
 * one (for the users who can edit matches). The list follows the matches that the screens it opens add, change or
 * delete (their results: 1, 2, 3 with the match in "beandata") and the results and changes told on the bus.
 */
public class MatchesListFragment extends BaseListFragment {

    // the matches as loaded, without the headers
    protected ArrayList<BaseBean> m_wholeList = new ArrayList<BaseBean>();
    // an empty list shows a message instead
    protected boolean m_showNoDataMessage = true;

    /**
     * Built once in onActivityCreated by initAdapter and backed by m_itemsList itself, so changes
     * to that list appear after notifyDataSetChanged.
     */
    private ArrayAdapter<? extends BaseBean> m_adapter;
    private ListView m_listView;
    private TextView m_textNoData;

    /** Reads what the list needs, before its adapter is made. */
    protected void init() {
    }

    /** The adapter showing m_itemsList. */
    protected ArrayAdapter<? extends BaseBean> initAdapter() {
        return new MatchListAdapter(getActivity(), m_itemsList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // for the fragment's whole life, even while its view is gone.
        JaldeRiaActivity.getBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_matches_list, container, false);
        m_listView = root.findViewById(android.R.id.list);
        m_textNoData = root.findViewById(R.id.textViewMessageNoData);
        m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Headers are list rows too, so only a MatchBean opens the detail screen; the
                // adapter also disables the header rows.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof MatchBean) {
                    Intent intent = new Intent(getActivity(), MatchDetailActivity.class);
                    intent.putExtra("beandata", (MatchBean) item);
                    // Uses request code 1, the same code as adding a match, so onActivityResult
                    // handles the results of both screens alike.
                    startActivityForResult(intent, 1);
                }
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: init runs before the adapter is made, and the adapter is attached
        // before requestData, because showList calls notifyDataSetChanged on it.
        init();
        m_adapter = initAdapter();
        m_listView.setAdapter(m_adapter);
        requestData();
    }

    @Override
    protected void getData() throws ParseException {
        final SettingsManager settings = SettingsManager.getInstance(getActivity());
        FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    try {
                        // The cache-refresh flag is cleared only after a successful load; on an
                        // error it is left unchanged.
                        settings.setRefreshMatchesCache(false);
                        // m_wholeList keeps the matches as loaded. m_itemsList gets its own copy
                        // of the references, so later headers and edits don't change m_wholeList.
                        m_wholeList = ParseObjectManager.getInstance().getMatchesAsBaseBean(objects);
                        afterQueryAction(m_wholeList);
                    } catch (ParseException e1) {
                        showErrorGettingDataFromCloud(e1);
                    }
                } else {
                    showErrorGettingDataFromCloud(e);
                }
            }
        };
        newQueryLaunched(ParseObjectManager.getInstance().getParseMatchesList(getActivity(),
                TeamBean.getParseObjectWithSettingsValues(getActivity()), callback,
                settings.isRefreshCacheMatches(), true));
    }

    /** Shows the loaded list. */
    protected void afterQueryAction(ArrayList<? extends BaseBean> list) {
        // The old items and headers are replaced wholesale, and cancelProgressDialog closes the
        // dialog that requestData opened.
        m_itemsList.clear();
        m_itemsList.addAll(list);
        showList();
        cancelProgressDialog();
    }

    protected void showErrorGettingDataFromCloud(ParseException e) {
        e.printStackTrace();
        cancelProgressDialog();
        showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
    }

    @Override
    protected void showList() {
        // the headers are made again, for the matches in date order
        ArrayList<MatchBean> matches = new ArrayList<MatchBean>();
        // Keeping only MatchBean items drops the old headers, which the base class's add, edit,
        // delete and sort leave in place. This stops headers from being duplicated or left out of
        // order.
        for (BaseBean bean : m_itemsList) {
            if (bean instanceof MatchBean) {
                matches.add((MatchBean) bean);
            }
        }
        // MatchComparator sets the order on every refresh, whatever comparator the base class
        // sorted with before.
        Collections.sort(matches, new MatchComparator());
        m_itemsList.clear();
        m_itemsList.addAll(matches);
        addSectionHeadersToItemsList();
        m_adapter.notifyDataSetChanged();
        manageViewDependingOnNbOfItems();
    }

    /** Puts a header with the month before the first match of each month. */
    protected void addSectionHeadersToItemsList() {
        // Works on a copy because m_itemsList is cleared and refilled in the loop. It expects only
        // matches, as the cast shows, and showList ensures that.
        ArrayList<BaseBean> matches = new ArrayList<BaseBean>(m_itemsList);
        m_itemsList.clear();
        String currentMonth = "";
        for (BaseBean bean : matches) {
            String month = DateTimeUtil.getMonthFromDate(((MatchBean) bean).getTimestamp(), getActivity());
            // Example: matches in March, March and April give a March header, two matches, an
            // April header and a match. A header is added whenever the month text differs from the
            // previous match's.
            if (!month.equals(currentMonth)) {
                m_itemsList.add(new SeparatorBean(month));
                currentMonth = month;
            }
            m_itemsList.add(bean);
        }
    }

    protected void manageViewDependingOnNbOfItems() {
        // With m_showNoDataMessage false, an empty list stays visible and no message shows.
        // Otherwise the message replaces the list only while m_itemsList has no items, headers
        // included.
        boolean noData = m_showNoDataMessage && m_itemsList.isEmpty();
        m_textNoData.setVisibility(noData ? View.VISIBLE : View.GONE);
        m_listView.setVisibility(noData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, and so are codes other than 1, 2 and 3.
        if (requestCode == 1 && data != null) {
            BaseBean match = (BaseBean) data.getExtras().get("beandata");
            if (resultCode == 1) {
                addBeanToTheListAndRefresh(match);
            } else if (resultCode == 2) {
                // Editing replaces the item equal to the returned match; if none is equal, the
                // list is only shown again.
                editBeanInTheList(match);
            } else if (resultCode == 3) {
                deleteBeanInTheList(match);
            }
        }
    }

    /**
     * The single-bean overloads pass no extra list to the base class.
     */
    public void addBeanToTheListAndRefresh(BaseBean newBean) {
        super.addBeanToTheListAndRefresh(newBean, null);
    }

    public void addBeanToTheListAndRefresh(BaseBean newBean, ArrayList<BaseBean> adapterList) {
        super.addBeanToTheListAndRefresh(newBean, adapterList);
    }

    public void editBeanInTheList(BaseBean beanEdited) {
        super.editBeanInTheList(beanEdited, null);
    }

    public void editBeanInTheList(BaseBean beanEdited, ArrayList<BaseBean> adapterList) {
        super.editBeanInTheList(beanEdited, adapterList);
    }

    public void deleteBeanInTheList(BaseBean beanToDelete) {
        super.deleteBeanInTheList(beanToDelete, null);
    }

    public void deleteBeanInTheList(BaseBean beanToDelete, ArrayList<BaseBean> adapterList) {
        super.deleteBeanInTheList(beanToDelete, adapterList);
    }

    @Subscribe
    public void resultChanged(ResultEnteredEvent resultEvent) {
        // Both bus events end in an edit: the match in the event replaces its equal in the list,
        // so a match that isn't listed is not added.
        editBeanInTheList(resultEvent.getMatch());
    }

    @Subscribe
    public void resultChanged(EventOrMatchChanged eventOrMatch) {
        editBeanInTheList(eventOrMatch.getMatch());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Users whose role can't edit matches get no menu, so only users who can edit matches can
        // choose the add action below.
        if (UserBean.getUserFromCurrentUser().getRoleConfig().canEditMatches()) {
            inflater.inflate(R.menu.matches_list, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_match) {
            Intent intent = new Intent(getActivity(), AddEventInfoActivity.class);
            intent.putExtra("event_or_match", false);
            startActivityForResult(intent, 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void button1Pressed(int dialogId) {
        // the list asks no question
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "matchesListView";
    }

    @Override
    public void onDestroy() {
        JaldeRiaActivity.getBus().unregister(this);
        super.onDestroy();
    }

    /** A row for each match (teams, date, type, result in its circle) and one for each month header. */
    private static class MatchListAdapter extends ArrayAdapter<BaseBean> {

        MatchListAdapter(Context context, List<BaseBean> items) {
            super(context, 0, items);
        }

        @Override
        public int getViewTypeCount() {
            // Two row types, match (0) and header (1), so ListView hands back a recycled view only
            // for rows of the same kind. This is why getView can reuse convertView as that kind of
            // row.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position) instanceof SeparatorBean ? 1 : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows can't be tapped or selected; only match rows are enabled.
            return getItemViewType(position) == 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            BaseBean item = getItem(position);
            if (item instanceof SeparatorBean) {
                TextView header = (TextView) (convertView != null ? convertView
                        : inflater.inflate(R.layout.list_match_separator, parent, false));
                header.setText(((SeparatorBean) item).getSeparatorString());
                return header;
            }
            MatchBean match = (MatchBean) item;
            View row = convertView != null ? convertView : inflater.inflate(R.layout.list_match_item, parent, false);
            ((TextView) row.findViewById(R.id.txtMatchName)).setText(match.getMatchString(getContext()));
            ((TextView) row.findViewById(R.id.txtMatchDate)).setText(match.getDateAndTimeString()
                    + " (" + match.getMatchTypeLabel(getContext()) + ")");
            TextView result = row.findViewById(R.id.txtMatchResult);
            // The score shows only when getResultEntered is 1, and a dash otherwise; the circle's
            // background is set for every match.
            result.setText(match.getResultEntered() == 1 ? match.getMatchResult() : "-");
            result.setBackgroundResource(match.colorForResultCircle());
            return row;
        }
    }
}
