/*
 * Writes an info-level message to the Android log under the given tag.
 */
package com.dy.kyjk.utils;

import android.util.Log;

public class LeftLogger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
