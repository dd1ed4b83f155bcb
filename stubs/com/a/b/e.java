// Stand-in for an outside logging class that can't be had: just the two members ConsumerDataStore calls, written to android.util.Log.
package com.a.b;

import android.util.Log;

public final class e {
    public static void a(Object message) {
        Log.e("e", String.valueOf(message));
    }

    public static void c(String tag, String message) {
        Log.e(tag, message);
    }
}
