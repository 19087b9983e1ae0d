/*
 * Tests PermissionUtils. hasPermissions needs every named permission granted. The dialog puts a
 * name into the permission_open_permission text, and its positive button opens this app's settings
 * page for a result. openAppSettings starts the details page, or the general settings when the
 * details page cannot be started.
 */
package com.evlaza.games.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.bubble.shooter.best2021.R;
import com.evlaza.games.StartedApp;
import com.evlaza.games.controller.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowResolveInfo;

public class PermissionUtilsTest extends StartedApp {

    private static final String CAMERA = "android.permission.CAMERA";

    @Test
    public void permissionsCountOnlyWhenAllAreGranted() {
        // grantPermissions changes only what this test's shadow application reports.
        shadowOf(app).grantPermissions(CAMERA);
        assertTrue(PermissionUtils.hasPermissions(app, CAMERA));
        // One permission that is not granted, among granted ones, makes the result false.
        assertFalse(PermissionUtils.hasPermissions(app, CAMERA, "android.permission.RECORD_AUDIO"));
    }

    @Test
    public void dialogLeadsToTheAppSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda set a flag the test reads back, since a captured
        // local must be effectively final.
        boolean[] dismissed = {false};
        // The app name is passed as the permission name, which the dialog wraps in
        // permission_open_permission.
        PermissionUtils.showPermissionDialogWithListener(activity, R.string.game_app_name, dialog -> dismissed[0] = true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.permission_open_permission, app.getString(R.string.game_app_name)),
                shadowOf(dialog).getMessage());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog queues its dismissal on the main looper after a button click, so idling it
        // makes the dismiss listener fire before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // The settings page is started for a result from the activity, with a package: URI naming
        // this app and request code 888.
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        assertEquals(888, settings.requestCode);
        assertTrue(dismissed[0]);
    }

    @Test
    public void appSettingsFallBackToTheSystemSettingsInANewTask() {
        // Without checkActivities, Robolectric records an intent even when nothing resolves it, so
        // the details page is what gets started.
        PermissionUtils.openAppSettings(app);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // Exactly NEW_TASK, which Android requires when an activity is started from the
        // application context rather than from an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, details.getFlags());

        // Only ACTION_SETTINGS gets a resolving activity, and with checkActivities(true) an
        // unresolvable start throws. The details page therefore cannot start, and openAppSettings
        // falls back to the general settings.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_SETTINGS),
                ShadowResolveInfo.newResolveInfo("Settings", "com.android.settings"));
        shadowOf(app).checkActivities(true);
        PermissionUtils.openAppSettings(app);
        Intent system = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, system.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, system.getFlags());
    }

}
