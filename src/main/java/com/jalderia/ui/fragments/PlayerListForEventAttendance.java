/*
 * Shows the attendance of an event as a multiple-choice list of the season's players and stores it
 * again on save. getData first loads the event's presences, keeping the raw ParseObjects and the
 * ids of their players. It then starts getPlayers, which loads the roster of the team held in
 * settings, and showList ticks every row whose player id was seen. save builds one AttendanceBean
 * for each checked row, deletes exactly the presences loaded earlier and, if that works, stores
 * the new ones with a stats update event, closing the screen on success. The protected members and
 * hooks let a subclass reuse the list and loading.
 */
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

import com.jalderia.R;
import com.jalderia.beans.AttendanceBean;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.EventBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.UpdateStatsEvent;
import com.jalderia.listener.ParseSaveAllListener;
import com.jalderia.ui.phone.CommonClass;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The attendance of an event (the "event" extra): the season's players, the ones who were there ticked. Saving
 * replaces the event's presences and has the players' attendance stats updated. PlayerListNotComingToEvent shows
 * the same list with the absent players ticked.
 */
public class PlayerListForEventAttendance extends BaseListFragment {

    protected EventBean m_event;
    /**
     * Both the display of the names and the source of the checked positions read on save.
     */
    protected ListView m_listView;
    // the presences stored now, replaced on save
    private List<ParseObject> m_storedPresences = new ArrayList<>();
    // the players ticked when the list was loaded
    protected final HashSet<String> m_tickedPlayerIds = new HashSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(R.string.title_event_attendance);
        // The common title bar is hidden on this screen.
        new CommonClass(getActivity()).setTitleBar(getActivity(), View.INVISIBLE);
        View root = inflater.inflate(R.layout.fragment_event_players, container, false);
        m_listView = root.findViewById(R.id.eventPlayersList);
        // Multiple choice is what lets getCheckedItemPositions report the ticks in save.
        m_listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        m_event = (EventBean) getActivity().getIntent().getExtras().get("event");
        // Loading starts as soon as the view is built.
        requestData();
        return root;
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "eventAttendanceEditView";
    }

    /** The event's presences, then the players of the season. */
    @Override
    protected void getData() throws ParseException {
        newQueryLaunched(ParseObjectManager.getInstance().getPlayerAttendance(getActivity(), m_event,
                new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> presences, ParseException e) {
                        if (e != null) {
                            showLoadError();
                            return;
                        }
                        m_storedPresences = presences;
                        // Cleared before refilling, so a reload does not keep ticks from an
                        // earlier load.
                        m_tickedPlayerIds.clear();
                        for (BaseBean bean : BaseBean.getListOfBeanObjects(presences, new AttendanceBean())) {
                            PlayerBean player = ((AttendanceBean) bean).getPlayer();
                            // Presences without a player are skipped and tick nothing.
                            if (player != null) {
                                m_tickedPlayerIds.add(player.getParseId());
                            }
                        }
                        getPlayers();
                    }
                }));
    }

    protected void getPlayers() {
        newQueryLaunched(ParseObjectManager.getInstance().getParseRosterList(getActivity(),
                TeamBean.getParseObjectWithSettingsValues(getActivity()), false, new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> players, ParseException e) {
                        if (e != null) {
                            showLoadError();
                            return;
                        }
                        // The progress dialog is closed only here or on an error, so it stays up
                        // across both queries.
                        cancelProgressDialog();
                        m_itemsList.clear();
                        m_itemsList.addAll(BaseBean.getListOfBeanObjects(players, new PlayerBean()));
                        showList();
                    }
                }, true));
    }

    @Override
    protected void showList() {
        // The callback can arrive after the fragment has left its activity, and then getActivity()
        // would be null.
        if (!isAdded()) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (BaseBean bean : m_itemsList) {
            names.add(((PlayerBean) bean).getSurnameAndName(false, getActivity()));
        }
        m_listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
        // Row i holds the name of m_itemsList item i, so ticks line up by index. For example, if
        // the second player's id was seen, row 1 is checked.
        for (int i = 0; i < m_itemsList.size(); i++) {
            m_listView.setItemChecked(i, m_tickedPlayerIds.contains(m_itemsList.get(i).getParseId()));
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
            save();
            // Only the save item is consumed; other items go to the base class.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Deletes the stored presences and stores one for each ticked player. */
    protected void save() {
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        final ArrayList<AttendanceBean> presences = new ArrayList<>();
        SparseBooleanArray checked = m_listView.getCheckedItemPositions();
        for (int i = 0; i < m_itemsList.size(); i++) {
            // The array gives false for positions that were never touched, so those players get no
            // presence.
            if (checked.get(i)) {
                presences.add(new AttendanceBean(m_event.getParseId(), (PlayerBean) m_itemsList.get(i)));
            }
        }
        // If the deletion fails, nothing new is stored and the screen stays open with an error.
        ParseObject.deleteAllInBackground(m_storedPresences, new DeleteCallback() {
            @Override
            public void done(ParseException e) {
                if (e != null) {
                    cancelProgressDialog();
                    showMessageDialog(getString(R.string.msg_backup_error));
                    return;
                }
                // The stats update event travels with the save call, so attendance stats are
                // refreshed through the storing code.
                ParseObjectManager.getInstance().storeBunchesOfBeansInBackground(presences,
                        BaseBean.getListOfParseObjects(getActivity(), presences), 1, new ParseSaveAllListener() {
                            @Override
                            public void saveAllCompleted(List<ParseObject> parseObjects, Throwable throwable) {
                                cancelProgressDialog();
                                if (throwable == null) {
                                    // The screen closes only after every new presence has been
                                    // stored.
                                    getActivity().finish();
                                } else {
                                    showMessageDialog(getString(R.string.msg_backup_error));
                                }
                            }
                        }, new UpdateStatsEvent(UpdateStatsEvent.CALL_UPDATE_STATS_EVENTS));
            }
        });
    }

    /**
     * Shared by both queries: it closes the progress dialog and reports the load failure.
     */
    protected void showLoadError() {
        cancelProgressDialog();
        showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
    }
}
