/*
 * Launches the system image-capture intent aimed at a fresh JPEG in the app's own Pictures folder.
 * If the camera reports success, it passes that file's path to AutoCropperActivity.crop. It
 * finishes itself once the camera returns, whatever the result.
 */
package com.zennovex.yongfilecorrect.Tool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.zennovex.yongfilecorrect.Activity.AutoCropperActivity;
import com.zennovex.yongfilecorrect.Activity.BaseActivity;

import java.io.File;

/**
 * Asks the device's camera app for a new picture of the app's and hands it to the cropper.
 */
public class CameraAllActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 1;
    private File mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current time in milliseconds names the file, so each capture gets a new one.
        mFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes through a content URI; FileProvider throws if no provider is declared
        // with this authority or the folder lies outside its configured paths.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            AutoCropperActivity.crop(this, mFile.getAbsolutePath());
        }
        finish();
    }
}
