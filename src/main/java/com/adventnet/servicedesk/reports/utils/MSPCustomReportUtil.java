package com.adventnet.servicedesk.reports.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;

/**
 * Report column restrictions of the account-based editions.
 */
public class MSPCustomReportUtil {
    private static MSPCustomReportUtil instance = new MSPCustomReportUtil();

    /** The sub-modules that hold the accounts' additional fields. */
    public static Long[] accAdditionalFieldSubModuleIds = {208L};

    public static MSPCustomReportUtil getInstance() {
        return instance;
    }

    /** Hides the columns of AccountDefinition, joined to the given criteria. */
    public Criteria getViewAccountInfoRoleCriteria(Long moduleId, Criteria criteria) {
        return and(criteria, new Criteria(Column.getColumn("ReportColumnDetails", "TABLE_NAME"), "AccountDefinition", QueryConstants.NOT_EQUAL));
    }

    /** Hides the columns whose columnName value is one of ids, joined to the given criteria. */
    public Criteria getRestrictedColumnsCriteria(Long moduleId, Object[] ids, Criteria criteria, String columnName) {
        return and(criteria, new Criteria(Column.getColumn("ReportColumnDetails", columnName), ids, QueryConstants.NOT_IN));
    }

    private Criteria and(Criteria criteria, Criteria restriction) {
        return criteria == null ? restriction : criteria.and(restriction);
    }
}
