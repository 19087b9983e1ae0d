package com.evlaza.games.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.NotificationManager;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evlaza.games.controller.unity_match_game.UnityMatchGameActivity;
import com.evlaza.games.controller.web_view.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @After
    public void resetRouter() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void startsTheGameAndRoutesToItsScreens() {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UnityMatchGameActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(UnityMatchGameActivity.class, launch).setup();
        assertSame(app, App.getInstance());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("system"));

        ARouter.getInstance().build("/web_view/activity").withString("url", "https://app-site.example/").navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(WebViewActivity.class, started).setup();
    }

}
