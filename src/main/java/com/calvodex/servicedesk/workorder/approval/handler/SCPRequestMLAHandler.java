/*
 * Adjusts the filter that lists allowed users for request reference fields, before the parent
 * handler applies its own changes. For four user fields, every TYPEID condition in the incoming
 * criteria tree is replaced by one condition excluding the AccountManager user type. Other fields
 * pass through unchanged. A single shared instance is exposed through getInstance.
 */
package com.calvodex.servicedesk.workorder.approval.handler;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.utils.MSPUserAPIUtil;

import java.util.ArrayList;
import java.util.logging.Logger;

public class SCPRequestMLAHandler extends RequestMLAHandler {
    private static SCPRequestMLAHandler scprequestMLAHandler = new SCPRequestMLAHandler();
    private Logger logger = Logger.getLogger(SCPRequestMLAHandler.class.getName());

    public static SCPRequestMLAHandler getInstance() {
        return scprequestMLAHandler;
    }

    /**
     * For the Resolved By, Approver, Action By and Action Taken By fields, the user type criteria is replaced
     * by one built on the AccountManager user type.
     */
    @Override
    public Criteria modifyCriteriaForReferEntityAllowedValues(Criteria baseCrit, Entity referEnt, Long id, Field referringField, Object referEntData, Object currentValueInDB, ArrayList<Join> joins, APIRequest apiRequest) throws Exception {
        if ("resolved_by".equals(referringField.getName()) || "approver".equals(referringField.getName()) || "action_by".equals(referringField.getName()) || "action_taken_by".equals(referringField.getName())) {
            // NOT_EQUAL means any user type except AccountManager is allowed.
            Criteria userTypeCrit = new Criteria(Column.getColumn("SDUser", "TYPEID"), MSPUserAPIUtil.getInstance().getSDUserTypeID("AccountManager"), QueryConstants.NOT_EQUAL);
            baseCrit = replaceUserTypeCriteria(baseCrit, userTypeCrit);
        }
        return super.modifyCriteriaForReferEntityAllowedValues(baseCrit, referEnt, id, referringField, referEntData, currentValueInDB, joins, apiRequest);
    }

    // Walks the criteria tree and swaps every TYPEID leaf for the given user type criteria
    private Criteria replaceUserTypeCriteria(Criteria baseCrit, Criteria userTypeCrit) {
        // A missing criteria stays missing, so no user type condition is added where none existed.
        if (baseCrit == null) {
            return baseCrit;
        }
        Criteria leftCriteria = baseCrit.getLeftCriteria(), rightCriteria = baseCrit.getRightCriteria();
        if (leftCriteria == null && rightCriteria == null) {
            // Leaves are matched on the column alias only, so a TYPEID column of any table is
            // swapped.
            return "TYPEID".equals(baseCrit.getColumn().getColumnAlias()) ? userTypeCrit : baseCrit;
        }
        String operator = baseCrit.getOperator();
        // Both sides are rewritten recursively first, so nested AND/OR groups are handled at any
        // depth.
        leftCriteria = leftCriteria != null ? replaceUserTypeCriteria(leftCriteria, userTypeCrit) : leftCriteria;
        rightCriteria = rightCriteria != null ? replaceUserTypeCriteria(rightCriteria, userTypeCrit) : rightCriteria;
        // Only the exact " AND " operator, spaces included, rebuilds with and(); any other
        // operator becomes or(). For example, STATUS = 1 AND TYPEID IN (2,3) becomes STATUS = 1
        // AND TYPEID != the AccountManager type ID.
        return " AND ".equals(operator) ? leftCriteria.and(rightCriteria) : leftCriteria.or(rightCriteria);
    }
}
