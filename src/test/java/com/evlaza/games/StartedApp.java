/*
 * Subclasses inherit the Robolectric runner and the app field. The after-method runs once per
 * test, so routes and sticky events from one test never reach the next test's application.
 */
package com.evlaza.games;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evlaza.games.app.App;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs a test in the app that Robolectric starts, and resets the state that ARouter and EventBus keep across apps. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {

    /**
     * Set when the test object is created, by which time Robolectric has created this test's
     * application and run App.onCreate.
     */
    protected final App app = App.getInstance();

    @After
    public void resetStaticState() {
        // ARouter's destroy acts only in debug mode, so debug is switched on first.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        // Sticky events such as RemoteConfigUpdatedEvent would otherwise survive into the next
        // test through the default EventBus.
        EventBus.getDefault().removeAllStickyEvents();
    }

}
