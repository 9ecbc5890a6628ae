/*
 * Tests the history screen against rows written straight into the database: the empty state,
 * search by path, deletion from the bottom preview dialog, clearing all after confirmation, and
 * sharing or re-cropping a previewed picture. Each test creates its rows first and only then
 * builds the activity, so the first load shows them.
 */
package com.zennovex.yongfilecorrect;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.zennovex.yongfilecorrect.Activity.AutoCropperActivity;
import com.zennovex.yongfilecorrect.Activity.HistoryActivity;
import com.zennovex.yongfilecorrect.Bean.SQL.HistoryBean;
import com.zennovex.yongfilecorrect.Bean.SQL.HistoryBeanSqlUtil;
import com.zennovex.yongfilecorrect.Util.ImgUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HistoryTest extends AppTest {

    private static HistoryActivity history(String... names) throws Exception {
        for (String name : names) {
            // A named picture is written to the public folder and copied with ImgUtil into the
            // app's own Pictures folder, and the copy's path is stored; an empty name stores an
            // empty path with no file behind it.
            String path = name.isEmpty() ? "" : ImgUtil.saveBitmapToFile(BitmapFactory.decodeFile(page(name).getPath()), page(name));
            // Rows go in argument order with SQLite-assigned ids, so the last name given is the
            // newest and is expected first in the grid.
            HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, path, path, "2026-12-18 00:00:00", 0));
        }
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    private static Dialog preview(HistoryActivity history, int position) {
        GridView grid = history.findViewById(R.id.id_gridview);
        grid.getAdapter().getView(position, null, grid).performClick();
        // Taking the latest dialog assumes the tap opened the preview dialog last.
        return ShadowDialog.getLatestDialog();
    }

    private static void clear(HistoryActivity history, int which) {
        // Child 2 of the title bar asks for confirmation before clearing; which picks the
        // AlertDialog button to press.
        clickTitleBar(history, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    @Test
    public void listsAndSearchesByPath() throws Exception {
        HistoryActivity empty = history();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.id_empty).getVisibility());
        assertEquals(View.GONE, titleBarMenu(empty).getVisibility());

        HistoryActivity history = history("Receipt.png", "letter.png");
        GridView grid = history.findViewById(R.id.id_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, titleBarMenu(history).getVisibility());
        ((EditText) history.findViewById(R.id.id_search_view)).setText("RECEIPT");
        // The query is upper case, and only Receipt.png's path contains it when case is ignored,
        // so one row is left.
        assertEquals(1, grid.getAdapter().getCount());
        ((EditText) history.findViewById(R.id.id_search_view)).setText("");
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void previewDeletesRowsUntilGridIsEmpty() throws Exception {
        HistoryActivity history = history("a.png");
        Dialog dialog = preview(history, 0);
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        dialog.findViewById(R.id.id_del).performClick();
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAll().size());
        // Removing the last row leaves the grid with no adapter at all, not an empty one, and
        // shows the empty view instead.
        assertNull(((GridView) history.findViewById(R.id.id_gridview)).getAdapter());
        assertEquals(View.VISIBLE, history.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void clearAllOnlyWhenConfirmed() throws Exception {
        HistoryActivity history = history("a.png", "b.png");
        // The negative button must leave both rows in place.
        clear(history, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, HistoryBeanSqlUtil.getInstance().searchAll().size());
        clear(history, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAll().size());
        assertNull(((GridView) history.findViewById(R.id.id_gridview)).getAdapter());
    }

    @Test
    public void shareAndRecropFromPreview() throws Exception {
        HistoryActivity history = history("", "a.png");
        preview(history, 0).findViewById(R.id.id_share).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // Position 0 is a.png, the newer row; its path in the app's Pictures folder maps to the
        // provider's pictures path.
        assertEquals("content://com.zennovex.yongfilecorrect.fileprovider/pictures/a.png",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        preview(history, 0).findViewById(R.id.id_corp).performClick();
        assertEquals(AutoCropperActivity.class.getName(), next().getComponent().getClassName());

        // Position 1 is the row whose path is empty, so sharing fails and only the failure toast
        // appears.
        preview(history, 1).findViewById(R.id.id_share).performClick();
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
    }
}
