/*
 * Shows two yes/no AlertDialogs that run a caller-supplied Runnable only when the positive button
 * is pressed. One renders its message as HTML and the other uses a plain string resource. Both log
 * button clicks through Tracker, dismiss the dialog before acting, and show nothing when the
 * activity is finishing.
 */
package com.mobile.cleaner.app.ui.privatePhoto.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;

import com.bytedance.applog.tracker.Tracker;
import com.smart.mobile.cleaner.android.R;

public class DialogUtils {

    /**
     * The message resource goes through Html.fromHtml, so markup in it appears as formatting
     * rather than literal tags.
     */
    public static void showHtmlConfirm(final Activity activity, final Runnable callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.qr);
        builder.setMessage(Html.fromHtml(activity.getString(R.string.qq)));
        builder.setPositiveButton(R.string.qt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Tracker.onClick(dialog, id);
                dialog.dismiss();
                // With a null callback the positive button only closes the dialog, just like the
                // negative one.
                if (callback != null) {
                    new Thread(callback).run();
                }
            }
        });
        builder.setNegativeButton(R.string.qs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Tracker.onClick(dialog, id);
                dialog.dismiss();
            }
        });
        // When the activity is finishing nothing is shown, so in that case the callback can never
        // run.
        if (!activity.isFinishing()) {
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Same flow as showHtmlConfirm with a different title and a plain-text message; both use the
     * same two button labels.
     */
    public static void showConfirm(final Activity activity, final Runnable callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.qv);
        builder.setMessage(R.string.qu);
        builder.setPositiveButton(R.string.qt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Tracker.onClick(dialog, id);
                dialog.dismiss();
                if (callback != null) {
                    new Thread(callback).run();
                }
            }
        });
        builder.setNegativeButton(R.string.qs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Tracker.onClick(dialog, id);
                dialog.dismiss();
            }
        });
        if (!activity.isFinishing()) {
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

}
