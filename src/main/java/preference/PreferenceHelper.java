/*
 * Wraps SharedPreferences files opened by name in private mode, always through the injected or
 * given context. Reads fall back to the caller's default, and each write commits before returning.
 * getValue and saveString simply delegate, and putValue picks the boolean or string store from the
 * value's runtime type.
 */
package preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.inject.Inject;

/**
 * Reads and writes values in named SharedPreferences files ("addInfo", "pushState", ...).
 */
public class PreferenceHelper {

    @Inject
    private Context context;

    /**
     * Builds a new helper with the given context instead of returning a shared one, so code
     * outside injection can get a working instance.
     */
    public PreferenceHelper getInstance(Context context) {
        PreferenceHelper helper = new PreferenceHelper();
        helper.context = context;
        return helper;
    }

    public SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String name, String key, String defValue) {
        return getPreferences(context, name).getString(key, defValue);
    }

    public String getValue(String name, String key, String defValue) {
        return getString(name, key, defValue);
    }

    public boolean getBoolean(String name, String key, boolean defValue) {
        return getPreferences(context, name).getBoolean(key, defValue);
    }

    public void putString(String name, String key, String value) {
        // commit() writes on the calling thread and returns only once the file is written, so a
        // value read right after is the new one.
        getPreferences(context, name).edit().putString(key, value).commit();
    }

    public void saveString(String name, String key, String value) {
        putString(name, key, value);
    }

    public void putBoolean(String name, String key, boolean value) {
        getPreferences(context, name).edit().putBoolean(key, value).commit();
    }

    /**
     * Anything that is not a Boolean is stored as text: an Integer 5 becomes "5", and null becomes
     * the string "null".
     */
    public void putValue(String name, String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(name, key, (Boolean) value);
        } else {
            putString(name, key, String.valueOf(value));
        }
    }
}
