/* Stand-in for the persistence framework's sub-query column (outside code, not served by any registry):
   it stands for the values of the named column in the rows that the sub-query selects. */
package com.adventnet.ds.query;

import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.Row;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DerivedColumn {
    private final String columnName;
    private final SelectQueryImpl subQuery;

    public DerivedColumn(String columnName, SelectQueryImpl subQuery) {
        this.columnName = columnName;
        this.subQuery = subQuery;
    }

    public Object[] getValues() {
        List<Object> values = new ArrayList<>();
        Iterator<Row> rows = DataAccess.get(subQuery).getRows(subQuery.getTableName());
        while (rows.hasNext()) {
            values.add(rows.next().get(columnName));
        }
        return values.toArray();
    }

    @Override
    public String toString() {
        return "(SELECT " + columnName + " FROM " + subQuery.getTableName() + " WHERE " + subQuery.getCriteria() + ")";
    }
}
