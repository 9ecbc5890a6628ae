/*
 * Reads device facts from Build and app facts through MyApp's context, turning any failure into an
 * empty string rather than an exception.
 */
package com.zennovex.yongfilecorrect.Util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zennovex.yongfilecorrect.App.MyApp;

/**
 * Facts about the device and the app.
 */
public class PhoneUtil {
    public static String getAPPVersion() {
        try {
            Context context = MyApp.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // This covers a failed package lookup and a MyApp not yet created, whose null context
            // throws above.
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The phone id, or "" where the device won't give it.
     */
    public static String getIMEI(Context context) {
        try {
            // getDeviceId needs the phone-state permission and throws SecurityException without
            // it, which the catch below turns into the empty result.
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
