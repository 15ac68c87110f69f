/*
 * Provides message bundles for a request's locale and looks up a user's locale from the SDUser
 * row.
 */
package com.adventnet.servicedesk.utils;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class ResourcesUtil {
    private static ResourcesUtil instance = new ResourcesUtil();

    public static ResourcesUtil getInstance() {
        return instance;
    }

    public SDResourceBundle getResourceBundle(HttpServletRequest request) {
        // The servlet container takes the request locale from the Accept-Language header, or uses
        // the server default when the header is absent.
        return new SDResourceBundle(request.getLocale());
    }

    /** The user's SDUser.LOCALE (such as "en_US"), else the default locale. */
    public Locale getLocale(Long userId) {
        Object locale = ServiceDeskUtil.getInstance().getUserFromLRUCache(userId).getFirstValue("SDUser", "LOCALE");
        // The underscore becomes a hyphen so that forLanguageTag can read the value: "en_US"
        // becomes "en-US". An unknown user has no row, so the default locale is used.
        return locale == null ? Locale.getDefault() : Locale.forLanguageTag(((String) locale).replace('_', '-'));
    }
}
