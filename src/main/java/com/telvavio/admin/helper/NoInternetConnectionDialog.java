/*
 * Builds an alert from string resources each time showAlertDialog is called. The context given to
 * the constructor must be one that can host a dialog, such as an Activity.
 */
package com.telvavio.admin.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.telvavio.admin.R;

/**
 * Tells the user that the device has no network connection; OK closes it.
 */
public class NoInternetConnectionDialog {

    private Context _context;

    public NoInternetConnectionDialog(Context context) {
        this._context = context;
    }

    public void showAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_context);
        alertDialogBuilder.setTitle(R.string.no_internet_connection);
        alertDialogBuilder
                .setMessage(R.string.no_internet_connection_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // Each call creates a new dialog, so calling this twice shows two of them.
        alertDialogBuilder.create().show();
    }
}
