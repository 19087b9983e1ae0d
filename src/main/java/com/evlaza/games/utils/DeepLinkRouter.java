/*
 * Turns an in-app link string into a screen launch. A chain of checks compares the string first
 * against fixed app-scheme links and then against prefixes, and each match either builds an
 * ARouter postcard or posts an EventBus event. Most links open the shared web-view route with a
 * URL from UrlUtils plus display extras. The home, web, http and app links instead read their
 * target from their own query, fragment or path. A string that matches nothing falls through, and
 * nothing happens.
 */
package com.evlaza.games.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlaza.common.widget.event.ShareContentEvent;
import com.evlaza.games.app.App;
import com.evlaza.model.R;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;

public final class DeepLinkRouter {

    private DeepLinkRouter() {
    }

    /**
     * Empty or null input returns at once. Exact links are tested before the startsWith checks, so
     * any link that merely begins with the home link, such as one ending in home2, also takes the
     * home branch.
     */
    public static void handleDeepLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Timber.d("ARouterUtils navigation - %s", url);
        if (TextUtils.equals(url, "frenzybubble://cashout")) {
            // web view withdraw
            String path = UrlUtils.buildWebUrl("/wallet/cashout.html");
            ARouter.getInstance().build("/web_view/activity")
                    .withString("url", path)
                    .navigation();
        } else if (TextUtils.equals(url, "frenzybubble://invite")) {
            // web view invite
            String path = UrlUtils.buildH5Url("/invite/home/invite");
            // greenChannel skips ARouter's interceptors for this launch. The invite, slot,
            // scratch-card, privacy, home and flagged web or app links use it; the others go
            // through the interceptors.
            ARouter.getInstance().build("/web_view/activity")
                    .withString("url", path)
                    .withString("screen_mode", "full_screen")
                    .withString("back_icon_color", "#FFFFFF")
                    .greenChannel()
                    .navigation();
        } else if (TextUtils.equals(url, "frenzybubble://spin_treasure")) {
            // web view treasure
            String path = UrlUtils.buildWebUrl("/wheel/last");
            ARouter.getInstance().build("/web_view/activity")
                    .withString("url", path)
                    .withString("screen_mode", "full_screen")
                    .withString("back_icon_color", "#FFFFFF")
                    .navigation();
        } else if (TextUtils.equals(url, "frenzybubble://bonus_cash")) {
            // web view bonus cash
            String path = UrlUtils.buildWebUrl("/wallet/cashout.html?bonus_cash=1");
            ARouter.getInstance().build("/web_view/activity")
                    .withString("url", path)
                    .navigation();
        } else if (TextUtils.equals(url, "frenzybubble://joy_redeem")) {
            // web view joy redeem
            String path = UrlUtils.buildH5Url("/gp/wheel");
            ARouter.getInstance().build("/web_view/activity")
                    .withString("url", path)
                    .navigation();
        } else if (TextUtils.equals(url, "frenzybubble://joy_shop")) {
            // web view joyshop
            String path = UrlUtils.buildH5Url("/joy_shop/home/shop");
            ARouter.getInstance().build("/web_view/activity")
                    .withString("url", path)
                    .withString("screen_mode", "full_screen")
                    .withBoolean("light_mode", true)
                    .withBoolean("check_user_bind_phone", false)
                    .navigation();
        } else if (TextUtils.equals(url, "frenzybubble://lucky_slot")) {
            // The slot screen opens natively rather than in the web view, with a custom fade-in
            // animation built on the application context.
            ARouter.getInstance().build("/slot/activity")
                    .greenChannel()
                    .withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(App.getInstance(), R.anim.fade_in, R.anim.base_hold))
                    .navigation();
        } else if (TextUtils.equals(url, "frenzybubble://scratch_card")) {
            // web view scratch card
            String path = UrlUtils.buildWebUrl("/scratch");
            ARouter.getInstance().build("/web_view/activity")
                    .withString("url", path)
                    .withString("screen_mode", "full_screen")
                    .withString("back_icon_color", "#FFFFFF")
                    .greenChannel()
                    .navigation();
        } else if (TextUtils.equals(url, "frenzybubble://privacy_policy")) {
            // web view privacy policy
            String path = "https://app-site.example/privacy.html";
            ARouter.getInstance().build("/web_view/activity")
                    .greenChannel()
                    .withString("url", path)
                    .navigation();
        } else if (url.startsWith("frenzybubble://system_share")) {
            // system share
            Uri uri = Uri.parse(url);
            // getQueryParameter returns the decoded content, or null when the parameter is absent;
            // the share event is posted either way.
            String copyContent = uri.getQueryParameter("content");

            EventBus.getDefault().post(new ShareContentEvent(copyContent));
        } else if (url.startsWith("frenzybubble://home")) {
            // route to main activity
            Uri uri = Uri.parse(url);
            String tabStr = uri.getQueryParameter("tab");
            // The tab defaults to 0, and a given value must be a decimal integer because
            // Integer.parseInt throws otherwise. Example: a home link ending ?tab=2#1 yields
            // current tab 2 and child tab 1, the child coming from the fragment.
            int currentTab = 0;
            // set the current tab
            if (!TextUtils.isEmpty(tabStr)) {
                currentTab = Integer.parseInt(tabStr);
            }
            // set the child tab
            String hashStr = uri.getFragment();
            int childTab = 0;
            if (!TextUtils.isEmpty(hashStr)) {
                childTab = Integer.parseInt(hashStr);
            }
            // CLEAR_TOP with NEW_TASK brings an existing main activity forward and removes the
            // screens above it; NEW_TASK also lets the launch work from a non-Activity context.
            ARouter.getInstance().build("/main/activity")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withInt("current_tab", currentTab)
                    .withInt("child_tab", childTab)
                    .greenChannel()
                    .navigation();
        } else if (url.startsWith("frenzybubble://web?")) {
            Uri uri = Uri.parse(url);
            // getQueryParameter already decodes once and Uri.decode decodes again, so a target URL
            // that the sender encoded twice arrives plain.
            String path = Uri.decode(uri.getQueryParameter("url"));
            // getBooleanQueryParameter reads a present value other than false or 0 as true, and an
            // absent parameter as the default false.
            boolean greenChannel = uri.getBooleanQueryParameter("green_channel", false);
            boolean redirect = uri.getBooleanQueryParameter("redirect", false);
            boolean lightMode = uri.getBooleanQueryParameter("light_mode", false);
            boolean refreshEnabled = uri.getBooleanQueryParameter("refresh_enable", false);
            String screenMode = uri.getQueryParameter("screen_mode");
            String encodeStatusBarColor = uri.getQueryParameter("status_bar_color");
            String encodeBackIconColor = uri.getQueryParameter("back_icon_color");
            if (TextUtils.isEmpty(screenMode)) {
                screenMode = "dark_toolbar";
            }
            // The colour defaults are stored encoded (#F5F7F8 becomes %23F5F7F8), so the single
            // Uri.decode below treats defaults and caller values alike and restores #F5F7F8.
            if (TextUtils.isEmpty(encodeStatusBarColor)) {
                encodeStatusBarColor = Uri.encode("#F5F7F8");
            }
            if (TextUtils.isEmpty(encodeBackIconColor)) {
                encodeBackIconColor = Uri.encode("#392626");
            }
            // With redirect set, the target opens outside the app through whatever handles
            // ACTION_VIEW. NEW_TASK is required because the application context starts it, and a
            // launch failure is swallowed, so nothing opens.
            if (redirect) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    App.getInstance().startActivity(intent);
                } catch (Exception ignored) {
                }
            } else {
                // Only the in-app web view path gets the common parameters appended; a redirected
                // URL is passed on unchanged.
                String finalPath = UrlUtils.with(path).appendCommonParams().build();

                Postcard postcard = ARouter.getInstance().build("/web_view/activity")
                        .withString("url", finalPath)
                        .withString("screen_mode", screenMode)
                        .withString("status_bar_color", Uri.decode(encodeStatusBarColor))
                        .withString("back_icon_color", Uri.decode(encodeBackIconColor))
                        .withBoolean("light_mode", lightMode)
                        .withBoolean("refresh_enable", refreshEnabled);
                if (greenChannel) {
                    postcard.greenChannel().navigation();
                } else {
                    postcard.navigation();
                }
            }
        } else if (url.startsWith("http")) {
            // default open webview
            String path = UrlUtils.with(url).appendCommonParams().build();

            // Any link starting with http, which includes https, opens in the web view with common
            // parameters and default display extras.
            ARouter.getInstance().build("/web_view/activity")
                    .withString("url", path)
                    .navigation();
        } else if (url.startsWith("frenzybubble://app/")) {
            // route by the uri path
            Uri uri = Uri.parse(url);
            // For an app link whose path is /main/activity, getPath gives /main/activity, which is
            // used directly as the ARouter route; a link with no path does nothing.
            boolean greenChannel = uri.getBooleanQueryParameter("green_channel", false);
            if (!TextUtils.isEmpty(uri.getPath())) {
                if (greenChannel) {
                    ARouter.getInstance().build(uri.getPath()).greenChannel().navigation();
                } else {
                    ARouter.getInstance().build(uri.getPath()).navigation();
                }
            }
        }
    }

}
