/*
 * Drives the trainings screens of a coach's team end to end with Robolectric against the Parse
 * backend, checking both the widgets and the rows the server then stores. Each test either stores
 * a training itself or builds one through the add screen, then taps views and menu items as a user
 * would. Every activity built through open or openDetail goes into m_opened so closeScreens can
 * destroy it afterwards. A screen reached from another is opened by next, which takes the intent
 * the previous screen started and asserts its target class. Server answers arrive later than the
 * taps, so checks go through waitFor on a condition, after idling the main looper.
 */
package com.jalderia.ui.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.EventBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.data.BackendTestBase;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.UpdateStatsEvent;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.eventDetail.EventDetailActivity;
import com.jalderia.ui.phone.AddEventInfoActivity;
import com.jalderia.ui.phone.EditEventAttendanceActivity;
import com.jalderia.ui.phone.EditPlayerListNotAtEventActivity;
import com.jalderia.ui.phone.EventsListActivity;
import com.jalderia.ui.training.EditTrainingExerciseA;
import com.jalderia.ui.trainingDetail.TrainingDetailA;
import com.jalderia.util.DateTimeUtil;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The trainings of a coach's team: the events list, a training's detail with its attendance, its absent players
 * and its exercises, each driven from the screen the app opens for it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends BackendTestBase {

    /**
     * Milliseconds in one day, 24 × 3600 × 1000 = 86,400,000; storeTraining puts each training
     * this far after the current time.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private ParseObject m_team;
    private ParseObject m_season;
    private List<ParseObject> m_players;
    private ParseObject m_training;
    /**
     * Controllers of the screens the test opened, in opening order. closeScreens destroys each
     * one, and the deletion test removes its last entry to leave that screen early without
     * destroying it twice.
     */
    private final ArrayList<ActivityController<?>> m_opened = new ArrayList<>();

    /** A coach's team in its first season, with four players. */
    @Before
    public void aTeamWithFourPlayers() throws Exception {
        // Logging out first means the coach signed up next is the current user, with no session
        // kept from an earlier test.
        ParseUser.logOut();
        signUpCoach();
        // The nanoTime suffix makes each run's team name distinct.
        m_team = createTeam("Hawks " + System.nanoTime());
        m_season = saveSeason("2030");
        m_players = Arrays.asList(player("Rossi", "Luca"), player("Verdi", "Paolo"), player("Neri", "Marco"),
                player("Bianchi", "Gianni"));
        // Saved in one batch so every player has an object id before any screen lists them;
        // eventPresences and the unavailability check compare those ids.
        ParseObject.saveAll(m_players);
    }

    @After
    public void closeScreens() throws Exception {
        for (ActivityController<?> controller : m_opened) controller.pause().stop().destroy();
        // SettingsManager's preferences are not reset between tests, so without this removal the
        // premium flag set by the file-picker test would carry over into later tests.
        premiumSettings().edit().remove("USER_PREMIUM").commit();
    }

    @Test
    public void aTrainingAddedOnADateIsInTheEventsList() throws Exception {
        final EventsListActivity events = open(EventsListActivity.class, new Intent(context, EventsListActivity.class));
        // The menu item starts the add screen; idling lets that start happen before next reads the
        // started intent.
        tapMenuItem(events, R.id.menu_add_event);
        idle();
        AddEventInfoActivity add = next(events, AddEventInfoActivity.class);

        add.findViewById(R.id.btnDate).performClick();
        idle();
        // The date button shows a DatePickerDialog, and ShadowDialog returns the latest dialog
        // shown.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2030, Calendar.MAY, 12);
        // Pressing the positive button hands the date set above to the screen's date listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        add.findViewById(R.id.btnSaveEvent).performClick();

        // The expected text is formatted by the app's own DateTimeUtil from a Calendar set to the
        // same day, so the check follows whatever format and locale the app uses; the time of day
        // is left at the current one.
        Calendar day = Calendar.getInstance();
        day.set(2030, Calendar.MAY, 12);
        final String date = DateTimeUtil.getFormattedDateFrom(day.getTimeInMillis());
        final ListView list = events.findViewById(R.id.eventsList);
        // Saving goes to the server and the list refreshes afterwards, so the test waits for a row
        // whose second line starts with the date, then checks that its first line reads the
        // practice label.
        waitFor(() -> rowShowing(list, date) != null);
        assertEquals(context.getString(R.string.label_practice),
                ((TextView) rowShowing(list, date).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void threePlayersOfFourMarkedPresentShowOnTheDetail() throws Exception {
        ActivityController<EventDetailActivity> detailScreen = openDetail(storeTraining());
        final EventDetailActivity detail = detailScreen.get();

        markPresent(detail, "Rossi Luca", "Verdi Paolo", "Neri Marco");
        // Ticking three of the four players stores three EventPresence rows for the training, one
        // per ticked player.
        assertEquals(3, stored("EventPresence").size());

        // back on the detail
        detailScreen.pause().resume();
        // After the resume, the detail's button text is the btn_event_attendance_count string
        // formatted with 3; the test waits because the text updates only once the new count is
        // loaded.
        waitFor(() -> text(detail, R.id.buttonPresence).equals(context.getString(R.string.btn_event_attendance_count, 3)));
    }

    @Test
    public void theAttendanceCountsInThePlayersStats() throws Exception {
        // as the home does: the attendance screen asks for the players' attendance stats to be updated
        StatsUpdater home = new StatsUpdater();
        // Registered on the app's Otto bus as the home would be. The finally block unregisters it,
        // so it cannot count events posted by later tests.
        JaldeRiaActivity.getBus().register(home);
        try {
            EventDetailActivity detail = openDetail(storeTraining()).get();
            markPresent(detail, "Rossi Luca", "Bianchi Gianni");
            // Saving attendance for the two players must post exactly one stats-update request.
            waitFor(() -> home.m_updates == 1);
        } finally {
            JaldeRiaActivity.getBus().unregister(home);
        }
        // The stats are updated on the server after callUpdateStatsEvents, so the test waits for
        // the first and fourth players to reach one presence this season. The second player was
        // not ticked and must stay at 0.
        waitFor(() -> eventPresences(m_players.get(0)) == 1 && eventPresences(m_players.get(3)) == 1);
        assertEquals(0, eventPresences(m_players.get(1)));
    }

    @Test
    public void anExerciseWithANameAnd20MinutesIsListedOnTheTrainingDetail() throws Exception {
        final EventDetailActivity detail = openDetail(storeTraining()).get();
        final EditTrainingExerciseA exercise = tapAndOpen(detail, R.id.btnAddTrainingExcerices, EditTrainingExerciseA.class);
        type(exercise, R.id.editTextExerciseName, "Rondo");
        type(exercise, R.id.editTextExerciseDuration, "20");
        save(exercise, R.id.menu_save_exercise);
        // Waits for the edit screen to finish after the save; only then is the detail expected to
        // list the exercise.
        waitFor(exercise::isFinishing);

        final LinearLayout exercises = detail.findViewById(R.id.trainingExcercisesLayout);
        waitFor(() -> exercises.getChildCount() == 1);
        View row = exercises.getChildAt(0);
        // The row shows the name followed by the duration and the short minutes label in brackets:
        // for name Rondo and duration 20 it reads Rondo (20 plus label_min_short, then a closing
        // bracket).
        assertEquals("Rondo (20 " + context.getString(R.string.label_min_short) + ")",
                ((TextView) row.findViewById(R.id.exerciseName)).getText().toString());

        // the exercise's own detail
        row.performClick();
        idle();
        TrainingDetailA exerciseDetail = next(detail, TrainingDetailA.class);
        // The exercise's detail shows the name and the bare duration without the minutes label.
        assertEquals("Rondo", text(exerciseDetail, R.id.textViewEventName));
        assertEquals("20", text(exerciseDetail, R.id.textViewDurationValue));
    }

    @Test
    public void anExerciseWithNoNameIsRefused() throws Exception {
        EventDetailActivity detail = openDetail(storeTraining()).get();
        EditTrainingExerciseA exercise = tapAndOpen(detail, R.id.btnAddTrainingExcerices, EditTrainingExerciseA.class);
        // Only a duration is typed, so the name field stays empty when the save is tapped.
        type(exercise, R.id.editTextExerciseDuration, "20");
        save(exercise, R.id.menu_save_exercise);

        // The refusal is a message dialog whose text is error_missing_data formatted with the
        // exercise-name label, and no TrainingExercise row may exist for the training.
        assertEquals(context.getString(R.string.error_missing_data, context.getString(R.string.label_exercise_name)),
                waitForMessage());
        assertTrue(stored("TrainingExercise").isEmpty());
    }

    @Test
    public void anExercisePictureIsChosenWithTheFilePicker() throws Exception {
        // a premium user (the purchase stand-in never makes one) who let the app read and write the device's files
        premiumSettings().edit().putBoolean("USER_PREMIUM", true).commit();
        String[] files = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Android refuses at once a permission that the manifest does not declare
        assertTrue(Arrays.asList(context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).containsAll(Arrays.asList(files)));
        // Granting on the shadow application lets the screen's permission checks pass with no
        // permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(files);
        // A small file with a few arbitrary bytes, written to the app's files directory, for the
        // system picker to return.
        File picture = new File(context.getFilesDir(), "cones.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }

        EventDetailActivity detail = openDetail(storeTraining()).get();
        final EditTrainingExerciseA exercise = tapAndOpen(detail, R.id.btnAddTrainingExcerices, EditTrainingExerciseA.class);
        type(exercise, R.id.editTextExerciseName, "Cones");
        type(exercise, R.id.editTextExerciseDuration, "15");
        exercise.findViewById(R.id.btnAddFileForTraining).performClick();
        idle();

        // the picker asks the system's picker, which gives the file chosen
        Intent pickerIntent = shadowOf(exercise).getNextStartedActivityForResult().intent;
        // The file-picker library's activity is built from the very intent the exercise screen
        // started for result, so it runs with the extras the app passed.
        ActivityController<droidninja.filepicker.FilePickerActivity> pickerScreen =
                Robolectric.buildActivity(droidninja.filepicker.FilePickerActivity.class, pickerIntent).setup();
        ShadowActivity picker = shadowOf(pickerScreen.get());
        // That picker in turn starts the system's ACTION_GET_CONTENT picker for result; its answer
        // is fed back with a file URI pointing at the picture.
        Intent systemPicker = picker.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, systemPicker.getAction());
        picker.receiveResult(systemPicker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(pickerScreen.get().isFinishing());
        // The picker's result code and intent are relayed to the exercise screen together with the
        // original request intent, so Robolectric can match them to the request code the screen
        // used.
        shadowOf(exercise).receiveResult(pickerIntent, picker.getResultCode(), picker.getResultIntent());
        idle();
        assertEquals("cones.png", text(exercise, R.id.textViewFileName));

        save(exercise, R.id.menu_save_exercise);
        waitFor(exercise::isFinishing);
        // The saved exercise must carry both an uploaded ParseFile and the chosen file's name.
        ParseObject stored = ParseQuery.getQuery("TrainingExercise").whereEqualTo("event", m_training).getFirst();
        assertNotNull(stored.getParseFile("file"));
        assertEquals("cones.png", stored.getString("filename"));
    }

    @Test
    public void anExerciseWhosePictureIsOnTheServerIsSavedAgainWithIt() throws Exception {
        // The stored exercise already has an uploaded file; only its duration is changed on the
        // edit screen.
        ParseObject stored = storeExerciseWithAPicture();
        EditTrainingExerciseA edit = editFromTheTrainingDetail();
        type(edit, R.id.editTextExerciseDuration, "25");
        save(edit, R.id.menu_save_exercise);

        waitFor(edit::isFinishing);
        ParseObject saved = ParseQuery.getQuery("TrainingExercise").get(stored.getObjectId());
        assertEquals(25, saved.getInt("duration"));
        // The file is kept rather than uploaded again: both rows point to the same file URL.
        assertEquals(stored.getParseFile("file").getUrl(), saved.getParseFile("file").getUrl());
    }

    @Test
    public void anExercisePictureIsRemovedBeforeTheDurationIsTyped() throws Exception {
        ParseObject stored = storeExerciseWithAPicture();
        EditTrainingExerciseA edit = editFromTheTrainingDetail();
        // The duration is emptied before the picture is deleted, so the delete runs while the
        // duration field is blank; 25 is typed only afterwards.
        type(edit, R.id.editTextExerciseDuration, "");
        edit.findViewById(R.id.btnDeleteFile).performClick();
        idle();
        assertEquals("", text(edit, R.id.textViewFileName));
        type(edit, R.id.editTextExerciseDuration, "25");
        save(edit, R.id.menu_save_exercise);

        waitFor(edit::isFinishing);
        assertEquals(25, ParseQuery.getQuery("TrainingExercise").get(stored.getObjectId()).getInt("duration"));
    }

    @Test
    public void anExerciseDeletedAsItsScreenIsLeftIsGone() throws Exception {
        ParseObject stored = storeExerciseWithAPicture();
        // m_training here is the training that storeExerciseWithAPicture stored along with the
        // exercise.
        EventDetailActivity detail = openDetail(new EventBean().getBeanObjectFrom(m_training)).get();
        final LinearLayout exercises = detail.findViewById(R.id.trainingExcercisesLayout);
        waitFor(() -> exercises.getChildCount() == 1);
        exercises.getChildAt(0).performClick();
        idle();
        TrainingDetailA exerciseDetail = next(detail, TrainingDetailA.class);
        tapMenuItem(exerciseDetail, R.id.menu_delete_training_ex);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the answer is taken and the deletion sent (its waiting dialog shows), and the user goes back before the
        // server answers
        for (int i = 0; i < 10 && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog); i++) {
            // Runs main-looper tasks one at a time, at most ten, and stops as soon as the waiting
            // dialog is the latest. A full idle would instead run every queued task before the
            // screen is left.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // If ten tasks were not enough for the waiting dialog to appear, the test fails here.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The exercise's detail was the last screen opened; it is taken out of m_opened so
        // closeScreens does not destroy it a second time.
        ActivityController<?> exerciseScreen = m_opened.remove(m_opened.size() - 1);
        exerciseScreen.pause().stop().destroy();
        // the training's detail hears of the deletion
        waitFor(() -> exercises.getChildCount() == 0);
        // The exercise must be gone from the server, counted by its object id.
        assertEquals(0, ParseQuery.getQuery("TrainingExercise").whereEqualTo("objectId", stored.getObjectId()).count());
    }

    @Test
    public void aPlayerMarkedAsNotComingShowsOnTheDetail() throws Exception {
        final EventDetailActivity detail = openDetail(storeTraining()).get();
        // The absent-players button becomes visible only after the detail has loaded, so the test
        // waits for it before tapping.
        waitFor(() -> detail.findViewById(R.id.btnPlayerNotAtTraining).getVisibility() == View.VISIBLE);
        final EditPlayerListNotAtEventActivity absents =
                tapAndOpen(detail, R.id.btnPlayerNotAtTraining, EditPlayerListNotAtEventActivity.class);
        assertEquals(context.getString(R.string.title_players_not_at_event),
                ((TextView) absents.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
        tick(absents, "Neri Marco");
        save(absents, R.id.menu_save_event_players);
        // Both conditions are needed: the screen finishes after saving, and exactly one
        // EventUnavailability row must exist for the training.
        waitFor(() -> absents.isFinishing() && stored("EventUnavailability").size() == 1);

        // That row points to the third player.
        assertEquals(m_players.get(2).getObjectId(),
                stored("EventUnavailability").get(0).getParseObject("player").getObjectId());
        // The detail lists an absent player as the last name followed by the first name's initial
        // and a dot.
        waitFor(() -> text(detail, R.id.textPlayerList).equals("Neri M."));
    }

    // the home's answer to UpdateStatsEvent: it has the server update the players' attendance stats
    public static class StatsUpdater {
        int m_updates;

        @Subscribe
        public void updateStats(UpdateStatsEvent event) {
            if (event.getType() == UpdateStatsEvent.CALL_UPDATE_STATS_EVENTS) {
                m_updates++;
                ParseObjectManager.getInstance().callUpdateStatsEvents(RuntimeEnvironment.getApplication());
            }
        }
    }

    /** The preferences SettingsManager keeps (it outlives the test's application), where premium is. */
    private SharedPreferences premiumSettings() throws Exception {
        // Reads SettingsManager's private m_prefs field by reflection, from the instance
        // getInstance returns for the test's context.
        Field prefs = SettingsManager.class.getDeclaredField("m_prefs");
        prefs.setAccessible(true);
        return (SharedPreferences) prefs.get(SettingsManager.getInstance(context));
    }

    private ParseObject player(String lastName, String name) {
        ParseObject player = new ParseObject("Player");
        player.put("last_name", lastName);
        player.put("name", name);
        player.put("role", 3);
        player.put("is_deleted", 0);
        // Points to m_team, so m_team must be set before any player is built.
        player.put("team", m_team);
        return player;
    }

    /** A training of the team tomorrow, as AddEventInfoActivity stores it. */
    private EventBean storeTraining() throws ParseException {
        // Replaces m_training on each call; stored, eventPresences' season lookups and the
        // exercise queries all use the latest training.
        m_training = new ParseObject("Event");
        m_training.put("team", m_team);
        m_training.put("season", m_season);
        // One DAY ahead of now: a current time t gives t + 86,400,000 ms.
        m_training.put("timestamp", System.currentTimeMillis() + DAY);
        m_training.save();
        // Converted to the bean the detail screen receives as its "beandata" extra.
        return new EventBean().getBeanObjectFrom(m_training);
    }

    /** The exercise "Cones" of a training, stored with its picture as the edit screen stores it. */
    private ParseObject storeExerciseWithAPicture() throws ParseException {
        storeTraining();
        // A few arbitrary bytes, saved before the exercise so the exercise refers to an already
        // uploaded file.
        ParseFile picture = new ParseFile("cones.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        picture.save();
        ParseObject exercise = new ParseObject("TrainingExercise");
        exercise.put("event", m_training);
        exercise.put("name", "Cones");
        exercise.put("duration", 15);
        exercise.put("order", 1);
        exercise.put("filename", "cones.png");
        exercise.put("file", picture);
        exercise.save();
        return exercise;
    }

    /** The edit screen of the training's one exercise, opened from its row in the training's detail. */
    private EditTrainingExerciseA editFromTheTrainingDetail() throws Exception {
        EventDetailActivity detail = openDetail(new EventBean().getBeanObjectFrom(m_training)).get();
        final LinearLayout exercises = detail.findViewById(R.id.trainingExcercisesLayout);
        waitFor(() -> exercises.getChildCount() == 1);
        // the row shows the exercise once
        assertEquals(1, ((ViewGroup) exercises.getChildAt(0)).getChildCount());
        exercises.getChildAt(0).performClick();
        idle();
        TrainingDetailA exerciseDetail = next(detail, TrainingDetailA.class);
        tapMenuItem(exerciseDetail, R.id.menu_edit_training_ex);
        EditTrainingExerciseA edit = next(exerciseDetail, EditTrainingExerciseA.class);
        // The edit screen must open with the stored file's name already filled in.
        assertEquals("cones.png", text(edit, R.id.textViewFileName));
        return edit;
    }

    /** What is stored for the training. */
    private List<ParseObject> stored(String className) throws ParseException {
        // Rows of the given class linked to the current training through their "event" field.
        return ParseQuery.getQuery(className).whereEqualTo("event", m_training).find();
    }

    private int eventPresences(ParseObject player) throws ParseException {
        // Fetches the player again from the server, so the stats read are the server's latest; the
        // presence count is taken for m_season.
        PlayerBean bean = new PlayerBean().getBeanObjectFrom(ParseQuery.getQuery("Player").get(player.getObjectId()));
        return bean.getIntStatForSeason(m_season.getObjectId(), "event_presences");
    }

    private ActivityController<EventDetailActivity> openDetail(EventBean training) throws Exception {
        Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra("beandata", training);
        // setup runs the activity through create, start and resume; idling afterwards lets the
        // work it posted run.
        ActivityController<EventDetailActivity> controller = Robolectric.buildActivity(EventDetailActivity.class, intent).setup();
        m_opened.add(controller);
        idle();
        return controller;
    }

    /** Ticks the players on the attendance screen of the detail and saves it. */
    private void markPresent(EventDetailActivity detail, String... players) throws Exception {
        final EditEventAttendanceActivity attendance = tapAndOpen(detail, R.id.buttonPresence, EditEventAttendanceActivity.class);
        final ListView list = attendance.findViewById(R.id.eventPlayersList);
        // Waits until all four players are listed before ticking, because names are found by their
        // position in the list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        tick(attendance, players);
        save(attendance, R.id.menu_save_event_players);
        waitFor(attendance::isFinishing);
    }

    private static void tick(Activity screen, String... players) throws Exception {
        final ListView list = screen.findViewById(R.id.eventPlayersList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (String player : players) {
            // positionOf compares each adapter item's toString to the given text, and fails the
            // test with an AssertionError if no item matches.
            int position = positionOf(list, player);
            // The inflated row is clicked with the position also passed as its id.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        m_opened.add(controller);
        idle();
        return controller.get();
    }

    /** The screen that "from" started (it must be the one expected), opened. */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent it returns, so each call yields the next
        // screen started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The activity is built from the same intent, so it keeps the extras the previous screen
        // put in.
        return open(expected, intent);
    }

    private <T extends Activity> T tapAndOpen(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        idle();
        return next(from, expected);
    }

    private static void type(Activity screen, int editTextId, String text) {
        ((TextView) screen.findViewById(editTextId)).setText(text);
    }

    private static void save(Activity screen, int menuItemId) {
        // tapMenuItem comes from the base class; idling afterwards runs what its handler posted.
        tapMenuItem(screen, menuItemId);
        idle();
    }

    private static String text(Activity screen, int textViewId) {
        return ((TextView) screen.findViewById(textViewId)).getText().toString();
    }

    /** The row of the list whose second line starts with the text, or null. */
    private static View rowShowing(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // text2 is the row's second line; startsWith lets extra text follow the date.
            if (((TextView) row.findViewById(android.R.id.text2)).getText().toString().startsWith(text)) return row;
        }
        return null;
    }

    private static int positionOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(text)) return i;
        }
        throw new AssertionError(text + " is not in the list");
    }

    /** Waits for a message dialog (not a waiting one) and gives its text. */
    private static String waitForMessage() throws Exception {
        // messageOf is null until a shown androidx AlertDialog with a non-empty message is the
        // latest dialog, so a waiting dialog alone does not end the wait.
        waitFor(() -> messageOf(ShadowDialog.getLatestDialog()) != null);
        return messageOf(ShadowDialog.getLatestDialog());
    }

    private static String messageOf(android.app.Dialog dialog) {
        // ProgressDialog extends android.app.AlertDialog, not the androidx one, so a waiting
        // dialog is rejected here.
        if (!(dialog instanceof androidx.appcompat.app.AlertDialog) || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null || message.getText().length() == 0 ? null : message.getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
