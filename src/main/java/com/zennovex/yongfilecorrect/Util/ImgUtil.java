package com.zennovex.yongfilecorrect.Util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.zennovex.yongfilecorrect.App.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {
    /**
     * Writes the bitmap into the app's own picture folder under the source file's name and
     * returns the path written, so a file already there is rewritten in place.
     */
    public static String saveBitmapToFile(Bitmap bitmap, File source) {
        File file = new File(MyApp.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), source.getName());
        boolean png = file.getName().toLowerCase().endsWith(".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
