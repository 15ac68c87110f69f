/* Stand-in for the persistence framework's comparator constants (outside code, not served by any registry). */
package com.adventnet.ds.query;

public interface QueryConstants {
    int EQUAL = 0;
    int NOT_EQUAL = 1;
    int IN = 8;
    int NOT_IN = 9;
    int LESS_EQUAL = 5;
    int GREATER_EQUAL = 7;
}
