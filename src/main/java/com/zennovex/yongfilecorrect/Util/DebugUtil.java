/*
 * Reports whether the running app carries the FLAG_DEBUGGABLE bit in its application flags.
 */
package com.zennovex.yongfilecorrect.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtil {
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
