/*
 * Posts a system notification whose tap opens UnityMatchGameActivity. showCustomNotification
 * builds the tap intent carrying an optional custom extra. showNotification wraps that intent in a
 * PendingIntent with a back stack and sets the title, text and tap action. buildNotification
 * supplies the shared sound, vibration, colour and icons.
 */
package com.evlaza.games.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.bubble.shooter.best2021.R;
import com.evlaza.games.controller.unity_match_game.UnityMatchGameActivity;

public final class NotificationHelper {

    private NotificationHelper() {
    }

    private static NotificationCompat.Builder buildNotification(Context context, String channelId, @Nullable Bitmap bitmap) {
        if (context == null) {
            return null;
        }

        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The vibration pattern is in milliseconds: wait 300, vibrate 100, wait 300, vibrate 100.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSound(soundUri)
                .setVibrate(new long[]{300, 100, 300, 100})
                .setWhen(System.currentTimeMillis())
                .setColor(ContextCompat.getColor(context, com.evlaza.model.R.color.colorAccent))
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.app_icon);
        // Without a caller bitmap, the app icon is decoded from resources and used as the large
        // icon.
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        } else {
            Bitmap largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon);
            builder.setLargeIcon(largeIconBitmap);
        }

        return builder;
    }

    private static void showNotification(Context context, @Nullable Intent intent,
                                         String title, String content, int notificationId, String channelId,
                                         @Nullable Bitmap bitmap) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        PendingIntent pendingIntent;
        // A null intent falls back to reopening UnityMatchGameActivity with CLEAR_TOP and no back
        // stack.
        if (intent == null) {
            intent = new Intent(context, UnityMatchGameActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // TaskStackBuilder places the parents declared for UnityMatchGameActivity beneath the
            // given intent, so pressing back from the opened screen goes through them.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(UnityMatchGameActivity.class);
            stackBuilder.addNextIntent(intent);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
            // replaces its extras, so tapping an older notification delivers the newest custom
            // data.
            pendingIntent = stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // A null or empty title is replaced by the app name string.
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.game_app_name);
        }
        notificationManager.notify(notificationId,
                buildNotification(context, channelId, bitmap)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setContentIntent(pendingIntent)
                        .build()
        );
    }

    public static void showCustomNotification(
            Context context, String title,
            String content, @Nullable String customData) {
        Intent intent = new Intent(context, UnityMatchGameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("custom", customData);
        // The fixed id 1001 makes each call replace the previous notification instead of stacking
        // a new one; it is posted on the channel id system.
        showNotification(context, intent, title, content, 1001,
                "system", null);
    }

}
