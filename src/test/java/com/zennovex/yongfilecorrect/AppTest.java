/*
 * Base class for the Robolectric tests, which run with native graphics so bitmaps hold real
 * pixels. Its static helpers build the home screen as a debug build, tap tiles and title-bar
 * children, pop started intents, drain the main looper and write sample pictures. Subclasses chain
 * them: build a screen, tap, idle, then read next().
 */
package com.zennovex.yongfilecorrect;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zennovex.yongfilecorrect.Activity.FileMainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app run as a debug build (which the code exempts from the signature
 * check), the home screen, and pictures in the device's picture folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    /** FileProvider keeps the folders of the first test's app in a static cache. */
    @Before
    public void clearFileProviderCache() throws Exception {
        // This reads a private field by reflection; if the field is renamed, the lookup throws and
        // every test fails before it starts.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static FileMainActivity debugHome() {
        // The flag must be set before building, because the home screen's check runs during
        // setup(), which drives it through create, start and resume.
        app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        return Robolectric.buildActivity(FileMainActivity.class).setup().get();
    }

    static void clickTile(FileMainActivity home, int position) {
        GridView grid = home.findViewById(R.id.id_gridview);
        // A fresh item view is inflated and clicked directly, so this relies on the adapter
        // setting a click listener on each item; the grid's item-click listener plays no part.
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    /** Grants the storage permission, taps the tile and picks the first picture. */
    static Intent pick(FileMainActivity home, int tile) {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickTile(home, tile);
        // With the permissions already granted, the tile goes straight to a picker AlertDialog,
        // and item 0 is chosen from it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return next();
    }

    static void clickTitleBar(Activity activity, int child) {
        ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(child).performClick();
        idle();
    }

    static View titleBarMenu(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(2);
    }

    static Intent next() {
        // Removes and returns the oldest started intent not yet taken, or null when none is
        // queued.
        return shadowOf(app()).getNextStartedActivity();
    }

    static <T extends Activity> T start(Intent intent) throws Exception {
        // Unchecked cast: the caller's T must match the intent's component class, or the
        // assignment fails with ClassCastException.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void idle() {
        // Runs the tasks already posted to the main looper, so dialogs, toasts and starts queued
        // by a click have happened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A dark picture with a light page at x 10..29, y 20..49. */
    static File page(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        for (int y = 20; y < 50; y++) {
            for (int x = 10; x < 30; x++) {
                bitmap.setPixel(x, y, Color.WHITE);
            }
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        // The public Pictures folder may not exist yet in fresh test storage.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so decoding the file gives back these exact pixels, which
            // HandTest's sameAs comparison needs.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
