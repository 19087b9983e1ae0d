/*
 * Shows short toasts from string resources through the application that init stores, so init must
 * run before show; App.onCreate calls it first.
 */
package com.evlaza.common.utils.toast;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class ToastUtils {

    private static Application application;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(@StringRes int text) {
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }

}
