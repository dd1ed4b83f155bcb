/*
 * Backs the serial, imei and alternateImei kinds: each public query or insert passes its kind
 * name, which serves as both the ConsumerDataStore list key and the cursor or ContentValues
 * column.
 */
package alrelio.android.consumer.data.source.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;

import java.util.ArrayList;

import alrelio.android.consumer.data.ConsumerDataStore;

/**
 * The rows shared through SharedDataProvider, kept as a list a kind in ConsumerDataStore.
 * A row's _ID is its place in that list, counted from 1.
 */
public class AlrelioLocalDataSource {
    private final ConsumerDataStore dataStore;

    public AlrelioLocalDataSource(ConsumerDataStore dataStore) {
        this.dataStore = dataStore;
    }

    public Cursor querySerial() {
        return query("serial");
    }

    public Cursor queryImei() {
        return query("imei");
    }

    public Cursor queryAlternateImei() {
        return query("alternateImei");
    }

    public long insertSerial(ContentValues values) {
        return insert("serial", values);
    }

    public long insertImei(ContentValues values) {
        return insert("imei", values);
    }

    public long insertAlternateImei(ContentValues values) {
        return insert("alternateImei", values);
    }

    /**
     * Copies the whole list into an in-memory cursor with columns _ID and the kind name; list
     * ["A","B"] gives rows (1,"A") and (2,"B"), and an empty list gives an empty cursor.
     */
    private Cursor query(String column) {
        MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID, column});
        ArrayList<Object> rows = dataStore.getList(column, String.class);
        for (int i = 0; i < rows.size(); i++) {
            cursor.addRow(new Object[]{i + 1, rows.get(i)});
        }
        return cursor;
    }

    /**
     * Reads the whole list, appends, and writes it all back, returning the new size as the new
     * row's _ID: with two stored rows this returns 3. A missing column in values appends null.
     */
    private long insert(String column, ContentValues values) {
        ArrayList<Object> rows = dataStore.getList(column, String.class);
        rows.add(values.getAsString(column));
        dataStore.setList(column, rows);
        return rows.size();
    }
}
