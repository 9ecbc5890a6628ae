package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Stand-in for the permission SDK: granted permissions answer yes at once; otherwise it shows the
 * reason, asks the system for them and answers no.
 */
public class YYPerUtils {
    public static void camera(Activity activity, String reason, OnPerListener listener) {
        check(activity, reason, listener, Manifest.permission.CAMERA);
    }

    public static void sd(Activity activity, String reason, OnPerListener listener) {
        check(activity, reason, listener, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void check(Activity activity, String reason, OnPerListener listener, String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
                activity.requestPermissions(permissions, 1);
                listener.result(false, reason);
                return;
            }
        }
        listener.result(true, null);
    }
}
