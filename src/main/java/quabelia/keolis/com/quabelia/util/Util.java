/*
 * Static helpers used across the app: typed read and write access to the default
 * SharedPreferences, a switchable error log, a check of whether a MM/dd/yyyy date has passed, and
 * a network connectivity check.
 */
package quabelia.keolis.com.quabelia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Util {
    /**
     * Package-visible, so code in this package can switch LogError off.
     */
    static boolean isLogOn = true;

    private Util() {
    }

    /**
     * Returns null when the key is absent, since null is the default passed to getString.
     */
    public static String getStringPreference(Context context, String key) {
        String value = null;
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        if (sPref != null) {
            value = sPref.getString(key, null);
        }
        return value;
    }

    /**
     * Writes with commit(), which writes synchronously and returns whether storing succeeded; an
     * empty or null key is refused and yields false without writing.
     */
    public static boolean setStringPreference(Context context, String key,
                                              String value) {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isSaveSuccessful = false;
        if ((sPref != null) && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = sPref.edit();
            editor.putString(key, value);
            isSaveSuccessful = editor.commit();
        }
        return isSaveSuccessful;
    }

    /**
     * Like the other typed getters, returns defVal when the key is absent; if the key holds a
     * value of another type, SharedPreferences throws ClassCastException.
     */
    public static float getFloatPreference(Context context, String key, float defVal) {
        float value = defVal;
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        if (sPref != null) {
            value = sPref.getFloat(key, defVal);
        }
        return value;
    }

    /**
     * Unlike setStringPreference, the typed setters do not check the key.
     */
    public static boolean setFloatPreference(Context context, String key,
                                             float value) {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isSaveSuccessful = false;
        if (sPref != null) {
            SharedPreferences.Editor editor = sPref.edit();
            editor.putFloat(key, value);
            isSaveSuccessful = editor.commit();
        }
        return isSaveSuccessful;
    }

    public static long getLongPreference(Context context, String key, long defVal) {
        long value = defVal;
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        if (sPref != null) {
            value = sPref.getLong(key, defVal);
        }
        return value;
    }

    public static boolean setLongPreference(Context context, String key,
                                            long value) {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isSaveSuccessful = false;
        if (sPref != null) {
            SharedPreferences.Editor editor = sPref.edit();
            editor.putLong(key, value);
            isSaveSuccessful = editor.commit();
        }
        return isSaveSuccessful;
    }

    public static int getIntegerPreference(Context context, String key, int defVal) {
        int value = defVal;
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        if (sPref != null) {
            value = sPref.getInt(key, defVal);
        }
        return value;
    }

    public static boolean setIntegerPreference(Context context, String key,
                                               int value) {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isSaveSuccessful = false;
        if (sPref != null) {
            SharedPreferences.Editor editor = sPref.edit();
            editor.putInt(key, value);
            isSaveSuccessful = editor.commit();
        }
        return isSaveSuccessful;
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defVal) {
        boolean value = defVal;
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        if (sPref != null) {
            value = sPref.getBoolean(key, defVal);
        }
        return value;
    }


    public static boolean setBooleanPreference(Context context, String key,
                                               boolean value) {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isSaveSuccessful = false;
        if (sPref != null) {
            SharedPreferences.Editor editor = sPref.edit();
            editor.putBoolean(key, value);
            isSaveSuccessful = editor.commit();
        }
        return isSaveSuccessful;
    }

    /**
     * Logs at error level only while isLogOn is true; otherwise the call does nothing.
     */
    public static void LogError(String tag, String message){
        if(isLogOn){
            Log.e(tag, message);
        }
    }

    // true when the date (MM/dd/yyyy) is in the past or cannot be parsed
    public static boolean checkLoadDate(String loadDate) {
        // Null or empty input returns false, whereas text that fails to parse returns true.
        if (TextUtils.isEmpty(loadDate) || loadDate.equals("")) {
            return false;
        } else {
            Calendar calendar = Calendar.getInstance();
            // Parsing yields midnight at the start of the given day in the default time zone, and
            // any later current instant returns true, so a date equal to today already counts as
            // past. The format is lenient by default, so an out-of-range month or day rolls into a
            // later date instead of failing.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            try {
                // parse(String) reads from the start of the text and ignores anything left after a
                // full match.
                Date mDate = dateFormat.parse(loadDate);
                long cardDate = mDate.getTime();

                if (calendar.getTimeInMillis() > cardDate) {
                    return true;
                }

            } catch (ParseException e) {
                e.printStackTrace();
                return true;
            }
            return false;
        }
    }

    /**
     * Returns true only when an active network exists and reports both available and connected;
     * with no active network it returns false.
     */
    public static boolean checkInternetConnection(Context mActivity) {
        boolean iCheckInternetAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null) {
            if (cm.getActiveNetworkInfo().isAvailable()
                    && cm.getActiveNetworkInfo().isConnected()) {
                iCheckInternetAvailable = true;
            }
        }
        return iCheckInternetAvailable;
    }

    /**
     * Ignores its argument and returns the same constant on every call.
     */
    public static String getRandomReqIdNumber(Context activity){

        return "abc";

    }

}
