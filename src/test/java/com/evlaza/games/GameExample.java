/*
 * Drives one play-through under Robolectric. It starts the launcher screen, then calls the
 * clipboard, notification, permission, remote config and deep link helpers in turn, and prints
 * what each produced instead of asserting it. It relies on StartedApp for the running App and for
 * resetting ARouter and EventBus afterwards.
 */
package com.evlaza.games;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;

import com.evlaza.games.controller.unity_match_game.UnityMatchGameActivity;
import com.evlaza.games.utils.ClipboardUtils;
import com.evlaza.games.utils.DeepLinkRouter;
import com.evlaza.games.utils.NotificationHelper;
import com.evlaza.games.utils.PermissionUtils;
import com.evlaza.games.utils.RemoteConfigUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** The start: the app under Robolectric, and the calls that the game makes, each printing what it gave. */
public class GameExample extends StartedApp {

    @Test
    public void playTheGame() throws Exception {
        // setup() takes the activity through onStart, so it is registered for ShareContentEvent,
        // which the system_share link below needs.
        UnityMatchGameActivity game = Robolectric.buildActivity(UnityMatchGameActivity.class).setup().get();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The system channel exists because App.onCreate created it when Robolectric started the
        // application.
        System.out.println("start: " + game.getLocalClassName() + ", " + notifications.getNotificationChannel("system").getName());

        ClipboardUtils.copyText(app, "INVITE42");
        System.out.println("copy text: " + app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        // With an empty title the helper uses the app name, as NotificationHelperTest shows; 1001
        // is the id it posts under.
        NotificationHelper.showCustomNotification(app, "", "Your bonus is ready", "gift");
        System.out.println("notify: " + shadowOf(notifications).getNotification(1001).extras.getString("android.title"));
        System.out.println("check permissions: " + PermissionUtils.hasPermissions(app, "android.permission.CAMERA"));
        // Any string resource serves as the permission name put into the dialog message.
        PermissionUtils.showPermissionDialog(game, android.R.string.unknownName);
        System.out.println("ask for a permission: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        PermissionUtils.openAppSettings(app);
        System.out.println("open app settings: " + shadowOf(app).getNextStartedActivity());

        // FirebaseRemoteConfig here reads key=value lines from the URL in the
        // firebase.remoteconfig.url property, so a temporary file acts as the server. A failed
        // fetch leaves lastFetchMillis unset, so App.onCreate's earlier attempt does not throttle
        // this one.
        File values = File.createTempFile("remote_config", ".properties");
        Files.writeString(values.toPath(), "remote_lucky_bag_max_progress=25\n");
        System.setProperty("firebase.remoteconfig.url", values.toURI().toString());
        RemoteConfigUtils.fetchRemoteConfig();
        // Task listeners run on the main thread, so idling its looper lets the fetch result be
        // handled before the getters are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The file sets only the lucky bag key, so this prints 25 for it, while the slot ad
        // frequency keeps its default of 5.
        System.out.println("remote config: slot ad " + RemoteConfigUtils.getSlotInterstitialAdFrequency()
                + ", lucky bag " + RemoteConfigUtils.getLuckyBagMaxProgress());

        // These links start their screens from the application context, so the app shadow sees
        // them; the home link's tab=2 and #1 become tab extras.
        for (String url : new String[]{"frenzybubble://cashout", "frenzybubble://lucky_slot", "frenzybubble://home?tab=2#1"}) {
            DeepLinkRouter.handleDeepLink(url);
            System.out.println(url + ": " + shadowOf(app).getNextStartedActivity().toUri(0));
        }
        DeepLinkRouter.handleDeepLink("frenzybubble://system_share?content=hello");
        // The chooser is started by the game activity's ShareContentEvent handler, so it is read
        // from that activity's shadow.
        Intent chooser = shadowOf(game).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT, whose EXTRA_TEXT is the content
        // query value, hello.
        System.out.println("system_share: " + chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

}
