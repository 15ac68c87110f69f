package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class ResourcesUtil {
    private static ResourcesUtil instance = new ResourcesUtil();

    public static ResourcesUtil getInstance() {
        return instance;
    }

    public SDResourceBundle getResourceBundle(HttpServletRequest request) {
        return new SDResourceBundle(request.getLocale());
    }

    /** The user's SDUser.LOCALE (such as "en_US"), else the default locale. */
    public Locale getLocale(Long userId) {
        Object locale = DataAccessUtil.getInstance().get("SDUser", new Criteria(Column.getColumn("SDUser", "USERID"), userId, QueryConstants.EQUAL))
                .getFirstValue("SDUser", "LOCALE");
        return locale == null ? Locale.getDefault() : Locale.forLanguageTag(((String) locale).replace('_', '-'));
    }
}
