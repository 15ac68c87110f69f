/*
 * Checks which admin settings pages SCPAdminUtil.getModules returns for a given user, helpdesk and
 * wizard. The modules helper sets the user and the thread's helpdesk before each call, since
 * getModules reads both. The list passed in comes back filled with the pages a site admin may
 * open, and the tests check that as well.
 */
package com.adventnet.servicedesk.admin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.mdh.MDHThreadLocal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SCPAdminUtilTest {

    private List modules(long userId, long helpdeskId, String wizardName, ArrayList siteAdminPermitted) throws Exception {
        ServiceDeskUtil.getInstance().setUserId(userId);
        // The helpdesk is set on this thread only, and each test goes through modules, so no
        // earlier test's helpdesk carries into the next.
        MDHThreadLocal.setHelpdesk(helpdeskId);
        return SCPAdminUtil.getInstance().getModules(wizardName, siteAdminPermitted);
    }

    @Test
    public void siteAdminGetsOnlyPermittedSettingsOnAStandaloneHelpdesk() throws Exception {
        ArrayList permitted = new ArrayList();
        assertEquals(Arrays.asList("status", "checklists", "ophours", "technician", "queues"), modules(2, 1, null, permitted));
        assertEquals(Arrays.asList("ophours", "queues"), permitted);
    }

    @Test
    public void administratorOfSeveralHelpdesksGetsTheMultiHelpdeskPages() throws Exception {
        ArrayList permitted = new ArrayList();
        List modules = modules(1, 1, null, permitted);
        assertTrue(modules.containsAll(Arrays.asList("instancesettings", "email", "billRule", "PerformanceSettings", "zrconfig", "microsoftteams")));
        assertFalse(modules.contains("orgdetails"));
        assertEquals(Arrays.asList("ophours", "holidays", "sla", "queues"), permitted);

        // The same user on helpdesk 2 loses the instance-wide pages, so those pages depend on the
        // helpdesk and not only on the user.
        List otherHelpdesk = modules(1, 2, null, new ArrayList());
        assertFalse(otherHelpdesk.contains("instancesettings"));
        assertFalse(otherHelpdesk.contains("PerformanceSettings"));
        assertFalse(otherHelpdesk.contains("zrconfig"));
        assertFalse(otherHelpdesk.contains("microsoftteams"));
    }

    @Test
    public void requestFromCustomWizardLeavesOutTheSettingsPages() throws Exception {
        ArrayList permitted = new ArrayList();
        assertEquals(Arrays.asList("category", "requestType", "requestclosurecode", "closerequestfilter", "ResolutionTemplate",
                "ReplyTemplate", "checklists", "announcement-types", "rcf"), modules(1, 1, "reqFromCustom", permitted));
        // A wizard name replaces the usual page list, and no site-admin pages are added to the
        // permitted list for it.
        assertTrue(permitted.isEmpty());
    }
}
