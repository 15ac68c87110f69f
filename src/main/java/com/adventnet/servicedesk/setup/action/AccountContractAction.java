/*
 * Lets a user create, edit and view an account's contracts through a Struts action. On save, the
 * form's dates are parsed to milliseconds. checkProductOverLap can then veto the save,
 * handleAddOrUpdateContractForSCP can add rows, and the data object is written. The contract is
 * then read back for the details view. A subclass changes behaviour by overriding these two hooks
 * and the protected methods that build the query, fill the form and build the details view.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.mspdesk.util.ServicePlanDetails;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.setup.form.AccountContractForm;
import com.adventnet.servicedesk.utils.DataAccessUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * An account's contracts (AccountContract rows). The request parameter "mode" chooses the step: none
 * shows an empty form for accountId, "edit" the form for contractId, "save" stores the form and shows
 * the contract, "view" shows contractId. Forwards: "form", "details".
 */
public class AccountContractAction extends Action {
    /**
     * The same pattern is used to parse the form's dates and to format stored milliseconds back
     * for display.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        AccountContractForm contractForm = (AccountContractForm) form;
        String mode = request.getParameter("mode");
        // Save returns here, so none of the mode checks below run.
        if ("save".equals(mode)) {
            return saveContract(mapping, contractForm, request);
        }
        // After filling the form, edit falls through to the "form" forward. A missing or
        // non-numeric contractId throws NumberFormatException.
        if ("edit".equals(mode)) {
            DataObject contractDO = DataAccessUtil.getInstance().get(getContractSQL(Long.valueOf(request.getParameter("contractId"))));
            setAccountContractInfoInform(contractDO, contractForm, request);
        }
        if ("view".equals(mode)) {
            // Any other mode, or none, shows the form with whatever it already holds.
            return showDetails(mapping, Long.valueOf(request.getParameter("contractId")), request);
        }
        return mapping.findForward("form");
    }

    private ActionForward saveContract(ActionMapping mapping, AccountContractForm form, HttpServletRequest request) throws Exception {
        // Each date is parsed to midnight at the start of that day in the JVM's default time zone.
        // Unparseable text throws ParseException out of execute.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
        Long start = dateFormat.parse(form.getFromDate()).getTime();
        Long end = dateFormat.parse(form.getToDate()).getTime();
        // A null or empty itemID marks a new contract.
        boolean addContract = form.getItemID() == null || form.getItemID().isEmpty();
        try {
            // Only DataAccessException is caught. Its message is shown on the form and nothing is
            // written; other exceptions propagate.
            checkProductOverLap(form, start, end, addContract);
        } catch (DataAccessException e) {
            request.setAttribute("errorMessage", e.getMessage());
            return mapping.findForward("form");
        }
        DataObject contractDO;
        if (addContract) {
            contractDO = new DataObject();
            Row newRow = new Row("AccountContract");
            newRow.set("CONTRACTID", nextContractId());
            newRow.set("ACCOUNTID", form.getAccountId());
            long now = System.currentTimeMillis();
            // The flag is computed only when a contract is added, from the time of the save; edits
            // keep the stored value. Because end is midnight at the start of the to-date, a save
            // later on that day gives false.
            newRow.set("ISACTIVECONTRACT", start <= now && now <= end);
            contractDO.addRow(newRow);
        } else {
            // The hook above has already run by the time the existing row is read.
            contractDO = DataAccessUtil.getInstance().get(getContractSQL(Long.valueOf(form.getItemID())));
        }
        // For a new contract, this is the row built above.
        Row row = contractDO.getRow("AccountContract");
        row.set("CONTRACTNAME", form.getContractName());
        row.set("FROMDATE", start);
        row.set("TODATE", end);
        // The hook runs after the name and dates are set and before the write, so it sees the
        // final values and its rows are stored with the contract.
        handleAddOrUpdateContractForSCP(form, contractDO, addContract);
        DataAccessUtil.getInstance().update(contractDO);
        // The details come from a fresh read of the store, not from contractDO.
        return showDetails(mapping, (Long) row.get("CONTRACTID"), request);
    }

    private Long nextContractId() {
        // Takes the highest CONTRACTID across all accounts. No rows gives 1; the IDs 3 and 7 give
        // 8.
        long max = 0;
        for (Object contractId : DataAccessUtil.getInstance().getColumnValues("AccountContract", "CONTRACTID", null)) {
            max = Math.max(max, (Long) contractId);
        }
        return max + 1;
    }

    private ActionForward showDetails(ActionMapping mapping, Long contractId, HttpServletRequest request) throws Exception {
        // The details view is given an empty ServicePlanDetails.
        DataObject contractDO = DataAccessUtil.getInstance().get(getContractSQL(contractId));
        request.setAttribute("detailsViewProps", getDetailsViewProps(contractDO, new ServicePlanDetails()));
        return mapping.findForward("details");
    }

    private static String formatDate(Object millis) {
        // The value must be a Long; it is formatted in the default time zone.
        return new SimpleDateFormat(DATE_PATTERN).format(new Date((Long) millis));
    }

    /** Throws a DataAccessException when the contract must not be stored; the edition says when. */
    public void checkProductOverLap(AccountContractForm f, Long startLong, Long endLong, boolean addContract) throws Exception {
    }

    /** Adds the edition's rows to the contract's data object before it is written. */
    public void handleAddOrUpdateContractForSCP(AccountContractForm f, DataObject dob, boolean addContract) throws Exception {
    }

    /**
     * Selects every AccountContract column for the one contract ID.
     */
    protected SelectQueryImpl getContractSQL(Long contractId) {
        SelectQueryImpl query = new SelectQueryImpl(Table.getTable("AccountContract"));
        query.addSelectColumn(Column.getColumn("AccountContract", "*"));
        query.setCriteria(new Criteria(Column.getColumn("AccountContract", "CONTRACTID"), contractId, QueryConstants.EQUAL));
        return query;
    }

    protected void setAccountContractInfoInform(DataObject contractDo, AccountContractForm f, HttpServletRequest req) throws Exception {
        Row row = contractDo.getRow("AccountContract");
        // The ID is stored as text, so the next save of this form is an update.
        f.setItemID(String.valueOf(row.get("CONTRACTID")));
        f.setAccountId((Long) row.get("ACCOUNTID"));
        f.setContractName((String) row.get("CONTRACTNAME"));
        f.setFromDate(formatDate(row.get("FROMDATE")));
        f.setToDate(formatDate(row.get("TODATE")));
    }

    protected HashMap getDetailsViewProps(DataObject contractDO, ServicePlanDetails spDet) throws Exception {
        Row row = contractDO.getRow("AccountContract");
        // A LinkedHashMap keeps the keys in the order name, from, to, although the declared type
        // is HashMap.
        HashMap<String, Object> props = new LinkedHashMap<>();
        props.put("contractName", row.get("CONTRACTNAME"));
        props.put("fromDate", formatDate(row.get("FROMDATE")));
        props.put("toDate", formatDate(row.get("TODATE")));
        return props;
    }
}
