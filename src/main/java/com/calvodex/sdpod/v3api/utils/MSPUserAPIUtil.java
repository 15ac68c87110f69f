/*
 * Passes a user-type name to ServiceDeskUtil through one shared instance and returns the ID it
 * gives back unchanged.
 */
package com.calvodex.sdpod.v3api.utils;

import com.adventnet.servicedesk.utils.ServiceDeskUtil;

public class MSPUserAPIUtil {
    private static MSPUserAPIUtil instance = new MSPUserAPIUtil();

    public static MSPUserAPIUtil getInstance() {
        return instance;
    }

    public Long getSDUserTypeID(String type) throws Exception {
        return ServiceDeskUtil.getInstance().getSDUserTypeID(type);
    }
}
