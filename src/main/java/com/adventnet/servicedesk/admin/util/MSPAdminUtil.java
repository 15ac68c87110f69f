package com.adventnet.servicedesk.admin.util;

/**
 * Base of the edition's admin utility; the settings-page logic lives in SCPAdminUtil.
 */
public class MSPAdminUtil {
}
