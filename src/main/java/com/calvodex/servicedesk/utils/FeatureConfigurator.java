package com.calvodex.servicedesk.utils;

import com.adventnet.servicedesk.utils.GlobalConfigUtil;

/**
 * Feature flags, read once from the "Features" category of GlobalConfig.
 */
public class FeatureConfigurator {
    public static final boolean IS_SALESREP_ENABLED = isOn("IS_SALESREP_ENABLED");
    public static final boolean IS_ZOHO_ASSIST_VISIBLE_IN_UI = isOn("IS_ZOHO_ASSIST_VISIBLE_IN_UI");
    public static final boolean IS_ZOOM_VISIBLE_IN_UI = isOn("IS_ZOOM_VISIBLE_IN_UI");

    private static boolean isOn(String name) {
        return "true".equals(GlobalConfigUtil.getInstance().getGlobalConfigValue(name, "Features"));
    }
}
