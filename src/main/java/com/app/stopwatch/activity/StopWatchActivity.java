/*
 * Runs a live-match screen: a stopwatch, both teams' scores, and the match's goals, assists,
 * cards, substitutions and periods, all kept on one stored `LiveMatch` record. The match arrives
 * as a serialized string in the "Object" intent extra. It is stored through `RealmHelper`, read
 * back by id, and every later change to it is written inside a Realm transaction. Counting is done
 * by `StopWatchservice`, which this screen starts and stops; the service's formatted time arrives
 * through a broadcast receiver and becomes the clock label. On leaving, the stored match is
 * serialized again and returned as the result, and the static helpers let other code read a stored
 * match by id.
 */
package com.app.stopwatch.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.stopwatch.R;
import com.app.stopwatch.activity.util.ContextUtil;
import com.app.stopwatch.adapter.AdapterAssists;
import com.app.stopwatch.adapter.AdapterCards;
import com.app.stopwatch.adapter.AdapterScore;
import com.app.stopwatch.adapter.AdapterSubtitution;
import com.app.stopwatch.helper.ObjectParse;
import com.app.stopwatch.helper.alertViews.AlertPopUP;
import com.app.stopwatch.realm.RealmHelper;
import com.app.stopwatch.realm.model.Appareance;
import com.app.stopwatch.realm.model.Assists;
import com.app.stopwatch.realm.model.Cards;
import com.app.stopwatch.realm.model.Goals;
import com.app.stopwatch.realm.model.LiveMatch;
import com.app.stopwatch.realm.model.Players;
import com.app.stopwatch.realm.model.Substitutions;
import com.app.stopwatch.realm.model.Texts;
import com.app.stopwatch.service.StopWatchservice;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A single click listener serves every control. Order matters: `onCreate` must create the views
 * and `realmHelper` before `getIntentData` loads the match, and `liveMatch` must be loaded before
 * any click handler runs.
 */
public class StopWatchActivity extends AppCompatActivity implements View.OnClickListener {

    //region Global Variable
    private String TAG = "StopWatchActivity";

    private String session_id, url;
    /**
     * The match every handler reads and writes, set in `getIntentData` to the record read back by
     * id. Its setters are only called inside Realm transactions.
     */
    private LiveMatch liveMatch;

    /**
     * Parallel arrays built from the match's players: index i of `playerName` and `playerId`
     * describe the same player. Every picker passes its chosen position into both.
     */
    private String[] playerName, playerId;

    private TextView txtMin, txtStart, txtStop, txtReset, txtTeamGoal, txtCards, txtTeamGoal1, txtTeamGoal2,
            txtTeamName1, txtTeamName2, txtOtherTeamGoal, txtOtherGoalMinus, txtOtherGoalPlus, txtSubstitution,
            txtEndMatch, txtNewPeriod, txtAssists, txtPeriod;

    private SharedPreferences mpref;
    private SharedPreferences.Editor mEditor;
    private Gson gson;

    /**
     * Guards `onResume` and `onPause` so the receiver is registered at most once and only
     * unregistered while registered.
     */
    private boolean mIsReceiverRegistered = false;
    private MyBroadcastReceiver mReceiver = null;
    private RealmHelper realmHelper;
    private RealmList<Goals> goalsRealmList;
    private RealmList<Cards> cardsRealmList;
    private RealmList<Assists> assistsRealmList;
    private RealmList<Substitutions> substitutionsList;
    /**
     * Card being built in the card dialog: null until a player is picked, then completed and saved
     * by the add button.
     */
    private Cards cards;
    /**
     * Substitution being built across two player picks in the substitution dialog; reset to null
     * each time the add form is opened.
     */
    private Substitutions substitutions;

    /**
     * Mirrors the match's stored period. It is read when stamping new goals, assists, cards and
     * substitutions, and shown by `setPeriodLabel`.
     */
    private int currentPeriod = 1;
    //endregion

    //region Life Cycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_wacth);
        // Any service left running is stopped first; `setUiViewData` restarts it only when the
        // stored match is not stopped.
        stopSevice();

        setToolBar();

        // Must run before `getIntentData`, because it creates `realmHelper` and looks up the views
        // that the loaded match is written into.
        findViewById();

        getIntentData();

    }


    //endregion

    //region user Define Methods

    /***
     * Stop Running Serivce
     */
    private void stopSevice() {
        stopService(new Intent(getApplicationContext(), StopWatchservice.class));
    }

    /***
     * get Intent Data and set control
     */
    private void getIntentData() {
        // The "Object" extra must be present; an empty string only shows the no-input toast and
        // leaves the screen without click listeners or match data.
        if (!getIntent().getStringExtra("Object").equals("")) {
            try {
                liveMatch = (LiveMatch) ObjectParse.StringToObject(getIntent().getStringExtra("Object"));
                // The parsed match is stored, then replaced by the record read back by its id.
                // Later Realm transactions write through that instance, not the freshly parsed
                // copy.
                realmHelper.addMatch(liveMatch);
                liveMatch = realmHelper.getLiveMatches(liveMatch.getId());

                RealmList<Players> players = liveMatch.getPlayer();
                // Both arrays take the player count, so an empty roster gives zero-length arrays;
                // the dialogs check `playerId.length` for that case.
                playerName = new String[players.size()];
                playerId = new String[players.size()];
                for (int i = 0; i < players.size(); i++) {
                    playerName[i] = players.get(i).getName();
                    playerId[i] = players.get(i).getId();
                }

                setUiViewData();
            } catch (Exception e) {
                Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.msg_no_input_found, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Wires the buttons, then copies names, scores, period, clock and custom texts from the match
     * into the views. Own goals are the size of the goals list; opponent goals are a stored
     * number. Each goes on the side where its team plays: the home team is on the left.
     */
    private void setUiViewData() {

        txtStart.setOnClickListener(this);
        txtStop.setOnClickListener(this);
        txtReset.setOnClickListener(this);
        txtTeamGoal.setOnClickListener(this);
        txtCards.setOnClickListener(this);
        txtOtherGoalMinus.setOnClickListener(this);
        txtOtherGoalPlus.setOnClickListener(this);
        txtSubstitution.setOnClickListener(this);
        txtEndMatch.setOnClickListener(this);
        txtAssists.setOnClickListener(this);
        txtNewPeriod.setOnClickListener(this);

        try {
            txtTeamName1.setText(liveMatch.getTeam1());
            txtTeamName2.setText(liveMatch.getTeam2());
            (liveMatch.isUserTeamAtHome() ? txtTeamGoal2 : txtTeamGoal1).setText("" + liveMatch.getOpponent_team_goals());
            setUserGoalTxt();

            currentPeriod = liveMatch.getPeriod();
            setPeriodLabel();

            // A match that was running when stored resumes at once through `startTimerService`. A
            // stopped match only shows its saved time.
            if (!liveMatch.isStop()) {
                startTimerService();
            } else {

                long minutes = TimeUnit.MILLISECONDS.toMinutes(liveMatch.getMatch_time());
                // Adding 3,600,000 ms adds 3,600 seconds, a multiple of 60, so the remainder
                // equals the plain seconds. For example, 125,000 ms gives minutes 2 and
                // (3,725,000/1000)%60 = 5, displayed "02:05".
                long seconds = (1000 * 60 * 60 + liveMatch.getMatch_time()) / 1000 % 60;
                @SuppressLint("DefaultLocale")
                String time = String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
                txtMin.setText(time);
            }
            // Each non-null custom text replaces a button label and paints it with the title bar
            // color. If `Color.parseColor` rejects that color, the outer catch skips all remaining
            // labels.
            if (liveMatch.getTexts() != null) {
                Texts texts = liveMatch.getTexts();
                Appareance appreaemnce = liveMatch.getAppareance();
                if (texts.getStartText() != null) {
                    txtStart.setText(texts.getStartText());
                    txtStart.setBackgroundColor(Color.parseColor(appreaemnce.getTitleBarColor()));
                }
                if (texts.getStopText() != null) {
                    txtStop.setText(texts.getStopText());
                    txtStop.setBackgroundColor(Color.parseColor(appreaemnce.getTitleBarColor()));
                }
                if (texts.getResetText() != null) {
                    txtReset.setText(texts.getResetText());
                    txtReset.setBackgroundColor(Color.parseColor(appreaemnce.getTitleBarColor()));
                }
                if (texts.getOtherTeamText() != null) {
                    txtOtherTeamGoal.setText(texts.getOtherTeamText());
                }
                if (texts.getYourTeamGoalText() != null) {
                    txtTeamGoal.setText(texts.getYourTeamGoalText());
                    txtTeamGoal.setBackgroundColor(Color.parseColor(appreaemnce.getTitleBarColor()));
                }
                if (texts.getSubstitutionsText() != null) {
                    txtSubstitution.setText(texts.getSubstitutionsText());
                    txtSubstitution.setBackgroundColor(Color.parseColor(appreaemnce.getTitleBarColor()));
                }
                if (texts.getCardText() != null) {
                    txtCards.setText(texts.getCardText());
                    txtCards.setBackgroundColor(Color.parseColor(appreaemnce.getTitleBarColor()));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Shows `currentPeriod` before the localized period word, for example "2 Period".
     */
    private void setPeriodLabel() {
        txtPeriod.setText(currentPeriod + " " + getString(R.string.lbl_period));
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // `setSupportActionBar` just above guarantees a non-null action bar here. The up arrow is
        // routed to `setResult` in `onOptionsItemSelected`.
        getSupportActionBar().setTitle(R.string.lbl_match);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /***
     * Provide Dummy Data For Testing
     */
    private void setData() {

        LiveMatch match = new LiveMatch();
        match.setId("KDKDKEPODPO");
        match.setTeam1("Mobile");
        match.setTeam2("Web");
        match.setUserTeamAtHome(false);
        match.setOpponent_team_goals(1);
        RealmList<Players> playerList = new RealmList<>();
        playerList.add(new Players("1", "Arlo  Fenwick(C)"));
        playerList.add(new Players("2", "Bram  Oduya"));
        playerList.add(new Players("3", "Cato Lindqvist"));
        playerList.add(new Players("4", "Dario  Pell(K)"));
        playerList.add(new Players("5", "Emil Ashgrove"));
        playerList.add(new Players("6", "Felix  Marren"));
        playerList.add(new Players("7", "Galen Toft"));
        playerList.add(new Players("8", "Hugo Strand"));
        playerList.add(new Players("9", "Ivo Kessel"));
        playerList.add(new Players("10", "Jonas Wrey"));
        match.setPlayer(playerList);
        match.setCards(new RealmList<Cards>());
        // Goals and substitutions come from `realmHelper` lists rather than new empty lists.
        match.setGoals(realmHelper.getGoalsList());
        match.setSubstitutions(realmHelper.getSubstitutionsList());
        Appareance appareance = new Appareance();
        appareance.setTitleBarString("Text");
        appareance.setTitleBarColor("#EE0000");
        match.setAppareance(appareance);

        Texts texts = new Texts();
        texts.setStartText("Star");
        texts.setCardText("Cards");
        texts.setResetText("Reset");
        texts.setMatchEndText("Match Finish");
        texts.setOtherTeamText("Other Team Goals");
        texts.setSubstitutionsText("Match Substitution");
        texts.setYourTeamGoalText("Your Team Goal");
        texts.setSaveText("Save");
        texts.setScorerText("Scorer");
        match.setTexts(texts);

        // These setters overwrite the id and team names set at the top of this method.
        match.setId("KDKDKEPOkhj");
        match.setTeam1("IND");
        match.setTeam2("PAK");

    }


    /***
     * Initiation for All Views
     */
    private void findViewById() {
        // Besides views, this creates the `Gson`, the `RealmHelper` and the default shared
        // preferences with their editor.
        gson = new Gson();
        realmHelper = new RealmHelper(this);

        mpref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mEditor = mpref.edit();
        txtMin = findViewById(R.id.txtMin);

        txtStart = findViewById(R.id.txtStart);
        txtStop = findViewById(R.id.txtStop);
        txtReset = findViewById(R.id.txtReset);
        txtTeamGoal = findViewById(R.id.txtTeamGoal);
        txtAssists = findViewById(R.id.txtAssists);
        txtCards = findViewById(R.id.txtCards);

        txtOtherTeamGoal = findViewById(R.id.txtOtherTeamGoal);
        txtTeamGoal1 = findViewById(R.id.txtTeamGoal1);
        txtTeamGoal2 = findViewById(R.id.txtTeamGoal2);
        txtTeamName1 = findViewById(R.id.txtTeamName1);
        txtTeamName2 = findViewById(R.id.txtTeamName2);

        txtOtherGoalPlus = findViewById(R.id.txtOtherGoalPlus);
        txtOtherGoalMinus = findViewById(R.id.txtOtherGoalMinus);
        txtSubstitution = findViewById(R.id.txtSubstitution);
        txtEndMatch = findViewById(R.id.txtEndMatch);
        txtNewPeriod = findViewById(R.id.txtNewPeriod);
        txtPeriod = findViewById(R.id.txtPeriod);

    }

    //endregion

    //region Override Methods

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toolbar's home arrow returns the stored match as the result through `setResult`, which
     * also finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult();
                break;

        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches by view id. The two opponent-goal buttons are handled inline; every other button
     * delegates to a timer or dialog method.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtStart) {
            startTimerService();
        } else if (view.getId() == R.id.txtReset) {
            resetTimerService();
        } else if (view.getId() == R.id.txtStop) {
            stopTimerService();
        } else if (view.getId() == R.id.txtTeamGoal) {
            showTeamGoalDialog();
        } else if (view.getId() == R.id.txtCards) {
            showCardDialog();
        } else if (view.getId() == R.id.txtOtherGoalPlus) {

            // The label edited depends on `isUserTeamAtHome`: home puts the opponent in
            // `txtTeamGoal2`, away in `txtTeamGoal1`. The count is read back from the label, so
            // non-numeric text makes `parseInt` throw.
            int gol = 0;
            if (liveMatch.isUserTeamAtHome()) {
                gol = Integer.parseInt(txtTeamGoal2.getText().toString());
                txtTeamGoal2.setText("" + (gol + 1));
            } else {
                gol = Integer.parseInt(txtTeamGoal1.getText().toString());
                txtTeamGoal1.setText("" + (gol + 1));
            }
            // `liveMatch` is written to storage, so the setter must run between begin and commit;
            // Realm rejects changes to a stored object outside a write transaction.
            realmHelper.getRealmObject().beginTransaction();
            liveMatch.setOpponent_team_goals(gol + 1);
            realmHelper.getRealmObject().commitTransaction();

        } else if (view.getId() == R.id.txtOtherGoalMinus) {
            // The label is clamped at zero. For example, "3" becomes "2" and 2 is stored, while
            // "0" stays "0".
            int gol = 0;
            if (liveMatch.isUserTeamAtHome()) {
                gol = Integer.parseInt(txtTeamGoal2.getText().toString());
                txtTeamGoal2.setText("" + Math.max(gol - 1, 0));
            } else {
                gol = Integer.parseInt(txtTeamGoal1.getText().toString());
                txtTeamGoal1.setText("" + Math.max(gol - 1, 0));
            }


            // At zero nothing is written, so the stored opponent count is never set below zero by
            // this button.
            if (gol != 0) {
                realmHelper.getRealmObject().beginTransaction();
                liveMatch.setOpponent_team_goals(gol - 1);
                realmHelper.getRealmObject().commitTransaction();
            }

        } else if (view.getId() == R.id.txtSubstitution) {
            showSubstitutionDialog();
        } else if (view.getId() == R.id.txtEndMatch) {
            endMatch();
        } else if (view.getId() == R.id.txtAssists) {
            showAssistDialog();
        } else if (view.getId() == R.id.txtNewPeriod) {
            moveToNewPeriod();
        }

    }


    //endregion

    //region Timer Coding
    public void endMatch() {
        // Asks for confirmation; the listener tells the buttons apart by the view tag "positive".
        AlertPopUP.showAlertCustom(this, "", getString(R.string.ALT_SURE), getString(R.string.ALT_CONFIRM), getString(R.string.ALT_CANCEL), false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag().equals("positive")) {
                    // The current period's running time is folded into the total before the match
                    // is flagged stopped and inactive.
                    addToTotalTime(liveMatch.getMatch_time());
                    // Tells other components, through `ContextUtil`, that this match id ended,
                    // before the stored flags change.
                    ContextUtil.broadcastIntent(StopWatchActivity.this, "endOfMatchs", "", liveMatch.getId());
                    realmHelper.getRealmObject().beginTransaction();
                    liveMatch.setStatus(false);
                    liveMatch.setStop(true);
                    realmHelper.getRealmObject().commitTransaction();
                    stopServiceByIntent();
                    // Serializes the finished match, returns it as the result and closes the
                    // screen, so the popup is dismissed afterwards.
                    setResult();
                    AlertPopUP.dismissDialog();
                } else {
                    AlertPopUP.dismissDialog();
                }
            }
        });
    }

    /***
     * Call Timer Plugin & Initialize the Service
     */
    public void startTimerService() {

        // If the match is marked running, this first adds the wall-clock milliseconds since the
        // stored `interval` stamp, minus 1000. For example, a time of 60,000 and a stamp 5,000 ms
        // old store 64,000. It then clears the stop flag and starts the service with the match id.
        try {
            // A stopped match skips the catch-up, so resuming after `stopTimerService` continues
            // from the saved time without counting the paused gap.
            if (!liveMatch.isStop()) {
                realmHelper.getRealmObject().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        long interval = System.currentTimeMillis() - liveMatch.getInterval();
                        Log.e(TAG, "Interval->" + interval);
                        Long time = Long.valueOf(liveMatch.getMatch_time()) + (interval);
                        liveMatch.setMatch_time((time - 1000));
                    }
                });
            }
            realmHelper.getRealmObject().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@androidx.annotation.NonNull Realm realm) {
                    liveMatch.setStop(false);
                }
            });
            Intent webplugin = new Intent(getApplicationContext(), StopWatchservice.class);
            webplugin.putExtra("id", liveMatch.getId());
            startService(webplugin);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters. The period's time is added to the total before `resetTimerStrings` zeroes it.
     * `stopTimerService` then marks the match stopped, so the following `startTimerService` skips
     * the catch-up and restarts the clock at zero for the incremented period.
     */
    public void moveToNewPeriod() {
        addToTotalTime(liveMatch.getMatch_time());
        resetTimerStrings();
        stopTimerService();
        increasePeriod();
        setPeriodLabel();
        startTimerService();
    }

    /***
     * Call Timer Plugin & Stop the Service
     */
    public void stopTimerService() {

        // Marks the match stopped and stamps the current time into `interval`, then stores the
        // match and stops the service. `startTimerService` compares against that stamp when the
        // match is marked running.
        try {
            realmHelper.getRealmObject().beginTransaction();
            liveMatch.setStop(true);
            liveMatch.setInterval(System.currentTimeMillis());
            realmHelper.getRealmObject().commitTransaction();
            realmHelper.addMatch(liveMatch);
            stopServiceByIntent();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * Reset Timer
     * Call Stop Timer Service
     * Remove Currenct Timer data
     */
    public void resetTimerService() {

        // After confirmation this wipes scores, event lists, period and times, then stops the
        // service. Failures during the wipe are only printed, and the popup is dismissed either
        // way.
        AlertPopUP.showAlertCustom(this, "", getString(R.string.ALT_SURE_RESET), getString(R.string.ALT_CONFIRM), getString(R.string.ALT_CANCEL), false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag().equals("positive")) {
                    try {

                        resetData();

                        stopTimerService();


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    AlertPopUP.dismissDialog();
                } else {
                    AlertPopUP.dismissDialog();
                }
            }
        });

    }

    /**
     * Match data is cleared before time data; both write the same stored match in separate
     * transactions.
     */
    private void resetData() {
        resetMatchData();
        resetTimeData();
    }

    /**
     * `resetTotalTime` zeroes the total time and `resetPeriod` puts the period back to 1. The
     * label is refreshed last so it shows the reset period.
     */
    private void resetTimeData() {
        resetTotalTime();
        resetTimerStrings();
        resetPeriod();
        setPeriodLabel();
    }

    /**
     * Labels go to zero immediately. In storage, the opponent count is zeroed and every event list
     * is replaced with a new empty list, in one transaction.
     */
    private void resetMatchData() {
        txtTeamGoal1.setText("0");
        txtTeamGoal2.setText("0");
        realmHelper.getRealmObject().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@androidx.annotation.NonNull Realm realm) {

                liveMatch.setOpponent_team_goals(0);
                liveMatch.setGoals(new RealmList<Goals>());
                liveMatch.setAssists(new RealmList<Assists>());
                liveMatch.setCards(new RealmList<Cards>());
                liveMatch.setSubstitutions(new RealmList<Substitutions>());
            }
        });
    }

    /***
     * Stop Running Timer Service
     */
    private void stopServiceByIntent() {
        stopService(new Intent(getApplicationContext(), StopWatchservice.class));
    }

    /***
     * Update Variable & change control text
     */
    private void resetTimerStrings() {
        // `executeTransaction` runs synchronously on the calling thread, so the label update
        // inside it happens on the UI thread together with the time reset.
        realmHelper.getRealmObject().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@androidx.annotation.NonNull Realm realm) {
                liveMatch.setMatch_time(0);
                liveMatch.setInterval(0);
                txtMin.setText("00:00");
            }
        });

    }

    /**
     * The field is advanced before the transaction so the stored period and `currentPeriod` hold
     * the same value afterwards.
     */
    private void increasePeriod() {
        currentPeriod += 1;
        realmHelper.getRealmObject().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                liveMatch.setPeriod(currentPeriod);
            }
        });
    }

    /**
     * Zeroes the stored total time.
     */
    private void resetTotalTime() {
        realmHelper.getRealmObject().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                liveMatch.setTotalTime(0);
            }
        });
    }

    /**
     * Accumulates finished-period milliseconds. For example, a total of 2,700,000 plus a period of
     * 2,700,000 stores 5,400,000, which `getMinute` reports as 90.
     */
    private void addToTotalTime(final long time) {
        realmHelper.getRealmObject().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                liveMatch.setTotalTime(liveMatch.getTotalTime() + time);
            }
        });

    }

    /**
     * Sets the period back to 1, both in the field and in storage.
     */
    private void resetPeriod() {
        currentPeriod = 1;
        realmHelper.getRealmObject().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                liveMatch.setPeriod(currentPeriod);
            }
        });
    }

    //endregion

    //region Custom Dialog

    /***
     * Assist Dialog
     * lists the stored assists and lets the user add one for a selected player
     */
    public void showAssistDialog() {
        // Full-screen dialog listing the match's assists. When the match has no list, an empty
        // unstored list is shown instead.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_layout_show_assist);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ImageView imgAdd = dialog.findViewById(R.id.imgAdd);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtDismiss = dialog.findViewById(R.id.txtDismiss);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Data From Storage
        if (liveMatch.getAssists() != null) {
            assistsRealmList = liveMatch.getAssists();
        } else {
            assistsRealmList = new RealmList<>();
        }

        final AdapterAssists adapterAssists = new AdapterAssists(this, assistsRealmList, liveMatch.getId());
        recyclerView.setAdapter(adapterAssists);

        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is only opened when the roster has players, because it indexes the
                // parallel player arrays.
                if (playerId.length == 0) {
                    Toast.makeText(StopWatchActivity.this, getString(R.string.msg_no_player_found), Toast.LENGTH_SHORT).show();
                } else {
                    selectPlayers(adapterAssists);
                }
            }
        });

        txtDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing refreshes the own-team score label from the stored goals list.
                setUserGoalTxt();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Picking a player records one assist stamped with a generated id, the current period and the
     * minutes part of the clock label, for example "07" from "07:32".
     */
    public void selectPlayers(final AdapterAssists adapterAssists) {
        AlertDialog.Builder builder = new AlertDialog.Builder(StopWatchActivity.this);
        builder.setTitle(R.string.title_select_player);
        builder.setItems(playerName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int pos) {
                Assists assists = new Assists();
                assists.setId(getAutoGenerateId());
                assists.setPlayer_id(playerId[pos]);
                assists.setPlayer_name(playerName[pos]);
                assists.setAssist(1);
                assists.setPeriod(currentPeriod);
                assists.setTime(txtMin.getText().toString().split(":")[0]);

                // The list is read again from the match so the new assist is appended to the
                // stored list inside the transaction, not to a stale reference.
                assistsRealmList = liveMatch.getAssists();
                realmHelper.getRealmObject().beginTransaction();
                assistsRealmList.add(assists);
                realmHelper.getRealmObject().commitTransaction();
                adapterAssists.setAssistsRealmList(assistsRealmList);
                // Other components learn of the change through an "update" broadcast tagged
                // "assist" with the match id.
                ContextUtil.broadcastIntent(StopWatchActivity.this, "update", "assist", liveMatch.getId());
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        // The picker is limited to 300 pixels high, so long rosters scroll.
        alert.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, 300);
        alert.show();
    }

    /**
     * Same layout pattern as the assist dialog, but it lists and adds goals through
     * `AdapterScore`.
     */
    public void showTeamGoalDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_layout_show_teamgoal);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ImageView imgAdd = dialog.findViewById(R.id.imgAdd);
        TextView txtDismiss = dialog.findViewById(R.id.txtDismiss);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Data From Storage
        if (liveMatch.getGoals() != null) {
            goalsRealmList = liveMatch.getGoals();
        } else {
            goalsRealmList = new RealmList<>();
        }

        final AdapterScore adapterScore = new AdapterScore(this, goalsRealmList, liveMatch.getId());
        recyclerView.setAdapter(adapterScore);

        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playerId.length == 0) {
                    Toast.makeText(StopWatchActivity.this, getString(R.string.msg_no_player_found), Toast.LENGTH_SHORT).show();
                } else {
                    selectPlayers(adapterScore);
                }
            }
        });

        txtDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setUserGoalTxt();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Appends a goal for the picked player to the stored goals list. It then refreshes the adapter
     * and the own-score label, and broadcasts "update" tagged "goal".
     */
    public void selectPlayers(final AdapterScore adapterScore) {
        AlertDialog.Builder builder = new AlertDialog.Builder(StopWatchActivity.this);
        builder.setTitle(R.string.title_select_player);
        builder.setItems(playerName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int pos) {
                Goals goals = new Goals();
                goals.setId(getAutoGenerateId());
                goals.setPlayer_id(playerId[pos]);
                goals.setPlayer_name(playerName[pos]);
                // Only the whole-minute part of the clock label is kept, for example "45" from
                // "45:10".
                goals.setTime(txtMin.getText().toString().split(":")[0]);
                goals.setPeriod(currentPeriod);

                realmHelper.getRealmObject().beginTransaction();
                liveMatch.getGoals().add(goals);
                realmHelper.getRealmObject().commitTransaction();

                goalsRealmList = liveMatch.getGoals();

                adapterScore.setGoalsRealmList(goalsRealmList);
                setUserGoalTxt();
                ContextUtil.broadcastIntent(StopWatchActivity.this, "update", "goal", liveMatch.getId());
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, 300);
        alert.show();
    }

    /**
     * The dialog has two panes that swap visibility: the card list, and an add form with a player
     * picker and red or yellow choice. The add form starts hidden.
     */
    public void showCardDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_layout_show_cards);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ImageView imgAdd = dialog.findViewById(R.id.imgAdd);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.title_cards));
        TextView txtDismiss = dialog.findViewById(R.id.txtDismiss);
        final TextView txtSelectPlayer = dialog.findViewById(R.id.txtSelectPlayer);
        TextView txtAddCards = dialog.findViewById(R.id.txtAddCards);

        final RadioButton checkBoxYellowCard = dialog.findViewById(R.id.checkBoxYellowCard);
        final RadioButton checkBoxRedCard = dialog.findViewById(R.id.checkBoxRedCard);

        final LinearLayout layoutSelectPlayer = dialog.findViewById(R.id.layoutSelectPlayer);
        final RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setVisibility(View.VISIBLE);
        layoutSelectPlayer.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Data From Storage
        if (liveMatch.getCards() != null) {
            cardsRealmList = liveMatch.getCards();
        } else {
            cardsRealmList = new RealmList<>();
        }

        final AdapterCards adapterCards = new AdapterCards(this, cardsRealmList, liveMatch.getId());
        recyclerView.setAdapter(adapterCards);

        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the add form clears any half-built card and both choices, so a previous
                // selection cannot leak into the next card.
                layoutSelectPlayer.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                checkBoxRedCard.setChecked(false);
                checkBoxYellowCard.setChecked(false);
                txtSelectPlayer.setText(getString(R.string.title_select_player));
                cards = null;
            }
        });

        txtAddCards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs a picked player (a non-null `cards`) and one checked color; each
                // missing piece shows its own toast.
                if (cards == null)
                    Toast.makeText(StopWatchActivity.this, R.string.msg_select_player, Toast.LENGTH_SHORT).show();
                else if (!checkBoxRedCard.isChecked() && !checkBoxYellowCard.isChecked()) {
                    Toast.makeText(StopWatchActivity.this, R.string.msg_select_card, Toast.LENGTH_SHORT).show();
                } else {
                    cards.setTime(txtMin.getText().toString().split(":")[0]);
                    // Red is stored as card type 2; otherwise yellow is stored as type 1.
                    if (checkBoxRedCard.isChecked())
                        cards.setCard_type(2);
                    else
                        cards.setCard_type(1);


                    realmHelper.getRealmObject().beginTransaction();
                    // Appends to `cardsRealmList`, which is the match's stored list unless the
                    // match had none, in which case it is the empty list made when the dialog
                    // opened.
                    cardsRealmList.add(cards);
                    realmHelper.getRealmObject().commitTransaction();
                    adapterCards.setCardsRealmList(cardsRealmList);

                    layoutSelectPlayer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    ContextUtil.broadcastIntent(StopWatchActivity.this, "update", "card", liveMatch.getId());

                }
            }
        });

        txtDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setUserGoalTxt();
                dialog.dismiss();
            }
        });

        txtSelectPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playerId.length == 0) {
                    Toast.makeText(StopWatchActivity.this, R.string.msg_no_player_found, Toast.LENGTH_SHORT).show();
                } else {
                    selectPlayers(txtSelectPlayer, adapterCards);
                }
            }
        });

        // The two listeners make the buttons exclusive: checking one unchecks the other, while
        // unchecking triggers nothing.
        checkBoxRedCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    checkBoxYellowCard.setChecked(false);
            }
        });

        checkBoxYellowCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    checkBoxRedCard.setChecked(false);
            }
        });

        dialog.show();
    }

    /**
     * Starts a new card for the picked player with id and period; its time and type are filled in
     * only when the add button saves it.
     */
    public void selectPlayers(final TextView txtSelectPlayer, final AdapterCards adapterCards) {
        AlertDialog.Builder builder = new AlertDialog.Builder(StopWatchActivity.this);
        builder.setTitle(getString(R.string.title_select_player));
        builder.setItems(playerName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int pos) {
                cards = new Cards();
                cards.setId(getAutoGenerateId());
                cards.setPlayer_id(playerId[pos]);
                cards.setPlayer_name(playerName[pos]);
                cards.setPeriod(currentPeriod);
                txtSelectPlayer.setText(playerName[pos]);

                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        // The picker height is 40% of the screen height, for example 768 pixels on a
        // 1920-pixel-tall display.
        alert.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, 40 * getDeviceHeight(StopWatchActivity.this) / 100);
        alert.show();
    }

    /**
     * Lists substitutions and offers an add form. Two pickers fill the same `substitutions`
     * object: the first picker sets the player going off, the second sets the replacement.
     */
    public void showSubstitutionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_layout_show_subtitution);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ImageView imgAdd = dialog.findViewById(R.id.imgAdd);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        // A match without custom texts throws here; the title simply keeps its layout text.
        try {
            txtTitle.setText(liveMatch.getTexts().getSubstitutionsText());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        TextView txtDismiss = dialog.findViewById(R.id.txtDismiss);
        final TextView txtSelectPlayer1 = dialog.findViewById(R.id.txtSelectPlayer1);
        final TextView txtSelectPlayer2 = dialog.findViewById(R.id.txtSelectPlayer2);
        final TextView txtSaveSubtitution = dialog.findViewById(R.id.txtSaveSubtitution);
        final LinearLayout layoutAddSubtitution = dialog.findViewById(R.id.layoutAddSubtitution);
        final RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setVisibility(View.VISIBLE);
        layoutAddSubtitution.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Data From Storage
        if (liveMatch.getSubstitutions() != null) {
            substitutionsList = liveMatch.getSubstitutions();
        } else {
            substitutionsList = new RealmList<>();
        }

        final AdapterSubtitution adapterSubtitution = new AdapterSubtitution(this, substitutionsList, liveMatch.getId());
        recyclerView.setAdapter(adapterSubtitution);

        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutAddSubtitution.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                txtSelectPlayer1.setText(R.string.lbl_select_player_1);
                txtSelectPlayer2.setText(R.string.lbl_select_player2);
                substitutions = null;
            }
        });

        txtSaveSubtitution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An entry without the first player fails the null or empty player-id check; one
                // without a replacement fails the next check.
                if (substitutions == null || TextUtils.isEmpty(substitutions.getPlayer_id())) {
                    Toast.makeText(StopWatchActivity.this, getString(R.string.lbl_select_player1), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(substitutions.getReplace_by_player_id())) {
                    Toast.makeText(StopWatchActivity.this, getString(R.string.lbl_select_player2), Toast.LENGTH_SHORT).show();
                } else {
                    // The minute recorded is the clock's minute plus whole minutes of earlier
                    // periods. For example, "12:40" with a total of 2,700,000 ms gives 12 + 45 =
                    // 57.
                    int totalTimeMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(liveMatch.getTotalTime());
                    substitutions.setTime(txtMin.getText().toString().split(":")[0]);
                    substitutions.setTotal_time_of_sub(Long.parseLong(substitutions.getTime()) + totalTimeMinutes);
                    Log.d("StopwatchActivity", "Time of sub: " + substitutions.getTime());
                    Log.d("StopwatchActivity", "Match total time: " + totalTimeMinutes);
                    realmHelper.getRealmObject().beginTransaction();
                    // Add new substitutions into liveMatch Object substitutionsList
                    substitutionsList.add(substitutions);
                    realmHelper.getRealmObject().commitTransaction();
                    adapterSubtitution.setSubstitutionsRealmList(substitutionsList);
                    layoutAddSubtitution.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    ContextUtil.broadcastIntent(StopWatchActivity.this, "update", "substitution", liveMatch.getId());
                }
            }
        });

        txtDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setUserGoalTxt();
                dialog.dismiss();
            }
        });

        txtSelectPlayer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playerId.length == 0) {
                    Toast.makeText(StopWatchActivity.this, getString(R.string.msg_no_player_found), Toast.LENGTH_SHORT).show();
                } else {
                    selectPlayers(txtSelectPlayer1, adapterSubtitution);
                }
            }
        });

        txtSelectPlayer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playerId.length == 0) {
                    Toast.makeText(StopWatchActivity.this, getString(R.string.msg_no_player_found), Toast.LENGTH_SHORT).show();
                } else {
                    selectPlayers(txtSelectPlayer2, adapterSubtitution);
                }
            }
        });
        dialog.show();
    }

    /**
     * Whichever picker is used first creates the entry with a generated id. The first picker then
     * sets the outgoing player; the second sets the incoming player and the current period.
     */
    public void selectPlayers(final TextView txtSelectPlayer, final AdapterSubtitution adapterSubtitution) {
        AlertDialog.Builder builder = new AlertDialog.Builder(StopWatchActivity.this);
        builder.setTitle(getString(R.string.title_select_player));
        builder.setItems(playerName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int pos) {

                if (txtSelectPlayer.getId() == R.id.txtSelectPlayer1) {
                    if (substitutions == null) {
                        substitutions = new Substitutions();
                        substitutions.setId(getAutoGenerateId());
                    }
                    substitutions.setPlayer_id(playerId[pos]);
                    substitutions.setPlayer_name(playerName[pos]);
                } else {
                    if (substitutions == null) {
                        substitutions = new Substitutions();
                        substitutions.setId(getAutoGenerateId());
                    }
                    substitutions.setReplace_by_player_id(playerId[pos]);
                    substitutions.setReplace_by_player_name(playerName[pos]);
                    substitutions.setPeriod(currentPeriod);
                }

                txtSelectPlayer.setText(playerName[pos]);
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, 300);
        alert.show();
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels, used to size the card player picker.
     */
    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Keeps only the low 32 bits of the current millisecond time, so the id can be negative.
     */
    public int getAutoGenerateId() {
        Long tsLong = System.currentTimeMillis();
        return tsLong.intValue();
    }


    /**
     * Writes the stored goal count into the home label when the user's team is at home, otherwise
     * into the away label. A null goals list shows "0".
     */
    public void setUserGoalTxt() {
        if (liveMatch.isUserTeamAtHome()) {
            txtTeamGoal1.setText(liveMatch.getGoals() != null ? "" + liveMatch.getGoals().size() : "0");
        } else {
            txtTeamGoal2.setText(liveMatch.getGoals() != null ? "" + liveMatch.getGoals().size() : "0");
        }
    }

    // endregion

    //region BroadCast Receiver Coding

    @Override
    protected void onResume() {
        // Registers the receiver for the service's time broadcasts while the screen is visible; a
        // new receiver is made when `onPause` cleared the old one.
        if (!mIsReceiverRegistered) {
            if (mReceiver == null)
                mReceiver = new MyBroadcastReceiver();
            registerReceiver(mReceiver, new IntentFilter(StopWatchservice.str_receiver));
            mIsReceiverRegistered = true;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Unregistering here keeps time updates from reaching a paused screen; the receiver is
        // dropped and rebuilt on the next resume.
        if (mIsReceiverRegistered) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
            mIsReceiverRegistered = false;
        }
        super.onPause();
    }

    /**
     * Copies the service's "time" string extra into the clock label.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String strt = intent.getStringExtra("time");
            txtMin.setText("");
            txtMin.setText(strt);


        }
    }


    // endregion


    public void setResult() {
        String result = "";
        try {
            // A detached copy of the stored match is serialized. If that fails, an empty string is
            // returned instead.
            result = ObjectParse.ObjectToString(realmHelper.getRealmObject().copyFromRealm(realmHelper.getLiveMatches(liveMatch.getId())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent data = new Intent();
        data.putExtra("Object", result);
        // Result code 999 carries the "Object" extra. The same intent, which has no action set, is
        // also sent as a broadcast before the screen finishes.
        setResult(999, data);
        sendBroadcast(data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // `setResult` already calls `finish`, and the default back handling follows it.
        setResult();
        super.onBackPressed();

    }

    /**
     * Returns the serialized detached copy of the stored match with this id, or an empty string
     * when no match is found.
     */
    public static String getMatchObjectById(Context mContext, String liveMatchId) {
        String liveMatchResult = "";
        RealmHelper helper = new RealmHelper(mContext);
        LiveMatch liveMatchResultObj = helper.getLiveMatches(liveMatchId);

        if (liveMatchResultObj != null)
            liveMatchResult = ObjectParse.ObjectToString(helper.getRealmObject().copyFromRealm(liveMatchResultObj));

        return liveMatchResult;
    }

    /**
     * Copies the stored goals of the match into a new `ArrayList`; the match is looked up without
     * a null check.
     */
    public static ArrayList<Goals> getScorersForMatch(Context mContext, String liveMatchId) {
        RealmHelper helper = new RealmHelper(mContext);
        return new ArrayList<>(helper.getLiveMatches(liveMatchId).getGoals());
    }

    /**
     * Copies the stored assists of the match into a new `ArrayList`.
     */
    public static ArrayList<Assists> getAssistsForMatch(Context mContext, String liveMatchId) {
        RealmHelper helper = new RealmHelper(mContext);
        return new ArrayList<>(helper.getLiveMatches(liveMatchId).getAssists());
    }


    /**
     * Copies the stored cards of the match into a new `ArrayList`.
     */
    public static ArrayList<Cards> getCardsForMatch(Context mContext, String liveMatchId) {
        RealmHelper helper = new RealmHelper(mContext);
        return new ArrayList<>(helper.getLiveMatches(liveMatchId).getCards());
    }

    /**
     * Copies the stored substitutions of the match into a new `ArrayList`.
     */
    public static ArrayList<Substitutions> getSubsForMatch(Context mContext, String liveMatchId) {
        RealmHelper helper = new RealmHelper(mContext);
        return new ArrayList<>(helper.getLiveMatches(liveMatchId).getSubstitutions());
    }

    /**
     * Whole minutes of the accumulated total, truncated. For example, 5,430,000 ms gives 90.
     */
    public static long getMinute(Context mContext, String liveMatchId) {
        RealmHelper helper = new RealmHelper(mContext);
        return TimeUnit.MILLISECONDS.toMinutes(helper.getLiveMatches(liveMatchId).getTotalTime());
    }

    /**
     * Index 0 holds the own-team goal count (the goals list size, or 0 when the list is null).
     * Index 1 holds the stored opponent count.
     */
    public static int[] getScoredGoals(Context mContext, String liveMatchId) {
        LiveMatch liveMatch1;
        RealmHelper helper = new RealmHelper(mContext);
        liveMatch1 = helper.getLiveMatches(liveMatchId);
        int i[] = new int[2];
        i[0] = liveMatch1.getGoals() != null ? (liveMatch1.getGoals().size() >= 0 ? liveMatch1.getGoals().size() : 0) : 0;
        i[1] = liveMatch1.getOpponent_team_goals();

        return i;
    }
}
