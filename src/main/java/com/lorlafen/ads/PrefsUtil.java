/*
 * Stores and reads boolean flags in the private "lyn_game" SharedPreferences file. saveBoolean
 * writes synchronously through commit, and loadBoolean returns false for any key that was never
 * saved.
 */
package com.lorlafen.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("lyn_game", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean loadBoolean(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("lyn_game", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }
}
