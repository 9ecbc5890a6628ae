/*
 * Stores one flag in the private "data" preferences file: whether this is the first launch, read
 * as true until setFirstData saves false.
 */
package com.zennovex.yongfilecorrect.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in SharedPreferences.
 */
public class DataUtil {
    private static final String SP_NAME = "data";
    private static final String FIRST = "first";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getFirstData(Context context) {
        return sp(context).getBoolean(FIRST, true);
    }

    public static void setFirstData(Context context, boolean isFirst) {
        // apply writes to disk later but updates the in-memory value at once, so the next read
        // sees it.
        sp(context).edit().putBoolean(FIRST, isFirst).apply();
    }
}
