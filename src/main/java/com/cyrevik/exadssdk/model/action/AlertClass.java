/*
 * Holds a context, a title and a message for a confirmation dialog, and leaves the handling of its
 * button clicks to subclasses.
 */
package com.cyrevik.exadssdk.model.action;

import android.content.Context;
import android.content.DialogInterface;

public abstract class AlertClass implements android.content.DialogInterface.OnClickListener {
    public Context context;
    public String title;
    public String message;

    @Override
    public abstract void onClick(DialogInterface dialog, int which);

}
