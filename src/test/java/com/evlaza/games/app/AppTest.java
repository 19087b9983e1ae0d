/*
 * Checks three things: the manifest's launcher is UnityMatchGameActivity, startup created the
 * system notification channel, and a route that App added by hand opens its activity.
 */
package com.evlaza.games.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evlaza.games.StartedApp;
import com.evlaza.games.controller.unity_match_game.UnityMatchGameActivity;
import com.evlaza.games.controller.web_view.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppTest extends StartedApp {

    @Test
    public void startsTheGameAndRoutesToItsScreens() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UnityMatchGameActivity.class.getName(), launch.getComponent().getClassName());
        // The launch intent is used as the starting intent, so the activity starts as the launcher
        // would start it.
        Robolectric.buildActivity(UnityMatchGameActivity.class, launch).setup();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("system"));

        // navigation() without a context starts from the application context, so the started
        // intent is read from the app shadow. The path resolves through the web_view group that
        // App.addRoute registered.
        ARouter.getInstance().build("/web_view/activity").navigation();
        assertEquals(WebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

}
