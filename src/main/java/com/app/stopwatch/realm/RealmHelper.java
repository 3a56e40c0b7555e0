/*
 * Wraps one Realm, opened through RealmAdaptor when the helper is constructed, for storing and
 * reading match data. Writes upsert a LiveMatch inside a transaction; reads fetch a LiveMatch by
 * id or copy every stored Goals or Substitutions row into a new list. Failures are logged; writes
 * then roll back and rethrow, while reads return null or the list built so far.
 */
package com.app.stopwatch.realm;

import android.content.Context;
import android.util.Log;

import com.app.stopwatch.realm.model.Goals;
import com.app.stopwatch.realm.model.LiveMatch;
import com.app.stopwatch.realm.model.Substitutions;

import io.realm.Realm;
import io.realm.RealmList;

public class RealmHelper {

    private static final String TAG = RealmHelper.class.getSimpleName();

    private static RealmHelper instance;
    public Realm realm;
    public Context context;

    public RealmHelper(Context context) {
        this.realm = RealmAdaptor.getInstance(context);
        this.context = context;
    }

    public Realm getRealmObject() {
        return this.realm;
    }




    public void addMatch(LiveMatch liveMatch) {
        // If the caller already opened a transaction, the upsert joins it and this method commits
        // it, so the caller's earlier writes are committed here too.
        if (realm.isInTransaction()) {
            try {

                realm.copyToRealmOrUpdate(liveMatch);
                realm.commitTransaction();
            } catch (Exception e) {

                Log.e(TAG, "addSuggestion Data Exception : " + e.toString());
                // Cancelling discards every uncommitted write in the transaction, the caller's
                // included, before the exception is rethrown.
                realm.cancelTransaction();
                throw e;
            }

        } else {
            try {
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(liveMatch);
                realm.commitTransaction();

            } catch (Exception e) {

                Log.e(TAG, "addSuggestion Data Exception : " + e.toString());
                realm.cancelTransaction();
                throw e;
            }
        }
    }

    public LiveMatch getLiveMatches(String id) {

        try {

            // findFirst gives null when no row has this id, and the catch also returns null, so a
            // null result can mean either.
            return this.realm.where(LiveMatch.class)
                    .equalTo("id", id).findFirst();

        } catch (Exception e) {
            Log.e(TAG, "getSuggestionList Data Exception : " + e.toString());
            return null;
        }

    }

    public RealmList<Goals> getGoalsList() {

        // Created before the try so the catch can return it; if the query throws before addAll,
        // the caller gets an empty list.
        RealmList<Goals> goalsList = new RealmList<Goals>();

        try {

            goalsList.addAll( this.realm.where(Goals.class).findAll());
            return goalsList;

        } catch (Exception e) {
            Log.e(TAG, "getSuggestionList Data Exception : " + e.toString());
            return goalsList;
        }

    }

    public RealmList<Substitutions> getSubstitutionsList() {

        RealmList<Substitutions> substitutionsList = new RealmList<Substitutions>();

        try {

            substitutionsList.addAll( this.realm.where(Substitutions.class).findAll());
            return substitutionsList;

        } catch (Exception e) {
            Log.e(TAG, "getSuggestionList Data Exception : " + e.toString());
            return substitutionsList;
        }
    }
}
