/*
 * Checks runtime permissions and, when they are missing, offers a dialog that sends the user to
 * this app's system settings page. The dialog's positive button calls openAppSettings, which falls
 * back to the general settings screen if the app details page cannot be opened.
 */
package com.evlaza.games.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.bubble.shooter.best2021.R;
import com.evlaza.common.widget.LifecycleDialog;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Sums each check result. PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0
     * only when every permission is granted. Example: two granted and one denied give -1, so the
     * method returns false; an empty list gives true.
     */
    public static boolean hasPermissions(Context ctx, String... permissions) {
        int hasPermission = 0;
        for (String permission : permissions) {
            hasPermission += ContextCompat.checkSelfPermission(ctx, permission);
        }
        return hasPermission == PackageManager.PERMISSION_GRANTED;
    }

    private static Intent createAppSettingsIntent(String packageName) {
        Uri packageUri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void showPermissionDialog(Context ctx, @StringRes int permission) {
        showPermissionDialogWithListener(ctx, permission, null);
    }

    public static void showPermissionDialogWithListener(Context ctx, @StringRes int permission,
                                                        DialogInterface.OnDismissListener dismissListener) {
        LifecycleDialog.Builder builder = new LifecycleDialog.Builder(ctx);
        // The permission's display name is inserted into the message. A null listener, as passed
        // by showPermissionDialog, leaves dismissal unhandled.
        builder.content(ctx.getString(R.string.permission_open_permission, ctx.getString(permission)));
        builder.negativeText(R.string.text_cancel);
        builder.positiveText(R.string.permission_setting);
        builder.onPositive((dialog, which) -> openAppSettings(ctx));
        builder.dismissListener(dismissListener);
        builder.show();
    }

    public static void openAppSettings(Context ctx) {
        try {
            // An Activity receives the result under request code 888. Other contexts need
            // FLAG_ACTIVITY_NEW_TASK, which the app settings intent carries.
            if (ctx instanceof Activity) {
                Activity activity = (Activity) ctx;
                activity.startActivityForResult(createAppSettingsIntent(ctx.getPackageName()), 888);
            } else {
                ctx.startActivity(createAppSettingsIntent(ctx.getPackageName()));
            }
        } catch (Exception ex) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (ctx instanceof Activity) {
                Activity activity = (Activity) ctx;
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 888);
            } else {
                ctx.startActivity(intent);
            }
        }
    }

}
