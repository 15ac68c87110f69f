/*
 * Limits the authenticators offered at login to users for whom TFA is enforced. The user ID is
 * resolved from the login and domain names and checked through the shared SCPTFAUtil instance.
 * Users outside the enforced types get an empty list, and all others get the parent's list.
 */
package com.calvodex.adsf.impl;

import com.adventnet.authentication.util.AuthUtil;
import com.calvodex.ads.fw.authentication.ADSAuthDO;
import com.calvodex.adsf.utils.SCPTFAUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class SCPAuthImpl extends SDAuthImpl{
    private static Logger logger = Logger.getLogger(SCPAuthImpl.class.getName());

    @Override
    public List<ADSAuthDO> getAuthenticatorsList(Long authFactorLevel, List<ADSAuthDO> authDOs, String loginName, String domainName) {
        try {
            if (!SCPTFAUtil.getInstance().isTFA_ApplicableforUser(AuthUtil.getUserId(loginName, domainName))) {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            // Lookup failures are rethrown unchecked, so the caller gets either a list or an
            // exception.
            throw new RuntimeException(e);
        }
        return super.getAuthenticatorsList(authFactorLevel, authDOs, loginName, domainName);
    }
}
