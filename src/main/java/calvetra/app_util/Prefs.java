/*
 * Keeps one static SharedPreferences handle that the Builder fills and every getter and setter
 * reads, so calling any of them before build() throws NullPointerException. Writes use apply(), so
 * they return before reaching disk, while later reads in this process already see the new values.
 */
package calvetra.app_util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one SharedPreferences file. Prefs.Builder().build() must run once (from the
 * Application) before any other call.
 */
public final class Prefs {

    /**
     * Shared by all callers. A second build() replaces it, so later calls go to the new file and
     * earlier writes stay in the old one.
     */
    private static SharedPreferences preferences;

    private Prefs() {
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /** Doubles are kept as the long bits of the value. */
    public static double getDouble(String key, double defValue) {
        // The default is encoded the same way, so a missing key decodes back to exactly defValue.
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToRawLongBits(defValue)));
    }

    public static void putDouble(String key, double value) {
        // Raw bits keep every double unchanged, so getDouble returns exactly the value stored
        // here.
        preferences.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public static void clear() {
        // Empties only the current file. The handle stays set, so later calls still work.
        preferences.edit().clear().apply();
    }

    public static final class Builder {
        private Context context;
        /**
         * Used only for a named file; the default file always opens private.
         */
        private int mode = Context.MODE_PRIVATE;
        private String prefsName;
        private boolean useDefault;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            this.useDefault = useDefault;
            return this;
        }

        /** The default file is the one PreferenceManager uses: "<package>_preferences", private. */
        public void build() {
            if (useDefault) {
                preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            } else {
                // Without a name the file is named after the bare package, not
                // "<package>_preferences", so it is a different file from the default one. A null
                // context throws here.
                preferences = context.getSharedPreferences(prefsName != null ? prefsName : context.getPackageName(), mode);
            }
        }
    }
}
