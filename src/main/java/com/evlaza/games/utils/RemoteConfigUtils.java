/*
 * Reads typed values from Firebase Remote Config and fetches new ones. fetchRemoteConfig sets the
 * fetch interval and in-app defaults, fetches and activates in the background, and posts a sticky
 * RemoteConfigUpdatedEvent on success. The getters read whatever values are active when they are
 * called. Each getter picks a separate debug key when BuildFlags.debug is set, and returns its
 * fixed fallback only if reading throws.
 */
package com.evlaza.games.utils;

import com.bubble.shooter.best2021.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.evlaza.games.app.App;
import com.evlaza.games.app.config.BuildFlags;
import com.evlaza.games.utils.event.RemoteConfigUpdatedEvent;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;

public final class RemoteConfigUtils {

    private RemoteConfigUtils() {
    }

    public static long getSlotInterstitialAdFrequency() {
        long rate;
        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            String key = BuildFlags.debug ? "remote_slot_interstitial_ad_debug" : "remote_slot_interstitial_ad";
            // getLong returns the active value, else the in-app default set in fetchRemoteConfig,
            // else 0 when the key has neither; so a read before fetchRemoteConfig has run can give
            // 0 rather than 5.
            rate = remoteConfig.getLong(key);
        } catch (Exception e) {
            e.printStackTrace();
            rate = 5L;
        }

        return rate;
    }

    public static int getLuckyBagMaxProgress() {
        long maxProgress;
        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            String key = BuildFlags.debug ? "remote_lucky_bag_max_progress_debug" : "remote_lucky_bag_max_progress";
            maxProgress = remoteConfig.getLong(key);
        } catch (Exception e) {
            e.printStackTrace();
            maxProgress = 40L;
        }

        // The value must fit in an int, because the cast keeps only the low 32 bits.
        return (int) maxProgress;
    }

    public static int getNewcomerMjdAmount() {
        long amount;
        // Country code IN selects the in keys; any other code, including null, selects the us
        // keys.
        if ("IN".equals(App.getInstance().getCountryCode())) {
            try {
                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                String key = BuildFlags.debug ? "remote_newcomer_in_mjd_debug" : "remote_newcomer_in_mjd";
                amount = remoteConfig.getLong(key);
            } catch (Exception e) {
                e.printStackTrace();
                amount = 0;
            }
        } else {
            try {
                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                String key = BuildFlags.debug ? "remote_newcomer_us_mjd_debug" : "remote_newcomer_us_mjd";
                amount = remoteConfig.getLong(key);
            } catch (Exception e) {
                e.printStackTrace();
                amount = 0;
            }
        }

        return (int) amount;
    }

    public static boolean isOfflineRewardEnabled() {
        long enable;
        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            String key = BuildFlags.debug ? "remote_obtain_offline_reward_debug" : "remote_obtain_offline_reward";
            enable = remoteConfig.getLong(key);
        } catch (Exception e) {
            e.printStackTrace();
            enable = 1L;
        }

        // Only exactly 1 enables the reward: 0, 2, or a missing key with no default all disable
        // it, while a read that throws enables it.
        return enable == 1L;
    }

    public static long getQuitWdOrSpinAmount() {
        long amount;
        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            String key = BuildFlags.debug ? "remote_quit_wd_or_spin_amount_debug" : "remote_quit_wd_or_spin_amount";
            amount = remoteConfig.getLong(key);
        } catch (Exception e) {
            e.printStackTrace();
            amount = 0;
        }

        return amount;
    }

    public static String getRemoteString(String key) {
        String json;
        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // Any key can be read here, without the debug-key switch that the typed getters apply.
            json = remoteConfig.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            json = "";
        }

        return json;
    }

    public static void fetchRemoteConfig() {
        try {
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // The minimum fetch interval is 0 seconds in debug builds, so every call fetches, and
            // 3600 seconds in release, so calls within an hour reuse cached values.
            remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(BuildFlags.debug ? 0 : 60 * 60)
                    .build());
            // Defaults are set before fetching so the getters have the XML values even when the
            // fetch fails.
            remoteConfig.setDefaults(R.xml.remote_config_defaults);

            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(task -> {
                        // The Boolean result is true when newly fetched values were activated and
                        // false when the active ones were already current. The event is posted in
                        // both cases, and posting it sticky lets a subscriber that registers later
                        // still receive it.
                        if (task.isSuccessful()) {
                            Boolean updated = task.getResult();
                            Timber.d("Remote Config params updated: %s", updated);

                            // notify that the config was updated
                            EventBus.getDefault().postSticky(new RemoteConfigUpdatedEvent());
                        } else {
                            Timber.e("Remote Config Fetch Failed");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
