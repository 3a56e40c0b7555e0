/*
 * Shows one event, read from the intent's beandata extra, with controls chosen by the current
 * user's Role. onCreateView fills the fields, shows or hides the editor controls, registers on the
 * Otto bus and starts the Parse queries. Each query goes to newQueryLaunched so the base class
 * cancels it on destroy, and each callback writes to the binding only while the fragment is added.
 * setPresenter must run before onCreateView, which calls m_presenter.load(). Exercise and absence
 * changes from other screens arrive as bus events, and event edits arrive through
 * onActivityResult.
 */
package com.jalderia.ui.eventDetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.EventBean;
import com.jalderia.beans.EventUnavailabilityBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.TrainingExcerciseBean;
import com.jalderia.beans.UserBean;
import com.jalderia.config.roles.Role;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.databinding.FragmentEventDetailBinding;
import com.jalderia.events.EventUnavailabilityChangeEvent;
import com.jalderia.events.EventsListChanged;
import com.jalderia.events.TrainingExerciseChange;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.fragments.BaseFragment;
import com.jalderia.ui.phone.AddEventInfoActivity;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.phone.EditEventAttendanceActivity;
import com.jalderia.ui.phone.EditPlayerListNotAtEventActivity;
import com.jalderia.ui.training.EditTrainingExerciseA;
import com.jalderia.ui.trainingDetail.TrainingDetailA;
import com.jalderia.ui.views.LayoutTraining;
import com.jalderia.util.DateTimeUtil;
import com.jalderia.util.StringUtil;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * A training or event: its date, time and note, how many players were there (attendance), the players who won't
 * come, and the training's exercises. A player answers here whether he comes; who manages events opens the
 * attendance, the absent players, the exercises and the event's edit screen.
 */
public class EventDetailFragment extends BaseFragment implements EventDetailView {

    /**
     * Request code for the edit screen; onActivityResult acts only on results carrying it.
     */
    private static final int EDIT_EVENT_REQUEST = 1;

    private EventDetailPresenter m_presenter;
    /**
     * Set by the presenter through setViewModel; refreshExercises and onAddEditExcercise read the
     * exercise names from it.
     */
    private EventDetailViewModel m_viewModel;
    private FragmentEventDetailBinding m_binding;
    /**
     * Starts as the intent's event and is replaced by the edited bean in onActivityResult, which
     * passes the same bean to the presenter.
     */
    private EventBean m_event;
    /**
     * Read once in onCreateView and reused by onResume and the options menu, so all of them apply
     * the same permissions.
     */
    private Role m_role;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the activity to have been started with extras containing a beandata EventBean.
        m_event = (EventBean) getActivity().getIntent().getExtras().get("beandata");
        m_role = UserBean.getUserFromCurrentUser().getRoleConfig();
        getActivity().setTitle(R.string.title_event_detail);
        new CommonClass(getActivity()).setTitleBar(getActivity(), View.INVISIBLE);

        m_binding = DataBindingUtil.inflate(inflater, R.layout.fragment_event_detail, container, false);
        m_binding.setHandler(this);
        // Filled from m_event alone, before the presenter loads anything.
        showEventFields();

        // One permission gates the attendance button, the absent-player row, the add-exercise and
        // note buttons, the options menu, and the absence and attendance queries.
        boolean canEdit = m_role.canEditEvents();
        m_binding.buttonPresence.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        m_binding.relPlayerNotAtTrainingList.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        m_binding.btnAddTrainingExcerices.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        m_binding.btnEventNoteOperation.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        // Has its own permission, so the yes/no answer can appear for users who cannot edit
        // events.
        m_binding.relPlayerAvailabilitySection.setVisibility(
                m_role.canSeeEventUnavailabilityInEventDetail() ? View.VISIBLE : View.GONE);

        // The attendance and absent-player screens both receive the event under the "event" extra,
        // not "beandata".
        m_binding.buttonPresence.setOnClickListener(v -> openPlayersScreen(EditEventAttendanceActivity.class));
        m_binding.relPlayerNotAtTrainingList.setOnClickListener(v -> openPlayersScreen(EditPlayerListNotAtEventActivity.class));
        // The row and its button open the same screen; the button shows only while nobody is
        // listed as absent.
        m_binding.btnPlayerNotAtTraining.setOnClickListener(v -> openPlayersScreen(EditPlayerListNotAtEventActivity.class));
        m_binding.btnEventNoteOperation.setOnClickListener(v -> editEvent());
        // Checking yes means coming; unchecking yes by tap passes false, which means not coming.
        m_binding.checkboxYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // only a tap answers: the boxes are also set from the server's answer
                if (button.isPressed()) {
                    availabilityChosen(isChecked);
                }
            }
        });
        // The inverse of yes: checking no passes coming = false, and unchecking it passes true.
        m_binding.checkboxNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (button.isPressed()) {
                    availabilityChosen(!isChecked);
                }
            }
        });

        // Paired with unregister in onDestroy; in between, the @Subscribe methods receive exercise
        // and absence changes.
        JaldeRiaActivity.getBus().register(this);
        // m_presenter must already be set, so the activity has to call setPresenter before this
        // view is created.
        m_presenter.load();
        // The absence list is fetched only when its row is visible.
        if (canEdit) {
            showPlayersNotAtEvent();
        }
        if (m_role.canSeeEventUnavailabilityInEventDetail()) {
            showAvailability();
        }
        return m_binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // the attendance is marked on its own screen: it is read again when coming back
        if (m_role.canEditEvents()) {
            // Not also called in onCreateView: onResume always follows it, so the first display
            // loads the count once.
            showAttendance();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super, which cancels the pending queries and the progress dialog.
        JaldeRiaActivity.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "eventDetailView";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Without this menu, users who cannot edit events have no way to choose edit or delete.
        if (m_role.canEditEvents()) {
            inflater.inflate(R.menu.event_menu_detail, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_edit_event) {
            editEvent();
            return true;
        } else if (item.getItemId() == R.id.menu_delete_event) {
            // Deletion happens only after the yes answer, in button1Pressed.
            showDeleteConfirmation();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The deletion was confirmed. */
    @Override
    public void button1Pressed(int dialogId) {
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        // On success, EventsListChanged tells bus subscribers the list changed, and this screen
        // closes; on failure the screen stays open with an error.
        m_event.getParseObject(getActivity()).deleteInBackground(new DeleteCallback() {
            @Override
            public void done(ParseException e) {
                cancelProgressDialog();
                if (e == null) {
                    JaldeRiaActivity.getBus().post(new EventsListChanged());
                    getActivity().finish();
                } else {
                    showMessageDialog(getString(R.string.msg_backup_error));
                }
            }
        });
    }

    /** The edit screen gives the changed event back with result 2, and 3 when the event is gone. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_EVENT_REQUEST) {
            // Result 2 gives the presenter the new bean too, so both keep the same event; only the
            // fields in the binding are redrawn here.
            if (resultCode == 2) {
                m_event = (EventBean) data.getExtras().get("beandata");
                m_presenter.setEventBean(m_event);
                showEventFields();
            } else if (resultCode == 3) {
                getActivity().finish();
            }
        }
    }

    /** Opens the exercise screen for a new exercise of this training (bound to the add button). */
    public void onAddEditExcercise(View view) {
        TrainingExcerciseBean exercise = new TrainingExcerciseBean();
        exercise.setEventId(m_event.getParseId());
        // Appends after the existing exercises: with 3 names shown, the new one gets order 4.
        exercise.setOrder(m_viewModel.getExerciseNames().length + 1);
        Intent intent = new Intent(getActivity(), EditTrainingExerciseA.class);
        // The unsaved exercise goes under the "training" extra; saving it comes back here as a
        // TrainingExerciseChange.
        intent.putExtra("training", exercise);
        startActivity(intent);
    }

    @Subscribe
    public void exerciseChange(TrainingExerciseChange event) {
        // Only the saved and deleted types are acted on; the presenter updates its own list, and
        // any other type is ignored.
        if (event.getChangeType() == TrainingExerciseChange.EXERCISE_SAVED) {
            m_presenter.addedExercise(event.getTrainingExcerciseBean());
        } else if (event.getChangeType() == TrainingExerciseChange.EXERCISE_DELETED) {
            m_presenter.deleteExercise(event.getTrainingExcerciseBean());
        }
    }

    /** The absent players chosen on EditPlayerListNotAtEventActivity. */
    @Subscribe
    public void unavailability(EventUnavailabilityChangeEvent event) {
        updatePlayersNotAtEvent(event.getEventUnavailabilities());
    }

    // EventDetailView

    @Override
    public void setPresenter(EventDetailPresenter presenter) {
        m_presenter = presenter;
    }

    @Override
    public void showLoadingAnimation() {
        showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
    }

    @Override
    public void hideLoadingAnimation() {
        cancelProgressDialog();
    }

    @Override
    public void setViewModel(EventDetailViewModel viewModel) {
        m_viewModel = viewModel;
    }

    @Override
    public void showAlertWithMessage(String error) {
        showMessageDialog(error);
    }

    @Override
    public void refreshExercises() {
        // Sorts first, so the names and the positions passed to onExerciseClick follow the same
        // order.
        m_presenter.sortExercieses();
        // Rows are rebuilt on every refresh; an empty name array leaves the layout empty.
        m_binding.trainingExcercisesLayout.removeAllViews();
        String[] exercises = m_viewModel.getExerciseNames();
        for (int i = 0; i < exercises.length; i++) {
            LayoutTraining row = new LayoutTraining(getActivity());
            row.setPosition(i);
            row.setText(exercises[i]);
            // A lambda cannot capture the changing loop index, so each row stores its own position
            // and the click reads it back.
            row.setOnClickListener(v -> m_presenter.onExerciseClick(((LayoutTraining) v).getPosition()));
            m_binding.trainingExcercisesLayout.addView(row);
        }
    }

    @Override
    public void openDetailFor(TrainingExcerciseBean exercise) {
        Intent intent = new Intent(getActivity(), TrainingDetailA.class);
        intent.putExtra("training", exercise);
        startActivity(intent);
    }

    // private

    private void showEventFields() {
        // An empty name falls back to getTextForHome, and the chosen text fills both the header
        // and the name field.
        String name = StringUtil.isNotEmpty(m_event.getName()) ? m_event.getName() : m_event.getTextForHome(getActivity());
        m_binding.txtHeaderFirstLine.setText(name);
        m_binding.txtHeaderSecondLine.setText(m_event.getDateAndTimeString());
        m_binding.textViewEventName.setText(name);
        m_binding.textViewDate.setText(DateTimeUtil.getFormattedDateFrom(m_event.getTimestamp(), getActivity()));
        m_binding.textViewTime.setText(DateTimeUtil.getLocalTimeString(m_event.getTimestamp(), getActivity()));
        m_binding.textViewNote.setText(m_event.getNote());
    }

    private void editEvent() {
        // Reached from both the note button and the menu item; the answer returns to
        // onActivityResult under EDIT_EVENT_REQUEST.
        Intent intent = new Intent(getActivity(), AddEventInfoActivity.class);
        intent.putExtra("beandata", m_event);
        intent.putExtra("event_or_match", true);
        startActivityForResult(intent, EDIT_EVENT_REQUEST);
    }

    private void openPlayersScreen(Class<? extends Activity> screen) {
        Intent intent = new Intent(getActivity(), screen);
        intent.putExtra("event", m_event);
        startActivity(intent);
    }

    /** The number of players marked present on the button that opens the attendance. */
    private void showAttendance() {
        // With no presences the plain label returns; with 5, the count format string shows 5.
        newQueryLaunched(ParseObjectManager.getInstance().getPlayerAttendance(getActivity(), m_event,
                new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> presences, ParseException e) {
                        // isAdded skips results that arrive after the fragment has left its
                        // activity, when getString and the binding can no longer be used.
                        if (e == null && isAdded()) {
                            m_binding.buttonPresence.setText(presences.isEmpty()
                                    ? getString(R.string.btn_event_attendance)
                                    : getString(R.string.btn_event_attendance_count, presences.size()));
                        }
                    }
                }));
    }

    private void showPlayersNotAtEvent() {
        newQueryLaunched(ParseObjectManager.getInstance().getPlayerNotAtEvent(getActivity(), m_event,
                new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> unavailabilities, ParseException e) {
                        if (e == null && isAdded()) {
                            // Converts to beans so the query and the bus event share
                            // updatePlayersNotAtEvent.
                            updatePlayersNotAtEvent(BaseBean.getListOfBeanObjects(unavailabilities, new EventUnavailabilityBean()));
                        }
                    }
                }));
    }

    /** The names of the absent players, "A, B"; the button to choose them shows while there are none. */
    private void updatePlayersNotAtEvent(List<? extends BaseBean> unavailabilities) {
        StringBuilder names = new StringBuilder();
        for (BaseBean bean : unavailabilities) {
            PlayerBean player = ((EventUnavailabilityBean) bean).getPlayer();
            if (player != null) {
                // Entries without a player are skipped with no separator, so two players plus one
                // empty entry still give exactly two names.
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(player.getSurnameAndName(true, getActivity()));
            }
        }
        m_binding.textPlayerList.setText(names.toString());
        // Goes by the entry count, not the text, so entries with no player still hide the button
        // even when the text is empty.
        m_binding.btnPlayerNotAtTraining.setVisibility(unavailabilities.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Checks yes or no as the player answered before (no unavailability stored: he comes). */
    private void showAvailability() {
        // The query needs only the id, so a bare bean carries the stored player id.
        PlayerBean player = new PlayerBean();
        player.setParseId(SettingsManager.getInstance(getActivity()).getPlayerParseId());
        newQueryLaunched(ParseObjectManager.getInstance().getEventUnavailabilitForPlayer(getActivity(), player, m_event,
                new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> unavailabilities, ParseException e) {
                        if (e == null && isAdded()) {
                            // Setting the boxes from code leaves them unpressed, so the listeners
                            // ignore these changes.
                            m_binding.checkboxYes.setChecked(unavailabilities.isEmpty());
                            m_binding.checkboxNo.setChecked(!unavailabilities.isEmpty());
                        }
                    }
                }));
    }

    /** The player's answer: coming removes his unavailability for the event, not coming stores it. */
    private void availabilityChosen(boolean coming) {
        // Sets both boxes so that exactly one stays checked: unchecking yes by tap gives coming =
        // false, and no ends up checked.
        m_binding.checkboxYes.setChecked(coming);
        m_binding.checkboxNo.setChecked(!coming);
        String playerId = SettingsManager.getInstance(getActivity()).getPlayerParseId();
        FunctionCallback<ParseObject> callback = new FunctionCallback<ParseObject>() {
            @Override
            public void done(ParseObject result, ParseException e) {
                // Only failures are reported; the boxes keep the state set above either way.
                if (e != null) {
                    showMessageDialog(e.getMessage());
                }
            }
        };
        // The server stores only absences, so answering yes deletes the player's unavailability
        // entry for this event.
        if (coming) {
            ParseObjectManager.getInstance().deleteEventUnavailability(getActivity(), playerId, m_event.getParseId(), callback);
        } else {
            ParseObjectManager.getInstance().saveEventUnavailability(getActivity(), playerId, m_event.getParseId(), callback);
        }
    }
}
