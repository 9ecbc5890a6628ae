package com.youyi.yyviewsdklibrary;

import android.widget.Toast;

import com.zennovex.yongfilecorrect.App.MyApp;

/**
 * Stand-in for the view SDK's entry: toasts, and a signature check that always refuses.
 */
public class YYSDK {
    private static final YYSDK mInstance = new YYSDK();

    public enum YToastEnum {
        success, err, warn
    }

    public static YYSDK getInstance() {
        return mInstance;
    }

    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    public static void toast(YToastEnum type, String msg) {
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
