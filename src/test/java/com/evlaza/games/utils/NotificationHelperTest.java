/*
 * Checks what showCustomNotification posts: id 1001 on the system channel, the given title and
 * text, and a tap intent to UnityMatchGameActivity that carries the fourth argument. An empty
 * title falls back to the app name.
 */
package com.evlaza.games.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.bubble.shooter.best2021.R;
import com.evlaza.games.StartedApp;
import com.evlaza.games.controller.unity_match_game.UnityMatchGameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

public class NotificationHelperTest extends StartedApp {

    @Test
    public void postsANotificationThatOpensTheGame() {
        NotificationHelper.showCustomNotification(app, "Daily bonus", "Come back", "{\"gift\":1}");
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        Notification notification = notifications.getNotification(1001);
        assertEquals("system", notification.getChannelId());
        assertEquals("Daily bonus", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent of the content PendingIntent is what a tap would start; its custom
        // extra carries the fourth argument unchanged, here JSON text.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UnityMatchGameActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("{\"gift\":1}", tap.getStringExtra("custom"));

        // Reusing id 1001 makes the second post replace the first, so the title check reads the
        // new notification; a null payload is accepted.
        NotificationHelper.showCustomNotification(app, "", "Come back", null);
        assertEquals(app.getString(R.string.game_app_name), notifications.getNotification(1001).extras.getString(Notification.EXTRA_TITLE));
    }

}
