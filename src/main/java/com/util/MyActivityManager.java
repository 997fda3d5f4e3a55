/*
 * Shows a confirmation dialog on the activity held by BasePlatform. Confirming finishes the
 * activity, and cancelling only closes the dialog because its listener is null.
 */
package com.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evrenor.sdk.BasePlatform;
import com.playwpt.mobile.poker.R;

/**
 * Keeps the game's activity and asks before the game exits.
 */
public class MyActivityManager extends BasePlatform {
    private static MyActivityManager ins;

    public static MyActivityManager getInstance() {
        if (ins == null) {
            ins = new MyActivityManager();
        }
        return ins;
    }

    public void showDialog() {
        // Needs the activity to be set first, and like any dialog show it has to run on the UI
        // thread.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.exit_cancel, null)
                .show();
    }
}
