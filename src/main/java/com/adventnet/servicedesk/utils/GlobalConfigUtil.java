/*
 * Reads one GlobalConfig value by category and parameter. ServiceDeskUtil's feature and module
 * checks go through it.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;

public class GlobalConfigUtil {
    private static GlobalConfigUtil instance = new GlobalConfigUtil();

    public static GlobalConfigUtil getInstance() {
        return instance;
    }

    /** The PARAMVALUE stored for the parameter in the category, or null when there is none. */
    public String getGlobalConfigValue(String parameter, String category) {
        // Both the category and the parameter must match. When several rows match, getFirstValue
        // reads the first.
        Criteria criteria = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), category, QueryConstants.EQUAL)
                .and(new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), parameter, QueryConstants.EQUAL));
        return (String) DataAccessUtil.getInstance().get("GlobalConfig", criteria).getFirstValue("GlobalConfig", "PARAMVALUE");
    }
}
