/*
 * Sets up process-wide state when the application starts: a static instance for getInstance, the
 * debug flag and logging, toasts, ARouter routes to three activities, a notification channel named
 * system, and a first remote config fetch. getCountryCode gives the default locale's country,
 * which UrlUtils appends to web links.
 */
package com.evlaza.games.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bubble.shooter.best2021.R;
import com.evlaza.common.utils.toast.ToastUtils;
import com.evlaza.games.app.config.BuildFlags;
import com.evlaza.games.controller.main.MainActivity;
import com.evlaza.games.controller.slot.SlotActivity;
import com.evlaza.games.controller.web_view.WebViewActivity;
import com.evlaza.games.utils.RemoteConfigUtils;

import java.util.Locale;

import timber.log.Timber;

public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Reads the debuggable bit of the installed application; the same flag also selects the
        // debug keys in RemoteConfigUtils, as RemoteConfigUtilsTest shows.
        BuildFlags.debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (BuildFlags.debug) {
            Timber.plant(new Timber.DebugTree());
        }
        ToastUtils.init(this);

        // ARouter.getInstance refuses to work before init, so init must come before the addRoute
        // calls.
        ARouter.init(this);
        addRoute("/web_view/activity", WebViewActivity.class);
        addRoute("/slot/activity", SlotActivity.class);
        addRoute("/main/activity", MainActivity.class);

        // Notification channels exist only from API 26; NotificationHelper posts to this system
        // channel, as its test checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "system", getString(R.string.game_app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Runs last, after the routes and the channel exist; values that arrive show up later as a
        // sticky RemoteConfigUpdatedEvent.
        RemoteConfigUtils.fetchRemoteConfig();
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    private static void addRoute(String path, Class<?> destination) {
        // The group is the first path segment: "/web_view/activity".split("/") gives ["",
        // "web_view", "activity"], so index 1 is web_view, and a path without a leading slash
        // would give the wrong segment. Each call adds its own group loader that puts one
        // RouteMeta, with -1 and Integer.MIN_VALUE as its priority and extra.
        String group = path.split("/")[1];
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path,
                RouteMeta.build(RouteType.ACTIVITY, destination, path, group, -1, Integer.MIN_VALUE)));
    }

}
