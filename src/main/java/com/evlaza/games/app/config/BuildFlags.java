/*
 * Holds the global debug flag that App.onCreate sets and that tests flip to switch remote config
 * keys.
 */
package com.evlaza.games.app.config;

public final class BuildFlags {

    public static boolean debug;

    private BuildFlags() {
    }

}
