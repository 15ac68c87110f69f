/*
 * Looks up a product name by ID in ComponentDefinition, without the ISACTIVE filter that
 * SCPProductUtil.getProductsAsHash() applies.
 */
package com.adventnet.servicedesk.asset.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.servicedesk.utils.DataAccessUtil;

public class AssetUtil {
    private static AssetUtil instance = new AssetUtil();

    public static AssetUtil getInstance() {
        return instance;
    }

    /** The name of the product (component), active or not; null for an unknown ID. */
    public String getComponentName(Long componentId) {
        // getFirstValue reads COMPONENTNAME from the first matching row. COMPONENTID is matched by
        // equality.
        return (String) DataAccessUtil.getInstance().get("ComponentDefinition",
                new Criteria(Column.getColumn("ComponentDefinition", "COMPONENTID"), componentId, QueryConstants.EQUAL))
                .getFirstValue("ComponentDefinition", "COMPONENTNAME");
    }
}
