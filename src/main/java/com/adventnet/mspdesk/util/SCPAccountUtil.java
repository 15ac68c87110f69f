/*
 * Lists the accounts of the current thread's helpdesk and builds criteria that limit
 * AccountDefinition queries to those accounts. getAllAccounts joins AccountDefinition to
 * PortalAccounts and keeps the rows whose PORTALID equals MDHThreadLocal.getHelpdesk(), so the
 * helpdesk must be set on the calling thread first. addSCPCriteria calls getAllAccounts(true) and
 * turns the resulting IDs into an IN restriction. One shared instance serves every caller and has
 * no other fields.
 */
package com.adventnet.mspdesk.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.calvodex.mdh.MDHThreadLocal;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The accounts (AccountDefinition rows) of the thread's helpdesk.
 */
public class SCPAccountUtil {
    private static SCPAccountUtil instance = new SCPAccountUtil();

    public static SCPAccountUtil getInstance() {
        return instance;
    }

    /** The helpdesk's accounts, ID to name; false leaves out the sub-accounts. */
    public Map getAllAccounts(boolean includeSubAccounts) {
        SelectQueryImpl query = new SelectQueryImpl(Table.getTable("AccountDefinition"));
        // The join pairs AccountDefinition.ORG_ID with PortalAccounts.ACCOUNTID, so the PORTALID
        // test below can filter accounts by helpdesk.
        query.addJoin(new Join("AccountDefinition", "PortalAccounts", new String[]{"ORG_ID"}, new String[]{"ACCOUNTID"}, 2));
        Criteria criteria = new Criteria(Column.getColumn("PortalAccounts", "PORTALID"), MDHThreadLocal.getHelpdesk(), QueryConstants.EQUAL);
        if (!includeSubAccounts) {
            // The null criteria reads the whole mapping table, not only this helpdesk's rows.
            // Every ID found there is excluded.
            Object[] subAccountIds = DataAccessUtil.getInstance().getColumnValues("SubAccountToAccMapping", "SUBACCOUNTID", null).toArray();
            criteria = criteria.and(new Criteria(Column.getColumn("AccountDefinition", "ORG_ID"), subAccountIds, QueryConstants.NOT_IN));
        }
        query.setCriteria(criteria);
        // A LinkedHashMap keeps the accounts in the order the store returned them.
        Map<Long, String> accounts = new LinkedHashMap<>();
        Iterator<Row> rows = DataAccessUtil.getInstance().get(query).getRows("AccountDefinition");
        while (rows.hasNext()) {
            Row row = rows.next();
            accounts.put((Long) row.get("ORG_ID"), (String) row.get("ORG_NAME"));
        }
        return accounts;
    }

    /** Limits AccountDefinition to the helpdesk's accounts, joined to the given criteria. */
    public Criteria addSCPCriteria(Criteria criteria) {
        // The ID list is read when this method is called and fixed into the criteria. For example,
        // accounts {5: "A", 9: "B"} give ORG_ID IN (5, 9). Sub-accounts are included.
        Criteria scpCriteria = new Criteria(Column.getColumn("AccountDefinition", "ORG_ID"), getAllAccounts(true).keySet().toArray(), QueryConstants.IN);
        // A null criteria returns the account restriction alone; otherwise the restriction is
        // ANDed onto the given criteria.
        return criteria == null ? scpCriteria : criteria.and(scpCriteria);
    }
}
