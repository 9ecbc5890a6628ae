/*
 * Covers the hand-correction tile. A picked picture opens the editor, and a Z rotation changes
 * what is saved. Saving writes a copy, records a history row and moves to the history screen.
 * Without storage permission, the tile only asks for it.
 */
package com.zennovex.yongfilecorrect;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.SeekBar;

import com.zennovex.yongfilecorrect.Activity.FileMainActivity;
import com.zennovex.yongfilecorrect.Activity.HistoryActivity;
import com.zennovex.yongfilecorrect.Activity.ImgCorrectActivity;
import com.zennovex.yongfilecorrect.Bean.SQL.HistoryBeanSqlUtil;
import com.zennovex.yongfilecorrect.View.RotateImgViewPlus;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HandTest extends AppTest {

    @Test
    public void pickedPictureIsCorrectedAndSaved() throws Exception {
        File source = page("hand.png");
        // Tile 1 is the hand-correction tile; the editor must receive the path of the public file
        // just written.
        Intent intent = pick(debugHome(), 1);
        assertEquals(source.getPath(), intent.getStringExtra("imgPath"));
        ImgCorrectActivity editor = start(intent);

        // At 100 percent and zero angles, every sine in drawImg is 0 and every cosine 1, so its
        // matrix is the identity and the centre shifts cancel, giving back the source pixels.
        Bitmap untouched = ((RotateImgViewPlus) editor.findViewById(R.id.id_rotate_view)).save();
        assertTrue(untouched.sameAs(BitmapFactory.decodeFile(source.getPath())));
        ((SeekBar) editor.findViewById(R.id.id_seekbar_z)).setProgress(90);
        clickTitleBar(editor, 2);

        // The copy is read from the app's own Pictures folder under the source's name, as
        // ImgUtil.saveBitmapToFile names it.
        Bitmap saved = BitmapFactory.decodeFile(new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "hand.png").getPath());
        assertFalse(saved.sameAs(untouched));
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(HistoryActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void refusedStoragePermissionOpensNothing() {
        FileMainActivity home = debugHome();
        clickTile(home, 1);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // The first next() drops whatever the permission request started; after it, nothing else
        // may be queued.
        next();
        assertNull(next());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
