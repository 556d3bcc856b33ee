package com.cylalin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over one private preferences file. Every write uses commit(), so the value is
 * stored before the call returns.
 */
public class SharedPrefs
{

    public final static String POSITION = "positions";
    public final static String RECORDTIME = "recordtime";
    private static String SHARED_PREFS_FILE_NAME = "m88App_Data";


    private static SharedPreferences getPrefs(Context context)
    {
        return context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contain(Context context,
                                  String key)
    {
        return getPrefs(context).contains(key);
    }

    public static void save(Context context,
                            String key,
                            int value)
    {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context,
                             String key)
    {
        // A missing key reads as 0, so no saved best position shows as 0.
        return getPrefs(context).getInt(key, 0);
    }

    public static void save(Context context,
                            String key,
                            String value)
    {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context,
                                   String key)
    {
        // A missing key reads as "", which callers treat as no saved time.
        return getPrefs(context).getString(key, "");
    }

}
