/*
 * Exposes serial, imei and alternateImei data through a ContentProvider whose paths map to match
 * codes 1 to 3. onCreate builds a ConsumerDataStore from the provider context and passes it to a
 * LocalDataSourceFactory builder. It keeps the AlrelioLocalDataSource that the builder produces.
 * query and insert then dispatch on the matched code to that source, while delete, update and
 * getType do nothing.
 */
package alrelio.android.consumer.data.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import alrelio.android.consumer.data.ConsumerDataStore;
import alrelio.android.consumer.data.source.local.AlrelioLocalDataSource;

public class SharedDataProvider extends ContentProvider {

    private LocalDataComponent component;
    private AlrelioLocalDataSource localDataSource;

    /**
     * Maps the serial path to 1, imei to 2 and alternateImei to 3; any other URI matches NO_MATCH.
     */
    private static final UriMatcher URI_MATCHER;
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

        URI_MATCHER.addURI("godrej.consumer.android.provider.sharedData", "serial", 1);
        URI_MATCHER.addURI("godrej.consumer.android.provider.sharedData", "imei", 2);
        URI_MATCHER.addURI("godrej.consumer.android.provider.sharedData", "alternateImei", 3);
    }

    @Override
    public boolean onCreate() {
        ConsumerDataStore dataStore = new ConsumerDataStore(getContext());
        component = LocalDataSourceFactory.builder().dataStore(dataStore).build();
        localDataSource = component.localDataSource();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = URI_MATCHER.match(uri);
        switch (match) {
            case 1:
                return localDataSource.querySerial();
            case 2:
                return localDataSource.queryImei();
            case 3:
                return localDataSource.queryAlternateImei();
            default:
                // An unmatched URI returns null rather than throwing.
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long newRow;
        int match = URI_MATCHER.match(uri);
        switch (match) {
            case 1:
                newRow = localDataSource.insertSerial(values);
                break;
            case 2:
                newRow = localDataSource.insertImei(values);
                break;
            case 3:
                newRow = localDataSource.insertAlternateImei(values);
                break;
            default:
                throw new IllegalArgumentException("Unknown URi");
        }

        return ContentUris.withAppendedId(uri, newRow);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
