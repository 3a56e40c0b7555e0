/*
 * Loads the live match with this id through RealmHelper and returns it as JSON via ObjectParse, or
 * "" when no match exists.
 */
package com.app.stopwatch.helper;

import android.content.Context;

import com.app.stopwatch.realm.RealmHelper;
import com.app.stopwatch.realm.model.LiveMatch;

public class ConstantMethod {

    public static String getMatchObject(Context context, String matchId)
    {
        LiveMatch match = new RealmHelper(context).getLiveMatches(matchId);

        if (match != null)
        {
            return ObjectParse.ObjectToString(match);
        } else {
            return "";
        }
    }
}
