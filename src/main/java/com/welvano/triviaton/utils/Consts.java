/*
 * Holds shared String constants: ad configuration key names, the ranking name, SharedPreferences
 * keys, a new-game key, and the names of game data fields such as score, question, country and
 * mode.
 */
package com.welvano.triviaton.utils;

public class Consts {

    public static final String APP_UNIT_ID = "appUnitId";
    public static final String BANNER_UNIT_ID = "bannerUnitId";
    public static final String ADMOB_CODE = "admobCode";

    /**
     * Used as the ranking name, not as a key.
     */
    public static final String RANKING = "triviaton";

    /* Preference Keys */
    public static final String PREF_ID_DATABASE = "id_database";
    public static final String PREF_SCORE = "pref_score";
    public static final String PREF_USERNAME = "userName";
    public static final String PREF_PHOTO = "photo";


    public static final String KEY_NEW_GAME = "KEY_NEW_GAME";


    /* Key Game*/
    public static final String SCORE = "score";
    public static final String QUESTION = "question";
    public static final String COUNTRY = "country";
    public static final String MODE = "mode";
}
