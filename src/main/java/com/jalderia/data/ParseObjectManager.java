/*
 * Handles every exchange the app has with the Parse backend through one lazily created shared
 * instance. It saves beans in blocks of 50, builds and runs queries for rosters, staff, matches,
 * events and per-match records, calls named cloud functions, and turns returned ParseObjects into
 * beans. Many queries read the selected season id from SettingsManager and filter on that season,
 * or on records with no season when none is selected, so their results change when getTeamObject
 * rewrites those settings. Asynchronous methods report through a FindCallback, FunctionCallback or
 * NetworkListener, and many catch a failure to start the call and pass the callback a
 * ParseException with the fixed code 741786. Methods that block on the network, such as
 * storeParseObjectList, getTeamsOfUser, callEndBackup and isBackupDone, throw ParseException
 * instead.
 */
package com.jalderia.data;

import android.content.Context;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.ArticleBean;
import com.jalderia.beans.AssistBean;
import com.jalderia.beans.AttendanceBean;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.CardBean;
import com.jalderia.beans.ConvocationBean;
import com.jalderia.beans.EventBean;
import com.jalderia.beans.InviteBean;
import com.jalderia.beans.LineupBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.MatchUnavailabilityBean;
import com.jalderia.beans.MinutesPlayedBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.RateBean;
import com.jalderia.beans.ScorerBean;
import com.jalderia.beans.SeasonBean;
import com.jalderia.beans.SubstitutionBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.beans.TrainingExcerciseBean;
import com.jalderia.events.BaseEvent;
import com.jalderia.listener.NetworkListener;
import com.jalderia.listener.ParseSaveAllListener;
import com.jalderia.storage.DBManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.util.Log;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.LogOutCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * La classe ParseObjectManager gestisce la comunicazione con Parse
 *
 */
public class ParseObjectManager {

    /**
     * Log tag used by every Log.d call in the class and by the analytics report in
     * getBeanObjectsFromListOfParseObjects.
     */
    private static final String TAG = "ParseObjectManager";

    /**
     * The shared instance, created on the first getInstance call. The class keeps no other state,
     * so every caller works through this one object.
     */
    private static ParseObjectManager m_manager;

    /**
     * Metodo singleton per la istanziazione della classe
     */
    public static ParseObjectManager getInstance() {
        // Lazy creation: the first caller builds the instance and every later caller gets the same
        // one back.
        if (m_manager == null) {
            m_manager = new ParseObjectManager();
        }
        return m_manager;
    }

    /**
     * Metodo per salvare a blocchi di 50 tutti i ParseObject contenuti nell'array listOfParseObjects.
     *
     * @param listOfParseObjects la lista dei ParseObjects.
     * @param blockToStore il primo blocco da salvare (solitamente 1).
     */
    public void storeBunchesOfBeansInBackground(final ArrayList<? extends BaseBean> beans,
                                               final List<ParseObject> listOfParseObjects,
                                               final int blockToStore,
                                               final ParseSaveAllListener saveAllListener,
                                               final BaseEvent eventToFireAtTheEnd) {

        // quando salvo più di 50 elementi devo creare un batch di elementi e solo dopo che è concluso salvo il successivo.

        final int indexToStart = (blockToStore -1) * 50;
        // Each call saves one block running from (block-1)*50 up to block*50, capped at the list
        // size. With 120 objects, block 1 covers indexes 0..50, block 2 covers 50..100 and block 3
        // covers 100..120. The cap is what stops subList from running past the end on the last,
        // shorter block.
        final int indexToStop = ((blockToStore * 50) > listOfParseObjects.size() ? listOfParseObjects.size() : (blockToStore * 50));

        Log.d(TAG, "indexToStart: " + indexToStart);
        Log.d(TAG, "indexToStop: " + indexToStop);
        // subList is a view over listOfParseObjects, not a copy. The list must not change size
        // while a block is in flight, and keeping positions fixed is what lets position i in the
        // block match index indexToStart+i in beans.
        final List<ParseObject> objectToStore = listOfParseObjects.subList(indexToStart, indexToStop);
        // The next block starts only from inside this callback. So at most one block is in flight
        // at a time, and the blocks are saved strictly in order.
        ParseObject.saveAllInBackground(objectToStore, new SaveCallback() {
            @Override
            public void done(com.parse.ParseException e) {
                if (e == null) {
                    // all good, now I can now the object id
                    for (int i = 0; i < objectToStore.size(); i++) {
                        // Copies each objectId the server assigned back into the bean at the same
                        // position. This relies on beans and listOfParseObjects being aligned
                        // index by index.
                        beans.get(indexToStart+i).setParseId(objectToStore.get(i).getObjectId());
                    }
                    // The chain ends when the block just saved reached beans.size(). The end event
                    // is then posted on the app bus and the listener gets the whole list with a
                    // null error; otherwise the method calls itself with the next block number.
                    if (indexToStop == beans.size()) {
                        if (eventToFireAtTheEnd != null) {
                            JaldeRiaActivity.getBus().post(eventToFireAtTheEnd);
                        }
                        if (saveAllListener != null) {
                            saveAllListener.saveAllCompleted(listOfParseObjects, null);
                        }
                    } else {
                        storeBunchesOfBeansInBackground(beans, listOfParseObjects, blockToStore + 1, saveAllListener, eventToFireAtTheEnd);
                    }
                } else {
                    // On failure the chain stops. Later blocks are never saved, and beans from
                    // earlier blocks keep the ids already copied. The listener, if any, gets the
                    // whole list with the exception, and the end event is not posted.
                    e.printStackTrace();
                    if (saveAllListener!=null) {
                        saveAllListener.saveAllCompleted(listOfParseObjects, e);
                    }
                }
            }
        });
    }

    /**
     * Metodo per salvare a blocchi di 50 tutti i ParseObject contenuti nell'array listOfParseObjects.
     *
     * @param listOfParseObjects la lista dei ParseObjects.
     * @param blockToStore il primo blocco da salvare (solitamente 1).
     *
     * @throws ParseException
     */
    private List<ParseObject> storeBunchesOfBeans(ArrayList<? extends BaseBean> beans,
            List<ParseObject> listOfParseObjects, final int blockToStore) throws ParseException {

        // quando salvo più di 50 elementi devo creare un batch di elementi e solo dopo che è concluso salvo il successivo.
        int modifiedBlockToStore = blockToStore;
        int indexToStart;
        int indexToStop;
        Log.d(TAG, "*********listOfParseObjects size: " + listOfParseObjects.size());
        // Block loop. indexToStart begins at 0 and after each block is recomputed from the
        // incremented block number. With blockToStore 1 and 120 objects, the starts are 0, 50 and
        // 100, and then 150 ends the loop.
        for (indexToStart = 0; indexToStart < listOfParseObjects.size(); indexToStart = (modifiedBlockToStore-1) * 50) {
            // Same cap as the asynchronous version: the last block stops at the list size instead
            // of at a multiple of 50.
            indexToStop = ((modifiedBlockToStore * 50) > listOfParseObjects.size() ? listOfParseObjects.size() : (modifiedBlockToStore * 50));
            Log.d(TAG, "indexToStart: " + indexToStart);
            Log.d(TAG, "indexToStop: " + indexToStop);
            final List<ParseObject> objectToStore = listOfParseObjects.subList(indexToStart, indexToStop);
            Log.d(TAG, "*********objects size: " + objectToStore.size() + " " + new Date().toString());
            try {
                // Blocking save of one block. A failure is logged and rethrown, so later blocks
                // are skipped while beans from earlier blocks keep the ids already written back.
                ParseObject.saveAll(objectToStore);
            } catch (ParseException e) {
                e.printStackTrace();
                Log.d(TAG, "Errore tutto finito data " + new Date().toString());
                throw e;
            }
            Log.d(TAG, "Data finito " + new Date().toString());
            for (int i = 0; i < objectToStore.size(); i++) {
                Log.d(TAG, "*********objects k: " + i);
                // Writes the new ids back by position, exactly as the asynchronous version does.
                beans.get(indexToStart+i).setParseId(objectToStore.get(i).getObjectId());
            }
            // Advancing the block number here is what moves indexToStart in the loop header to the
            // next 50.
            modifiedBlockToStore++;
        }
        // Returns the same list it received, whose objects now carry their server ids.
        return listOfParseObjects;
    }

    /**
     * Metodo per creare una lista di ParseObject partendo da un elenco di dati
     *
     * @param beans
     * @return
     */
    public List<ParseObject> storeParseObjectList(ArrayList<BaseBean> beans, Context context) throws ParseException {

        List<ParseObject> listOfParseObjects = new ArrayList<ParseObject>();
        try {
            for (BaseBean bean: beans) {
                // Null beans are skipped, so they produce no ParseObject and no save.
                if (bean != null) {
                    listOfParseObjects.add(bean.getParseObject(context));
                }
            }
        } catch (Throwable e) {
            // Any failure while building the objects, checked or not, goes to analytics and is
            // rethrown as a ParseException, so callers deal with a single exception type. Nothing
            // has been saved at that point.
            AnalyticsUtil.onError("ParseObjectManager", "storeParseObjectList error", e);
            throw new ParseException(e);
        }
        // Saves synchronously in blocks of 50, starting at the first block. It blocks until every
        // block is stored or one fails.
        return storeBunchesOfBeans(beans, listOfParseObjects, 1);
    }

    /**
     * Saves the match beans, then copies onto each match's team1 and team2 beans the objectIds
     * Parse gave the linked team objects, and writes those team beans through DBManager. Every
     * element of beans is cast to MatchBean, so the list must hold only matches.
     */
    public void storeMatches(ArrayList<BaseBean> beans, Context context) throws ParseException {
        List<ParseObject> parseObjectList = storeParseObjectList(beans, context);
        int size = parseObjectList.size();
        // Position i of the saved list is paired with beans.get(i), so the write-back depends on
        // the two lists having the same order.
        for (int i = 0; i < size; i++) {
            ParseObject parseObject = parseObjectList.get(i);
            ParseObject team1 = parseObject.getParseObject("team1");
            // Only a team set on the bean is updated; a side with no team bean is left as it is.
            if (((MatchBean)beans.get(i)).getTeam1() != null) {
                ((MatchBean)beans.get(i)).getTeam1().setParseId(team1.getObjectId());
                DBManager.getInstance().updateBean(((MatchBean)beans.get(i)).getTeam1());
            }

            ParseObject team2 = parseObject.getParseObject("team2");
            if (((MatchBean)beans.get(i)).getTeam2() != null) {
                ((MatchBean)beans.get(i)).getTeam2().setParseId(team2.getObjectId());
                DBManager.getInstance().updateBean(((MatchBean)beans.get(i)).getTeam2());
            }
        }
    }

    /**
     * Overload without a where filter: it passes null for both the parameter and the value, so the
     * query matches every object of the class, with the given sort keys and included pointers.
     */
    public ParseQuery<ParseObject> getObjectsListWhere(Context context,
                                                       BaseBean bean,
                                     String objectName,
                                     ArrayList<String> sortingKeys,
                                     boolean ascending,
                                     ArrayList<String> keysToInclude,
                                     FindCallback<ParseObject> findCallback) {
        return getObjectsListWhere(context,
                                    bean,
                                    objectName,
                                    null,
                                    null,
                                    sortingKeys,
                                    ascending,
                                    keysToInclude,
                                    findCallback);

    }

    /**
     * Metodo per ottenere una lista di oggetti eqvinalente alla objectName
     *
     * @param objectName nome dell'oggetto che voglio ricevere
     *
     * @return la query eseguita in background sugli oggetti di tipo objectName
     */
    public ParseQuery<ParseObject> getObjectsListWhere(Context context,
                                        BaseBean bean,
                                     String objectName,
                                     String whereParameter,
                                     Object whereValue,
                                     ArrayList<String> sortingKeys,
                                     boolean ascending,
                                     ArrayList<String> keysToInclude,
                                     FindCallback<ParseObject> findCallback) {

        // Builds the query and starts it in the background. The returned query is the same object
        // that is already running.
        return getParseObjectList(context, objectName, whereParameter, whereValue, sortingKeys, ascending, keysToInclude, findCallback);
    }

    /**
     * Turns each ParseObject into a fresh bean of the prototype's type. When a conversion throws
     * ParseException, the error goes to analytics and that object is left out, so one bad row does
     * not fail the list and the result can be shorter than the input.
     */
    public static ArrayList<BaseBean> getBeanObjectsFromListOfParseObjects (List<ParseObject> objects, BaseBean bean) throws ParseException {
        ArrayList<BaseBean> allBeanObject = new ArrayList<BaseBean>();
        for (ParseObject object : objects) {
            try {
                allBeanObject.add(bean.getEmptyNewInstance().getBeanObjectFrom(object));
            } catch (ParseException e) {
                AnalyticsUtil.onError(TAG, "Impossible to retrieve a valid parse object for the base bean object", e);
            }
        }
        return allBeanObject;
    }

    /**
     * Builds the query through getQueryParseObjectList and starts it. Unlike the roster, staff,
     * match and event lists, no cache policy is chosen here.
     */
    public ParseQuery<ParseObject> getParseObjectList(Context context, String objectName,
                                        String whereParameter,
                                        Object whereValue,
                                        ArrayList<String> sortingKeys,
                                        boolean ascending,
                                        ArrayList<String> keysToInclude,
                                        FindCallback<ParseObject> findCallback) {
        ParseQuery<ParseObject> query = getQueryParseObjectList(objectName,
                whereParameter,
                whereValue,
                sortingKeys,
                ascending,
                keysToInclude);
        try {
            query.findInBackground(findCallback);
        } catch (Throwable e) {
            // If starting the background find throws, the callback is called at once on the
            // calling thread with code 741786 and a localized message. The caller hears about the
            // failure through the same callback, and the query is still returned.
            AnalyticsUtil.onError("getParseObjectList", "Error on query find in background", e);
            findCallback.done(null, new ParseException(741786, context.getString(R.string.msg_error_getting_info_from_cloud)));
        }
        return query;
    }

    /**
     * Builds a query on class objectName without running it. The query can carry an optional
     * equality filter, sort keys in a single direction, and pointer keys to include so that linked
     * objects arrive filled in.
     */
    private ParseQuery<ParseObject> getQueryParseObjectList(String objectName,
                                                          String whereParameter,
                                                          Object whereValue,
                                                          ArrayList<String> sortingKeys,
                                                          boolean ascending,
                                                          ArrayList<String> keysToInclude) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery(objectName);
        // A null whereParameter means no filter at all, and whereValue is then ignored.
        if (whereParameter != null) {
            query.whereEqualTo(whereParameter, whereValue);
        }
        if (sortingKeys != null) {
            // Keys are added in list order, so the first key decides the order and each later key
            // only breaks ties. The ascending flag applies to all of them, so mixed directions
            // cannot be expressed here.
            for (String key : sortingKeys) {
                if (ascending) {
                    query.addAscendingOrder(key);
                } else {
                    query.addDescendingOrder(key);
                }
            }
        }
        if (keysToInclude != null) {
            for (String key : keysToInclude) {
                // Each included key, including dotted paths such as match.team1, makes the server
                // return the pointed-to object with its fields instead of a bare pointer.
                query.include(key);
            }
        }
        return query;
    }
  
    /**
     * Metodo per chiamare il servizio di backup
     * 
     * @throws ParseException 
     */
    public void callEndBackup(Context context) throws ParseException {

        HashMap<String,String> params = new HashMap<String, String>();

        // The team id comes from the team object built out of the values saved in settings.
        params.put("team", TeamBean.getParseObjectWithSettingsValues(context).getObjectId());
        // callFunction blocks until the cloud function returns and throws ParseException on
        // failure, so this method must run off the main thread.
        ParseCloud.callFunction("endBackup", params);
    }
    
    public void callGetConfig(FunctionCallback<HashMap<String, HashMap<String, Object>>> callback) {
    	
    	// No parameters are sent. The callback receives the server's answer typed as a map of
    	// maps, or the error.
    	ParseCloud.callFunctionInBackground("getConfig",  new HashMap<String, String>(), callback);
    }

    /**
     * Metodo per estrarre dal repository Parse.com la lista di tutte le squadre in
     * favore all'utente
     *
     * @return la lista di tutte le squadre dell'utente
     */
    public ArrayList<TeamBean> getTeamsOfUser(ArrayList<String> allUserTeams) throws ParseException {

        ParseQuery<ParseObject> clubsQuery = ParseQuery.getQuery("UserTeam");

        // Matches only UserTeam rows whose objectId is in allUserTeams. An empty id list matches
        // nothing and yields an empty result.
        clubsQuery.whereContainedIn("objectId", allUserTeams);
        // Each team arrives with its season filled in, and the teams are ordered by name.
        clubsQuery.include("season");
        clubsQuery.orderByAscending("name");

        ArrayList<TeamBean> teams = new ArrayList<TeamBean>();
        // Blocking find: a network or server failure is thrown as ParseException.
        List<ParseObject> clubs = clubsQuery.find();
        for (ParseObject club : clubs) {
        	// A conversion failure propagates out of the method, and the teams converted so far
        	// are discarded.
        	teams.add(new TeamBean().getBeanObjectFrom(club));
        }
        return teams;

    }
    
    /**
     * Metodo per estrarre in background dal repository Parse.com la lista di tutte le squadre in
     * favore all'utente
     */
    public void getTeamsOfUserAsync(ArrayList<String> allUserTeams, FindCallback<ParseObject> callback) {

        ParseQuery<ParseObject> clubsQuery = ParseQuery.getQuery("UserTeam");

        clubsQuery.whereContainedIn("objectId", allUserTeams);
        clubsQuery.include("season");
        clubsQuery.orderByAscending("name");

        // Same constraints as getTeamsOfUser, but the raw UserTeam rows go to the callback, which
        // is left to convert them.
        clubsQuery.findInBackground(callback);
    }

    /**
     * Chiamo il servizio per cancellare totalmente una squadra
     *
     * @param teamId l'identificativo dell'oggetto da cancellare
     */
    public void deleteTeam(String teamId, FunctionCallback<String> callback) {

        Map<String, String> params = new HashMap<String, String>();
        // The server does the whole deletion from this id; the callback receives its String answer
        // or the error.
        params.put("teamId", teamId);

        ParseCloud.callFunctionInBackground("deleteTeam", params, callback);
    }

    /**
     * Metodo per la ricerca delle stagioni correnti di una squadra
     *
     * @param context il contesto dell'applicazione corrente
     * @param callback la callback da eseguire quando avvengono i match
     *
     * @throws Throwable
     */
    public void getSeasons(Context context, FindCallback<ParseObject> callback) throws Throwable {
        
        String teamName = SettingsManager.getInstance(context).getTeamName();
        // The team pointer is rebuilt from the id, name, country, logo and football type saved in
        // SettingsManager instead of being fetched. The filter therefore uses whatever team those
        // settings describe when the method runs.
        ParseObject club = TeamBean.getParseObjectFor(
        		SettingsManager.getInstance(context).getTeamParseId(),
                teamName,
                SettingsManager.getInstance(context).getCountryName(),
                SettingsManager.getInstance(context).getTeamLogo(),
                SettingsManager.getInstance(context).getFootballType());
        
        ParseQuery<ParseObject> seasonsQuery = ParseQuery.getQuery("Season");

        // Seasons are matched on that team pointer, arrive with the team filled in, and are sorted
        // by name.
        seasonsQuery.whereEqualTo("team", club);
        seasonsQuery.include("team");
        seasonsQuery.orderByAscending("name");
       
        seasonsQuery.findInBackground(callback);
    }
    
    /**
     * Metodo per la ricerca delle stagioni correnti di una squadra, escludendo la stagione
     * che passo in input
     *
     * @param teamId l'id del team per cui cercare
     * @param callback la callback da eseguire quando avvengono i match
     */
    public void getSeasonsForTeamExcluding(String teamId, String excludedSeasonId, FindCallback<ParseObject> callback) {
        
        // Here the team pointer is built from the given id alone, not from settings.
        ParseObject club = TeamBean.getParseObjectFor(teamId);
        
        ParseQuery<ParseObject> seasonsQuery = ParseQuery.getQuery("Season");

        seasonsQuery.whereEqualTo("team", club);
        // One season is left out by its objectId, so callers can list every other season of the
        // same team.
        seasonsQuery.whereNotEqualTo("objectId", excludedSeasonId);
        seasonsQuery.include("team");
        seasonsQuery.orderByAscending("name");
       
        seasonsQuery.findInBackground(callback);
    }
    
    /**
     * Chiamo il servizio per cancellare totalmente una stagione.
     *
     * @param seasonId l'identificativo dell'oggetto da cancellare
     */
    public void deleteSeason(String seasonId, FunctionCallback<String> callback) {

        Map<String, String> params = new HashMap<String, String>();
        // The server deletes the season from this id alone; the callback receives its String
        // answer or the error.
        params.put("seasonId", seasonId);

        ParseCloud.callFunctionInBackground("deleteSeason", params, callback);
    }

    /**
     * Chiamo il servizio per cambiare il nome di una stagione
     *
     * @param seasonId l'identificativo della stagione da rinominare
     */
    public void changeSeasonName(String seasonId, String name, FunctionCallback<String> callback) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("seasonId", seasonId);
        // The new name is sent as is, and the server applies the rename.
        params.put("name", name);
        ParseCloud.callFunctionInBackground("updateSeasonName", params, callback);
    }

    /**
     * Cancello l'account e tutto quello che riguarda l'account dell'utente
     */
    public void deleteAccount( FunctionCallback<String> callback) {
        // Sends an empty parameter map. The Parse SDK attaches the logged-in user's session to the
        // request.
        ParseCloud.callFunctionInBackground("deleteUser", new HashMap<String, String>(), callback);
    }

    /**
     * Metodo di boot dell'applicazione.
     * Con questo metodo Parse mi restituisce le informazioni di configurazione del sistema
     *
     * @param callback la funzione da eseguito al completamento
     */
    public void boot(String currentVersion, FunctionCallback<HashMap<String, Object>> callback) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("currentVersion", currentVersion);
        // The language is the default Locale's language code, such as it or en, and the platform
        // is always android. The callback receives the server's configuration map.
        params.put("language", Locale.getDefault().getLanguage());
        params.put("platform", "android");

        ParseCloud.callFunctionInBackground("boot", params, callback);
    }

    /**
     * Metodo per accettare i termini e condizioni
     */
    public void postAcceptLegalDoc(boolean terms,
                                   boolean privacy,
                                   FunctionCallback<String> callback) {

        Map<String, String> params = new HashMap<String, String>();
        // Only accepted documents are sent: a false flag leaves its key out instead of sending
        // false. With terms true and privacy false the map holds only terms=true, and with both
        // false an empty map goes to acceptLegal.
        if (privacy) {
            params.put("privacy", "true");
        }
        if (terms) {
            params.put("terms", "true");
        }

        ParseCloud.callFunctionInBackground("acceptLegal", params, callback);
    }

    /**
     * Metodo per il logout da Parse.com
     */
    public void logout(LogOutCallback logOutCallback) {
        // Logs out in the background; the callback runs when the local session has been cleared.
        ParseUser.logOutInBackground(logOutCallback);
    }

    /**
     * Returns an array with all the information of all the player
     * @param jsonArray
     * @return
     * @throws JSONException
     */
    public ArrayList<BaseBean> getPlayersBeanAsBaseBean(JSONArray jsonArray) throws JSONException {
    	ArrayList<BaseBean> playerBeans = new ArrayList<BaseBean>();
    	// A null array gives an empty list. A malformed element throws JSONException, and the
    	// players already parsed are discarded.
    	if (jsonArray != null) {
    		for (int i = 0; i < jsonArray.length(); i++) {
    			JSONObject jsonObject = jsonArray.getJSONObject(i);
    			playerBeans.add(PlayerBean.getBeanObjectFrom(jsonObject));
    		}
    	}
    	return playerBeans;
    }
    
    /**
     * Returns an array with all the information of all the player
     * @param jsonArray
     * @return
     * @throws JSONException
     */
    public ArrayList<PlayerBean> getPlayersBeans(JSONArray jsonArray) throws JSONException {
        ArrayList<PlayerBean> playerBeans = new ArrayList<PlayerBean>();
        // There is no null check here, unlike getPlayersBeanAsBaseBean, so jsonArray must not be
        // null.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            playerBeans.add(PlayerBean.getBeanObjectFrom(jsonObject));
        }
        return playerBeans;
    }

    /**
     * Configure the rating scale for the given team id.
     * @param teamId The id of the team on Parse.
     * @param ratingScale the rating scale to store.
     */
    public void configureRatingScale(String teamId, int ratingScale, SaveCallback saveCallback) {
        final ParseObject object = new ParseObject("UserTeam");
        // A new object given an existing objectId stands for that UserTeam row. Saving it sends
        // only ratingScale and leaves the row's other fields untouched, without fetching the row
        // first.
        object.setObjectId(teamId);
        object.put("ratingScale", ratingScale);
        object.saveInBackground(saveCallback);
    }

    public void callUpdateStats(Context context) {
        String teamName = SettingsManager.getInstance(context).getTeamName();
        // The team pointer is rebuilt from settings, the same way getSeasons does it.
        ParseObject team = TeamBean.getParseObjectFor(
                SettingsManager.getInstance(context).getTeamParseId(),
                teamName,
                SettingsManager.getInstance(context).getCountryName(),
                SettingsManager.getInstance(context).getTeamLogo(),
                SettingsManager.getInstance(context).getFootballType());

        HashMap<String,String> params = new HashMap<String, String>();

        params.put("team", team.getObjectId());
        // The season is sent only when one is selected; otherwise the request carries no season
        // key.
        if (SettingsManager.getInstance(context).getSeasonId() != null) {
            params.put("season", SettingsManager.getInstance(context).getSeasonId());
        }
        params.put("supportSeason", "true");
        // The callback is null, so the call is fire-and-forget: neither success nor failure
        // reaches the app.
        ParseCloud.callFunctionInBackground("updateTeamStats", params, null);
    }

    public void deleteFile(String fileName) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("fileName", fileName);

        // Also fire-and-forget: nothing reports whether the file was deleted.
        ParseCloud.callFunctionInBackground("deleteFile", params, null);
    }

    /**
     * Sends the same team, optional season and supportSeason parameters as callUpdateStats, to the
     * events stats function, again with no callback.
     */
    public void callUpdateStatsEvents(Context context) {
        String teamName = SettingsManager.getInstance(context).getTeamName();
        ParseObject team = TeamBean.getParseObjectFor(
                SettingsManager.getInstance(context).getTeamParseId(),
                teamName,
                SettingsManager.getInstance(context).getCountryName(),
                SettingsManager.getInstance(context).getTeamLogo(),
                SettingsManager.getInstance(context).getFootballType());

        HashMap<String,String> params = new HashMap<String, String>();

        params.put("team", team.getObjectId());
        if (SettingsManager.getInstance(context).getSeasonId() != null) {
            params.put("season", SettingsManager.getInstance(context).getSeasonId());
        }
        params.put("supportSeason", "true");
        ParseCloud.callFunctionInBackground("updatePlayersStatsForEvents", params, null);
    }

    public void saveSeason(Context context, String seasonName, String teamId, FunctionCallback<ParseObject> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("teamId", teamId);
        params.put("seasonName", seasonName);
        try {
            ParseCloud.callFunctionInBackground("saveSeason", params, callback);
        } catch (Throwable e) {
            // If the background call cannot be started, the callback gets code 741786 with the
            // backup error message rather than the generic cloud error text.
            AnalyticsUtil.onError("saveSeason", "RuntimeException calling saveSeason", e);
            callback.done(null, new com.parse.ParseException(741786, context.getString(R.string.msg_backup_error)));
        }
    }

    public void getStats(Context context, FunctionCallback<HashMap<String, Integer>> callback) {

        HashMap<String,String> params = new HashMap<String, String>();
        // The team id is sent under user_team here, while callEndBackup and the stats update
        // functions use the team key.
        params.put("user_team", TeamBean.getParseObjectWithSettingsValues(context).getObjectId());
        if (SettingsManager.getInstance(context).getSeasonId() != null) {
            params.put("season", SettingsManager.getInstance(context).getSeasonId());
        }

        try {
            ParseCloud.callFunctionInBackground("getTeamStats2", params, callback);
        } catch (Throwable e) {
            // A failure to start the call goes to analytics and to the callback as code 741786, so
            // the caller always gets an answer through the callback.
            AnalyticsUtil.onError("getStats", "RuntimeException calling getTeamStats", e);
            callback.done(null, new com.parse.ParseException(741786, context.getString(R.string.msg_error_getting_info_from_cloud)));

        }
    }

    public void terminateSeason(Context context, String teamId, String newName, ArrayList<String> playerIds, FunctionCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        ArrayList<String> players = new ArrayList<String>();
        // Copies the ids into a fresh list, so a null playerIds still sends an empty players list.
        // The map holds Object values because players is a list, not a String.
        if (playerIds != null) {
            for (String player : playerIds) {
                players.add(player);
            }
        }
        params.put("players", players);
        params.put("seasonName", newName);
        params.put("teamId", teamId);

        try {
            // startNewSeasonV2 receives the players to carry over, the new season name and the
            // team id.
            ParseCloud.callFunctionInBackground("startNewSeasonV2", params, callback);
        } catch (Throwable e) {
            e.printStackTrace();
            AnalyticsUtil.onError("terminateSeason", "RuntimeException calling terminateSeason", e);
            callback.done(null, new com.parse.ParseException(741786, context.getString(R.string.msg_error_getting_info_from_cloud)));
        }
    }

    public ParseQuery<ParseObject> getParseRosterList(Context context,
                                                      ParseObject user_team,
                                                      boolean getDeletedPlayers,
                                                      FindCallback<ParseObject> callback,
                                                      boolean refreshCache) {

        ParseQuery<ParseObject> query = ParseQuery.getQuery("Player");

        // ho richiesto di ricevere tutti i giocatori non cancellati completamente, quindi con is_deleted = 0
        if (!getDeletedPlayers) {
            // is_deleted equal to 0 keeps only players that are not deleted. getDeletedPlayers
            // true drops this filter and returns the deleted ones as well.
            query.whereEqualTo("is_deleted", 0);
        }
        Log.d(TAG, "teamId: " + user_team.getObjectId());
        query.include("seasons");
        query.addAscendingOrder("role");
        query.addAscendingOrder("last_name");
        query.addAscendingOrder("name");
        // Raises the result cap to 1000 rows. The cap is applied after sorting by role, last name
        // and name, so only a roster larger than that would be cut.
        query.setLimit(1000);
        query.whereEqualTo("team", user_team);
        // With a season selected, players match when their seasons list holds that season's
        // objectId. Without one, in_current_season not equal to false also keeps players that lack
        // the field, not only those set to true.
        if (SettingsManager.getInstance(context).getSeasonId() != null) {
            Log.d(TAG, "Session ID not null: " + SettingsManager.getInstance(context).getSeasonId());
            query.whereEqualTo("seasons.objectId", SettingsManager.getInstance(context).getSeasonId());
        } else {
            query.whereNotEqualTo("in_current_season", false);
        }
        Log.d(TAG, "*****************refreshCache: " + refreshCache);
        if (refreshCache) {
            // Clearing the cache before the policy is chosen makes chooseCachePolicyForQuery pick
            // NETWORK_ONLY. So refreshCache true forces fresh data and a single callback.
            query.clearCachedResult();
        }

        try {
            chooseCachePolicyForQuery(query);

            query.findInBackground(callback);
        } catch (Throwable e) {
            // A failure while choosing the policy or starting the find goes to analytics and to
            // the callback. The query is still returned.
            AnalyticsUtil.onError("getParseRosterList", "RuntimeException calling getParseRosterList", e);
            callback.done(null, new com.parse.ParseException(741786, context.getString(R.string.msg_error_getting_info_from_cloud)));
        }
        return query;
    }

    public ParseQuery<ParseObject> getStaffList(Context context,
                                                ParseObject user_team,
                                                FindCallback<ParseObject> callback,
                                                boolean refreshCache) {

        // Unlike the roster, there is no deleted filter, and nothing limits the result when no
        // season is selected: every staff member of the team is then matched.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Staff");
        query.include("seasons");
        query.addAscendingOrder("last_name");
        query.addAscendingOrder("first_name");
        query.setLimit(1000);
        // Rows are sorted by last name, then first name, capped at 1000.
        query.whereEqualTo("team", user_team);
        if (SettingsManager.getInstance(context).getSeasonId() != null) {
            query.whereEqualTo("seasons.objectId", SettingsManager.getInstance(context).getSeasonId());
        }
        Log.d(TAG, "*****************refreshCache: " + refreshCache);
        if (refreshCache) {
            // Same refresh rule as the roster: clearing the cache forces a network-only read.
            query.clearCachedResult();
        }

        try {
            chooseCachePolicyForQuery(query);

            query.findInBackground(callback);
        } catch (Throwable e) {
            AnalyticsUtil.onError("getStaffList", "RuntimeException calling getParseRosterList", e);
            callback.done(null, new com.parse.ParseException(741786, context.getString(R.string.msg_error_getting_info_from_cloud)));
        }
        return query;
    }

    public ParseQuery<ParseObject> getPlayersWithAddress(Context context,
                                                         ParseObject user_team,
                                                         FindCallback<ParseObject> callback,
                                                         boolean refreshCache) {

        // The branch depends on whether a season name is stored in settings.
        if (SettingsManager.getInstance(context).getSeasonName() != null) {
            ParseQuery<ParseObject> query1 = ParseQuery.getQuery("Player");
            query1.whereEqualTo("is_deleted", 0);
            query1.whereEqualTo("team", user_team);
            // whereNotEqualTo with an empty string also keeps players who have no phone field at
            // all, because a missing field is not equal to the empty string. The same holds for
            // email.
            query1.whereNotEqualTo("phone", "");
            query1.whereEqualTo("seasons.objectId", SettingsManager.getInstance(context).getSeasonId());
            ParseQuery<ParseObject> query2 = ParseQuery.getQuery("Player");
            query2.whereEqualTo("is_deleted", 0);
            query2.whereEqualTo("team", user_team);
            query2.whereNotEqualTo("email", "");
            query2.whereEqualTo("seasons.objectId", SettingsManager.getInstance(context).getSeasonId());
            List<ParseQuery<ParseObject>> queries = new ArrayList<ParseQuery<ParseObject>>();
            queries.add(query1);
            queries.add(query2);
            // The phone query and the email query are joined with OR, so a player with either
            // contact matches, and a player with both is returned once.
            query1 = ParseQuery.or(queries);

            // The include and the sort keys are set on the combined query, so they apply to every
            // matched player.
            query1.include("seasons");
            query1.addAscendingOrder("role");
            query1.addAscendingOrder("last_name");
            query1.addAscendingOrder("name");

            // Nothing is cleared here. When a cached result exists, the callback can run twice:
            // first with cached rows, then with network rows.
            chooseCachePolicyForQuery(query1);
            query1.findInBackground(callback);
            return query1;
        }

        // With no season stored, each contact field gets its own OR over in_current_season being
        // true or missing. The two results are joined with OR again, so a player matches when
        // either contact is set and the flag is not false.
        ParseQuery<ParseObject> query1 = makeOrQueryWhenSeasonDoesntExist(user_team, "phone");
        ParseQuery<ParseObject> query2 = makeOrQueryWhenSeasonDoesntExist(user_team, "email");
        List<ParseQuery<ParseObject>> queries = new ArrayList<ParseQuery<ParseObject>>();
        queries.add(query1);
        queries.add(query2);
        query1 = ParseQuery.or(queries);

        query1.include("seasons");
        query1.addAscendingOrder("role");
        query1.addAscendingOrder("last_name");
        query1.addAscendingOrder("name");

        chooseCachePolicyForQuery(query1);
        query1.findInBackground(callback);
        return query1;
    }

    /**
     * Matches non-deleted players of the team whose key field is not empty. Of these it keeps
     * those whose in_current_season is either true or absent, so only players with the flag set to
     * false are dropped by that condition.
     */
    private ParseQuery<ParseObject> makeOrQueryWhenSeasonDoesntExist(ParseObject user_team, String key) {
        ParseQuery<ParseObject> subQuery1 = ParseQuery.getQuery("Player");
        subQuery1.whereEqualTo("is_deleted", 0);
        subQuery1.whereEqualTo("team", user_team);
        subQuery1.whereNotEqualTo(key, "");
        subQuery1.whereEqualTo("in_current_season", new Boolean(true));
        ParseQuery<ParseObject> subQuery2 = ParseQuery.getQuery("Player");
        subQuery2.whereEqualTo("is_deleted", 0);
        subQuery2.whereEqualTo("team", user_team);
        subQuery2.whereNotEqualTo(key, "");
        subQuery2.whereDoesNotExist("in_current_season");

        List<ParseQuery<ParseObject>> subqueries = new ArrayList<ParseQuery<ParseObject>>();
        subqueries.add(subQuery1);
        subqueries.add(subQuery2);
        return ParseQuery.or(subqueries);
    }

    public ParseQuery<ParseObject> getLineupBeanFor(Context context, MatchBean matchBean, FindCallback<ParseObject> callback) {
        if (matchBean != null) {
                // Both teams of the match and the player are included, so each Lineup row arrives
                // with everything the bean needs.
                ArrayList<String> keys = new ArrayList<String>();
                keys.add("match.team1");
                keys.add("match.team2");
                keys.add("player");
                return getObjectsListWhere(context, new LineupBean(),
                        "Lineup",
                        "match",
                        ParseObject.createWithoutData("Match", matchBean.getParseId()),
                        null,
                        false,
                        keys,
                        callback);
            } else {
            // A null match is answered at once through the callback with code 741786, and the
            // method returns null instead of a query, so callers must accept a null return.
            callback.done(null, new com.parse.ParseException(741786, context.getString(R.string.msg_error_getting_info_from_cloud)));
            return null;
        }
    }

    public ParseQuery<ParseObject> getParseMatchesList(Context context,
                                                       ParseObject user_team,
                                                       FindCallback<ParseObject> callback,
                                                       boolean refreshCache,
                                                       boolean byDateAscending) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Match");
        query.include("season");
        query.include("team1");
        query.include("team2");
        query.setLimit(1000);
        // byDateAscending only flips the timestamp order. The 1000-row cap applies after sorting,
        // so with descending order a very long list keeps the newest matches.
        if (byDateAscending) {
            query.addAscendingOrder("timestamp");
        } else {
            query.addDescendingOrder("timestamp");
        }

        query.whereEqualTo("user_team", user_team);
        String currentSeason = SettingsManager.getInstance(context).getSeasonId();
        // Returns the selected season's matches, or, with no season selected, only matches that
        // have no season at all. Matches of other seasons never appear.
        if (currentSeason != null) {
            query.whereEqualTo("season", ParseObject.createWithoutData("Season", currentSeason));
        } else {
            query.whereDoesNotExist("season");
        }

        if (refreshCache) {
            // Clearing the cached result makes the policy below NETWORK_ONLY, so the callback runs
            // once with fresh data.
            query.clearCachedResult();
        }
        chooseCachePolicyForQuery(query);
        query.findInBackground(callback);
        return query;
    }

    public ParseQuery<ParseObject> getLast5MatchWithResult(Context context,
                                                       ParseObject user_team,
                                                       FindCallback<ParseObject> callback,
                                                       boolean byDateAscending) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Match");
        query.include("season");
        query.include("team1");
        query.include("team2");
        if (byDateAscending) {
            query.addAscendingOrder("timestamp");
        } else {
            query.addDescendingOrder("timestamp");
        }

        query.whereEqualTo("user_team", user_team);
        // matches without a result have -1 goals
        query.whereNotEqualTo("goalhome", -1);
        // Both goal fields must differ from -1, so a match with only one side filled in is also
        // left out.
        query.whereNotEqualTo("goalaway", -1);
        // Five rows after sorting: with byDateAscending false these are the five most recent
        // matches with a result, with true the five oldest.
        query.setLimit(5);

        if (SettingsManager.getInstance(context).getSeasonId() != null) {
            query.whereEqualTo("season", ParseObject.createWithoutData("Season", SettingsManager.getInstance(context).getSeasonId()));
        } else {
            query.whereDoesNotExist("season");
        }

        // No cache policy is set and nothing is cleared, so the callback runs once with the
        // server's answer.
        query.findInBackground(callback);
        return query;
    }

    /**
     * Chooses CACHE_THEN_NETWORK when a cached result exists for this exact query, so the callback
     * runs first with the cached rows and again with the network rows. Otherwise it chooses
     * NETWORK_ONLY, with one callback. Call it only after every constraint is set, because the
     * cache lookup is keyed on the finished query, and write callbacks so that they can run twice.
     */
    protected void chooseCachePolicyForQuery(ParseQuery<ParseObject> query) {
        if (query.hasCachedResult()) {
            query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
        } else {
            query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
        }
    }

    public ParseQuery<ParseObject> getParseEventsList(Context context,
                                                             ParseObject team,
                                                             FindCallback<ParseObject> callback,
                                                             boolean refreshCache) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Event");
        query.include("season");
        query.include("parent_event");
        query.whereEqualTo("team", team);
        // Events of the team come oldest first, with their season and parent_event filled in.
        query.addAscendingOrder("timestamp");

        // The 1000-row cap keeps the earliest events when a season has more than that.
        query.setLimit(1000);

        // Same season rule as the match list: the selected season, or events with no season when
        // none is selected.
        if (SettingsManager.getInstance(context).getSeasonId() != null) {
            query.whereEqualTo("season", ParseObject.createWithoutData("Season", SettingsManager.getInstance(context).getSeasonId()));
        } else {
            query.whereDoesNotExist("season");
        }

        if (refreshCache) {
            // A refresh clears the cache, so the policy below becomes NETWORK_ONLY and the
            // callback runs once.
            query.clearCachedResult();
        }

        chooseCachePolicyForQuery(query);
        query.findInBackground(callback);
        return query;
    }

    /**
     * The players of the match, sorted: the called-up ones, or the roster when nobody was called up.
     * The listener gets the ArrayList of PlayerBean, or the error.
     */
    public ParseQuery<ParseObject> getPlayersOfMatch(Context context, MatchBean matchBean, final NetworkListener listener) {
        // The source depends on the call-up count stored on the match. If any player is called up,
        // the Convocation rows are read; otherwise the whole roster is.
        final boolean convocated = matchBean.getNumberOfPlayerConvocated() > 0;
        FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                // A query error goes straight to the listener, with no list.
                if (e != null) {
                    listener.operationCompleted(null, e);
                    return;
                }
                try {
                    ArrayList<PlayerBean> players = new ArrayList<PlayerBean>();
                    for (ParseObject object : objects) {
                        // A Convocation row yields its player, which getConvocationList includes,
                        // while a roster row is itself a player.
                        PlayerBean player = convocated ? new ConvocationBean().getBeanObjectFrom(object).getPlayer()
                                : new PlayerBean().getBeanObjectFrom(object);
                        // Rows without a player and repeats are skipped. contains relies on
                        // PlayerBean equality, so two rows for the same player give one entry.
                        if (player != null && !players.contains(player)) {
                            players.add(player);
                        }
                    }
                    // The list is sorted with PlayerBean's own comparator before the listener
                    // receives it.
                    Collections.sort(players, new PlayerBean().getComparator());
                    listener.operationCompleted(players, null);
                } catch (ParseException pe) {
                    // A conversion failure replaces the whole result with that error; no partial
                    // list is sent.
                    listener.operationCompleted(null, pe);
                }
            }
        };
        if (convocated) {
            return getConvocationList(context, matchBean, callback);
        }
        // The roster is read without deleted players and with refreshCache true. The cache is
        // therefore cleared and the callback runs once, from the network.
        return getParseRosterList(context, TeamBean.getParseObjectWithSettingsValues(context), false, callback, true);
    }

    public ParseQuery<ParseObject> getConvocationList(Context context, MatchBean matchBean, FindCallback<ParseObject> callback) {

        // A new ParseObject with only its objectId set serves as the match pointer for the
        // equality filter.
        ParseObject match = new ParseObject("Match");
        match.setObjectId(matchBean.getParseId());

        ArrayList<String> keys = new ArrayList<String>();
        // Both teams of the match and the called-up player are included, so a ConvocationBean can
        // be built from the response alone.
        keys.add(ConvocationBean.KEY_MATCH + ".team1");
        keys.add(ConvocationBean.KEY_MATCH + ".team2");
        keys.add(ConvocationBean.KEY_PLAYER);

        // No sort keys, so the rows come back in the server's default order.
        return getObjectsListWhere(context,
                                    new ConvocationBean(),
                                    "Convocation", 
                                    ConvocationBean.KEY_MATCH,
                                    match,
                                    null, 
                                    false,  
                                    keys,
                                    callback);
    }

    public ParseQuery<ParseObject> getSubstitutionsList(Context context, MatchBean matchBean, FindCallback<ParseObject> callback) throws ParseException {

        ParseObject match = new ParseObject("Match");
        match.setObjectId(matchBean.getParseId());

        ArrayList<String> keys = new ArrayList<String>();
        // Both players of each substitution and the match's teams are included, so the bean can be
        // built from one response.
        keys.add("playerIn");
        keys.add("playerOut");
        keys.add("match.team1");
        keys.add("match.team2");

        return getObjectsListWhere(context,
        							new SubstitutionBean(),
        							"Substitutions",
        							"match",
        							match,
        							null,
        							false, 
        							keys,
        							callback);
    }

    /**
     * Reads the MinutesPlayed rows of one match the same way as the other per-match lists: a
     * pointer from the match's parse id, the player and both teams included, and no sort order.
     */
    public ParseQuery<ParseObject> getMinutesPlayed(Context context, MatchBean matchBean, FindCallback<ParseObject> callback) throws ParseException {

        ParseObject match = new ParseObject("Match");
        match.setObjectId(matchBean.getParseId());

        ArrayList<String> keys = new ArrayList<String>();
        keys.add("player");
        keys.add("match.team1");
        keys.add("match.team2");

        return getObjectsListWhere(context,
        							new MinutesPlayedBean(),
        							"MinutesPlayed",
        							"match",
        							match,
        							null,
        							false, 
        							keys,
        							callback);
    }

    public ParseQuery<ParseObject> getScorerList(Context context, MatchBean matchBean, FindCallback<ParseObject> callback) {

        ParseObject match = new ParseObject("Match");
        match.setObjectId(matchBean.getParseId());

        // The player and both teams of the match are included with each Scorer row.
        ArrayList<String> keys = new ArrayList<String>();
        keys.add("player");
        keys.add("match.team1");
        keys.add("match.team2");

        return getObjectsListWhere(context,
                new ScorerBean(),
                "Scorer",
                "match",
                match,
                null,
                false, 
                keys,
                callback);
    }

    public ParseQuery<ParseObject> getAssistList(Context context, MatchBean matchBean, FindCallback<ParseObject> callback) {

        ParseObject match = new ParseObject("Match");
        match.setObjectId(matchBean.getParseId());

        // Same includes as the scorer list, applied to Assist rows.
        ArrayList<String> keys = new ArrayList<String>();
        keys.add("player");
        keys.add("match.team1");
        keys.add("match.team2");

        return getObjectsListWhere(context,
        							new AssistBean(),
        							"Assist",
        							"match",
        							match,
        							null,
        							false, 
        							keys,
        							callback);
    }

    public ParseQuery<ParseObject> getPlayerRatingsList(Context context, MatchBean matchBean, FindCallback<ParseObject> callback) {

        ParseObject match = new ParseObject("Match");
        match.setObjectId(matchBean.getParseId());

        // Same includes as the scorer list, applied to PlayerRating rows for the match.
        ArrayList<String> keys = new ArrayList<String>();
        keys.add("player");
        keys.add("match.team1");
        keys.add("match.team2");

        return getObjectsListWhere(context,
                									new RateBean(),
                									"PlayerRating",
                									"match",
                									match,
                									null,
                									false, 
                									keys,
                									callback);
    }

    public ParseQuery<ParseObject> getPlayerCardsList(Context context, MatchBean matchBean, FindCallback<ParseObject> callback) {

        ParseObject match = new ParseObject("Match");
        match.setObjectId(matchBean.getParseId());

        // Same includes as the scorer list, applied to Card rows.
        ArrayList<String> keys = new ArrayList<String>();
        keys.add("player");
        keys.add("match.team1");
        keys.add("match.team2");

        return getObjectsListWhere(context,
        							new CardBean(),
        							"Card",
        							"match",
        							match,
        							null,
        							false, 
        							keys,
        							callback);
    }

    public void getSuspensionFor(Context context, PlayerBean playerBean, FunctionCallback<ArrayList<ParseObject>> callback) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("playerId", playerBean.getParseId());
        if (SettingsManager.getInstance(context).getSeasonId() != null) {
            // The season is sent only when one is selected; the callback receives the server's
            // list of unavailability objects.
            params.put("seasonId", SettingsManager.getInstance(context).getSeasonId());
        }

        ParseCloud.callFunctionInBackground("playerUnavailabilities", params, callback);
    }

    public ParseQuery<ParseObject> getSuspendedPlayerFor(Context context, MatchBean matchBean, FindCallback<ParseObject> callback) {

        ParseObject match = new ParseObject("Match");
        match.setObjectId(matchBean.getParseId());

        ArrayList<String> keys = new ArrayList<String>();
        keys.add("player");
        // Includes the match itself as well as its two teams, together with the player.
        keys.add("match");
        keys.add("match.team1");
        keys.add("match.team2");

        return getObjectsListWhere(context,
                                    new MatchUnavailabilityBean(),
        							"Unavailability",
        							"match",
        							match,
        							null,
        							false, 
        							keys,
        							callback);
    }

    public ParseQuery<ParseObject> getPlayerAttendance (Context context, EventBean eventBean, FindCallback<ParseObject> callback) {

        ParseObject event = new ParseObject("Event");
        event.setObjectId(eventBean.getParseId());

        ArrayList<String> keys = new ArrayList<String>();
        keys.add("event");
        // event.parent_event is included so each EventPresence row arrives with its event and that
        // event's parent filled in.
        keys.add("event.parent_event");
        keys.add("player");

        return getObjectsListWhere(context,
                new AttendanceBean(),
                "EventPresence",
                "event",
                event,
                null,
                false,
                keys,
                callback);
    }

    public ParseQuery<ParseObject> getNextMatch(Date date, Context context, FindCallback<ParseObject> callback) {

        ParseQuery<ParseObject> query = ParseQuery.getQuery("Match");
        // First branch: matches of the team later than the given date, compared as a millisecond
        // timestamp, in the current season rule.
        query.whereGreaterThan("timestamp", date.getTime());
        query.whereEqualTo("user_team", TeamBean.getParseObjectWithSettingsValues(context));

        if (SettingsManager.getInstance(context).getSeasonId() != null) {
            query.whereEqualTo("season", ParseObject.createWithoutData("Season", SettingsManager.getInstance(context).getSeasonId()));
        } else {
            query.whereDoesNotExist("season");
        }

        ParseQuery<ParseObject> query2 = ParseQuery.getQuery("Match");
        // Second branch: matches with timestamp 0 in the same season rule. Sorted ascending with
        // limit 1, such a match comes before any dated future match.
        query2.whereEqualTo("timestamp", 0);

        if (SettingsManager.getInstance(context).getSeasonId() != null) {
            query2.whereEqualTo("season", ParseObject.createWithoutData("Season", SettingsManager.getInstance(context).getSeasonId()));
        } else {
            query2.whereDoesNotExist("season");
        }

        List<ParseQuery<ParseObject>> subqueries = new ArrayList<ParseQuery<ParseObject>>();
        subqueries.add(query);
        subqueries.add(query2);

        // The two branches are joined with OR, so a match from either one can be the answer.
        ParseQuery<ParseObject> nextGameQuery = ParseQuery.or(subqueries);

        nextGameQuery.include("team1");
        nextGameQuery.include("team2");
        nextGameQuery.include("season");

        nextGameQuery.setLimit(1);
        nextGameQuery.addAscendingOrder("timestamp");

        // The team constraint is also set on the OR query itself, so it holds for both branches,
        // including the timestamp-0 one that has no team filter of its own.
        nextGameQuery.whereEqualTo("user_team", TeamBean.getParseObjectWithSettingsValues(context));
        nextGameQuery.findInBackground(callback);
        return nextGameQuery;
    }

    /**
     * Cloud function to check if a player has already been invited or not to the team.
     * @param parseId the id of the player on Parse.
     * @param teamId the id of the team on Parse.
     * @param callback a callback to handle the case that a player is truly invited.
     */
    public void isPlayerInvited(Context context, String parseId, String teamId, FunctionCallback<HashMap> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("teamId", teamId);
        params.put("playerId", parseId);
        try {
            // A failure to start the call goes to analytics and reaches the callback as code
            // 741786 with the localized cloud error message.
            ParseCloud.callFunctionInBackground("isPlayerInvited", params, callback);
        } catch (Throwable e) {
            AnalyticsUtil.onError("isPlayerInvited", "RuntimeException calling isPlayerInvited", e);
            callback.done(null, new com.parse.ParseException(741786, context.getString(R.string.msg_error_getting_info_from_cloud)));
        }
    }

    public void isStaffInvited(Context context, String parseId, String teamId, FunctionCallback<HashMap> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("teamId", teamId);
        // Same check as isPlayerInvited, but the person is sent under staffId.
        params.put("staffId", parseId);
        try {
            ParseCloud.callFunctionInBackground("isStaffInvited", params, callback);
        } catch (Throwable e) {
            AnalyticsUtil.onError("isStaffInvited", "RuntimeException calling isStaffInvited", e);
            callback.done(null, new com.parse.ParseException(741786, context.getString(R.string.msg_error_getting_info_from_cloud)));
        }
    }

    public void invitePlayer(Context context, String parseId, String teamId, FunctionCallback<HashMap> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("teamId", teamId);
        params.put("playerId", parseId);
        // The language comes from the default Locale, and canSendSMSLocally is always sent as
        // true.
        params.put("language", Locale.getDefault().getLanguage());

        params.put("canSendSMSLocally", "true");
        try {
            ParseCloud.callFunctionInBackground("invitePlayer", params, callback);
        } catch (Throwable e) {
            AnalyticsUtil.onError("invitePlayer", "RuntimeException calling invitePlayer", e);
            callback.done(null, new com.parse.ParseException(741786, context.getString(R.string.msg_error_getting_info_from_cloud)));
        }

    }

    public void inviteStaff(Context context, String parseId, String teamId, FunctionCallback<HashMap> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("teamId", teamId);
        params.put("staffId", parseId);
        // Same parameters as invitePlayer, with the person sent under staffId.
        params.put("language", Locale.getDefault().getLanguage());

        params.put("canSendSMSLocally", "true");

        try {
            ParseCloud.callFunctionInBackground("inviteStaff", params, callback);
        } catch (Throwable e) {
            AnalyticsUtil.onError("inviteStaff", "RuntimeException calling inviteStaff", e);
            callback.done(null, new com.parse.ParseException(741786, context.getString(R.string.msg_error_getting_info_from_cloud)));
        }
    }

    public void revokeInvite(Context context, String playerId, FunctionCallback<String> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Only the player id is sent; no team id goes with the revocation.
        params.put("playerId", playerId);
        try {
            ParseCloud.callFunctionInBackground("revokeInvitationFor", params, callback);
        } catch (Throwable e) {
            AnalyticsUtil.onError("revokeInvitationFor", "RuntimeException calling revokeInvitationFor", e);
            callback.done(null, new com.parse.ParseException(741786, context.getString(R.string.msg_error_getting_info_from_cloud)));
        }
    }

    public void revokeInviteForStaff(Context context, String parseId, FunctionCallback<String> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("staffId", parseId);
        try {
            ParseCloud.callFunctionInBackground("revokeInvitationForStaff", params, callback);
        } catch (Throwable e) {
            // The analytics report reuses the player revocation label.
            AnalyticsUtil.onError("revokeInvitationFor", "RuntimeException calling revokeInvitationFor", e);
            callback.done(null, new com.parse.ParseException(741786, context.getString(R.string.msg_error_getting_info_from_cloud)));
        }
    }

    public void getInvitesForPlayer(FunctionCallback<ArrayList<ParseObject>> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            ParseCloud.callFunctionInBackground("getInvitesForUser", params, callback);
        } catch (Throwable e) {
            AnalyticsUtil.onError("getInvitesForPlayer", "RuntimeException calling getInvitesForPlayer", e);
            // With no Context available, the fallback error carries a literal English message
            // instead of a string resource.
            callback.done(null, new com.parse.ParseException(741786, "Error getting info from the service"));
        }
    }

    public void answerToInvite(InviteBean inviteBean, boolean accepted, FunctionCallback<String> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", inviteBean.getToken());
        // accepted is sent as 1 or 0, and the invite is identified only by its token.
        params.put("accepted", accepted ? "1" : "0");

        try {
            ParseCloud.callFunctionInBackground("acceptInviteFor", params, callback);
        } catch (Throwable e) {
            AnalyticsUtil.onError("answerToInvite", "RuntimeException calling answerToInvite", e);
            callback.done(null, new com.parse.ParseException(741786, "Error getting info from the service"));
        }
    }

    /**
     * Uses the cloud code API to get all the teams, independently of whether the current user is a
     * player, a staff member, or both for that team.
     * @param callback Gets called when the request has been fulfilled.
     */
    public void getAllTeamsForOtherRole(FunctionCallback<ArrayList<ParseObject>> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            // No parameters are sent; the callback receives the list of team objects or the error.
            ParseCloud.callFunctionInBackground("getAllTeamsForOtherRole", params, callback);
        } catch (Throwable e) {
            AnalyticsUtil.onError("getAllTeamsForOtherRole", "RuntimeException calling getAllTeamsForOtherRole", e);
            callback.done(null, new com.parse.ParseException(741786, "Error getting info from the service"));
        }
    }

    /**
     * Uses the cloud code API to switch to a team.
     * @param teamId the new team.
     * @param season the new season.
     * @param callback Gets called when the request has been completed.
     */
    public void switchToTeam(String teamId, String season, FunctionCallback<ParseObject> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("teamId", teamId);
        params.put("seasonId", season);
        // Keeping the function name in one local keeps the cloud call and the analytics label in
        // step.
        final String cloudFunctionName = "switchToTeam";
        try {
            ParseCloud.callFunctionInBackground(cloudFunctionName, params, callback);
        } catch (Throwable e) {
            AnalyticsUtil.onError(cloudFunctionName, "RuntimeException calling " + cloudFunctionName, e);
            callback.done(null, new com.parse.ParseException(741786, "Error getting info from the service"));
        }
    }

    /**
     * Uses the cloud code API to switch to season.
     * @param season the new season.
     * @param callback Gets called when the request has been completed.
     */
    public void switchToSeason(String season, FunctionCallback<ParseObject> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Only the season id is sent; the team is not part of the request.
        params.put("seasonId", season);
        final String cloudFunctionName = "switchToSeason";
        try {
            ParseCloud.callFunctionInBackground(cloudFunctionName, params, callback);
        } catch (Throwable e) {
            AnalyticsUtil.onError(cloudFunctionName, "RuntimeException calling " + cloudFunctionName, e);
            callback.done(null, new com.parse.ParseException(741786, "Error getting info from the service"));
        }
    }

    /**
     * Fetches all of the seasons for a given team
     * @param teamId the team id for which to fetch the seasons.
     * @param callback Gets called when the request has been completed.
     */
    public void getSeasonsForTeam(String teamId, FunctionCallback<ArrayList<ParseObject>> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The seasons come from a cloud function as a list of ParseObjects, not from a query.
        params.put("teamId", teamId);
        final String cloudFunctionName = "getSeasonsForTeam";
        try {
            ParseCloud.callFunctionInBackground(cloudFunctionName, params, callback);
        } catch (Throwable e) {
            AnalyticsUtil.onError(cloudFunctionName, "RuntimeException calling " + cloudFunctionName, e);
            callback.done(null, new com.parse.ParseException(741786, "Error getting info from the service"));
        }
    }

    /**
     * Saves a MatchUnavailability object on Parse.
     * @param playerId The relevant player's objectId.
     * @param matchId The relevant match's objectId.
     */
    public void saveUnavailability(Context context, String playerId, String matchId, FunctionCallback<ParseObject> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("playerId", playerId);
        params.put("matchId", matchId);
        // 0 + "" turns the int into the String the parameter map requires.
        params.put("type", 0 + "");
        try {
            ParseCloud.callFunctionInBackground("saveUnavailability", params, callback);
        } catch (Throwable e) {
            AnalyticsUtil.onError("saveUnavailability", "RuntimeException calling saveUnavailability", e);
            callback.done(null, new com.parse.ParseException(741786, context.getString(R.string.msg_backup_error)));
        }
    }

    /**
     * Deletes a MatchUnavailability object on Parse.
     * @param playerId The relevant player's objectId.
     * @param matchId The relevant match's objectId.
     */
    public void deleteUnavailability(Context context, String playerId, String matchId, FunctionCallback<ParseObject> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("playerId", playerId);
        // The delete request sends no type key, only the player and the match.
        params.put("matchId", matchId);
        try {
            ParseCloud.callFunctionInBackground("deleteUnavailability", params, callback);
        } catch (Throwable e) {
            AnalyticsUtil.onError("deleteUnavailability", "RuntimeException calling deleteUnavailability", e);
            callback.done(null, new com.parse.ParseException(741786, context.getString(R.string.msg_backup_error)));
        }
    }

    /**
     * Saves an event unavailability on Parse.
     * @param playerId The relevant player's objectId.
     * @param eventId The relevant events's objectId.
     */
    public void saveEventUnavailability(Context context, String playerId, String eventId, FunctionCallback<ParseObject> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("playerId", playerId);
        params.put("eventId", eventId);
        // Same type parameter as saveUnavailability, sent for an event instead of a match.
        params.put("type", 0 + "");
        try {
            ParseCloud.callFunctionInBackground("saveEventUnavailability", params, callback);
        } catch (Throwable e) {
            AnalyticsUtil.onError("saveEventUnavailability", "RuntimeException calling saveEventUnavailability", e);
            callback.done(null, new com.parse.ParseException(741786, context.getString(R.string.msg_backup_error)));
        }
    }

    /**
     * Removes an event unavailability from Parse.
     * @param playerId The relevant player's objectId.
     * @param eventId The relevant event's objectId.
     */
    public void deleteEventUnavailability(Context context, String playerId, String eventId, FunctionCallback<ParseObject> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("playerId", playerId);
        // Identified by the player and the event, as in the save.
        params.put("eventId", eventId);
        try {
            ParseCloud.callFunctionInBackground("deleteEventUnavailability", params, callback);
        } catch (Throwable e) {
            AnalyticsUtil.onError("deleteEventUnavailability", "RuntimeException calling deleteEventUnavailability", e);
            callback.done(null, new com.parse.ParseException(741786, context.getString(R.string.msg_backup_error)));
        }
    }

    /**
     * Fetches the MatchUnavailability object for a specific player.
     * @param playerBean the player
     * @param matchBean the match
     * @param callback the callback to run when the request has been fulfilled
     */
    public ParseQuery<ParseObject> getUnavailabilitForPlayer(Context context, PlayerBean playerBean, MatchBean matchBean, FindCallback<ParseObject> callback) {

        ParseQuery<ParseObject> queryUnavailabilities = ParseQuery.getQuery("Unavailability");
        // Both filters use full objects built by the beans' getParseObject, so the rows are those
        // for this player at this match. Nothing is included, so their pointers come back
        // unfilled.
        queryUnavailabilities.whereEqualTo("match", matchBean.getParseObject(context));
        queryUnavailabilities.whereEqualTo("player", playerBean.getParseObject(context));
        queryUnavailabilities.findInBackground(callback);
        return queryUnavailabilities;
    }

    /**
     * Fetches the unavailabilities object for a specific event
     * @param eventBean the event
     * @param callback the callback to run when the request has been fulfilled
     */
    public ParseQuery<ParseObject> getPlayerNotAtTraining(Context context, EventBean eventBean, FindCallback<ParseObject> callback) {

        ParseQuery<ParseObject> queryUnavailabilities = ParseQuery.getQuery("EventUnavailability");
        // Returns every unavailability of the event, with the event and the player included; it is
        // the same query as getPlayerNotAtEvent.
        queryUnavailabilities.whereEqualTo("event", eventBean.getParseObject(context));
        queryUnavailabilities.include("event");
        queryUnavailabilities.include("player");
        queryUnavailabilities.findInBackground(callback);
        return queryUnavailabilities;
    }

    /**
     * Fetches the unavailabilities object for a specific match
     * @param matchBean the match
     * @param callback the callback to run when the request has been fulfilled
     */
    public ParseQuery<ParseObject> getPlayerNotAtMatch(Context context, MatchBean matchBean, FindCallback<ParseObject> callback) {

        ParseQuery<ParseObject> queryUnavailabilities = ParseQuery.getQuery("Unavailability");
        // Every unavailability of the match, with the match, both its teams and the player filled
        // in.
        queryUnavailabilities.whereEqualTo("match", matchBean.getParseObject(context));
        queryUnavailabilities.include("match");
        queryUnavailabilities.include("match.team1");
        queryUnavailabilities.include("match.team2");
        queryUnavailabilities.include("player");
        queryUnavailabilities.findInBackground(callback);
        return queryUnavailabilities;
    }

    /**
     * Checks if a player is absent at the given event or not.
     * @param playerBean the player
     * @param eventBean the event
     * @param callback the callback to run when the request has been fulfilled
     */
    public ParseQuery<ParseObject> getEventUnavailabilitForPlayer(Context context,
                                                           PlayerBean playerBean,
                                                           EventBean eventBean,
                                                           FindCallback<ParseObject> callback) {

        ParseQuery<ParseObject> queryUnavailabilities = ParseQuery.getQuery("EventUnavailability");
        // At most the rows linking this player to this event; an empty list means no absence is
        // recorded.
        queryUnavailabilities.whereEqualTo("event", eventBean.getParseObject(context));
        queryUnavailabilities.whereEqualTo("player", playerBean.getParseObject(context));
        queryUnavailabilities.findInBackground(callback);
        return queryUnavailabilities;
    }

    /**
     * Returns all unavailabilities for a specific given event.
     * @param eventBean the event
     * @param callback the callback to run when the request has been fulfilled
     */
    public ParseQuery<ParseObject> getPlayerNotAtEvent(Context context, EventBean eventBean, FindCallback<ParseObject> callback) {

        ParseQuery<ParseObject> queryUnavailabilities = ParseQuery.getQuery("EventUnavailability");
        // The event and the player are included, so each row carries who is absent.
        queryUnavailabilities.whereEqualTo("event", eventBean.getParseObject(context));
        queryUnavailabilities.include("player");
        queryUnavailabilities.include("event");
        queryUnavailabilities.findInBackground(callback);
        return queryUnavailabilities;
    }

    /**
     * Checks if the back up has been made properly.
     */
    public boolean isBackupDone() throws ParseException {

        ParseQuery<ParseObject> queryBackup = ParseQuery.getQuery("Backup");
        queryBackup.whereEqualTo("user", ParseUser.getCurrentUser());
        // Only existence matters, so the limit of 1 keeps the blocking query small. A find error
        // is thrown, never reported as false.
        queryBackup.setLimit(1);
        List<ParseObject> objectsBackup = queryBackup.find();
        return (objectsBackup != null && objectsBackup.size() > 0);
    }

    public ParseQuery<ParseObject> getNextTraining(Date now, Context context, FindCallback<ParseObject> callback) {

        ParseQuery<ParseObject> query = ParseQuery.getQuery("Event");
        // First branch: the team's events after the given date, compared as a millisecond
        // timestamp, under the usual season rule.
        query.whereGreaterThan("timestamp", now.getTime());
        query.whereEqualTo("team", TeamBean.getParseObjectWithSettingsValues(context));

        if (SettingsManager.getInstance(context).getSeasonId() != null) {
            query.whereEqualTo("season", ParseObject.createWithoutData("Season", SettingsManager.getInstance(context).getSeasonId()));
        } else {
            query.whereDoesNotExist("season");
        }

        ParseQuery<ParseObject> query2 = ParseQuery.getQuery("Event");
        // Second branch: events with timestamp 0. Sorted ascending with limit 1, such an event
        // comes before any dated future event.
        query2.whereEqualTo("timestamp", 0);

        if (SettingsManager.getInstance(context).getSeasonId() != null) {
            query2.whereEqualTo("season", ParseObject.createWithoutData("Season", SettingsManager.getInstance(context).getSeasonId()));
        } else {
            query2.whereDoesNotExist("season");
        }

        List<ParseQuery<ParseObject>> subqueries = new ArrayList<ParseQuery<ParseObject>>();
        subqueries.add(query);
        subqueries.add(query2);

        ParseQuery<ParseObject> nextTrainingQuery = ParseQuery.or(subqueries);

        nextTrainingQuery.include("parent_event");
        nextTrainingQuery.include("season");
        nextTrainingQuery.addAscendingOrder("timestamp");

        nextTrainingQuery.setLimit(1);

        // The team filter is set on the OR query, so it applies to both branches.
        nextTrainingQuery.whereEqualTo("team", TeamBean.getParseObjectWithSettingsValues(context));
        nextTrainingQuery.findInBackground(callback);
        return nextTrainingQuery;
    }

    public void getTeamObject(final Context context, final NetworkListener listener) {
        ParseObject currentUser = ParseUser.getCurrentUser();
        // Fetches the current user again, so myteam and myseason reflect the server and not the
        // cached user.
        currentUser.fetchInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                try {
                    final ParseUser refreshedCurrentUser = (ParseUser) object;
                    final ParseObject parseTeamObject = (ParseObject) refreshedCurrentUser.get("myteam");
                    // A user without a team completes at once with the refreshed user and leaves
                    // the stored team and season settings unchanged.
                    if (parseTeamObject == null) {
                        if (listener != null) {
                            listener.operationCompleted(refreshedCurrentUser, null);
                        }
                        return;
                    }
                    // fetchIfNeeded blocks inside this callback until the team's data is loaded,
                    // when the pointer was not already filled.
                    ParseObject parseTeamObjectRetrieved = parseTeamObject.fetchIfNeeded();
                    final TeamBean teamBean = (new TeamBean().getBeanObjectFrom(parseTeamObjectRetrieved));

                    // Team name, id, football type and country are stored before the season is
                    // resolved, so they stay stored even if the season step fails.
                    SettingsManager.getInstance(context).setTeamName(teamBean.getName());
                    SettingsManager.getInstance(context).setTeamParseId(teamBean.getParseId());
                    SettingsManager.getInstance(context).setFootballType(teamBean.getFootType());
                    SettingsManager.getInstance(context).setCountryName(teamBean.getCountry_name());

                    // A season stored on the user wins. Only without one does the team's current
                    // season become the selected season.
                    ParseObject currentSeasonObject = (ParseObject) refreshedCurrentUser.get("myseason");
                    if (currentSeasonObject != null) {

                        // fecco l'oggetto season in questo caso non è legato al team ma all'utente,
                        // posso ottenerlo direttamente dall'utente
                        currentSeasonObject.fetchInBackground(new GetCallback<ParseObject>() {

                            @Override
                            public void done(ParseObject currentSeasonObject, com.parse.ParseException e) {
                                try {
                                    if (e != null) {
                                        // Rethrowing the fetch error sends it to the catch below,
                                        // which passes it to the listener.
                                        throw e;
                                    }
                                    final SeasonBean seasonBean = new SeasonBean().getBeanObjectFrom(currentSeasonObject);
                                    // Season id and name are stored before completion, so the
                                    // listener finds the settings already updated.
                                    SettingsManager.getInstance(context).setSeasonId(seasonBean.getParseId());
                                    SettingsManager.getInstance(context).setSeasonName(seasonBean.getName());
                                    teamSeasonRetrievalCompletion(refreshedCurrentUser,
                                            parseTeamObject,
                                            teamBean,
                                            listener);
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                    if (listener != null) {
                                        listener.operationCompleted(null, e1);
                                    }
                                }
                            }
                        });
                    } else {
                        // Uses the team bean's current season. An exception here is caught by the
                        // outer catch and reported to the listener and to analytics.
                        SettingsManager.getInstance(context).setSeasonId(teamBean.getCurrentSeason().getParseId());
                        SettingsManager.getInstance(context).setSeasonName(teamBean.getCurrentSeason().getName());
                        teamSeasonRetrievalCompletion(refreshedCurrentUser,
                                parseTeamObject,
                                teamBean,
                                listener);
                    }
                } catch (Throwable t) {
                    // Any failure in this callback ends in the listener with that throwable, and
                    // is also reported to analytics.
                    t.printStackTrace();
                    if (listener != null) {
                        listener.operationCompleted(null, t);
                    }
                    AnalyticsUtil.onError("getTeamObjectParseManager", "Error in createTeamObject in Parse manager", t);
                }
            }
        });
    }

    /**
     * Last step of getTeamObject. When the current user has no teams list yet, the team is added
     * to it and the user is saved in the background without waiting; then the listener gets the
     * refreshed user.
     */
    private void teamSeasonRetrievalCompletion(final ParseUser refreshedCurrentUser,
                                               ParseObject parseTeamObject,
                                               final TeamBean teamBean,
                                               final NetworkListener listener) {
        Log.d(TAG, "Stored team: " + teamBean.getName() + " - "
                + teamBean.getParseId() + " - " + teamBean.getFootType());

        // Only a missing list triggers the add. A user who already has a teams list is left
        // unchanged, even if this team is not in it.
        if (ParseUser.getCurrentUser().get("teams") == null) {
            Log.d(TAG, "***********************Need to add current team to the list");
            ParseUser.getCurrentUser().add("teams", parseTeamObject);
            ParseUser.getCurrentUser().saveInBackground();
        }


        if (listener != null) {
            listener.operationCompleted(refreshedCurrentUser, null);
        }
    }

    public void getTeamObjectForOtherRole(FunctionCallback<ParseObject> callback) {
        // No parameters are sent; the callback receives the team object chosen by the server.
        ParseCloud.callFunctionInBackground("getTeamForOtherRole", new HashMap<String, String>(), callback);
    }

    public void getHomeForOtherRole(String seasonId, long timeStamp, FunctionCallback<HashMap> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("season", seasonId);
        // The timestamp is sent as decimal text, since every parameter value here is a String.
        params.put("timestamp", timeStamp + "");
        ParseCloud.callFunctionInBackground("otherRoleHome", params, callback);
    }

    public void getProfileForOtherRole(FunctionCallback<ParseObject> callback) {
        ParseCloud.callFunctionInBackground("otherRoleProfile", new HashMap<String, String>(), callback);
    }

    public void exportPlayerStats(String userTeamId, String seasonId, String email, String locale, FunctionCallback<String> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("seasonId", seasonId);
        // Concatenating with an empty string turns a null argument into the text null instead of
        // leaving the key out. seasonId has no such conversion.
        params.put("teamId", userTeamId + "");
        params.put("locale", locale + "");
        params.put("email", email + "");
        ParseCloud.callFunctionInBackground("sharePlayerStats", params, callback);
    }

    public void sendCallUpPDF(String matchId, String userTeamId, String email, String locale, String timezone, FunctionCallback<String> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("matchId", matchId);
        params.put("teamId", userTeamId + "");
        params.put("locale", locale + "");
        params.put("email", email + "");
        // The timezone is sent as given, without the conversion applied to the other strings.
        params.put("timezone", timezone);
        ParseCloud.callFunctionInBackground("pdfcallup", params, callback);
    }

    public void validatePurchase(String skuIdentifierPowered, String productId, FunctionCallback<String> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The productId key carries skuIdentifierPowered, the token key carries productId, and the
        // store is always PlayStore.
        params.put("productId", skuIdentifierPowered);
        params.put("token", productId + "");
        params.put("store", "PlayStore");
        ParseCloud.callFunctionInBackground("validatePurchase", params, callback);
    }

    public void validateCode(String code, final NetworkListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("code", code);

        ParseCloud.callFunctionInBackground("validateInviteCode", params, new FunctionCallback<HashMap<String, Object>>() {
            @Override
            public void done(HashMap<String, Object> object, com.parse.ParseException e) {
                // The listener gets the server's result map, or null and the error.
                if (e==null) {
                    listener.operationCompleted(object, null);
                } else {
                    listener.operationCompleted(null, e);
                }
            }
        });
    }

    public void lastPurchase(FunctionCallback<HashMap<String, Object>> callback) {
        ParseCloud.callFunctionInBackground("lastPurchase", new HashMap<String, String>(), callback);
    }

    public void lastPurchaseForStaff(String currentTeamId, FunctionCallback<HashMap<String, Object>> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Unlike lastPurchase, the staff version names the team whose purchase is checked.
        params.put("teamId", currentTeamId);
        ParseCloud.callFunctionInBackground("staffLastPurchase", params, callback);
    }

    /**
     * Converts player rows to PlayerBeans. A null list gives an empty one, and the first
     * conversion failure is thrown rather than skipped as in getBeanObjectsFromListOfParseObjects.
     */
    private ArrayList<PlayerBean> getPlayers(List<ParseObject> playersObject) throws ParseException {
        ArrayList<PlayerBean> players = new ArrayList<PlayerBean>();
        if (playersObject != null) {
            for (ParseObject playerObject : playersObject) {
                players.add(new PlayerBean().getBeanObjectFrom(playerObject));
            }
        }
        return players;
    }

    /**
     * Same conversion as getPlayers, typed as BaseBean so the list can go to the generic bean
     * methods.
     */
    public ArrayList<BaseBean> getPlayersAsBaseBean(List<ParseObject> playersObject) throws ParseException {
        ArrayList<BaseBean> players = new ArrayList<BaseBean>();
        if (playersObject != null) {
            for (ParseObject playerObject : playersObject) {
                players.add(new PlayerBean().getBeanObjectFrom(playerObject));
            }
        }
        return players;
    }

    /**
     * Converts match rows the same way; a null list gives an empty one, and one bad row fails the
     * whole call.
     */
    public ArrayList<BaseBean> getMatchesAsBaseBean(List<ParseObject> matchesObject) throws ParseException {
        ArrayList<BaseBean> matches = new ArrayList<BaseBean>();
        if (matchesObject != null) {
            for (ParseObject matchObject : matchesObject) {
                matches.add(new MatchBean().getBeanObjectFrom(matchObject));
            }
        }
        return matches;
    }

    /**
     * Converts event rows the same way as the match rows.
     */
    public ArrayList<BaseBean> getEventsAsBean(List<ParseObject> eventsObject) throws ParseException {
        ArrayList<BaseBean> events = new ArrayList<BaseBean>();
        if (eventsObject != null) {
            for (ParseObject event : eventsObject) {
                events.add(new EventBean().getBeanObjectFrom(event));
            }
        }
        return events;
    }

    public void saveFile(ParseFile logo, SaveCallback callback) {
        // Saves the file in the background; the callback runs with a null error once it is stored.
        logo.saveInBackground(callback);
    }

    public void saveTrainingExercise(final TrainingExcerciseBean bean, final Context context, final NetworkListener listener) {
        // The object is built from the bean's current fields before the save starts.
        final ParseObject trainingExerciseObject = bean.getParseObject(context);
        trainingExerciseObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e==null) {
                    // The bean gets its objectId only after a successful save. On error the bean
                    // keeps whatever id it had, and the listener receives null with the error.
                    bean.setParseId(trainingExerciseObject.getObjectId());
                    listener.operationCompleted(bean, null);
                } else {
                    listener.operationCompleted(null, e);
                }
            }
        });
    }

    public void deleteTrainingExercise(String trainingExerciseParseId, final NetworkListener listener) {
        // A pointer with only the id is enough to delete the row.
        ParseObject trainingExercise = new ParseObject("TrainingExercise");
        trainingExercise.setObjectId(trainingExerciseParseId);
        trainingExercise.deleteInBackground(new DeleteCallback() {
            @Override
            public void done(ParseException e) {
                // The listener gets null data in both outcomes, so only the error tells success
                // from failure.
                if (e!=null) {
                    listener.operationCompleted(null, e);
                } else {
                    listener.operationCompleted(null, null);
                }
            }
        });
    }

    public void loadTrainingExercises(EventBean eventBean, Context context, final NetworkListener listener) {
        ParseQuery<ParseObject> exercisesQuery = ParseQuery.getQuery("TrainingExercise");
        exercisesQuery.whereEqualTo("event", eventBean.getParseObject(context));
        // Exercises of the event come sorted by their order field, lowest first.
        exercisesQuery.addAscendingOrder("order");
        exercisesQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e==null) {
                    try {
                        // Rows that fail to convert are skipped by
                        // getBeanObjectsFromListOfParseObjects, so the listener can get fewer
                        // exercises than rows.
                        ArrayList<BaseBean> exercises = getBeanObjectsFromListOfParseObjects(objects, new TrainingExcerciseBean());
                        listener.operationCompleted(exercises, null);
                    } catch (ParseException parseException) {
                        listener.operationCompleted(null, e);
                    }
                } else {
                    listener.operationCompleted(null, e);
                }
            }
        });
    }

    public void loadArticles(String language, final NetworkListener listener) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("language", language);

        // The articles for the language come from a cloud function and are converted into
        // ArticleBeans before the listener sees them.
        ParseCloud.callFunctionInBackground("getArticles", params, new FunctionCallback<ArrayList<ParseObject>>() {

            @Override
            public void done(ArrayList<ParseObject> result, ParseException e) {
                if (e==null) {
                    try {
                        ArrayList<BaseBean> articles = getBeanObjectsFromListOfParseObjects(result, new ArticleBean());
                        listener.operationCompleted(articles, null);
                    } catch (ParseException parseException) {
                        listener.operationCompleted(null, e);
                    }
                } else {
                    listener.operationCompleted(null, e);
                }
            }
        });
    }

    public void getMatch(String matchId, final NetworkListener listener) {
        ParseQuery<ParseObject> matchesQuery = ParseQuery.getQuery("Match");
        matchesQuery.include("team1");
        matchesQuery.include("team2");
        matchesQuery.include("user_team");
        // getInBackground looks the match up by objectId, with both teams and user_team filled in;
        // an unknown id arrives as an error.
        matchesQuery.getInBackground(matchId, new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                if (e==null) {
                    listener.operationCompleted(object, null);
                } else {
                    listener.operationCompleted(null, e);
                }
            }
        });
    }

    public void deleteAllObjectsForMatch(String matchId, String methodName, final NetworkListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("matchId", matchId);
        Log.d(TAG, "Call function " + methodName + " for matchId: " + matchId);
        // The cloud function name comes from the caller, so one method serves several per-match
        // deletions. The String result is dropped, and only success or the error reaches the
        // listener.
        ParseCloud.callFunctionInBackground(methodName, params, new FunctionCallback<String>() {
            @Override
            public void done(String resultStr, ParseException e) {
                if (e==null) {
                    listener.operationCompleted(null, null);
                } else {
                    listener.operationCompleted(null, e);
                }
            }
        });
    }

    public void getAffiliationData(String language, final NetworkListener listener) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("language", language);

        // The server's map for the language goes to the listener unchanged, or null and the error.
        ParseCloud.callFunctionInBackground("getAffiliationData", params, new FunctionCallback<HashMap<String, String>>() {

            @Override
            public void done(HashMap<String, String> result, ParseException e) {
                if (e==null) {
                    listener.operationCompleted(result, null);
                } else {
                    listener.operationCompleted(null, e);
                }
            }
        });
    }
}
