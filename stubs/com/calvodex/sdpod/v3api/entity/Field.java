/* Stand-in for the API framework's entity field (outside code, not served by any registry). */
package com.calvodex.sdpod.v3api.entity;

public class Field {
    private final String name;

    public Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
