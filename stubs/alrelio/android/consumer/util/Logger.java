// Stand-in for an outside logging class that can't be had: just the two members ConsumerDataStore calls, written to android.util.Log.
package alrelio.android.consumer.util;

import android.util.Log;

public final class Logger {
    public static void error(Object message) {
        Log.e("Logger", String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
