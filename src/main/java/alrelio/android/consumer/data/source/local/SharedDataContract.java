/*
 * Holds the content URIs that clients use to reach the serial, imei and alternateImei paths served
 * by SharedDataProvider. Each nested class also inherits the BaseColumns _ID and _COUNT names.
 */
package alrelio.android.consumer.data.source.local;

import android.net.Uri;
import android.provider.BaseColumns;

public final class SharedDataContract {

    /**
     * These authority and path segments must match those registered in the provider's URI matcher,
     * or requests fall to the no-match case.
     */
    public static abstract class SerialColumns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://godrej.consumer.android.provider.sharedData" + "/" + "serial");
    }

    public static abstract class ImeiColumns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://godrej.consumer.android.provider.sharedData" + "/" + "imei");
    }

    public static abstract class AlternateImeiColumns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://godrej.consumer.android.provider.sharedData" + "/" + "alternateImei");
    }
}
