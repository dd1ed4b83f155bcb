/*
 * Checks ConsumerDataStore on a Robolectric application context: defaults and persisted details,
 * typed settings with removal and clearing, JSON round trips of lists and objects, and image files
 * written under the cache folder.
 */
package alrelio.android.consumer.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConsumerDataStoreTest {
    private Context context;
    private ConsumerDataStore store;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Robolectric builds a fresh application for each test, so keys written in one test are
        // gone in the next.
        store = new ConsumerDataStore(context);
    }

    @Test
    public void consumerDetailsAreReadFromTheirKeys() {
        // An empty store gives "" and 0 rather than null for missing details.
        assertEquals("", store.getMobileNumber());
        assertEquals(0, store.getConsumerId());
        store.setString("MobileNumber", "9876543210");
        store.setString("ConsumerEmail", "a@b.c");
        store.setInt("ConsumerID", 42);
        // A second instance sees the values, so they were stored, not just held in the first
        // object.
        ConsumerDataStore again = new ConsumerDataStore(context);
        assertEquals("9876543210", again.getMobileNumber());
        assertEquals("a@b.c", again.getConsumerEmail());
        assertEquals(42, again.getConsumerId());
    }

    @Test
    public void baseUrlHasADefaultUntilSet() {
        // The default holds only until setBaseUrl stores its own value.
        assertEquals("https://node.backend.example/coreapiv5/v5/", store.getBaseUrl());
        store.setBaseUrl("http://localhost:8080/");
        assertEquals("http://localhost:8080/", store.getBaseUrl());
    }

    @Test
    public void typedSettingsAreStoredRemovedAndCleared() {
        store.setLong("L", 7L);
        store.setBoolean("B", true);
        store.setFlag("F", true);
        store.setString("S", "s");
        assertEquals(7L, store.getLong("L", 0));
        assertTrue(store.getBoolean("B"));
        assertTrue(store.getBoolean("F"));
        // Four distinct keys, so setFlag wrote its own "F" entry alongside "B".
        assertEquals(4, store.getAll().size());
        store.remove("B");
        store.removeKey("F");
        assertFalse(store.containsKey("B"));
        assertFalse(store.contains("F"));
        assertTrue(store.contains("S"));
        store.clear();
        assertTrue(store.getAll().isEmpty());
        // A null string value is refused with NullPointerException instead of being stored or
        // removing the key.
        assertThrows(NullPointerException.class, () -> store.setString("S", null));
    }

    @Test
    public void listsAndObjectsRoundTripAsJson() {
        store.setList("points", new ArrayList<>(Arrays.asList(new int[]{1, 2}, new int[]{3})));
        // Passing the element class lets getList rebuild each JSON element as an int[], so the
        // second element reads back as {3}.
        ArrayList<Object> points = store.getList("points", int[].class);
        assertEquals(2, points.size());
        assertEquals(3, ((int[]) points.get(1))[0]);
        store.setObject("tags", Arrays.asList("x", "y"));
        assertEquals(Arrays.asList("x", "y"), store.getObject("tags", ArrayList.class));
        // A key never written makes getObject throw rather than return null.
        assertThrows(NullPointerException.class, () -> store.getObject("never", ArrayList.class));
    }

    @Test
    public void imagesAreWrittenUnderTheCacheFolder() {
        // Storage is marked mounted so that saveImage will write the file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        String path = store.saveImage("photos", "a.jpg", bitmap);
        // The folder and file name are joined under the app cache folder.
        assertEquals(new File(context.getCacheDir(), "photos/a.jpg").getPath(), path);
        assertTrue(new File(path).length() > 0);
        assertEquals(path, store.getLastImagePath());
        // A null bitmap gives a null path instead of a file.
        assertNull(store.saveImage("photos", "b.jpg", null));
        String other = store.resolveFilePath("b.jpg", "scans");
        // resolveFilePath only builds the path; saveBitmap writes it and reports true, then false
        // when given no bitmap.
        assertTrue(store.saveBitmap(other, bitmap));
        assertTrue(new File(other).exists());
        assertFalse(store.saveBitmap(other, null));
    }
}
