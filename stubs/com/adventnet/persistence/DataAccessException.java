/* Stand-in for the persistence framework's exception (outside code, not served by any registry). */
package com.adventnet.persistence;

public class DataAccessException extends Exception {
    public DataAccessException(String message) {
        super(message);
    }
}
