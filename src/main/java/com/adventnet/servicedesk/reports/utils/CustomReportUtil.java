/*
 * Serves the custom report module's lists of modules, columns, reports and API names.
 * getReportModules loads every Report_Modules row, asks getRestrictedModules which names to hide,
 * and returns the rest. In this class getRestrictedModules hides nothing and
 * getRestrictedModulesCriteria returns its input unchanged, so a subclass changes results only by
 * overriding them. getAPINames rebuilds its map through initAPINames on each call.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The custom report module's modules, columns, reports and queries. The base restricts nothing; an
 * edition narrows them by overriding the hooks.
 */
public class CustomReportUtil {
    /**
     * Used only by showUserReportProperties, which logs at FINE, so the message shows only when
     * this logger is set to that level or finer.
     */
    private static Logger logger = Logger.getLogger(CustomReportUtil.class.getName());

    /** The names of the report modules (Report_Modules) that the user may report on. */
    public List<String> getReportModules(Boolean isProduct) throws Exception {
        // The null criteria reads every module. The same data object is passed to
        // getRestrictedModules so that an override can decide from it.
        DataObject modules = DataAccessUtil.getInstance().get("Report_Modules", null);
        // Names are hidden by exact string match against this list.
        ArrayList<String> restricted = getRestrictedModules(isProduct, modules);
        List<String> names = new ArrayList<>();
        Iterator<Row> rows = modules.getRows("Report_Modules");
        while (rows.hasNext()) {
            String name = (String) rows.next().get("MODULE_NAME");
            if (!restricted.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    /**
     * Package-private, so only a subclass in this package can override it. Here it returns an
     * empty list and does not read isProduct.
     */
    ArrayList<String> getRestrictedModules(Boolean isProduct, DataObject dObj) throws Exception {
        return new ArrayList<>();
    }

    /** Limits ReportColumnDetails to the module's columns, joined to the given criteria. */
    public Criteria getReportColumnScopingCriteria(Long moduleId, Criteria criteria) throws Exception {
        // For example, moduleId 1 with a null criteria gives MODULE_ID = 1.
        Criteria moduleCriteria = new Criteria(Column.getColumn("ReportColumnDetails", "MODULE_ID"), moduleId, QueryConstants.EQUAL);
        return criteria == null ? moduleCriteria : criteria.and(moduleCriteria);
    }

    public void showUserReportProperties() {
        // Logs the user ID set on this thread by ServiceDeskUtil.setUserId, or null when none was
        // set.
        logger.log(Level.FINE, "report properties of user {0}", ServiceDeskUtil.getInstance().getUserId());
    }

    /** The query that fetches one column's values for a report filter. */
    public SelectQueryImpl constructSQL(String table_name, String column_name, String subModId) throws Exception {
        // Selects the one column with no criteria, so every row's value comes back. subModId is
        // not read here.
        SelectQueryImpl sql = new SelectQueryImpl(Table.getTable(table_name));
        sql.addSelectColumn(Column.getColumn(table_name, column_name));
        return sql;
    }

    public Criteria getRestrictedModulesCriteria(Criteria sdpCrit) throws Exception {
        // Returns the given criteria unchanged, null included.
        return sdpCrit;
    }

    public HashMap<String, HashMap<String, String>> getAPINames() throws Exception {
        return initAPINames();
    }

    /** TABLE_NAME to COLUMN_NAME to API_NAME, from ReportColumnDetails. */
    protected HashMap<String, HashMap<String, String>> initAPINames() throws Exception {
        // Rows that share a TABLE_NAME fill the same inner map, and a repeated TABLE_NAME and
        // COLUMN_NAME pair keeps the last API_NAME read. For example, the rows (WorkOrder, TITLE,
        // subject) and (WorkOrder, OWNER, technician) give {WorkOrder={TITLE=subject,
        // OWNER=technician}}.
        HashMap<String, HashMap<String, String>> columnAPINames = new HashMap<>();
        Iterator<Row> rows = DataAccessUtil.getInstance().get("ReportColumnDetails", null).getRows("ReportColumnDetails");
        while (rows.hasNext()) {
            Row row = rows.next();
            columnAPINames.computeIfAbsent((String) row.get("TABLE_NAME"), table -> new HashMap<>())
                    .put((String) row.get("COLUMN_NAME"), (String) row.get("API_NAME"));
        }
        return columnAPINames;
    }
}
