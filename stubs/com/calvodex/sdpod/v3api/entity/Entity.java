/* Stand-in for the API framework's entity (outside code, not served by any registry); no member is called. */
package com.calvodex.sdpod.v3api.entity;

public class Entity {
}
