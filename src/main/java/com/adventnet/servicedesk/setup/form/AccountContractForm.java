/*
 * Carries one contract's fields between the page and AccountContractAction. Every field except
 * accountId is held as page text until the action parses it.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

/**
 * The contract form: itemID is the contract's ID (empty for a new contract), dates are yyyy-MM-dd.
 */
public class AccountContractForm extends ActionForm {
    /**
     * saveContract adds a contract when this is null or empty. Edit fills it with CONTRACTID so
     * that the next save updates.
     */
    private String itemID;
    private Long accountId;
    private String contractName;
    /**
     * Parsed only by saveContract. setAccountContractInfoInform writes these back from the stored
     * milliseconds.
     */
    private String fromDate;
    private String toDate;

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
