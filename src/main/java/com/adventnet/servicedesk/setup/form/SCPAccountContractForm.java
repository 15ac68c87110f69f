package com.adventnet.servicedesk.setup.form;

/**
 * The contract form with its products: "on" applies the contract to all requests (all products),
 * else productsList holds the comma-separated product IDs.
 */
public class SCPAccountContractForm extends AccountContractForm {
    private String applyContractToAllRequests;
    private String productsList;

    public String getApplyContractToAllRequests() {
        return applyContractToAllRequests;
    }

    public void setApplyContractToAllRequests(String applyContractToAllRequests) {
        this.applyContractToAllRequests = applyContractToAllRequests;
    }

    public String getProductsList() {
        return productsList;
    }

    public void setProductsList(String productsList) {
        this.productsList = productsList;
    }
}
