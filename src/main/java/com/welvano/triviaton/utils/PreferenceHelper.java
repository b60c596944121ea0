package com.welvano.triviaton.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welvano.triviaton.app.App;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <b>helper class</b> for <code>SharedPreference</code>
 *
 */
public class PreferenceHelper {
    
    private String TAG = PreferenceHelper.class.getSimpleName();
    /**
     * Bound once to the default preferences of the application instance, so the application must
     * be created before this class is first used.
     */
    private static SharedPreferences mPref = PreferenceManager
            .getDefaultSharedPreferences(App.Companion.getInstance());
    
    /* Key-Value insertion */
    public static boolean putString(String Key, String Val) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(Key, Val);
        // commit writes synchronously and returns whether the write succeeded.
        return edit.commit();
    }
    
    /* Set of StringData Insertion */
    public static boolean putStringSet(String Key, List<String> Val) {
        SharedPreferences.Editor edit = mPref.edit();
        // Copied into a set, so duplicates and order from the list are lost.
        edit.putStringSet(Key, new HashSet<String>(Val));
        return edit.commit();
    }
    
    /* Set of string Data Retrival */
    public static List<String> getStringSet(String Key) {
        List<String> dataSet = new ArrayList<>();
        // A missing key gives an empty list, never null.
        Set<String> set = mPref.getStringSet(Key, null);
        if (set != null) {
            dataSet.addAll(set);
        }
        return dataSet;
    }
    
    /* String Data Retrival */
    public static String getString(String Key, String Val) {
        return mPref.getString(Key, Val);
    }
    
    /* put a integer Value */
    public static boolean putInt(String Key, int Val) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putInt(Key, Val);
        return edit.commit();
    }
    
    public static boolean putLong(String Key, Long Val) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putLong(Key, Val);
        return edit.commit();
    }
    
    /* integer Data retrival */
    public static int getInt(String Key, int Val) {
        try {
            // Values stored as strings are parsed first. If the stored value is an int, getString
            // throws and the int is read instead.
            return Integer.parseInt(mPref.getString(Key, Val + ""));
        } catch (Exception e) {
            return mPref.getInt(Key, Val);
        }
    }
    
    /* Long Data retrival */
    public static Long getLong(String Key, Long Val) {
        try {
            // Same fallback as getInt, applied to longs.
            return Long.parseLong(mPref.getString(Key, Val + ""));
        } catch (Exception e) {
            return mPref.getLong(Key, Val);
        }
    }
    
    public static void setBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(key, value);
        // apply writes asynchronously, unlike the other setters, and reports no result.
        editor.apply();
    }
    
    /* For the handle boolean data for validation or status */
    public static boolean getBoolean(String Key, boolean Val) {
        return mPref.getBoolean(Key, Val);
    }
    
    /**
     * Stores a date as its time in milliseconds.
     *
     * @param Key  to put reference for insert value into it.
     * @param date to insert date in type of <code>Date.</code>.
     */
    public static void setDate(String Key, Date date) {
        long timeInMilliSeconds = date.getTime();
        SharedPreferences.Editor editor = mPref.edit();
        editor.putLong(Key, timeInMilliSeconds);
        editor.commit();
    }
    
    /* Date data retrieval, null if not stored */
    public static Date getDate(String Key) {
        // initialize the null for fall back.
        Date date = null;
        try {
            // get long value(Milliseconds) from preference.
            long timeInMilliSeconds = mPref.getLong(Key, -1);
            if (timeInMilliSeconds != -1) {
                // get the date in timeMilliSeconds.
                date = new Date(timeInMilliSeconds);
            }
        } catch (Exception e) {
        }
        return date;
    }
    
    /* For remove data from our Preference */
    public static void deletePreference(String key) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.remove(key);
        edit.commit();
    }
    
    
}
