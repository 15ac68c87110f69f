package com.calvodex.adsf.impl;

import com.calvodex.ads.fw.authentication.ADSAuthDO;

import java.util.List;

/**
 * The sign-in framework's hook for the authenticators offered to a user.
 */
public class SDAuthImpl {
    /** Offers every authenticator that the framework hands in. */
    public List<ADSAuthDO> getAuthenticatorsList(Long authFactorLevel, List<ADSAuthDO> authDOs, String loginName, String domainName) {
        return authDOs;
    }
}
