/*
 * Answers multi-helpdesk questions from the Portal and PortalUser tables, keyed by the current
 * user from ServiceDeskUtil and the thread's helpdesk from MDHThreadLocal. Callers share one
 * instance, and the methods that read the thread's helpdesk need MDHThreadLocal.setHelpdesk to
 * have run on the same thread first.
 */
package com.calvodex.mdh;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.List;

/**
 * The multi-helpdesk (MDH) setup: the helpdesks (Portal rows), who may reach them and who owns them.
 */
public class MDHSettings {
    private static MDHSettings instance = new MDHSettings();

    public static MDHSettings getInstance() {
        return instance;
    }

    public boolean isMDHSetup() {
        return ServiceDeskUtil.isFeatureOn("isMDHSetup");
    }

    /** The IDs of the helpdesks that the current user belongs to. */
    public List getAccessiblePortals() {
        return DataAccessUtil.getInstance().getColumnValues("PortalUser", "PORTALID",
                new Criteria(Column.getColumn("PortalUser", "USERID"), ServiceDeskUtil.getInstance().getUserId(), QueryConstants.EQUAL));
    }

    /**
     * Fetches the Portal rows whose given column equals the value; the current-helpdesk checks and
     * the default-helpdesk lookup both go through here.
     */
    private DataObject getPortal(Object criteriaValue, String columnName) {
        return DataAccessUtil.getInstance().get("Portal", new Criteria(Column.getColumn("Portal", columnName), criteriaValue, QueryConstants.EQUAL));
    }

    public boolean isITHelpdesk() {
        return "IT".equals(getPortal(MDHThreadLocal.getHelpdesk(), "PORTALID").getFirstValue("Portal", "PORTALTYPE"));
    }

    public boolean isOrganizationAdmin() {
        return ServiceDeskUtil.getInstance().isUserContainsRole("OrgAdmin");
    }

    public boolean isDefaultHelpdesk(Long helpdeskId) {
        // The == unboxes both sides to long, so helpdeskId must not be null.
        return helpdeskId == getDefaultHelpdeskId();
    }

    public long getDefaultHelpdeskId() {
        return (Long) getPortal(true, "ISDEFAULT").getFirstValue("Portal", "PORTALID");
    }

    public boolean isPortalOwner() {
        // A portal with no owner gives null, and the guard turns that into false.
        Object ownerId = getPortal(MDHThreadLocal.getHelpdesk(), "PORTALID").getFirstValue("Portal", "OWNERID");
        return ownerId != null && ownerId.equals(ServiceDeskUtil.getInstance().getUserId());
    }
}
