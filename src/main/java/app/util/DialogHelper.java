/*
 * Builds alert dialogs that the user cannot dismiss by cancelling, from an optional title and
 * optional button labels. createAlertDialog returns the dialog unshown for the caller to display.
 * showAlertDialog displays it at once and then makes the title divider transparent. Both run the
 * same builder steps.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

public class DialogHelper {
    public static AlertDialog createAlertDialog(Context context,
                                         String title,
                                         String message,
                                         String positiveButtonName,
                                         String negativeButtonName,
                                         DialogInterface.OnClickListener okEvent,
                                         DialogInterface.OnClickListener cancelEvent) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        final AlertDialog alert;
        // A null title, positive label or negative label leaves that part out. A label with a null
        // listener still adds a button, and pressing it just dismisses the dialog.
        if (title != null)
            dialogBuilder.setTitle(title);

        dialogBuilder.setMessage(message);

        if (positiveButtonName != null)
            dialogBuilder.setPositiveButton(positiveButtonName, okEvent);

        if (negativeButtonName != null)
            dialogBuilder.setNegativeButton(negativeButtonName, cancelEvent);

        // Back presses and outside touches do not close it, so the user can leave only through a
        // button; with both labels null, the user has no way to close it.
        dialogBuilder.setCancelable(false);
        alert = dialogBuilder.create();

        return alert;
    }

    public static void showAlertDialog(Context context,
                                       String title,
                                       String message,
                                       String positiveButtonName,
                                       String negativeButtonName,
                                       DialogInterface.OnClickListener okEvent,
                                       DialogInterface.OnClickListener cancelEvent) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        final AlertDialog alert;
        if (title != null)
            dialogBuilder.setTitle(title);

        dialogBuilder.setMessage(message);

        if (positiveButtonName != null)
            dialogBuilder.setPositiveButton(positiveButtonName, okEvent);

        if (negativeButtonName != null)
            dialogBuilder.setNegativeButton(negativeButtonName, cancelEvent);

        dialogBuilder.setCancelable(false);
        // show() creates and displays the dialog, so its view tree exists for the divider lookup
        // below.
        alert = dialogBuilder.show();

        // The divider is looked up by platform resource name at runtime. It may not exist under
        // every theme, so a failed lookup gives null and the recolor is skipped.
        int titleDividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View titleDivider = alert.findViewById(titleDividerId);
        if (titleDivider != null)
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
    }
}
