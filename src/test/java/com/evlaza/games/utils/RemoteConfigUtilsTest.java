/*
 * Tests RemoteConfigUtils against FirebaseRemoteConfig reading a temporary key=value file. With
 * nothing fetched, the getters give their defaults and no update event is posted. Fetched values
 * override the defaults, and the newcomer key is chosen by the debug flag and the country.
 */
package com.evlaza.games.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evlaza.games.StartedApp;
import com.evlaza.games.app.config.BuildFlags;
import com.evlaza.games.utils.event.RemoteConfigUpdatedEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

public class RemoteConfigUtilsTest extends StartedApp {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * The URL property is set only around the fetch, so later fetches fail again. Idling the main
     * looper then runs the callbacks posted to the main thread before any assertion.
     */
    private void fetch(String values) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), values);
        System.setProperty("firebase.remoteconfig.url", file.toURI().toString());
        RemoteConfigUtils.fetchRemoteConfig();
        System.clearProperty("firebase.remoteconfig.url");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedFetchLeavesTheDefaults() {
        // Idling first lets any result of the fetch App.onCreate started be handled, so a missing
        // sticky event means nothing was applied rather than nothing applied yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(EventBus.getDefault().getStickyEvent(RemoteConfigUpdatedEvent.class));
        assertEquals(5L, RemoteConfigUtils.getSlotInterstitialAdFrequency());
        assertEquals(40, RemoteConfigUtils.getLuckyBagMaxProgress());
        assertTrue(RemoteConfigUtils.isOfflineRewardEnabled());
    }

    @Test
    public void fetchedValuesReplaceTheDefaults() throws Exception {
        // remote_obtain_offline_reward=0 reads as false. Keys the file leaves out, such as the
        // slot ad frequency, keep their defaults because FirebaseRemoteConfig.getString falls back
        // to the defaults key by key.
        fetch("remote_lucky_bag_max_progress=25\nremote_obtain_offline_reward=0\nbanner=on\n");
        assertNotNull(EventBus.getDefault().getStickyEvent(RemoteConfigUpdatedEvent.class));
        assertEquals(25, RemoteConfigUtils.getLuckyBagMaxProgress());
        assertFalse(RemoteConfigUtils.isOfflineRewardEnabled());
        assertEquals("on", RemoteConfigUtils.getRemoteString("banner"));
        assertEquals(5L, RemoteConfigUtils.getSlotInterstitialAdFrequency());
    }

    @Test
    public void keysFollowTheBuildAndTheCountry() throws Exception {
        // With Robolectric's US default and debug off, remote_newcomer_us_mjd gives 50. Debug on
        // picks the _debug variant, 3, and an IN locale picks remote_newcomer_in_mjd, 100.
        fetch("remote_newcomer_in_mjd=100\nremote_newcomer_us_mjd=50\nremote_newcomer_us_mjd_debug=3\n");
        assertEquals(50, RemoteConfigUtils.getNewcomerMjdAmount());
        // BuildFlags.debug is read on every call, so flipping it changes the very next lookup.
        BuildFlags.debug = true;
        assertEquals(3, RemoteConfigUtils.getNewcomerMjdAmount());
        BuildFlags.debug = false;
        Locale.setDefault(new Locale("hi", "IN"));
        assertEquals(100, RemoteConfigUtils.getNewcomerMjdAmount());
    }

}
