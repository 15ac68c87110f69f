package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;

import java.util.HashSet;
import java.util.List;

/**
 * The current user's roles, sites and settings, and the installation's modules and features, read from
 * the store. The current user is set by whatever signs the user in, for the running thread.
 */
public class ServiceDeskUtil {
    private static ServiceDeskUtil instance = new ServiceDeskUtil();
    private static final ThreadLocal<Long> currentUserId = new ThreadLocal<>();

    public static final boolean IS_REQUESTTYPE_ENABLED = isFeatureOn("IS_REQUESTTYPE_ENABLED");
    public static final boolean IS_MAPS_ENABLED = isFeatureOn("IS_MAPS_ENABLED");
    public static final boolean isIT360 = isFeatureOn("isIT360");

    public static ServiceDeskUtil getInstance() {
        return instance;
    }

    /** Whether the "Features" category of GlobalConfig holds "true" under the name. */
    public static boolean isFeatureOn(String name) {
        return "true".equals(GlobalConfigUtil.getInstance().getGlobalConfigValue(name, "Features"));
    }

    private static Criteria equal(String tableName, String columnName, Object value) {
        return new Criteria(Column.getColumn(tableName, columnName), value, QueryConstants.EQUAL);
    }

    public void setUserId(Long userId) {
        currentUserId.set(userId);
    }

    public Long getUserId() {
        return currentUserId.get();
    }

    /** The current user's role names. */
    public List getRole() {
        return DataAccessUtil.getInstance().getColumnValues("UserRole", "ROLENAME", equal("UserRole", "USERID", getUserId()));
    }

    public boolean isUserContainsRole(String role) {
        return getRole().contains(role);
    }

    /** The IDs of the settings that site admins may open, as Integer values. */
    public HashSet getSiteAdminPermittedSettings() {
        HashSet<Integer> settings = new HashSet<>();
        for (Object settingId : DataAccessUtil.getInstance().getColumnValues("SiteAdminPermittedSettings", "SETTINGID", null)) {
            settings.add(((Long) settingId).intValue());
        }
        return settings;
    }

    /** The current user's site IDs. */
    public List getSites(Long siteId, String purpose) {
        return DataAccessUtil.getInstance().getColumnValues("UserSite", "SITEID", equal("UserSite", "USERID", getUserId()));
    }

    public String getUserName(Long userId) {
        return (String) getUserFromLRUCache(userId).getFirstValue("SDUser", "FIRST_NAME");
    }

    public Long getSDUserTypeID(String type) throws Exception {
        Object typeId = DataAccessUtil.getInstance().get("SDUserType", equal("SDUserType", "TYPE", type)).getFirstValue("SDUserType", "TYPEID");
        if (typeId == null) {
            throw new Exception("No user type " + type);
        }
        return (Long) typeId;
    }

    /** A data object with the user's SDUser row; empty for an unknown ID. */
    public DataObject getUserFromLRUCache(Long userId) {
        return DataAccessUtil.getInstance().get("SDUser", equal("SDUser", "USERID", userId));
    }

    public boolean isModuleEnabled(String moduleName) {
        return "true".equals(GlobalConfigUtil.getInstance().getGlobalConfigValue(moduleName, "Modules"));
    }

    public boolean isCMDBEnabled(List roles) {
        return isModuleEnabled("CMDB") && roles.contains("CMDBConfig");
    }

    public boolean isAssetBuild() {
        return isFeatureOn("isAssetBuild");
    }

    public boolean isGlobalFAFREnabled() {
        return isFeatureOn("isGlobalFAFREnabled");
    }

    public boolean isPurchaseRequestEnabled() {
        return isFeatureOn("isPurchaseRequestEnabled");
    }

    public boolean isPageScriptEnabled() {
        return isFeatureOn("isPageScriptEnabled");
    }

    public boolean isZohoAssistEnabled() {
        return isFeatureOn("isZohoAssistEnabled");
    }

    public boolean isCTIEnabled() {
        return isFeatureOn("isCTIEnabled");
    }
}
