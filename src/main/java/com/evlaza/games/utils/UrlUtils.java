/*
 * Builds the app's web links. Static helpers prefix a path with the site host, and buildH5Url adds
 * /h5 between them. An instance from with parses a URL, appends the country and language query
 * parameters and renders the result.
 */
package com.evlaza.games.utils;

import android.net.Uri;

import com.evlaza.games.app.App;

import java.util.Locale;

public final class UrlUtils {

    private static final String WEB_HOST = "https://app-site.example";

    private final Uri.Builder builder;

    private UrlUtils(String url) {
        builder = Uri.parse(url).buildUpon();
    }

    public static String buildWebUrl(String path) {
        return WEB_HOST + path;
    }

    public static String buildH5Url(String path) {
        return WEB_HOST + "/h5" + path;
    }

    public static UrlUtils with(String url) {
        return new UrlUtils(url);
    }

    public UrlUtils appendCommonParams() {
        builder.appendQueryParameter("country", App.getInstance().getCountryCode())
                .appendQueryParameter("lang", Locale.getDefault().getLanguage());
        return this;
    }

    public String build() {
        return builder.build().toString();
    }

}
