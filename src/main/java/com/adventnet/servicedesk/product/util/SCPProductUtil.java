/*
 * Maps product IDs to names in two ways: every active product, or the products of one account
 * through AccountProducts. Both overloads hand their query result to toHash. toHash reads only the
 * ComponentDefinition rows of that result.
 */
package com.adventnet.servicedesk.product.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Products (ComponentDefinition rows) by ID and name.
 */
public class SCPProductUtil {
    private static SCPProductUtil instance = new SCPProductUtil();

    public static SCPProductUtil getInstance() {
        return instance;
    }

    /** The active products, ID to name. */
    public Map getProductsAsHash() {
        return toHash(DataAccessUtil.getInstance().get("ComponentDefinition",
                new Criteria(Column.getColumn("ComponentDefinition", "ISACTIVE"), true, QueryConstants.EQUAL)));
    }

    /** The products that the account has (AccountProducts), ID to name. */
    public Map getProductsAsHash(Long accountId) {
        SelectQueryImpl query = new SelectQueryImpl(Table.getTable("AccountProducts"));
        // Matches AccountProducts.PRODUCTID with ComponentDefinition.COMPONENTID. ISACTIVE is not
        // tested on this path, so an account's inactive products are included.
        query.addJoin(new Join("AccountProducts", "ComponentDefinition", new String[]{"PRODUCTID"}, new String[]{"COMPONENTID"}, 2));
        query.setCriteria(new Criteria(Column.getColumn("AccountProducts", "ACCOUNTID"), accountId, QueryConstants.EQUAL));
        // toHash reads the joined ComponentDefinition rows, not the AccountProducts rows.
        return toHash(DataAccessUtil.getInstance().get(query));
    }

    private Map toHash(DataObject products) {
        // A LinkedHashMap keeps the store's order. A repeated COMPONENTID keeps its first position
        // and the last name read.
        Map<Long, String> hash = new LinkedHashMap<>();
        Iterator<Row> rows = products.getRows("ComponentDefinition");
        while (rows.hasNext()) {
            Row row = rows.next();
            hash.put((Long) row.get("COMPONENTID"), (String) row.get("COMPONENTNAME"));
        }
        return hash;
    }
}
