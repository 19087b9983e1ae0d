/*
 * Checks that ClipboardUtils.copyText leaves the text as the first item of the primary clip and
 * shows the copy_success string as a toast.
 */
package com.evlaza.games.utils;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;

import com.bubble.shooter.best2021.R;
import com.evlaza.games.StartedApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ClipboardUtilsTest extends StartedApp {

    @Test
    public void copiesTextAndSaysSo() {
        ClipboardUtils.copyText(app, "INVITE42");
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("INVITE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // ShadowToast keeps the latest toast's text, so the check compares resolved text, not a
        // resource id.
        assertEquals(app.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
    }

}
