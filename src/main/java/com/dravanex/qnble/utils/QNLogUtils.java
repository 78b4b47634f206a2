package com.dravanex.qnble.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

/** Logs through android.util.Log: the first part is the tag, the rest the message. */
public class QNLogUtils {

    public static void log(Object[] parts) {
        // parts needs at least the tag; the rest are joined with no separator.
        Log.d(String.valueOf(parts[0]), TextUtils.join("", Arrays.copyOfRange(parts, 1, parts.length)));
    }
}
