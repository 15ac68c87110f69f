/*
 * Decides whether TFA applies to a user by matching the user's SDUser type against a list of
 * enforced user type IDs. The list is read from the ENFORCED_ROLES value of the TFA_CONFIG global
 * configuration. Each name is mapped to its type ID, and the result is cached on the single shared
 * instance for later calls.
 */
package com.calvodex.adsf.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class SCPTFAUtil extends SCPMSPTFAUtil {
	private static Logger logger = Logger.getLogger(SCPTFAUtil.class.getName());
	private static SCPTFAUtil scpTFAUtil = new SCPTFAUtil();
	/**
	 * Stays null until the first successful getTfaEnforcedUserTypes call, and this class never
	 * resets it afterwards.
	 */
	public List<Long> tfaEnforcedUserTypes = null;

	public static SCPTFAUtil getInstance() {
		return scpTFAUtil;
	}

	public List<Long> getTfaEnforcedUserTypes() throws Exception {
		if (tfaEnforcedUserTypes == null) {
			String enforcedUserTypeNames = GlobalConfigUtil.getInstance().getGlobalConfigValue("ENFORCED_ROLES", "TFA_CONFIG");
			logger.log(Level.INFO, "enforcedUserTypeNames: {0}", enforcedUserTypeNames);
			// Each comma-separated name is passed to the type lookup as is, spaces included. If
			// one lookup throws, the assignment never happens and the cache stays null, so the
			// next call retries the whole list.
			tfaEnforcedUserTypes = Arrays.stream(enforcedUserTypeNames.split(",")).map(enforcedUserTypeName ->{
                try {
                    return ServiceDeskUtil.getInstance().getSDUserTypeID(enforcedUserTypeName);
                } catch (Exception e) {throw new RuntimeException(e);}
            }).collect(Collectors.toList());
			logger.log(Level.INFO, "tfaEnforcedUserTypes: {0}", tfaEnforcedUserTypes);
		}
		return tfaEnforcedUserTypes;
	}

	public boolean isTFA_ApplicableforUser(Long userID) {
		try {
			DataObject userDO = ServiceDeskUtil.getInstance().getUserFromLRUCache(userID);
			// the user's type must be one of the enforced user types
			boolean isEnforced = !userDO.isEmpty() && userDO.containsTable("SDUser") && userDO.getRows("SDUser", new Criteria(Column.getColumn("SDUser", "TYPEID"), getTfaEnforcedUserTypes().toArray(), QueryConstants.IN)).hasNext();
			logger.log(Level.INFO, "In isTFA_ApplicableforUser, userID: {0}, isEnforced: {1}", new Object[]{userID,isEnforced});
			return isEnforced;
		} catch (Exception e) {
			// Failures such as a null result from the cache surface as unchecked exceptions, not
			// as false.
			throw new RuntimeException(e);
		}
	}
}
