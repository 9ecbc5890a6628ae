/*
 * Developer screen that builds its only view in code: one padded TextView listing the app version,
 * brand, model, Android release and phone id, each read from PhoneUtil. HomeTest reaches it by
 * long-pressing the home screen's version text.
 */
package com.zennovex.yongfilecorrect.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zennovex.yongfilecorrect.App.MyApp;
import com.zennovex.yongfilecorrect.Util.PhoneUtil;

/**
 * Developer screen of debug builds: the device and app facts.
 */
public class yzfileDevActivity001 extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setPadding(32, 32, 32, 32);
        // A value PhoneUtil cannot read shows as an empty string after its label, because
        // PhoneUtil returns an empty string on failure.
        textView.setText("版本：" + PhoneUtil.getAPPVersion()
                + "\n品牌：" + PhoneUtil.getBrand()
                + "\n型号：" + PhoneUtil.getModel()
                + "\n系统：Android " + PhoneUtil.getSystemVersion()
                + "\nIMEI：" + PhoneUtil.getIMEI(MyApp.getContext()));
        setContentView(textView);
    }
}
