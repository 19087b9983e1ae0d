package com.evlaza.games.controller.slot;

import android.app.Activity;

/**
 * The lucky slot screen; the slot game itself is not part of this code.
 */
public class SlotActivity extends Activity {
}
