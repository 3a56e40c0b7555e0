/*
 * Edits which players are marked absent from the event. getData first loads the event's stored
 * unavailabilities into m_tickedPlayerIds and only then calls getPlayers, so the stored absences
 * are known before the list is built. save compares the list's checked positions with that set and
 * sends only the differences, one server call per player. All of those calls share one callback,
 * and the two fields below count the answers and remember any failure. Only when every answer has
 * arrived without an error is the change event posted and the activity finished.
 */
package com.jalderia.ui.fragments;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.EventUnavailabilityBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.EventUnavailabilityChangeEvent;
import com.jalderia.ui.phone.CommonClass;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The players who won't come to an event (the "event" extra): the season's players, the absent ones ticked.
 * Saving stores the unavailabilities ticked now and deletes the ones unticked, then tells the event detail
 * (EventUnavailabilityChangeEvent). The list itself is the attendance one.
 */
public class PlayerListNotComingToEvent extends PlayerListForEventAttendance {

    // the answers still awaited from the server while saving
    private int m_pendingSaves;
    /**
     * Becomes true as soon as any answer carries an error and stays true until the next save
     * resets it, so one failure among several answers blocks the success path.
     */
    private boolean m_saveFailed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        getActivity().setTitle(R.string.title_players_not_at_event);
        new CommonClass(getActivity()).setTitleBar(getActivity(), View.INVISIBLE);
        return root;
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "eventUnavailabilityEditView";
    }

    /** The event's unavailabilities, then the players of the season. */
    @Override
    protected void getData() throws ParseException {
        // The unavailabilities are loaded before the players so that the ticked ids are already
        // filled when getPlayers runs.
        newQueryLaunched(ParseObjectManager.getInstance().getPlayerNotAtEvent(getActivity(), m_event,
                new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> unavailabilities, ParseException e) {
                        // On a load error the players are never requested, so the list stays
                        // unfilled.
                        if (e != null) {
                            showLoadError();
                            return;
                        }
                        // Cleared first so that a reload replaces the set of absences instead of
                        // adding to it.
                        m_tickedPlayerIds.clear();
                        for (BaseBean bean : BaseBean.getListOfBeanObjects(unavailabilities, new EventUnavailabilityBean())) {
                            PlayerBean player = ((EventUnavailabilityBean) bean).getPlayer();
                            // An unavailability without a player is skipped instead of adding a
                            // null id.
                            if (player != null) {
                                m_tickedPlayerIds.add(player.getParseId());
                            }
                        }
                        getPlayers();
                    }
                }));
    }

    /** Sends the changes only: a save for each player ticked now, a delete for each one unticked. */
    @Override
    protected void save() {
        // Holds every player ticked now, not only the newly ticked ones, because the event carries
        // the whole set of absences.
        final ArrayList<EventUnavailabilityBean> absents = new ArrayList<>();
        ArrayList<String> toSave = new ArrayList<>();
        ArrayList<String> toDelete = new ArrayList<>();
        SparseBooleanArray checked = m_listView.getCheckedItemPositions();
        for (int i = 0; i < m_itemsList.size(); i++) {
            PlayerBean player = (PlayerBean) m_itemsList.get(i);
            // For example, a player stored as absent and still ticked goes only into absents; a
            // newly ticked player also goes into toSave; an unticked player who was stored goes
            // into toDelete.
            boolean wasAbsent = m_tickedPlayerIds.contains(player.getParseId());
            if (checked.get(i)) {
                absents.add(new EventUnavailabilityBean(m_event.getParseId(), player));
                if (!wasAbsent) {
                    toSave.add(player.getParseId());
                }
            } else if (wasAbsent) {
                toDelete.add(player.getParseId());
            }
        }
        // For example, two new ticks and one untick mean three answers are awaited; both fields
        // are reset at the start of every save.
        m_pendingSaves = toSave.size() + toDelete.size();
        m_saveFailed = false;
        // With nothing changed there is no server call and no dialog: the event is posted and the
        // screen closes at once.
        if (m_pendingSaves == 0) {
            savingDone(absents);
            return;
        }
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        FunctionCallback<ParseObject> callback = new FunctionCallback<ParseObject>() {
            @Override
            public void done(ParseObject result, ParseException e) {
                // The |= keeps an earlier failure even when later answers succeed.
                m_saveFailed |= e != null;
                // The pre-decrement reaches 0 only on the last answer, for example the third of
                // three, so the dialog closes and the outcome is handled exactly once. On failure
                // the screen stays open and no event is posted.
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

    /**
     * Posts the absences on the bus before finishing, so the event detail receives them while this
     * screen closes.
     */
    private void savingDone(ArrayList<EventUnavailabilityBean> absents) {
        JaldeRiaActivity.getBus().post(new EventUnavailabilityChangeEvent(absents));
        getActivity().finish();
    }
}
