/* Stand-in for the persistence framework's select query (outside code, not served by any registry). */
package com.adventnet.ds.query;

import java.util.ArrayList;
import java.util.List;

/**
 * Listed select columns go unused: this stub's DataAccess.get returns whole rows, unlike the
 * framework.
 */
public class SelectQueryImpl {
    private final Table table;
    private final List<Join> joins = new ArrayList<>();
    private final List<Column> selectColumns = new ArrayList<>();
    private Criteria criteria;

    public SelectQueryImpl(Table table) {
        this.table = table;
    }

    public String getTableName() {
        return table.getTableName();
    }

    public void addJoin(Join join) {
        joins.add(join);
    }

    public List<Join> getJoins() {
        return joins;
    }

    public void addSelectColumn(Column column) {
        selectColumns.add(column);
    }

    public List<Column> getSelectColumns() {
        return selectColumns;
    }

    public Criteria getCriteria() {
        return criteria;
    }

    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }
}
