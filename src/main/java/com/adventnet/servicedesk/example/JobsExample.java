/*
 * Runs from the command line to print what the application's utilities return for one user. It
 * resolves the login to a user ID and stores that ID and a helpdesk in thread-locals before any
 * other call. This order is needed because ServiceDeskUtil.getUserId and SCPAccountUtil's helpdesk
 * filter read those values. It then prints results from the admin settings, custom report, request
 * picker and sign-in utilities. Where a criteria is printed, it also prints a column of the rows
 * that the criteria keeps.
 */
package com.adventnet.servicedesk.example;

import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.servicedesk.admin.util.SCPAdminUtil;
import com.adventnet.servicedesk.reports.utils.SCPCustomReportUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.ads.fw.authentication.ADSAuthDO;
import com.calvodex.adsf.impl.SCPAuthImpl;
import com.calvodex.mdh.MDHSettings;
import com.calvodex.mdh.MDHThreadLocal;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.servicedesk.workorder.approval.handler.SCPRequestMLAHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the hosts' part for the jobs that the larger application calls (the admin settings page, the
 * custom report module, the API framework's pickers and the sign-in framework): signs LOGIN in, sets
 * the helpdesk (the default one when none is given) and prints each job's result, with the rows that
 * its criteria leave in the store.
 */
public class JobsExample {

    public static void main(String[] args) throws Exception {
        // Exits with status 2 on a usage error and with status 1 on an unknown login.
        if (args.length < 1) {
            System.err.println("usage: JobsExample LOGIN [HELPDESKID]");
            System.exit(2);
        }
        // A null result is treated as "login not found".
        Long userId = AuthUtil.getUserId(args[0], null);
        if (userId == null) {
            System.err.println("No such login: " + args[0]);
            System.exit(1);
        }
        // ServiceDeskUtil.getRole, getSites and showUserReportProperties read this thread's user,
        // so it is set before those calls.
        ServiceDeskUtil.getInstance().setUserId(userId);
        // A second argument that is not numeric makes Long.valueOf throw NumberFormatException.
        MDHThreadLocal.setHelpdesk(args.length > 1 ? Long.valueOf(args[1]) : MDHSettings.getInstance().getDefaultHelpdeskId());
        System.out.println("Signed in as " + args[0] + " (user " + userId + ") in helpdesk " + MDHThreadLocal.getHelpdesk());

        System.out.println("\n== Admin settings page");
        // Each pass gets a fresh list, which is printed after getModules returns so that anything
        // the call adds to it shows. The null wizard name is printed as "null".
        for (String wizardName : new String[]{null, "reqFromCustom"}) {
            ArrayList siteAdminPermitted = new ArrayList();
            System.out.println("getModules(" + wizardName + "): " + SCPAdminUtil.getInstance().getModules(wizardName, siteAdminPermitted));
            System.out.println("  site admin permitted: " + siteAdminPermitted);
        }

        System.out.println("\n== Custom reports");
        // Made with new rather than through a getInstance method.
        SCPCustomReportUtil reports = new SCPCustomReportUtil();
        System.out.println("report modules: " + reports.getReportModules(null));
        // With a null criteria, only the module-1 restriction applies; the rows it keeps are
        // listed by DISPLAY_NAME.
        Criteria scoping = reports.getReportColumnScopingCriteria(1L, null);
        System.out.println("column scoping for module 1: " + scoping);
        System.out.println("  columns left: " + values("ReportColumnDetails", "DISPLAY_NAME", scoping));
        System.out.println("parseReportQuery: " + reports.parseReportQuery(userId, "SELECT * FROM WorkOrder WHERE OWNER = $LoggedInUser"));
        // Each entry is a table, a column and a sub-module ID. The third entry's null ID is
        // printed as "null" through String.valueOf.
        String[][] filters = {{"AccountDefinition", "ORG_NAME", "207"}, {"RequestTemplate_List", "TEMPLATENAME", "57"}, {"AccountDefinition", "ORG_NAME", null}};
        for (String[] filter : filters) {
            SelectQueryImpl sql = reports.constructSQL(filter[0], filter[1], filter[2]);
            System.out.println("constructSQL(" + String.join(", ", filter[0], filter[1], String.valueOf(filter[2])) + "): "
                    + DataAccessUtil.getInstance().getColumnValues(sql, filter[1]));
        }
        Criteria reportsLeft = reports.getRestrictedModulesCriteria(null);
        System.out.println("reports left: " + values("CustomReport_Details", "REPORT_NAME", reportsLeft));
        // getSDUserTypeID throws when the store has no "Requester" type, which ends the run.
        Criteria notRequesters = new Criteria(Column.getColumn("SDUser", "TYPEID"), ServiceDeskUtil.getInstance().getSDUserTypeID("Requester"), QueryConstants.NOT_EQUAL);
        Criteria accountManagers = reports.handleAccountManagerSQL("211", notRequesters);
        System.out.println("handleAccountManagerSQL(211): " + accountManagers);
        System.out.println("  users left: " + values("SDUser", "FIRST_NAME", accountManagers));
        System.out.println("API names: " + reports.getAPINames());

        System.out.println("\n== Request pickers");
        // Keeps technicians or account managers. Either type missing from SDUserType throws and
        // ends the run.
        Criteria pickerCriteria = new Criteria(Column.getColumn("SDUser", "TYPEID"), ServiceDeskUtil.getInstance().getSDUserTypeID("Technician"), QueryConstants.EQUAL)
                .or(new Criteria(Column.getColumn("SDUser", "TYPEID"), ServiceDeskUtil.getInstance().getSDUserTypeID("AccountManager"), QueryConstants.EQUAL));
        System.out.println("picker criteria: " + pickerCriteria + "; users: " + values("SDUser", "FIRST_NAME", pickerCriteria));
        // Both fields get the same base criteria, so any difference in output comes from the
        // handler.
        for (String fieldName : new String[]{"approver", "requester"}) {
            Criteria allowed = SCPRequestMLAHandler.getInstance().modifyCriteriaForReferEntityAllowedValues(pickerCriteria, new Entity(), null,
                    new Field(fieldName), null, null, new ArrayList<>(), new APIRequest());
            System.out.println(fieldName + ": " + allowed + "; users: " + values("SDUser", "FIRST_NAME", allowed));
        }

        System.out.println("\n== Sign-in");
        List<ADSAuthDO> authenticators = List.of(new ADSAuthDO("TOTP"), new ADSAuthDO("Email OTP"));
        List<String> offered = new ArrayList<>();
        // Only the names of the authenticators that the call returns are printed.
        for (ADSAuthDO authDO : new SCPAuthImpl().getAuthenticatorsList(2L, authenticators, args[0], null)) {
            offered.add(authDO.getName());
        }
        System.out.println("authenticators offered to " + args[0] + ": " + offered);
    }

    /**
     * Reads one column from the rows of one table that meet the criteria; a null criteria reads
     * every row.
     */
    private static List<Object> values(String tableName, String columnName, Criteria criteria) {
        return DataAccessUtil.getInstance().getColumnValues(tableName, columnName, criteria);
    }
}
