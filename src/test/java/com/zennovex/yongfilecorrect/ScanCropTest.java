/*
 * Runs the scan and crop flows under Robolectric and checks what each step starts, saves and
 * toasts. Scanning asks for the camera permission first. Once it is granted, scanning goes through
 * a camera screen whose capture result is handed to the cropper. The cropper's done button writes
 * the cropped page, adds one history row and opens the history list. Cancel adds no row, and an
 * undecodable file closes the cropper at once.
 */
package com.zennovex.yongfilecorrect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zennovex.yongfilecorrect.Activity.AutoCropperActivity;
import com.zennovex.yongfilecorrect.Activity.FileMainActivity;
import com.zennovex.yongfilecorrect.Activity.HistoryActivity;
import com.zennovex.yongfilecorrect.Bean.SQL.HistoryBean;
import com.zennovex.yongfilecorrect.Bean.SQL.HistoryBeanSqlUtil;
import com.zennovex.yongfilecorrect.Tool.CameraAllActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanCropTest extends AppTest {

    @Test
    public void scanTakesPictureAndHandsItToCropper() throws Exception {
        FileMainActivity home = debugHome();
        clickTile(home, 0);
        // The first click, made before the camera permission is granted, must ask the system for
        // CAMERA as the first requested permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request must be the only activity started, with nothing after it, so no
        // camera screen opens without the grant.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
        assertNull(next());
        assertEquals("扫描文档需要申请相机权限哦", ShadowToast.getTextOfLatestToast());

        // Granting through the application's shadow lets the same tile click pass the check the
        // second time.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        clickTile(home, 0);
        CameraAllActivity camera = start(next());
        // The camera screen starts the image capture for a result and gives the target file in
        // EXTRA_OUTPUT.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the camera app by writing shot.png under the Uri's last path segment in
        // the app's external Pictures folder, which assumes the Uri names a file directly in that
        // folder.
        File picture = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        Files.copy(page("shot.png").toPath(), picture.toPath());
        // The result carries no data intent, so the camera screen must read the picture from the
        // EXTRA_OUTPUT file. It then finishes and starts the cropper, which stays open because the
        // shot decodes.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        AutoCropperActivity cropper = start(next());
        assertFalse(cropper.isFinishing());
    }

    @Test
    public void autoPickCropsThePageAndSavesIt() throws Exception {
        File source = page("doc.png");
        // Picking item 2 on the home screen must open the cropper, and the done button crops and
        // saves.
        AutoCropperActivity cropper = start(pick(debugHome(), 2));
        cropper.findViewById(R.id.btn_done).performClick();

        // The crop is saved under the source's file name in the app's external Pictures folder.
        Bitmap saved = BitmapFactory.decodeFile(new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), source.getName()).getPath());
        assertEquals(20, saved.getWidth());
        assertEquals(30, saved.getHeight());
        List<HistoryBean> rows = HistoryBeanSqlUtil.getInstance().searchAll();
        // A count of exactly one holds only if the history table starts empty for this test.
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getImgPath().endsWith("/doc.png"));
        assertEquals("已保存到历史记录！", ShadowToast.getTextOfLatestToast());
        // After saving, the cropper opens the history list and finishes.
        assertEquals(HistoryActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(cropper.isFinishing());
    }

    @Test
    public void cancelAddsNoRowAndUndecodableFileCloses() throws Exception {
        FileMainActivity home = debugHome();
        AutoCropperActivity.crop(home, page("doc.png").getPath());
        AutoCropperActivity cropper = start(next());
        // Cancel must close the cropper without writing a history row.
        cropper.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cropper.isFinishing());
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAll().size());

        // Plain text bytes under a .jpg name give a file that BitmapFactory cannot decode.
        File junk = new File(app().getFilesDir(), "junk.jpg");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write("no picture".getBytes());
        }
        // The cropper then has no picture, so it must finish during create and show the
        // empty-picture toast.
        AutoCropperActivity.crop(home, junk.getPath());
        assertTrue(Robolectric.buildActivity(AutoCropperActivity.class).create().get().isFinishing());
        assertEquals("图片为空！", ShadowToast.getTextOfLatestToast());
    }
}
