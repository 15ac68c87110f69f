/* Stand-in for the sign-in framework's authenticator entry (outside code, a sign-in service that is not
   rebuilt): one authenticator offered at sign-in, known by its name. */
package com.calvodex.ads.fw.authentication;

public class ADSAuthDO {
    private final String name;

    public ADSAuthDO(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
