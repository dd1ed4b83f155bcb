/*
 * Provides typed reads and writes over a SharedPrefs instance, and writes JPEG images into
 * subfolders of the app cache directory. Lists and objects are stored as Gson JSON strings. A list
 * joins each element's JSON into one string with a fixed separator and is split back on read.
 * buildImagePath and resolveFilePath both set the shared folder field before building a path, and
 * saveImage records the last path it wrote successfully. The static checks report the external
 * storage state from Environment.
 */
package alrelio.android.consumer.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import alrelio.android.consumer.util.Logger;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public class ConsumerDataStore {
    /**
     * Subfolder name under the cache directory. saveImage and resolveFilePath set it, and
     * buildImagePath reads it, so it must be set before a path is built.
     */
    private String folder;
    private Context context;
    /**
     * Starts empty and changes only after saveImage writes a file successfully.
     */
    private String lastImagePath = "";
    private final SharedPrefs prefs;

    public ConsumerDataStore(Context context) {
        prefs = new SharedPrefs(context);
        this.context = context;
    }

    // Consumer methods
    public String getMobileNumber() {
        return this.getString("MobileNumber");
    }

    public String getConsumerEmail() {
        return this.getString("ConsumerEmail");
    }

    public int getConsumerId() {
        return this.getInt("ConsumerID");
    }

    public String getLastImagePath() {
        return this.lastImagePath;
    }

    /**
     * Returns null if any argument is null, and "" if the folder could not be made or the write
     * failed. Otherwise it returns the full path; for example, folder "photos" with fileName
     * "a.jpg" gives cacheDir/photos/a.jpg.
     */
    public String saveImage(final String folder, final String fileName, final Bitmap bitmap) {
        if (folder == null || fileName == null || bitmap == null) {
            return null;
        }

        // buildImagePath reads this field, so it has to be assigned before that call.
        this.folder = folder;
        final String path = buildImagePath(fileName);

        // An empty path means there was no context or the folder could not be created, so it is
        // returned without any write.
        if (!path.equals("")) {
            if (!writeBitmap(path, bitmap)) {
                return "";
            }
            this.lastImagePath = path;
        }

        return path;
    }

    public String getBaseUrl() {
        return this.prefs.getString("BaseURL", "https://node.backend.example/coreapiv5/v5/");
    }

    public void setBaseUrl(final String baseUrl) {
        this.setString("BaseURL", baseUrl);
    }

    public boolean saveBitmap(final String path, final Bitmap bitmap) {
        return path != null && bitmap != null && writeBitmap(path, bitmap);
    }

    /**
     * Creates the subfolder on first use, and returns "" when there is no context or mkdirs fails.
     */
    private String buildImagePath(final String fileName) {
        if (this.context == null) {
            return "";
        }

        final File localFolder = new File(this.context.getCacheDir(), this.folder);
        if (!localFolder.exists()) {
            if (!localFolder.mkdirs()) {
                Logger.error("ERROR", "Failed to setup folder");
                return "";
            }
        }

        return localFolder.getPath() + "/" + fileName;
    }

    /**
     * Builds the path like buildImagePath but takes the folder as an argument, and also overwrites
     * the shared folder field. No file is written here.
     */
    public String resolveFilePath(final String fileName, final String folderName) {
        if (this.context == null) {
            return "";
        }

        this.folder = folderName;
        final File localFolder = new File(this.context.getCacheDir(), this.folder);
        if (!localFolder.exists()) {
            if (!localFolder.mkdirs()) {
                Logger.error("ERROR", "Failed to setup folder");
                return "";
            }
        }

        return localFolder.getPath() + "/" + fileName;
    }

    /**
     * Replaces any file at path with the bitmap encoded as JPEG at quality 100. Returns true only
     * if the file was created, compression succeeded and the stream closed.
     */
    private boolean writeBitmap(final String path, final Bitmap bitmap) {
        boolean isClosed = false;
        boolean isCreated = true;

        if (path == null || bitmap == null) {
            return isClosed;
        }

        final File file = new File(path);
        // Deleting first lets createNewFile succeed; if the delete fails, the method stops and
        // returns false.
        if (file.exists()) {
            isCreated = file.delete();
        }
        if (!isCreated) {
            return isClosed;
        }

        try {
            isCreated = file.createNewFile();
        } catch (IOException ex) {
            Logger.error(ex.getLocalizedMessage());

            isCreated = false;
        }

        boolean isCompressed = false;
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(file);
            // compress returns false if the bitmap could not be encoded. An exception is logged
            // and leaves isCompressed false.
            isCompressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
        } catch (Exception ex) {
            Logger.error(ex.getLocalizedMessage());
        } finally {
            // Flush and close run even when compress threw, so the stream is always released. A
            // failure here leaves isClosed false.
            if (fileOut != null) {
                try {
                    fileOut.flush();
                    fileOut.close();
                    isClosed = true;
                } catch (IOException ex) {
                    Logger.error(ex.getLocalizedMessage());
                }
            }
        }

        return isCreated && isCompressed && isClosed;
    }

    // Shared preferences methods
    public int getInt(final String key) {
        // A missing key reads as 0; the String and boolean getters below fall back to "" and
        // false.
        return this.prefs.getInt(key, 0);
    }

    public long getLong(final String key, final long defValue) {
        return this.prefs.getLong(key, defValue);
    }

    public String getString(final String key) {
        return this.prefs.getString(key, "");
    }

    private ArrayList<String> getStringList(String key) {
        // An absent key gives "", which TextUtils.split turns into an empty array, so the result
        // is an empty list.
        return new ArrayList<>(Arrays.asList(TextUtils.split(this.prefs.getString(key, ""), "‚‗‚")));
    }

    public boolean getBoolean(final String key) {
        return this.prefs.getBoolean(key, false);
    }

    public boolean containsKey(final String key) {
        return this.prefs.containsKey(key);
    }

    /**
     * Each stored element is parsed separately into lClass, so an element's JSON text must not
     * contain the separator.
     */
    public ArrayList<Object> getList(String key, Class<?> lClass) {
        Gson gson = new Gson();
        ArrayList<String> objStrings = getStringList(key);
        ArrayList<Object> list = new ArrayList<>();

        for (String jObjString : objStrings) {
            Object value = gson.fromJson(jObjString, lClass);
            list.add(value);
        }
        return list;
    }

    /**
     * When Gson returns null, requireNonNull throws NullPointerException instead of returning
     * null.
     */
    public Object getObject(String key, Class<?> classOfT) {
        String json = getString(key);
        Object value = new Gson().fromJson(json, classOfT);
        return Objects.requireNonNull(value);
    }

    public void setInt(final String key, final int value) {
        // Every setter throws NullPointerException on a null key before writing anything.
        requireKey(key);
        this.prefs.edit().putInt(key, value).apply();
    }

    public void setLong(final String key, final long value) {
        requireKey(key);
        this.prefs.edit().putLong(key, value).apply();
    }

    public void setString(final String key, final String value) {
        requireKey(key);
        // setString also rejects a null value, and setObject depends on this through its call.
        requireValue(value);
        this.prefs.edit().putString(key, value).apply();
    }

    private void setStringList(String key, ArrayList<String> data) {
        requireKey(key);
        String[] myStringList = data.toArray(new String[data.size()]);
        // Elements are joined with the same separator that getStringList splits on, so the two
        // must stay identical.
        this.prefs.edit().putString(key, TextUtils.join("‚‗‚", myStringList)).apply();
    }

    public void setBoolean(final String key, final boolean value) {
        requireKey(key);
        this.prefs.edit().putBoolean(key, value).apply();
    }

    public void setFlag(final String key, final boolean value) {
        requireKey(key);
        this.prefs.edit().putFlag(key, value).apply();
    }

    /**
     * Each element becomes its own JSON string before joining. An empty list stores "", which
     * reads back as an empty list.
     */
    public <T> void setList(String key, ArrayList<T> list) {
        requireKey(key);
        ArrayList<String> objStrings = new ArrayList<>();
        for (T jObject : list) {
            objStrings.add(new Gson().toJson(jObject));
        }
        setStringList(key, objStrings);
    }

    public void setObject(String key, Object value) {
        requireKey(key);
        Gson gson = new Gson();
        String json = gson.toJson(value);
        setString(key, json);
    }

    public void remove(final String key) {
        this.prefs.edit().remove(key).apply();
    }

    public boolean contains(String key) {
        return this.prefs.contains(key);
    }

    public void removeKey(final String key) {
        this.prefs.edit().removeKey(key).apply();
    }

    public void clear() {
        this.prefs.edit().clear().apply();
    }

    public Map<String, ?> getAll() {
        return this.prefs.getAll();
    }

    /**
     * True only when external storage is mounted read-write; isStorageAvailable also accepts
     * read-only.
     */
    public static boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageAvailable() {
        final String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    private void requireKey(final String key) {
        Objects.requireNonNull(key);
    }

    private void requireValue(final String value) {
        Objects.requireNonNull(value);
    }
}
