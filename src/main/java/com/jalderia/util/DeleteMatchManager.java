package com.jalderia.util;

import android.content.Context;

import com.jalderia.beans.MatchBean;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

/**
 * Deletes a match from the server together with everything recorded for it (call-up, line-up, events of the
 * match, ratings, unavailabilities). It waits for the server: call it off the main thread.
 */
public class DeleteMatchManager {

    // the classes whose objects point to their match with the "match" key
    private static final String[] MATCH_PARTS = {"Convocation", "Lineup", "Substitutions", "MinutesPlayed",
            "Scorer", "Assist", "PlayerRating", "Card", "Unavailability"};

    public static void deleteMatch(MatchBean match, Context context) throws ParseException {
        ParseObject matchObject = ParseObject.createWithoutData("Match", match.getParseId());
        for (String className : MATCH_PARTS) {
            ParseQuery<ParseObject> query = ParseQuery.getQuery(className);
            query.whereEqualTo("match", matchObject);
            query.setLimit(1000);
            ParseObject.deleteAll(query.find());
        }
        matchObject.delete();
    }
}
