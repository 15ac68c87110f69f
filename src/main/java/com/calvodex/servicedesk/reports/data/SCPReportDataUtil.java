/*
 * Rewrites report column API names in place through one shared instance, so callers see the change
 * in the maps they passed.
 */
package com.calvodex.servicedesk.reports.data;

import java.util.HashMap;

public class SCPReportDataUtil {
    private static SCPReportDataUtil instance = new SCPReportDataUtil();

    public static SCPReportDataUtil getInstance() {
        return instance;
    }

    /** Accounts stand where departments stood: every API name "department" becomes "account". */
    public void modifyAPINamesForMSP(HashMap<String, HashMap<String, String>> columnAPINames) {
        for (HashMap<String, String> apiNames : columnAPINames.values()) {
            // Only values change; keys stay, so column names and map sizes remain as given.
            apiNames.replaceAll((columnName, apiName) -> "department".equals(apiName) ? "account" : apiName);
        }
    }
}
