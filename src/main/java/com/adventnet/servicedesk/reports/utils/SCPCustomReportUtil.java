/*
 * Narrows custom-report metadata for this edition by letting the superclass build each result
 * first and then adding restrictions from the current user's roles, the enabled modules and the
 * license type. Modules and reports are hidden by name, report columns by display name, and
 * constructSQL adds account joins or filters chosen by sub-module ID. parseReportQuery puts the
 * logged-in user's name into raw report SQL. handleAccountManagerSQL and initAPINames adjust a
 * criteria and the API name map that callers pass in or get back.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DerivedColumn;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.mspdesk.util.SCPAccountUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.mdh.MDHLicense;
import com.calvodex.servicedesk.reports.data.SCPReportDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SCPCustomReportUtil extends CustomReportUtil {

    private static Logger logger = Logger.getLogger(SCPCustomReportUtil.class.getName());

        /* Retrieving Restricted modules. */
    @Override
    ArrayList<String> getRestrictedModules(Boolean isProduct, DataObject dObj) throws Exception
    {
        // Starts from the superclass list and only appends to it, so a name can appear more than
        // once; nothing is ever removed.
        ArrayList<String> al = super.getRestrictedModules(isProduct, dObj);
        al.add("Department");
        al.add("User");
        al.add("Base Element");
        al.add("Account");
        al.add("Services");
        al.add("Support Group");
                if(!ServiceDeskUtil.getInstance().isUserContainsRole("ViewAccounts"))
            al.add("common.account");
        if(!ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin"))
            al.add("sdp.contract.addNew.head");
        // The license type is compared ignoring case, so "standard" and "STANDARD" both match;
        // getLicenseType must not return null here.
        if(MDHLicense.getInstance().getLicenseType().equalsIgnoreCase("Standard"))
            al.add("sdp.contract.addNew.head");
        if(!ServiceDeskUtil.getInstance().isModuleEnabled("Survey")){
            al.add("sdp.header.survey");
        }
        if(!ServiceDeskUtil.getInstance().isUserContainsRole("ViewAccounts"))
            al.add("common.account");
        if(!ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin"))
            al.add("sdp.contract.addNew.head");
        // A null isProduct skips this block; only an explicit false hides "All Assets".
        if(isProduct!= null && !isProduct)
    {
        al.add("All Assets");
    }
        // With the Product module off, every direct child of the "All Assets" module is hidden
        // too, found through PARENT_ID; deeper descendants are not walked. dObj must hold an "All
        // Assets" row in Report_Modules whose MODULE_ID converts to a Long.
        if(dObj!=null && !ServiceDeskUtil.getInstance().isModuleEnabled("Product"))
    {
          String parent = (dObj.getValue("Report_Modules","MODULE_ID",new Criteria(Column.getColumn("Report_Modules", "MODULE_NAME"), "All Assets", QueryConstants.EQUAL, false))).toString();
          Iterator it = dObj.getRows("Report_Modules",new Criteria(Column.getColumn("Report_Modules", "PARENT_ID"), new Long(parent), QueryConstants.EQUAL));
          while(it.hasNext())
          {
              Row row = (Row)it.next();
              al.add((String)row.get("MODULE_NAME"));
          }
    }
        return al;
    }
       /* Excludes restricted columns from the report column scoping criteria */
    @Override
    public Criteria getReportColumnScopingCriteria(Long moduleId, Criteria criteria) throws Exception{
    // The superclass result may be null, which is why the return below checks for it.
    criteria = super.getReportColumnScopingCriteria(moduleId, criteria);
                Criteria newCri = null;
                List list = new ArrayList();
                if(!ServiceDeskUtil.getInstance().isModuleEnabled("Product")){
                    list.add("sdp.admin.leftpanel.assetmgmt.product");
                    list.add("sdp.inventory.asset.listview.product");
                    list.add("sdp.admin.product.listview.type");
                    list.add("sdp.admin.leftpanel.assetmgmt.producttype");
                    list.add("sdp.product.inactive.status");
                    list.add("msp.report.sale.date");
                    list.add("sdp.admin.product.listview.warrantyperiod");
                    list.add("msp.report.no.units");
                    list.add("msp.report.unit.price");
                    list.add("msp.report.net.price");
                }
                // Same case-insensitive license check as in getRestrictedModules, here hiding
                // contract and billing columns by their display-name key.
                if(MDHLicense.getInstance().getLicenseType().equalsIgnoreCase("Standard")){
                    list.add("msp.contract.name");
                    list.add("msp.contract.no");
                    list.add("msp.billing.status");
                }
                // Users without ViewAccountInfo get two more restrictions: one for account info
                // columns, and one that drops the account additional-field sub-modules by
                // SUBMODULE_ID.
                if(!ServiceDeskUtil.getInstance().isUserContainsRole("ViewAccountInfo")){
                    criteria = MSPCustomReportUtil.getInstance().getViewAccountInfoRoleCriteria(moduleId, criteria);
                    criteria = MSPCustomReportUtil.getInstance().getRestrictedColumnsCriteria(moduleId, MSPCustomReportUtil.accAdditionalFieldSubModuleIds, criteria, "SUBMODULE_ID");

                }
                // The final false makes the NOT_IN match ignore case. The criteria is built even
                // when no key was added, for example with Product enabled and a non-Standard
                // license.
                newCri = new Criteria(Column.getColumn("ReportColumnDetails", "DISPLAY_NAME"), list.toArray(), QueryConstants.NOT_IN, false);
                if(criteria == null) {
                    return newCri;
                }
                else {
                    return criteria.and(newCri);
                }
}

/**
 * Returns the query unchanged if anything throws; a null query hits indexOf, is logged at INFO and
 * comes back as null.
 */
public String parseReportQuery(Long userId,String query){
try{
    String loggedInUserTemplate = "$LoggedInUser";
    this.showUserReportProperties();
    logger.log(Level.FINE, "query before modify is {0}", query);
    // The test is > 0, so replacement runs only when the first placeholder is not at index 0. Once
    // it runs, String.replace substitutes every occurrence.
    if (query.indexOf(loggedInUserTemplate) > 0) {
        String userName = ServiceDeskUtil.getInstance().getUserName(userId);
        // escape quotes so the user name stays a single SQL string literal
        if (userName != null) {
            userName = userName.replace("'", "''");
        }
        // A name such as O'Neil becomes 'O''Neil'; a null name becomes the quoted text 'null'.
        userName = "'"+userName+"'";
	query = query.replace(loggedInUserTemplate, userName);
	logger.log(Level.FINE, "query modified to {0}", query);
    }

}catch(Exception ex){
     logger.log(Level.INFO, "exception" , ex);
    }
return query;
}

     /**
      * The sub-module branches are checked first, so they win even when table_name is
      * AccountDefinition. Both of them replace, rather than extend, the criteria the superclass
      * built.
      */
     @Override
    public SelectQueryImpl constructSQL( String table_name,String column_name, String subModId) throws Exception{
        SelectQueryImpl sql = super.constructSQL( table_name, column_name,subModId);
        if(subModId!=null && (subModId.equals("207") || subModId.equals("256") || subModId.equals("1020"))) {
            sql.addJoin(new Join("AccountDefinition", "PortalAccounts", new String[]{"ORG_ID"}, new String[]{"ACCOUNTID"}, 1));
            sql.addJoin(new Join("AccountDefinition", "SubAccountToAccMapping", new String[]{"ORG_ID"}, new String[]{"SUBACCOUNTID"}, 2));
            Map portalAccs = SCPAccountUtil.getInstance().getAllAccounts(false);
            // Restricts rows to sub-accounts whose parent account ID is a key of the map from
            // getAllAccounts(false).
            sql.setCriteria(new Criteria(Column.getColumn("SubAccountToAccMapping", "ACCOUNTID"), portalAccs.keySet().toArray(), QueryConstants.IN));
        }
        else if(subModId!=null && subModId.equals("57")) {
            sql.setCriteria(new Criteria(Column.getColumn("RequestTemplate_List", "TEMPLATENAME"),"Default Service Item",QueryConstants.NOT_EQUAL));
        }else if("AccountDefinition".equals(table_name)){
           // Only this branch keeps the superclass criteria, passing it through addSCPCriteria.
           Criteria crit = sql.getCriteria();
           sql.setCriteria(SCPAccountUtil.getInstance().addSCPCriteria(crit));
        }
         return sql;
    }
    @Override
    public Criteria getRestrictedModulesCriteria(Criteria sdpCrit) throws Exception {
        sdpCrit = super.getRestrictedModulesCriteria(sdpCrit);
        List<String> list = new ArrayList<String>(1);
        list.add("sdp.reports.reportHome.RByDepart");
        list.add("sdp.reports.reportHome.CRByDepartment");
        list.add("sdp.reports.reportHome.ODRByDepartment");
        list.add("sdp.reports.reportHome.ORByDeportment");
        list.add("sdp.reports.reportLeftPanel.HDRByDept");
        list.add("sdp.reports.reportLeftPanel.RRbyDept");
        list.add("sdp.folder.completedprojects.requestcounts");
        list.add("sdp.folder.pendingprojects.requestcounts");
        list.add("sdp.folder.completedprojects.arcreqcounts");
        list.add("sdp.folder.pendingprojects.arcreqcounts");
        list.add("sdp.reports.reportHome.SResultByDepart");
        list.add("sdp.reports.reportHome.ReportbyDept");
        Criteria scpCrit = new Criteria(Column.getColumn("CustomReport_Details", "REPORT_NAME"), list.toArray(), QueryConstants.NOT_IN, false);
        if (sdpCrit != null) {
            sdpCrit = sdpCrit.and(scpCrit);
        } else {
            sdpCrit = scpCrit;
        }
        return sdpCrit;
    }
    /**
     * Only sub-module "211" changes cri, which must then be non-null. It adds SDUser.TYPEID IN
     * (TYPEID of every SDUserType row whose TYPE is AccountManager). Any other ID returns cri as
     * given.
     */
    public Criteria handleAccountManagerSQL(String subModId,Criteria cri) throws Exception
    {
         if("211".equals(subModId)){
              SelectQueryImpl accMgrSQL = new SelectQueryImpl(Table.getTable("SDUserType"));
              accMgrSQL.addSelectColumn(Column.getColumn("SDUserType","TYPEID"));
              accMgrSQL.setCriteria(new Criteria(Column.getColumn("SDUserType", "TYPE"),"AccountManager",QueryConstants.EQUAL));
              DerivedColumn column = new DerivedColumn("TYPEID",accMgrSQL);
              cri = cri.and(new Criteria(Column.getColumn("SDUser","TYPEID"),column,QueryConstants.IN));
         }
         return cri;
    }
    @Override
    protected HashMap<String, HashMap<String, String>> initAPINames() throws Exception{
        HashMap<String, HashMap<String, String>> columnAPINames = super.initAPINames();
        SCPReportDataUtil.getInstance().modifyAPINamesForMSP(columnAPINames);
        return columnAPINames;
    }
}
