package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads and writes the store for the application's utilities.
 */
public class DataAccessUtil {
    private static DataAccessUtil instance = new DataAccessUtil();

    public static DataAccessUtil getInstance() {
        return instance;
    }

    public DataObject get(SelectQueryImpl query) {
        return DataAccess.get(query);
    }

    /** The rows of one table that meet the criteria; a null criteria gives every row. */
    public DataObject get(String tableName, Criteria criteria) {
        return get(query(tableName, criteria));
    }

    private SelectQueryImpl query(String tableName, Criteria criteria) {
        SelectQueryImpl query = new SelectQueryImpl(Table.getTable(tableName));
        query.setCriteria(criteria);
        return query;
    }

    /** One column's values in the rows of one table that meet the criteria, in the store's order. */
    public List<Object> getColumnValues(String tableName, String columnName, Criteria criteria) {
        return getColumnValues(query(tableName, criteria), columnName);
    }

    /** One column's values in the rows of the query's base table that the query selects. */
    public List<Object> getColumnValues(SelectQueryImpl query, String columnName) {
        List<Object> values = new ArrayList<>();
        Iterator<Row> rows = get(query).getRows(query.getTableName());
        while (rows.hasNext()) {
            values.add(rows.next().get(columnName));
        }
        return values;
    }

    public void update(DataObject dataObject) {
        DataAccess.update(dataObject);
    }
}
