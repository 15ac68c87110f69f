/* Stand-in for the persistence framework's column reference (outside code, not served by any registry).
   The column name "*" stands for every column of the table. */
package com.adventnet.ds.query;

public class Column {
    private final String tableName;
    private final String columnName;

    public Column(String tableName, String columnName) {
        this.tableName = tableName;
        this.columnName = columnName;
    }

    public static Column getColumn(String tableName, String columnName) {
        return new Column(tableName, columnName);
    }

    public String getTableName() {
        return tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnAlias() {
        return columnName;
    }

    @Override
    public String toString() {
        return tableName + "." + columnName;
    }
}
