/*
 * Converts LiveMatch objects to and from JSON with one Jackson ObjectMapper that is created lazily
 * and then shared. On failure, writing returns "" and reading returns null.
 */
package com.app.stopwatch.helper;

import android.util.Log;

import com.app.stopwatch.realm.model.LiveMatch;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ObjectParse {

    static String TAG = "ObjectParse";
    private static final Lock lock = new ReentrantLock();
    private static ObjectMapper mapper = null;

    /**
     * Synchronized, so the first caller builds the mapper and every later caller gets that same
     * instance.
     */
    protected static synchronized ObjectMapper getMapper() {
        if (mapper != null) {
            return mapper;
        }
        try {
            lock.lock();
            if (mapper == null) {
                mapper = new ObjectMapper();
                // Map entries with null values are left out of the JSON.
                mapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);
            }
            lock.unlock();

        } catch (Exception ex) {
            // If construction throws, the error is logged and whatever mapper currently holds is
            // returned.
            Log.e(TAG, "Mapper Initialization Failed. Exception :: " + ex.getMessage());
        }

        return mapper;
    }

    public static String ObjectToString(LiveMatch object)
    {
        ObjectWriter ow = getMapper().writer();
        try {
            // Any serialization error is caught, logged and turned into an empty string.
            return ow.writeValueAsString(object);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"Exception:::"+e.toString());
            return "";
        }
    }

    public static Object StringToObject(String jsonString)
    {
        getMapper().writer();
        try {
            // Parses the text as a LiveMatch, and any parse error yields null.
            return getMapper().readValue(jsonString, LiveMatch.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
