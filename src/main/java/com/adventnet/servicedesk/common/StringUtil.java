/*
 * Splits delimited text into trimmed, non-empty tokens through one shared instance.
 */
package com.adventnet.servicedesk.common;

import java.util.StringTokenizer;
import java.util.Vector;

public class StringUtil {
    private static StringUtil instance = new StringUtil();

    public static StringUtil getInstance() {
        return instance;
    }

    /** The text's parts between delimiters, trimmed, empty parts left out; "12,15" gives ["12", "15"]. */
    public Vector makeVector(String text, String delimiter) {
        Vector<String> parts = new Vector<>();
        // StringTokenizer treats each character of delimiter as a separator, so ",;" splits on
        // either character, and adjacent separators give no token. A null text throws
        // NullPointerException.
        StringTokenizer tokenizer = new StringTokenizer(text, delimiter);
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken().trim();
            // Trimming can leave an empty token: "12, ,15" with "," gives ["12", "15"].
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }
}
