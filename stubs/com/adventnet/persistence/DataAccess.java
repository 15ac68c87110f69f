/* Stand-in for the persistence framework's store (outside code, not served by any registry): an in-memory
   store, loaded once from the JSON file named by the system property "persistence.data", else from the
   classpath resource /data.json. No SQL and no schema: a table is the list of its rows. */
package com.adventnet.persistence;

import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Queries and writes run in memory under one class lock and throw no DataAccessException, unlike
 * the framework's get and update, which declare that checked exception for database failures.
 */
public final class DataAccess {
    private static Map<String, List<Row>> store;

    private DataAccess() {
    }

    private static synchronized List<Row> rows(String tableName) {
        if (store == null) {
            store = load();
        }
        return store.computeIfAbsent(tableName, name -> new ArrayList<>());
    }

    private static Map<String, List<Row>> load() {
        String file = System.getProperty("persistence.data");
        try (InputStream in = file != null ? Files.newInputStream(Paths.get(file)) : DataAccess.class.getResourceAsStream("/data.json")) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            Map<String, List<Row>> tables = new HashMap<>();
            for (String tableName : data.keySet()) {
                JSONArray array = data.getJSONArray(tableName);
                List<Row> rows = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    Row row = new Row(tableName);
                    for (String column : json.keySet()) {
                        Object value = json.get(column);
                        row.set(column, value == JSONObject.NULL ? null
                                : value instanceof Integer || value instanceof Long ? ((Number) value).longValue() : value);
                    }
                    rows.add(row);
                }
                tables.put(tableName, rows);
            }
            return tables;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the data file " + (file != null ? file : "/data.json"), e);
        }
    }

    /** Runs the query: the base table's rows, then each join, then the criteria; copies of every matching row. */
    public static synchronized DataObject get(SelectQueryImpl query) {
        List<Map<String, Row>> joined = new ArrayList<>();
        for (Row row : rows(query.getTableName())) {
            Map<String, Row> tuple = new LinkedHashMap<>();
            tuple.put(query.getTableName(), row);
            joined.add(tuple);
        }
        for (Join join : query.getJoins()) {
            List<Map<String, Row>> next = new ArrayList<>();
            for (Map<String, Row> tuple : joined) {
                Row baseRow = tuple.get(join.getBaseTableName());
                boolean matched = false;
                for (Row row : rows(join.getReferencedTableName())) {
                    if (baseRow != null && join.matches(baseRow, row)) {
                        Map<String, Row> longer = new LinkedHashMap<>(tuple);
                        longer.put(join.getReferencedTableName(), row);
                        next.add(longer);
                        matched = true;
                    }
                }
                if (!matched && join.getJoinType() == 1) {
                    next.add(tuple);
                }
            }
            joined = next;
        }
        DataObject result = new DataObject();
        Set<Row> added = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Map<String, Row> tuple : joined) {
            if (query.getCriteria() == null || query.getCriteria().matches(tuple)) {
                for (Row row : tuple.values()) {
                    if (added.add(row)) {
                        result.addRow(row.copy());
                    }
                }
            }
        }
        return result;
    }

    /** Stores the data object's rows: deleted rows leave the store, read rows are changed, new rows added. */
    public static synchronized void update(DataObject dataObject) {
        for (Row row : dataObject.deletedRows) {
            rows(row.getTableName()).remove(row.stored);
        }
        dataObject.deletedRows.clear();
        for (List<Row> tableRows : dataObject.tables.values()) {
            for (Row row : tableRows) {
                if (row.stored == null) {
                    Row stored = new Row(row.getTableName());
                    rows(row.getTableName()).add(stored);
                    row.stored = stored;
                }
                row.stored.values.putAll(row.values);
            }
        }
    }
}
