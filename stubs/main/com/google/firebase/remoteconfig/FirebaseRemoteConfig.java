/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, served by no registry here): called
 * members only, one instance per running application, its server a key=value document at the URL in the system
 * property firebase.remoteconfig.url.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Properties defaults = new Properties();
    private Properties active = new Properties();
    private long minimumFetchIntervalMillis = 12 * 60 * 60 * 1000L;
    private long lastFetchMillis = -1;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (instance == null || instance.context != application) {
            instance = new FirebaseRemoteConfig(application);
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        minimumFetchIntervalMillis = settings.minimumFetchIntervalInSeconds * 1000;
    }

    public void setDefaults(int resourceId) {
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG || event == XmlPullParser.END_TAG) {
                    tag = event == XmlPullParser.START_TAG ? parser.getName() : null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    defaults.setProperty(key, parser.getText().trim());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Gives whether the values changed; a fetch within the minimum interval of the last one fetches nothing. */
    public Task<Boolean> fetchAndActivate() {
        long now = System.currentTimeMillis();
        if (lastFetchMillis >= 0 && now - lastFetchMillis < minimumFetchIntervalMillis) {
            return Tasks.forResult(false);
        }
        Properties fetched = new Properties();
        // Reads the URL synchronously on the calling thread and returns an already completed task,
        // whereas Firebase fetches from its servers in the background.
        try (InputStream in = new URL(System.getProperty("firebase.remoteconfig.url")).openStream()) {
            fetched.load(in);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        lastFetchMillis = now;
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    public String getString(String key) {
        return active.getProperty(key, defaults.getProperty(key, ""));
    }

    public long getLong(String key) {
        // A value that is not a number throws NumberFormatException here, while Firebase falls
        // back to the default or 0.
        String value = getString(key);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }

}
