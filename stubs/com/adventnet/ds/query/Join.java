/* Stand-in for the persistence framework's join (outside code, not served by any registry).
   Type 1 is a left join, type 2 an inner join; rows meet where every column pair holds the same text. */
package com.adventnet.ds.query;

import com.adventnet.persistence.Row;

public class Join {
    private final String baseTableName;
    private final String referencedTableName;
    private final String[] baseColumns;
    private final String[] referencedColumns;
    private final int joinType;

    public Join(String baseTableName, String referencedTableName, String[] baseColumns, String[] referencedColumns, int joinType) {
        this.baseTableName = baseTableName;
        this.referencedTableName = referencedTableName;
        this.baseColumns = baseColumns;
        this.referencedColumns = referencedColumns;
        this.joinType = joinType;
    }

    public String getBaseTableName() {
        return baseTableName;
    }

    public String getReferencedTableName() {
        return referencedTableName;
    }

    public int getJoinType() {
        return joinType;
    }

    public boolean matches(Row baseRow, Row referencedRow) {
        for (int i = 0; i < baseColumns.length; i++) {
            Object value = baseRow.get(baseColumns[i]);
            if (value == null || !String.valueOf(value).equals(String.valueOf(referencedRow.get(referencedColumns[i])))) {
                return false;
            }
        }
        return true;
    }
}
