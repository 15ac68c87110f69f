/*
 * Checks two hooks: SCPAuthImpl, which offers authenticators only for some login names, and
 * SCPRequestMLAHandler, which rewrites a picker's allowed-values criteria for each field. The
 * allowed helper fills every argument except the base criteria and the field name with empty or
 * null values, so here the handler's result depends on those two alone.
 */
package com.calvodex.adsf.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.calvodex.ads.fw.authentication.ADSAuthDO;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.servicedesk.workorder.approval.handler.SCPRequestMLAHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SignInAndPickersTest {

    @Test
    public void onlyUsersOfAnEnforcedTypeAreOfferedAuthenticators() {
        List<ADSAuthDO> authenticators = List.of(new ADSAuthDO("TOTP"));
        // The administrator login keeps the list passed in, while the accountmanager login gets an
        // empty one.
        assertEquals(authenticators, new SCPAuthImpl().getAuthenticatorsList(2L, authenticators, "administrator", "local"));
        assertTrue(new SCPAuthImpl().getAuthenticatorsList(2L, authenticators, "accountmanager", "local").isEmpty());
    }

    private Criteria allowed(Criteria base, String fieldName) throws Exception {
        return SCPRequestMLAHandler.getInstance().modifyCriteriaForReferEntityAllowedValues(base, new Entity(), null,
                new Field(fieldName), null, null, new ArrayList<>(), new APIRequest());
    }

    @Test
    public void userPickersSwapEveryUserTypeConditionAndKeepTheTree() throws Exception {
        Criteria technicians = new Criteria(Column.getColumn("SDUser", "TYPEID"), 1L, QueryConstants.EQUAL);
        Criteria notSam = new Criteria(Column.getColumn("SDUser", "FIRST_NAME"), "Sam", QueryConstants.NOT_EQUAL);
        Criteria accountManagers = new Criteria(Column.getColumn("SDUser", "TYPEID"), 3L, QueryConstants.EQUAL);
        // Builds ((type 1 AND name condition) OR type 3), two levels deep, with user-type leaves
        // at both levels.
        Criteria base = technicians.and(notSam).or(accountManagers);

        Criteria approver = allowed(base, "approver");
        assertEquals(" OR ", approver.getOperator());
        assertEquals(" AND ", approver.getLeftCriteria().getOperator());
        // The leaf that is not a type condition is the same object as before, so only user-type
        // conditions are rebuilt.
        assertSame(approver.getLeftCriteria().getRightCriteria(), notSam);
        assertEquals(Arrays.asList("Administrator", "Sam", "Rita"), DataAccessUtil.getInstance().getColumnValues("SDUser", "FIRST_NAME", approver));

        // For the requester field, the base criteria come back untouched.
        assertSame(base, allowed(base, "requester"));
    }
}
