/*
 * Tests the home screen and the screens it opens: the tiles and version label, refusal when the
 * debug flag is absent, and the title-bar drawer and history link. It also covers the
 * confirm-gated feedback and exit buttons, the store and policy-page links, the WebView page and
 * the developer screen. Most tests start from debugHome and read the intents the taps start.
 */
package com.zennovex.yongfilecorrect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.zennovex.yongfilecorrect.Activity.FileMainActivity;
import com.zennovex.yongfilecorrect.Activity.HistoryActivity;
import com.zennovex.yongfilecorrect.Activity.WebViewActivity;
import com.zennovex.yongfilecorrect.Activity.yzfileDevActivity001;
import com.zennovex.yongfilecorrect.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    private static void answer(FileMainActivity home, int button, int which) {
        // Taps a home button, presses the given button of the AlertDialog it opened, then drains
        // the looper so any start or toast has happened.
        home.findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    @Test
    public void homeShowsTilesVersionAndClearsFirstLaunch() {
        FileMainActivity home = debugHome();
        GridView grid = home.findViewById(R.id.id_gridview);
        // There is one tile per ScanEnum constant; position 2 shows the third constant's title.
        assertEquals(3, grid.getAdapter().getCount());
        TextView name = grid.getAdapter().getView(2, null, grid).findViewById(R.id.id_name);
        assertEquals("自动裁剪", name.getText().toString());
        assertEquals("当前版本：1.0.0", ((TextView) home.findViewById(R.id.id_version)).getText().toString());
        // Opening the home screen must already have stored that the first launch is over.
        assertFalse(DataUtil.getFirstData(app()));
        assertFalse(home.isFinishing());
    }

    @Test
    public void nonDebugStartIsRefusedAndClosesEveryActivity() {
        // No debug flag is set here; the history screen is built first so the test can see that
        // refusing the home screen finishes every open activity, not just itself.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        FileMainActivity home = Robolectric.buildActivity(FileMainActivity.class).setup().get();
        assertTrue(home.isFinishing());
        assertTrue(history.isFinishing());
        // performLongClick returns false because no long-click listener was attached to the
        // version text.
        assertFalse(home.findViewById(R.id.id_version).performLongClick());
    }

    @Test
    public void titleBarOpensDrawerAndHistory() {
        FileMainActivity home = debugHome();
        clickTitleBar(home, 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // The drawer opens by animation, so the loop advances the clock 100 ms at a time and draws
        // the window to step it, ten times, before checking that it is open.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            home.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(((DrawerLayout) home.findViewById(R.id.id_drawlayout)).isDrawerOpen(GravityCompat.START));
        clickTitleBar(home, 2);
        assertEquals(HistoryActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void feedbackSendsMailOnlyWhenConfirmed() {
        FileMainActivity home = debugHome();
        answer(home, R.id.id_bt_quetion, DialogInterface.BUTTON_NEGATIVE);
        assertNull(next());
        answer(home, R.id.id_bt_quetion, DialogInterface.BUTTON_POSITIVE);
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals(home.getString(R.string.feedback_subject) + "1.0.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(home.getString(R.string.problem_description)));

        // From here Robolectric starts only intents that some installed activity resolves; with no
        // mail app the start fails and home shows the no-mail toast.
        shadowOf(app()).checkActivities(true);
        answer(home, R.id.id_bt_quetion, DialogInterface.BUTTON_POSITIVE);
        assertEquals(home.getString(R.string.no_mail_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateAndPagesOpenTheirTargets() throws Exception {
        FileMainActivity home = debugHome();
        home.findViewById(R.id.id_bt_update).performClick();
        // The update button opens the store's details page for the app's own package.
        assertEquals("market://details?id=com.zennovex.yongfilecorrect", next().getDataString());
        home.findViewById(R.id.id_private).performClick();
        Intent page = next();
        assertEquals("《隐私政策》", page.getStringExtra("title"));
        home.findViewById(R.id.id_server).performClick();
        page = next();
        assertEquals("file:///android_asset/server.html", page.getStringExtra("url"));
        // read() returns -1 at end of file and a byte value otherwise, so a result above 0 proves
        // the asset exists and its first byte is nonzero.
        try (InputStream in = app().getAssets().open("server.html")) {
            assertTrue(in.read() > 0);
        }
    }

    @Test
    public void exitClosesOnlyWhenConfirmed() {
        FileMainActivity home = debugHome();
        answer(home, R.id.id_bt_exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        answer(home, R.id.id_bt_exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void webPageLoadsUrlKeepsLinksAndClosesOnBack() throws Exception {
        Intent intent = new Intent(app(), WebViewActivity.class)
                .putExtra("title", "《服务协议》").putExtra("url", "file:///android_asset/server.html");
        WebViewActivity web = start(intent);
        // Child 1 of the title bar shows the title extra.
        assertEquals("《服务协议》", ((TextView) ((android.view.ViewGroup) web.findViewById(R.id.id_title_bar)).getChildAt(1)).getText().toString());
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("file:///android_asset/server.html", shadowOf(webView).getLastLoadedUrl());
        // Returning true means the client handled the link itself, loading it in the same WebView.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "file:///android_asset/private.html"));
        assertEquals("file:///android_asset/private.html", shadowOf(webView).getLastLoadedUrl());
        // Child 0 of the title bar closes the page.
        clickTitleBar(web, 0);
        assertTrue(web.isFinishing());
    }

    @Test
    public void longPressOnVersionOpensDeveloperScreen() throws Exception {
        FileMainActivity home = debugHome();
        home.findViewById(R.id.id_version).performLongClick();
        Intent dev = next();
        assertEquals(yzfileDevActivity001.class.getName(), dev.getComponent().getClassName());
        // The developer screen's content view has a single child, the TextView of facts.
        TextView facts = (TextView) ((android.view.ViewGroup) ((yzfileDevActivity001) start(dev))
                .findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(facts.getText().toString().contains(android.os.Build.MODEL));
    }
}
