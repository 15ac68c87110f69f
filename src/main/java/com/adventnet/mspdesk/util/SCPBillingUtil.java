/*
 * Builds, without running it, the query for one account's contracts that overlap a period; the
 * caller executes the query.
 */
package com.adventnet.mspdesk.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;

public class SCPBillingUtil {
    private static SCPBillingUtil instance = new SCPBillingUtil();

    public static SCPBillingUtil getInstance() {
        return instance;
    }

    /** The account's contracts whose dates meet the period from start to end (epoch millis, both included). */
    public SelectQueryImpl getContractsInBetweenSql(Long accountId, Long start, Long end) {
        SelectQueryImpl query = new SelectQueryImpl(Table.getTable("AccountContract"));
        // Two ranges overlap when the contract starts no later than the period's end and ends no
        // earlier than its start. For the period 100–200, a contract from 150 to 300 matches (150
        // ≤ 200 and 300 ≥ 100), while one from 201 to 300 does not.
        query.setCriteria(new Criteria(Column.getColumn("AccountContract", "ACCOUNTID"), accountId, QueryConstants.EQUAL)
                .and(new Criteria(Column.getColumn("AccountContract", "FROMDATE"), end, QueryConstants.LESS_EQUAL))
                .and(new Criteria(Column.getColumn("AccountContract", "TODATE"), start, QueryConstants.GREATER_EQUAL)));
        return query;
    }
}
