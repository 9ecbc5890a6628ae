package com.zennovex.yongfilecorrect.AD;

import android.app.Activity;

/**
 * Stand-in for the ad service: it shows no ad and reports at once that none was clicked.
 * HOST is where the agreement and privacy pages are; they ship with the app as assets.
 */
public class ADSDK {
    public static boolean mIsGDT = false;
    public static final String HOST = "file:///android_asset";
    private static final ADSDK mInstance = new ADSDK();

    public static ADSDK getInstance() {
        return mInstance;
    }

    public void showAD(Activity activity, boolean isSplash, OnADFinishListener listener) {
        listener.result(false);
    }

    public interface OnADFinishListener {
        void result(boolean isClick);
    }
}
