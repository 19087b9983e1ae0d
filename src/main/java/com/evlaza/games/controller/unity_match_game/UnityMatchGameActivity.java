/*
 * Launcher activity that, while started, listens on the default EventBus for ShareContentEvent and
 * answers each event with a text share chooser.
 */
package com.evlaza.games.controller.unity_match_game;

import android.app.Activity;
import android.content.Intent;

import com.evlaza.common.widget.event.ShareContentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The game's launcher screen. In the full game it hosts the Unity player, an engine that is not part of this code.
 */
public class UnityMatchGameActivity extends Activity {

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means share events posted while the
        // screen is stopped find no subscriber here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * MAIN delivers on the main thread; an event posted from another thread is queued there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareContent(ShareContentEvent event) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, event.getContent());
        // A null title gives the chooser its default title; the tests read the content back from
        // the chooser's EXTRA_INTENT.
        startActivity(Intent.createChooser(intent, null));
    }

}
