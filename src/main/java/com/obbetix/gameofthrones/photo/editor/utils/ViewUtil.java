/*
 * Shows a long Snackbar on the activity's content root, restyled with the app's dark blue
 * background and white message text.
 */
package com.obbetix.gameofthrones.photo.editor.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.obbetix.gameofthrones.photo.editor.R;

/**
 * Utils to help with views.
 */

public class ViewUtil {

    /**
     * Private constructor, so the class is only used through its static method.
     */
    private ViewUtil() {}

    public static void showSnackbar(Activity context, String message) {
        Snackbar snackbar = Snackbar.make(context.findViewById(android.R.id.content), message,
                Snackbar.LENGTH_LONG);
        // snackbar_text is the support library's id for the Snackbar message TextView, so only the
        // message text turns white.
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(
           ContextCompat.getColor(context, R.color.blue_dark));
        ((TextView) sbView.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
        snackbar.show();
    }

}
