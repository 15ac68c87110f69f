/* Stand-in for the API framework's request (outside code, not served by any registry); no member is called. */
package com.calvodex.sdpod.v3api;

public class APIRequest {
}
