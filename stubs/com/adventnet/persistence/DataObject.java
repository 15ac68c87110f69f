/* Stand-in for the persistence framework's data object (outside code, not served by any registry):
   the rows of one or more tables, with the deletions to hand to the store's write. */
package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accessors here throw nothing and give null or an empty iterator for a missing table, where the
 * framework's getRow, getFirstValue and getRows declare DataAccessException.
 */
public class DataObject {
    final Map<String, List<Row>> tables = new LinkedHashMap<>();
    final List<Row> deletedRows = new ArrayList<>();

    public void addRow(Row row) {
        tables.computeIfAbsent(row.getTableName(), name -> new ArrayList<>()).add(row);
    }

    private List<Row> rows(String tableName) {
        return tables.getOrDefault(tableName, Collections.emptyList());
    }

    private List<Row> rows(String tableName, Criteria criteria) {
        List<Row> matching = new ArrayList<>();
        for (Row row : rows(tableName)) {
            if (criteria.matches(Map.of(tableName, row))) {
                matching.add(row);
            }
        }
        return matching;
    }

    public Row getRow(String tableName) {
        List<Row> rows = rows(tableName);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public Iterator<Row> getRows(String tableName) {
        return new ArrayList<>(rows(tableName)).iterator();
    }

    public Iterator<Row> getRows(String tableName, Criteria criteria) {
        return rows(tableName, criteria).iterator();
    }

    public Object getValue(String tableName, String columnName, Criteria criteria) {
        List<Row> rows = rows(tableName, criteria);
        return rows.isEmpty() ? null : rows.get(0).get(columnName);
    }

    public Object getFirstValue(String tableName, String columnName) {
        Row row = getRow(tableName);
        return row == null ? null : row.get(columnName);
    }

    public boolean containsTable(String tableName) {
        return !rows(tableName).isEmpty();
    }

    public boolean isEmpty() {
        return tables.values().stream().allMatch(List::isEmpty);
    }

    public void deleteRows(String tableName, Criteria criteria) {
        List<Row> matching = rows(tableName, criteria);
        rows(tableName).removeAll(matching);
        deletedRows.addAll(matching);
    }

    @Override
    public String toString() {
        return tables.toString();
    }
}
