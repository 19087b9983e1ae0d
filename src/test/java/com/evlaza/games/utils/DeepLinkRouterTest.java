/*
 * Feeds frenzybubble and https URLs to DeepLinkRouter.handleDeepLink and checks which activity is
 * started, with which extras and flags. The opened helper dispatches a link, takes the next
 * activity started from the application context and asserts its class. Each check therefore
 * concerns the single intent that one link produced.
 */
package com.evlaza.games.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.evlaza.games.StartedApp;
import com.evlaza.games.controller.main.MainActivity;
import com.evlaza.games.controller.slot.SlotActivity;
import com.evlaza.games.controller.unity_match_game.UnityMatchGameActivity;
import com.evlaza.games.controller.web_view.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DeepLinkRouterTest extends StartedApp {

    private Intent opened(String url, Class<?> screen) {
        DeepLinkRouter.handleDeepLink(url);
        // getNextStartedActivity removes the intent it returns, so each call sees only the link
        // just handled.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void cashoutOpensTheWebView() {
        Intent intent = opened("frenzybubble://cashout", WebViewActivity.class);
        // The cashout URL carries no country or lang parameters, unlike links opened through web.
        assertEquals("https://app-site.example/wallet/cashout.html", intent.getStringExtra("url"));
    }

    @Test
    public void screensOpenWithTheirOptions() {
        Intent invite = opened("frenzybubble://invite", WebViewActivity.class);
        // invite goes under /h5 and asks for full_screen with a white back icon; joining the three
        // extras with spaces lets one assertion cover them.
        assertEquals("https://app-site.example/h5/invite/home/invite full_screen #FFFFFF", invite.getStringExtra("url")
                + " " + invite.getStringExtra("screen_mode") + " " + invite.getStringExtra("back_icon_color"));
        opened("frenzybubble://lucky_slot", SlotActivity.class);
        Intent home = opened("frenzybubble://home?tab=2#1", MainActivity.class);
        // tab=2 from the query becomes current_tab 2 and the fragment #1 becomes child_tab 1; a 0
        // would mean the extra was missing.
        assertEquals("2 1", home.getIntExtra("current_tab", 0) + " " + home.getIntExtra("child_tab", 0));
        // The flags must be exactly CLEAR_TOP | NEW_TASK, so any other added flag fails this
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        // The app host with a path opens MainActivity, the activity App registered under
        // /main/activity.
        opened("frenzybubble://app/main/activity", MainActivity.class);
    }

    @Test
    public void webLinksGetTheCommonParameters() {
        String page = "https://app-site.example/page?a=1";
        // Uri.encode keeps the page's ? and = inside the url parameter, so the page's own a=1 is
        // not read as a parameter of the deep link.
        Intent web = opened("frenzybubble://web?url=" + Uri.encode(page), WebViewActivity.class);
        // Web links keep a=1 and get country=US&lang=en from Robolectric's default US English
        // locale; dark_toolbar comes with a status bar colour and a back icon colour.
        assertEquals(page + "&country=US&lang=en dark_toolbar #F5F7F8 #392626", web.getStringExtra("url") + " "
                + web.getStringExtra("screen_mode") + " " + web.getStringExtra("status_bar_color") + " " + web.getStringExtra("back_icon_color"));
        // A bare https link takes the same path and gets the same parameters.
        assertEquals(page + "&country=US&lang=en", opened(page, WebViewActivity.class).getStringExtra("url"));

        // With redirect=true the page goes to an ACTION_VIEW intent instead of the WebView, and
        // its URL is passed on without the common parameters.
        DeepLinkRouter.handleDeepLink("frenzybubble://web?redirect=true&url=" + Uri.encode(page));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + page, browser.getAction() + " " + browser.getDataString());
    }

    @Test
    public void systemShareOpensTheShareSheet() {
        // The game must be started so its ShareContentEvent handler is registered; the chooser is
        // then started from that activity, not from the application.
        UnityMatchGameActivity game = Robolectric.buildActivity(UnityMatchGameActivity.class).setup().get();
        DeepLinkRouter.handleDeepLink("frenzybubble://system_share?content=hello");
        Intent share = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyUrlOpensNothing() {
        // An empty string starts nothing, so no intent is waiting in the app shadow.
        DeepLinkRouter.handleDeepLink("");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

}
