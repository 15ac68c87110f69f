/*
 * Holds three boolean flags, each fixed by ServiceDeskUtil.isFeatureOn when the class initializes,
 * so a setting changed later is not seen through these constants.
 */
package com.calvodex.servicedesk.utils;

import com.adventnet.servicedesk.utils.ServiceDeskUtil;

/**
 * Feature flags, read once from the "Features" category of GlobalConfig.
 */
public class FeatureConfigurator {
    public static final boolean IS_SALESREP_ENABLED = ServiceDeskUtil.isFeatureOn("IS_SALESREP_ENABLED");
    public static final boolean IS_ZOHO_ASSIST_VISIBLE_IN_UI = ServiceDeskUtil.isFeatureOn("IS_ZOHO_ASSIST_VISIBLE_IN_UI");
    public static final boolean IS_ZOOM_VISIBLE_IN_UI = ServiceDeskUtil.isFeatureOn("IS_ZOOM_VISIBLE_IN_UI");
}
