/*
 * Wraps the ResourceBundle for one locale, loaded once when the object is built.
 */
package com.adventnet.servicedesk.utils;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The application's messages (ApplicationResources.properties) for one locale.
 */
public class SDResourceBundle {
    private final ResourceBundle bundle;

    public SDResourceBundle(Locale locale) {
        // A missing bundle throws MissingResourceException; a locale without its own file falls
        // back to its parent locales.
        bundle = ResourceBundle.getBundle("ApplicationResources", locale);
    }

    public String getString(String key) {
        // A missing key throws MissingResourceException rather than returning null.
        return bundle.getString(key);
    }
}
