package com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Alert dialogs and toasts shared by the screens. A null title shows a dialog without a title.
 */
public class DialogUtil {

    /**
     * Asks Yes/No; Yes finishes the activity, No only closes the dialog.
     */
    public static void showDialog(String title, String message, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows the message; OK finishes the activity, as the screen has nothing left to do.
     */
    public static void showDialogEvents(String title, String message, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Shows the message; OK only closes the dialog, so the user stays on the screen.
     */
    public static void showDialogOK(String title, String message, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Long toast when isLong is true, short otherwise. Sync calls it from its worker thread, so
     * there it is posted to the main thread.
     */
    public static void showToast(final String message, final Context context, final boolean isLong) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, String.valueOf(message), isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
