/*
 * Switches the app's language: it sets the JVM default locale and rewrites the given context's
 * resource configuration, then returns the same context.
 */
package com.valnonix.appandsystemupdate.utill;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies a language code ("en", "ja", "ru", "es") to a context's resources.
 */
public class LocaleHelper {

    @SuppressWarnings("deprecation")
    public static Context updateLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // A copy of the current configuration is changed, so settings other than the locale, such
        // as density, stay as they were.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context;
    }
}
