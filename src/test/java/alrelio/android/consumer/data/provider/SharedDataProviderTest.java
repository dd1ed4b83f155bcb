/*
 * Drives the shared data provider through a Robolectric ContentResolver, checking that each kind's
 * content URI returns row URIs on insert, that queries return the stored rows in order with
 * numbered _id values, and that unknown paths are refused.
 */
package alrelio.android.consumer.data.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alrelio.android.consumer.data.source.local.SharedDataContract;

@RunWith(RobolectricTestRunner.class)
public class SharedDataProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Wraps one value in ContentValues under the given column, which must match the kind's column
     * for the value to be stored.
     */
    private Uri insert(Uri uri, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return resolver.insert(uri, values);
    }

    @Test
    public void insertsReturnTheirRowsUris() {
        // The first insert into an empty list returns the row's URI ending in 1, since row ids are
        // list sizes.
        assertEquals(Uri.parse(SharedDataContract.SerialColumns.CONTENT_URI + "/1"),
                insert(SharedDataContract.SerialColumns.CONTENT_URI, "serial", "SN1"));
        insert(SharedDataContract.ImeiColumns.CONTENT_URI, "imei", "356938035643809");
        // The second imei gets id 2, while alternateImei starts again at 1 because each kind keeps
        // its own list.
        assertEquals(Uri.parse(SharedDataContract.ImeiColumns.CONTENT_URI + "/2"),
                insert(SharedDataContract.ImeiColumns.CONTENT_URI, "imei", "356938035643817"));
        assertEquals(Uri.parse(SharedDataContract.AlternateImeiColumns.CONTENT_URI + "/1"),
                insert(SharedDataContract.AlternateImeiColumns.CONTENT_URI, "alternateImei", "ALT"));
    }

    @Test
    public void queriesGiveTheStoredRowsInOrder() {
        Uri imei = SharedDataContract.ImeiColumns.CONTENT_URI;
        // With nothing stored the query still returns a cursor, just with no rows.
        try (Cursor none = resolver.query(imei, null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
        insert(imei, "imei", "356938035643809");
        insert(imei, "imei", "356938035643817");
        // Inserting a serial here shows the imei query is unaffected by other kinds.
        insert(SharedDataContract.SerialColumns.CONTENT_URI, "serial", "SN1");
        try (Cursor cursor = resolver.query(imei, null, null, null, null);
             Cursor serial = resolver.query(SharedDataContract.SerialColumns.CONTENT_URI, null, null, null, null)) {
            assertEquals(2, cursor.getCount());
            // Position 1 is the second row, so its _id is 2 and it holds the later value.
            cursor.moveToPosition(1);
            assertEquals(2, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            assertEquals("356938035643817", cursor.getString(cursor.getColumnIndexOrThrow("imei")));
            serial.moveToFirst();
            // Column 1 holds the value, after _id in column 0.
            assertEquals("SN1", serial.getString(1));
        }
    }

    @Test
    public void unknownPathsAreRefused() {
        // A path that matches no kind makes query return null and insert throw
        // IllegalArgumentException.
        Uri colour = Uri.parse("content://godrej.consumer.android.provider.sharedData/colour");
        assertNull(resolver.query(colour, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> insert(colour, "colour", "red"));
    }
}
