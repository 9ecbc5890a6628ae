/*
 * Application subclass that publishes itself through a static field in onCreate. It also keeps a
 * strong list of the activities callers register, so exit() can finish them all in one pass.
 */
package com.zennovex.yongfilecorrect.App;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application instance and every started activity, so exit() can close them all.
 */
public class MyApp extends Application {
    private static MyApp mInstance;
    private final List<Activity> mActivityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance and getContext return null.
        mInstance = this;
    }

    public static MyApp getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance;
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void exit() {
        for (Activity activity : mActivityList) {
            activity.finish();
        }
        // Clearing drops the references; the list is private and is emptied only here.
        mActivityList.clear();
    }
}
