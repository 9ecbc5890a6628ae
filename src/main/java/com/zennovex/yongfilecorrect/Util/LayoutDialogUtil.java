/*
 * Builds the two dialog kinds the screens use. One is a titled yes/no AlertDialog that reports the
 * choice through OnResultClickListener. The other is a title-less dialog that shows a layout at
 * the bottom edge at full width and is returned so the caller can find its views and dismiss it.
 * Both are shown before the method returns.
 */
package com.zennovex.yongfilecorrect.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class LayoutDialogUtil {

    /**
     * Asks the user to confirm; the listener hears true for the sure button and false for the
     * cancel button.
     */
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable,
                                      boolean showCancel, String cancelText, String sureText,
                                      final OnResultClickListener listener) {
        // Closing by back press or an outside tap, possible only when cancelable is true, calls no
        // listener; only the buttons report.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                });
        // With showCancel false there is a single button, so the listener only ever hears true.
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        builder.show();
    }

    /**
     * Shows the layout in a dialog at the bottom of the screen, as wide as the screen.
     */
    public static Dialog createBottomDialogMatch(Context context, int layoutId, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        // This must come before setContentView; Android rejects window feature requests once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Set after setContentView, this overrides the dialog theme's default window size.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    public interface OnResultClickListener {
        void result(boolean isSure);
    }
}
