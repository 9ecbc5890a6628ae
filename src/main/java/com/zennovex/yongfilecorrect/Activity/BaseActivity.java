/*
 * Each screen that extends this class registers itself through MyApp's addActivity right after the
 * platform's own onCreate setup.
 */
package com.zennovex.yongfilecorrect.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zennovex.yongfilecorrect.App.MyApp;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }
}
