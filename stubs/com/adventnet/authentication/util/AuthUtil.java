/* Stand-in for the sign-in framework's user lookup (outside code, a sign-in service that is not rebuilt):
   finds the user's ID in the store's AaaLogin rows. */
package com.adventnet.authentication.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;

public class AuthUtil {
    /** The ID of the user who signs in as loginName; a null domainName matches any domain. */
    public static Long getUserId(String loginName, String domainName) {
        Criteria criteria = new Criteria(Column.getColumn("AaaLogin", "NAME"), loginName, QueryConstants.EQUAL);
        if (domainName != null) {
            criteria = criteria.and(new Criteria(Column.getColumn("AaaLogin", "DOMAINNAME"), domainName, QueryConstants.EQUAL));
        }
        SelectQueryImpl query = new SelectQueryImpl(Table.getTable("AaaLogin"));
        query.setCriteria(criteria);
        return (Long) DataAccess.get(query).getFirstValue("AaaLogin", "USER_ID");
    }
}
