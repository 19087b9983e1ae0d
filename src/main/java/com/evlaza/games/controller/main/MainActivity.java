/*
 * An empty activity that routes and the home deep link open, the latter with tab extras.
 */
package com.evlaza.games.controller.main;

import android.app.Activity;

public class MainActivity extends Activity {
}
