/*
 * Wraps one private SharedPreferences file named after the app's package, so every instance built
 * from the same context reads and writes the same settings. Reads go straight to that file and
 * return the caller's default when a key is absent. Writes go through Editor, which queues put and
 * remove calls, returns itself so calls can be chained, and stores nothing until apply is called.
 */
package alrelio.android.consumer.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The app's settings, kept in its Android SharedPreferences. */
public class SharedPrefs {
    private final SharedPreferences prefs;

    public SharedPrefs(Context context) {
        // The file name is the package name plus "_preferences", so package "a.b" uses
        // "a.b_preferences"; MODE_PRIVATE keeps it to this app.
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    /**
     * Alias of containsKey, just as putFlag aliases putBoolean and removeKey aliases remove; each
     * pair behaves the same.
     */
    public boolean contains(String key) {
        return containsKey(key);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    /**
     * Each call wraps a new platform editor, so changes queued on one Editor are not seen through
     * another until applied.
     */
    public Editor edit() {
        return new Editor(prefs.edit());
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public Editor putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public Editor putFlag(String key, boolean value) {
            return putBoolean(key, value);
        }

        public Editor remove(String key) {
            editor.remove(key);
            return this;
        }

        public Editor removeKey(String key) {
            return remove(key);
        }

        /**
         * Android runs a queued clear before the puts of the same editor whatever the call order,
         * so clear then put still keeps the put value.
         */
        public Editor clear() {
            editor.clear();
            return this;
        }

        /**
         * Commits in memory at once and writes to disk in the background; dropping an Editor
         * without this call loses its changes.
         */
        public void apply() {
            editor.apply();
        }
    }
}
