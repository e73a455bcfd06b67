/*
 * Reads and writes string, boolean and int values in one private SharedPreferences file named
 * config; each call looks the file up again from the given Context, and every write commits
 * synchronously before returning.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private static final String spFileName = "config";

        /**
         * A missing key returns an empty string.
         */
        public static String getString(Context c, String key) {
        SharedPreferences sp = (SharedPreferences) c.getSharedPreferences(
                spFileName, Context.MODE_PRIVATE);
        return sp.getString(key, "");

    }

    public static String getStringOrDefault(Context c, String key, String defaultValue) {
        SharedPreferences sp = (SharedPreferences) c.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    public static void putString(Context c, String key, String value) {
        SharedPreferences sp = (SharedPreferences) c.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit blocks until the value is written to disk, so calling these setters on the main
        // thread stalls it for that time.
        editor.commit();
    }

    /**
     * defaultValue is unboxed by the platform call, so passing null throws NullPointerException.
     */
    public static Boolean getBoolean(Context c, String key, Boolean defaultValue) {
        SharedPreferences sp = (SharedPreferences) c.getSharedPreferences(
                spFileName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context c, String key, Boolean value) {
        SharedPreferences sp = (SharedPreferences) c.getSharedPreferences(
                spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A null value here also throws when it is unboxed.
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static int getInt(Context c, String key) {
        SharedPreferences sp = (SharedPreferences) c.getSharedPreferences(
                spFileName, Context.MODE_PRIVATE);
        // A missing key returns -1, so a stored -1 cannot be told apart from an absent value;
        // getIntOrDefault lets the caller pick another default.
        return sp.getInt(key, -1);
    }

    public static int getIntOrDefault(Context c, String key, int defaultValue) {
        SharedPreferences sp = (SharedPreferences) c.getSharedPreferences(
                spFileName, Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public static void putInt(Context c, String key, int value) {
        SharedPreferences sp = (SharedPreferences) c.getSharedPreferences(
                spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }
}
