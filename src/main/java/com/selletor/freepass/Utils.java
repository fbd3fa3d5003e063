/*
 * Static helpers: a short toast centred on screen, and launching another installed app by package
 * name with a toast fallback.
 */
package com.selletor.freepass;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

public class Utils {

    public static void setToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void OpenApp(Context context,String PackageName) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(PackageName);
        // The package manager returns null when the package is not installed or has no launcher
        // entry; that case shows the R.string.app_not_available message instead.
        if (launchIntent != null) {
            context.startActivity(launchIntent);
        } else {
            setToast(context,context.getResources().getString(R.string.app_not_available));
        }
    }

}
