package com.jalderia.ui.fragments;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.EventBean;
import com.jalderia.beans.EventUnavailabilityBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.EventUnavailabilityChangeEvent;
import com.jalderia.ui.phone.CommonClass;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The players who won't come to an event (the "event" extra): the season's players, the absent ones ticked.
 * Saving stores the unavailabilities ticked now and deletes the ones unticked, then tells the event detail
 * (EventUnavailabilityChangeEvent).
 */
public class PlayerListNotComingToEvent extends BaseListFragment {

    private EventBean m_event;
    private ListView m_listView;
    private final HashSet<String> m_absentPlayerIds = new HashSet<>();
    // the answers still awaited from the server while saving
    private int m_pendingSaves;
    private boolean m_saveFailed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(R.string.title_players_not_at_event);
        new CommonClass(getActivity()).setTitleBar(getActivity(), View.INVISIBLE);
        View root = inflater.inflate(R.layout.fragment_event_players, container, false);
        m_listView = (ListView) root.findViewById(R.id.eventPlayersList);
        m_listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        m_event = (EventBean) getActivity().getIntent().getExtras().get("event");
        requestData();
        return root;
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "eventUnavailabilityEditView";
    }

    /** The event's unavailabilities, then the players of the season. */
    @Override
    protected void getData() throws ParseException {
        newQueryLaunched(ParseObjectManager.getInstance().getPlayerNotAtEvent(getActivity(), m_event,
                new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> unavailabilities, ParseException e) {
                        if (e != null) {
                            showLoadError();
                            return;
                        }
                        m_absentPlayerIds.clear();
                        for (BaseBean bean : BaseBean.getListOfBeanObjects(unavailabilities, new EventUnavailabilityBean())) {
                            PlayerBean player = ((EventUnavailabilityBean) bean).getPlayer();
                            if (player != null) {
                                m_absentPlayerIds.add(player.getParseId());
                            }
                        }
                        getPlayers();
                    }
                }));
    }

    private void getPlayers() {
        newQueryLaunched(ParseObjectManager.getInstance().getParseRosterList(getActivity(),
                TeamBean.getParseObjectWithSettingsValues(getActivity()), false, new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> players, ParseException e) {
                        if (e != null) {
                            showLoadError();
                            return;
                        }
                        cancelProgressDialog();
                        m_itemsList.clear();
                        m_itemsList.addAll(BaseBean.getListOfBeanObjects(players, new PlayerBean()));
                        showList();
                    }
                }, true));
    }

    @Override
    protected void showList() {
        if (!isAdded()) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (BaseBean bean : m_itemsList) {
            names.add(((PlayerBean) bean).getSurnameAndName(false, getActivity()));
        }
        m_listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < m_itemsList.size(); i++) {
            m_listView.setItemChecked(i, m_absentPlayerIds.contains(m_itemsList.get(i).getParseId()));
        }
    }

    @Override
    public void button1Pressed(int dialogId) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.event_players_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save_event_players) {
            saveUnavailabilities();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Sends the changes only: a save for each player ticked now, a delete for each one unticked. */
    private void saveUnavailabilities() {
        final ArrayList<EventUnavailabilityBean> absents = new ArrayList<>();
        ArrayList<String> toSave = new ArrayList<>();
        ArrayList<String> toDelete = new ArrayList<>();
        SparseBooleanArray checked = m_listView.getCheckedItemPositions();
        for (int i = 0; i < m_itemsList.size(); i++) {
            PlayerBean player = (PlayerBean) m_itemsList.get(i);
            boolean wasAbsent = m_absentPlayerIds.contains(player.getParseId());
            if (checked.get(i)) {
                absents.add(new EventUnavailabilityBean(m_event.getParseId(), player));
                if (!wasAbsent) {
                    toSave.add(player.getParseId());
                }
            } else if (wasAbsent) {
                toDelete.add(player.getParseId());
            }
        }
        m_pendingSaves = toSave.size() + toDelete.size();
        m_saveFailed = false;
        if (m_pendingSaves == 0) {
            savingDone(absents);
            return;
        }
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        FunctionCallback<ParseObject> callback = new FunctionCallback<ParseObject>() {
            @Override
            public void done(ParseObject result, ParseException e) {
                m_saveFailed |= e != null;
                if (--m_pendingSaves == 0) {
                    cancelProgressDialog();
                    if (m_saveFailed) {
                        showMessageDialog(getString(R.string.msg_backup_error));
                    } else {
                        savingDone(absents);
                    }
                }
            }
        };
        for (String playerId : toSave) {
            ParseObjectManager.getInstance().saveEventUnavailability(getActivity(), playerId, m_event.getParseId(), callback);
        }
        for (String playerId : toDelete) {
            ParseObjectManager.getInstance().deleteEventUnavailability(getActivity(), playerId, m_event.getParseId(), callback);
        }
    }

    private void savingDone(ArrayList<EventUnavailabilityBean> absents) {
        JaldeRiaActivity.getBus().post(new EventUnavailabilityChangeEvent(absents));
        getActivity().finish();
    }

    private void showLoadError() {
        cancelProgressDialog();
        showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
    }
}
