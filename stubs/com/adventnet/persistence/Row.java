/* Stand-in for the persistence framework's table row (outside code, not served by any registry).
   A row read from the store remembers the stored row it copies, so that a write can find it. */
package com.adventnet.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

public class Row {
    private final String tableName;
    final Map<String, Object> values = new LinkedHashMap<>();
    Row stored;

    public Row(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public Object get(String columnName) {
        return values.get(columnName);
    }

    public void set(String columnName, Object value) {
        values.put(columnName, value);
    }

    Row copy() {
        Row copy = new Row(tableName);
        copy.values.putAll(values);
        copy.stored = this;
        return copy;
    }

    @Override
    public String toString() {
        return tableName + values;
    }
}
