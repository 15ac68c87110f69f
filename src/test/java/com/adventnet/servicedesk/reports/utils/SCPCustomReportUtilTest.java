/*
 * Checks SCPCustomReportUtil's report modules, column scoping, query text and filter criteria
 * against the data store. Every test starts as user 2 in helpdesk 1, and tests that need another
 * user switch ServiceDeskUtil's user partway through. Criteria results are read back through
 * DataAccessUtil.getColumnValues, so the assertions compare the row values selected rather than
 * the shape of the criteria.
 */
package com.adventnet.servicedesk.reports.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.mdh.MDHThreadLocal;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class SCPCustomReportUtilTest {
    private final SCPCustomReportUtil reports = new SCPCustomReportUtil();

    @Before
    public void signIn() {
        // @Before runs before each test, so a user switch inside one test does not carry into the
        // next.
        ServiceDeskUtil.getInstance().setUserId(2L);
        MDHThreadLocal.setHelpdesk(1L);
    }

    private List<Object> values(String tableName, String columnName, Criteria criteria) {
        return DataAccessUtil.getInstance().getColumnValues(tableName, columnName, criteria);
    }

    @Test
    public void modulesAndColumnsFollowRolesAndTheStandardLicence() throws Exception {
        assertEquals(Arrays.asList("Request", "All Assets", "Workstation", "Problem"), reports.getReportModules(null));
        // Passing false drops All Assets from the module list, while null keeps it.
        assertEquals(Arrays.asList("Request", "Workstation", "Problem"), reports.getReportModules(false));
        assertEquals(Arrays.asList("sdp.request.subject", "sdp.department", "sdp.admin.leftpanel.assetmgmt.product"),
                values("ReportColumnDetails", "DISPLAY_NAME", reports.getReportColumnScopingCriteria(1L, null)));

        // User 1 also gets the account module and the account and region columns, so scoping
        // depends on who is signed in.
        ServiceDeskUtil.getInstance().setUserId(1L);
        assertEquals(Arrays.asList("Request", "All Assets", "Workstation", "Problem", "common.account"), reports.getReportModules(null));
        assertEquals(Arrays.asList("sdp.request.subject", "sdp.department", "common.account", "msp.account.region", "sdp.admin.leftpanel.assetmgmt.product"),
                values("ReportColumnDetails", "DISPLAY_NAME", reports.getReportColumnScopingCriteria(1L, null)));
    }

    @Test
    public void loggedInUserBecomesAQuotedLiteral() {
        // The placeholder becomes user 3's name in single quotes, with its apostrophe doubled as
        // SQL string literals require.
        assertEquals("SELECT * FROM WorkOrder WHERE OWNER = 'O''Neil'",
                reports.parseReportQuery(3L, "SELECT * FROM WorkOrder WHERE OWNER = $LoggedInUser"));
    }

    @Test
    public void filterQueriesAreLimitedToTheHelpdesksAccountsAndTemplates() throws Exception {
        assertEquals(Arrays.asList("Acme East"), DataAccessUtil.getInstance().getColumnValues(reports.constructSQL("AccountDefinition", "ORG_NAME", "207"), "ORG_NAME"));
        assertEquals(Arrays.asList("Default Request", "Laptop Request"),
                DataAccessUtil.getInstance().getColumnValues(reports.constructSQL("RequestTemplate_List", "TEMPLATENAME", "57"), "TEMPLATENAME"));
        // The third argument picks the subset: the same account table gives one name with 207 and
        // three names with 1.
        assertEquals(Arrays.asList("Acme", "Globex", "Acme East"), DataAccessUtil.getInstance().getColumnValues(reports.constructSQL("AccountDefinition", "ORG_NAME", "1"), "ORG_NAME"));
    }

    @Test
    public void departmentReportsAreHiddenAndAccountsStandForDepartments() throws Exception {
        assertEquals(Arrays.asList("Requests by Account", "Open Requests"),
                values("CustomReport_Details", "REPORT_NAME", reports.getRestrictedModulesCriteria(null)));
        // getAPINames maps the department name column to account, while other columns such as
        // TITLE keep their own names.
        assertEquals("account", reports.getAPINames().get("DepartmentDefinition").get("DEPTNAME"));
        assertEquals("subject", reports.getAPINames().get("WorkOrder").get("TITLE"));
    }

    @Test
    public void accountManagerSubModuleKeepsOnlyAccountManagers() throws Exception {
        Criteria notRequesters = new Criteria(Column.getColumn("SDUser", "TYPEID"), 2L, QueryConstants.NOT_EQUAL);
        assertEquals(Arrays.asList("O'Neil"), values("SDUser", "FIRST_NAME", reports.handleAccountManagerSQL("211", notRequesters)));
        // For 212 the given criteria object comes back as is, which assertSame checks by identity.
        assertSame(notRequesters, reports.handleAccountManagerSQL("212", notRequesters));
    }
}
