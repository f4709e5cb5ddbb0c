/*
 * Shows a short toast with the given text in the given context.
 */
package com.drabetro.jstt.utils;

import android.content.Context;
import android.widget.Toast;

public class UIHelper {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

}
