/*
 * Lists the team's players grouped under the name of their role, and serves as the base of the
 * other member lists. onViewCreated builds the adapter through initAdapter, calls init, attaches
 * the adapter and then calls requestData. The callback of getData hands the loaded beans to
 * afterQueryAction, which replaces m_itemsList and calls showList. showList strips the old
 * separators, inserts new ones and notifies the adapter. Subclasses override initAdapter, init,
 * getData, addSectionHeadersToItemsList, getItemText and the click handlers to reuse this flow.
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

import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.SeparatorBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.beans.UserBean;
import com.jalderia.beans.utils.PlayerBeanUtils;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.BaseEvent;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.phone.AddPlayerInfoFromRosterActivity;
import com.jalderia.ui.playerdetail.PlayerDetailActivity;
import com.jalderia.ui.views.MatchHeaderViewManager;
import com.jalderia.util.StringUtil;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The players of the team, under the name of their role. A player opens his detail; who can edit the players
 * adds one from the menu. The list is loaded again when a screen opened from it changed the roster.
 * The lists of players of a match extend it, with their own layout, adapter and data.
 */
public class RosterFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

    public static final String LOG_TAG = RosterFragment.class.getName();

    // the screens opened from the list answer this request with 1 (added), 2 (changed) or 3 (deleted)
    protected static final int REQUEST_ROSTER_CHANGE = 1;

    protected ListView m_listView;
    /**
     * Typed with a wildcard so that subclasses can supply their own adapter; RosterAdapter reads
     * m_itemsList directly, so changes to that list appear after notifyDataSetChanged.
     */
    protected ArrayAdapter<? extends BaseBean> m_adapter;
    protected MatchHeaderViewManager m_matchHeaderViewManager;
    /**
     * Stays false until a load succeeds; the error handling here and the cache choice in
     * StaffFragment depend on it.
     */
    protected boolean m_areDataAlreadyRetrieved = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_roster_list, container, false);
        m_listView = root.findViewById(android.R.id.list);
        m_listView.setEmptyView(root.findViewById(R.id.textViewNoData));
        m_listView.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter exists before init and before it is attached, and requestData runs last so
        // the data reaches a list that already has its adapter.
        m_adapter = initAdapter();
        init();
        m_listView.setAdapter(m_adapter);
        requestData();
    }

    protected ArrayAdapter<? extends BaseBean> initAdapter() {
        return new RosterAdapter(getActivity(), m_itemsList);
    }

    protected void init() {
        // The menu, with its add entry, is shown only when the current user's role can edit
        // players.
        setHasOptionsMenu(UserBean.getUserFromCurrentUser().getRoleConfig().canEditPlayers());
    }

    @Override
    protected void getData() throws ParseException {
        final SettingsManager settings = SettingsManager.getInstance(getActivity());
        FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    // The flag that is passed as the query's last argument is cleared only after a
                    // successful load.
                    settings.setRefreshRosterCache(false);
                    afterQueryAction(BaseBean.getListOfBeanObjects(objects, new PlayerBean()));
                } else {
                    showErrorGettingDataFromCloud(e);
                }
            }
        };
        newQueryLaunched(ParseObjectManager.getInstance().getParseRosterList(getActivity(),
                TeamBean.getParseObjectFor(settings.getTeamParseId()), false, callback, settings.isRefreshCacheRoster()));
    }

    /** The beans loaded become the list. */
    protected void afterQueryAction(ArrayList<? extends BaseBean> list) {
        // Set before the list is shown, so a later error stays silent.
        m_areDataAlreadyRetrieved = true;
        m_itemsList.clear();
        m_itemsList.addAll(list);
        showList();
        cancelProgressDialog();
    }

    protected void showErrorGettingDataFromCloud(ParseException e) {
        // once the list is shown, a later error (e.g. of the network after the cached list) leaves it as it is
        if (!m_areDataAlreadyRetrieved) {
            cancelProgressDialog();
            showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
        }
    }

    @Override
    protected void showList() {
        ArrayList<BaseBean> items = new ArrayList<>();
        // Separators from the previous pass are removed first, so calling showList again doesn't
        // add the headers twice.
        for (BaseBean bean : m_itemsList) {
            if (!(bean instanceof SeparatorBean)) {
                items.add(bean);
            }
        }
        m_itemsList.clear();
        m_itemsList.addAll(items);
        addSectionHeadersToItemsList();
        m_adapter.notifyDataSetChanged();
    }

    /** Puts the name of the role before the first player of each role (the players come sorted by role). */
    protected void addSectionHeadersToItemsList() {
        // Starting from Integer.MIN_VALUE makes the first player's role differ, so the first group
        // gets its header.
        int role = Integer.MIN_VALUE;
        for (int i = 0; i < m_itemsList.size(); i++) {
            // Only players are cast here: after each inserted separator i is moved past it.
            PlayerBean player = (PlayerBean) m_itemsList.get(i);
            if (player.getRole() != role) {
                role = player.getRole();
                String roleName = PlayerBeanUtils.getRoleString(getActivity(), role, SettingsManager.getInstance(getActivity()));
                // A role with an empty name gets no header, so its players follow the previous
                // group.
                if (StringUtil.isNotEmpty(roleName)) {
                    // For roles [1, 1, 2], a header goes in at 0 and i moves to 1, then another
                    // header goes in at 3 and i moves to 4, giving [S1, P, P, S2, P].
                    m_itemsList.add(i, new SeparatorBean(roleName));
                    i++;
                }
            }
        }
    }

    /** The text of a row of the list. */
    protected String getItemText(BaseBean bean) {
        PlayerBean player = (PlayerBean) bean;
        // A shirt number of 0 or less shows no number; 7 puts "7  " before the name.
        String number = player.getShirtNumber() > 0 ? player.getShirtNumber() + "  " : "";
        return number + player.getSurnameAndName(false, getActivity());
    }

    /** Stores the beans in background, then posts the event; the screen may close at once. */
    protected void insertBeans(ArrayList<? extends BaseBean> beanItemList, boolean showDialog,
                               boolean finishActivity, BaseEvent event) {
        // The store runs in background and gets the event to post; showDialog is not used.
        ParseObjectManager.getInstance().storeBunchesOfBeansInBackground(beanItemList,
                BaseBean.getListOfParseObjects(getActivity(), beanItemList), 1, null, event);
        // The activity finishes right after the store starts, not after it ends.
        if (finishActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PlayerDetailActivity.class);
        // The position indexes m_itemsList including the separators, which can't be clicked
        // because RosterAdapter disables them.
        intent.putExtra("beandata", m_itemsList.get(position));
        startActivityForResult(intent, REQUEST_ROSTER_CHANGE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.roster, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_to_roster) {
            startActivityForResult(new Intent(getActivity(), AddPlayerInfoFromRosterActivity.class), REQUEST_ROSTER_CHANGE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1 and RESULT_CANCELED is 0, so only positive codes such as 1 to 3 reload
        // the list.
        if (requestCode == REQUEST_ROSTER_CHANGE && resultCode > 0) {
            requestData();
        }
    }

    @Override
    public void button1Pressed(int dialogId) {
        // the list asks no question
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "rosterView";
    }

    /** The rows of the list: a role name (SeparatorBean) or a member of the team. */
    private class RosterAdapter extends ArrayAdapter<BaseBean> {

        RosterAdapter(Context context, ArrayList<BaseBean> items) {
            super(context, R.layout.list_roster_item, items);
        }

        @Override
        public int getViewTypeCount() {
            // Two view types make the ListView recycle rows only within the same type, which the
            // reuse of convertView in getView relies on.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 marks a separator row and type 0 a member row.
            return getItem(position) instanceof SeparatorBean ? 1 : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            return !(getItem(position) instanceof SeparatorBean);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseBean bean = getItem(position);
            boolean separator = bean instanceof SeparatorBean;
            // A new row is inflated only when no recycled one is given; both layouts must have a
            // TextView as their root for the cast below.
            View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(
                    separator ? R.layout.list_roster_separator : R.layout.list_roster_item, parent, false);
            ((TextView) row).setText(separator ? ((SeparatorBean) bean).getSeparatorString() : getItemText(bean));
            return row;
        }
    }
}
