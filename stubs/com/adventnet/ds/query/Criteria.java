/* Stand-in for the persistence framework's criteria (outside code, not served by any registry).
   A leaf compares one column with a value, an array of values (IN, NOT_IN) or a DerivedColumn; a node
   joins two criteria with " AND " or " OR ". Values compare by their text, numbers by their value. A null
   value asks whether the column value is missing or null (EQUAL) or not (any other comparator); otherwise
   a missing or null column value meets no leaf. */
package com.adventnet.ds.query;

import com.adventnet.persistence.Row;

import java.util.Arrays;
import java.util.Map;

public class Criteria {
    private Column column;
    private Object value;
    private int comparator;
    private boolean caseSensitive = true;
    private Criteria leftCriteria;
    private Criteria rightCriteria;
    private String operator;

    public Criteria(Column column, Object value, int comparator) {
        this(column, value, comparator, true);
    }

    public Criteria(Column column, Object value, int comparator, boolean caseSensitive) {
        this.column = column;
        this.value = value;
        this.comparator = comparator;
        this.caseSensitive = caseSensitive;
    }

    private Criteria(Criteria leftCriteria, String operator, Criteria rightCriteria) {
        this.leftCriteria = leftCriteria;
        this.operator = operator;
        this.rightCriteria = rightCriteria;
    }

    public Criteria and(Criteria criteria) {
        return new Criteria(this, " AND ", criteria);
    }

    public Criteria or(Criteria criteria) {
        return new Criteria(this, " OR ", criteria);
    }

    public Criteria getLeftCriteria() {
        return leftCriteria;
    }

    public Criteria getRightCriteria() {
        return rightCriteria;
    }

    public String getOperator() {
        return operator;
    }

    public Column getColumn() {
        return column;
    }

    /** Evaluates the criteria on one joined row: table name to that table's row. */
    public boolean matches(Map<String, Row> rows) {
        if (operator != null) {
            return " AND ".equals(operator) ? leftCriteria.matches(rows) && rightCriteria.matches(rows)
                    : leftCriteria.matches(rows) || rightCriteria.matches(rows);
        }
        Row row = rows.get(column.getTableName());
        Object actual = row == null ? null : row.get(column.getColumnName());
        if (value == null) {
            return (comparator == QueryConstants.EQUAL) == (actual == null);
        }
        if (actual == null) {
            return false;
        }
        Object[] values = value instanceof DerivedColumn ? ((DerivedColumn) value).getValues()
                : value instanceof Object[] ? (Object[]) value : new Object[]{value};
        switch (comparator) {
            case QueryConstants.EQUAL:
            case QueryConstants.IN:
                return contains(values, actual);
            case QueryConstants.NOT_EQUAL:
            case QueryConstants.NOT_IN:
                return !contains(values, actual);
            case QueryConstants.LESS_EQUAL:
                return compare(actual, values[0]) <= 0;
            case QueryConstants.GREATER_EQUAL:
                return compare(actual, values[0]) >= 0;
            default:
                throw new IllegalArgumentException("Unknown comparator " + comparator);
        }
    }

    private boolean contains(Object[] values, Object actual) {
        for (Object candidate : values) {
            if (candidate != null && compare(actual, candidate) == 0) {
                return true;
            }
        }
        return false;
    }

    private int compare(Object actual, Object expected) {
        if (actual instanceof Number && expected instanceof Number) {
            return Double.compare(((Number) actual).doubleValue(), ((Number) expected).doubleValue());
        }
        String text = String.valueOf(actual);
        return caseSensitive ? text.compareTo(String.valueOf(expected)) : text.compareToIgnoreCase(String.valueOf(expected));
    }

    @Override
    public String toString() {
        if (operator != null) {
            return "(" + leftCriteria + operator + rightCriteria + ")";
        }
        String symbol = switch (comparator) {
            case QueryConstants.EQUAL -> "=";
            case QueryConstants.NOT_EQUAL -> "!=";
            case QueryConstants.IN -> "IN";
            case QueryConstants.NOT_IN -> "NOT IN";
            case QueryConstants.LESS_EQUAL -> "<=";
            default -> ">=";
        };
        String text = value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value);
        return column + " " + symbol + " " + text;
    }
}
