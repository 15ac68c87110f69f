/*
 * Handles account billing contracts and adds a product scope to each one. A contract either
 * applies to all requests, which is stored as no ContractToProductMapping rows, or to a
 * comma-separated list of product IDs, which is stored as one row per ID. Saving writes those rows
 * into the contract DataObject, and loading joins the mapping table back in. A missing table is
 * read back into the form as "on" and rendered as "all products". checkProductOverLap uses the
 * same on/list choice to reject clashing contracts. execute sends the AuthError forward when the
 * BillingContract module is off.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.mspdesk.util.SCPBillingUtil;
import com.adventnet.mspdesk.util.ServicePlanDetails;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.product.util.SCPProductUtil;
import com.adventnet.servicedesk.setup.form.AccountContractForm;
import com.adventnet.servicedesk.setup.form.SCPAccountContractForm;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.json.JSONArray;
import org.json.JSONObject;

public class SCPAccountContractAction extends AccountContractAction {
    private static Logger logger = Logger.getLogger(SCPAccountContractAction.class.getName());
    
    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        logger.log(Level.INFO,"Inside SCPAccountContractAction ......... ");
        if(!ServiceDeskUtil.getInstance().isModuleEnabled("BillingContract")){
                return mapping.findForward("AuthError");
                    }
        // The tab name is set after the superclass runs, whatever forward it returned.
        ActionForward af = super.execute(mapping, form, request, response);
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.contracts"));
        return af;
    }

    /**
     * The form must be an SCPAccountContractForm or the cast throws. Only the DataObject in memory
     * changes here; nothing is written to the database.
     */
    public void handleAddOrUpdateContractForSCP(AccountContractForm f, DataObject dob, boolean addContract) throws Exception{
        SCPAccountContractForm form = (SCPAccountContractForm) f;
        Boolean isActiveCont = (Boolean)dob.getRow("AccountContract").get("ISACTIVECONTRACT");
        // Mappings are rewritten only on add or for an inactive contract; an active contract keeps
        // its products. On add, short-circuiting means ISACTIVECONTRACT is never unboxed, so only
        // an update needs it to be non-null.
        if(addContract || !isActiveCont) {
            Object contId = dob.getRow("AccountContract").get("CONTRACTID");
            String assocToAllReqs = form.getApplyContractToAllRequests();
            // On update the old rows are deleted first, so the new list replaces the old one
            // instead of adding to it.
            if(!addContract) {
                Criteria crit = new Criteria(new Column("ContractToProductMapping","CONTRACTID"), contId, QueryConstants.EQUAL);
                dob.deleteRows("ContractToProductMapping", crit);
            }
            if(!"on".equals(assocToAllReqs)) {
                // A list of "12,15" becomes two rows with PRODUCTID 12 and 15. Each entry must
                // parse as a Long, or NumberFormatException is thrown. With the flag "on", no rows
                // are written, which means all products.
                Vector prodListVector = StringUtil.getInstance().makeVector(form.getProductsList(), ",");
                for(int i=0; i<prodListVector.size(); i++) {
                    Row prodRow = new Row("ContractToProductMapping");
                    prodRow.set("CONTRACTID", contId);
                    prodRow.set("PRODUCTID", new Long((String)prodListVector.get(i)));
                    dob.addRow(prodRow);
                }
            }
        }
        
    }
    @Override
    protected SelectQueryImpl getContractSQL(Long contractId) {
    	SelectQueryImpl sqImpl =super.getContractSQL(contractId);
    	// The mapping table is joined in so that setAccountContractInfoInform and
    	// getDetailsViewProps can detect its rows with containsTable.
    	sqImpl.addJoin(new Join("AccountContract","ContractToProductMapping", new String[]{"CONTRACTID"}, new String[]{"CONTRACTID"}, 1));
    	sqImpl.addSelectColumn(Column.getColumn("ContractToProductMapping", "*"));
    	return sqImpl;
    }
    @Override
    protected void setAccountContractInfoInform(DataObject contractDo, AccountContractForm f, HttpServletRequest req) throws Exception {
        SCPAccountContractForm form = (SCPAccountContractForm)f;
        super.setAccountContractInfoInform(contractDo, f, req);
        boolean containsProdMapping = contractDo.containsTable("ContractToProductMapping");
        if(!containsProdMapping) {
            form.setApplyContractToAllRequests("on");
        }
        else {
            form.setApplyContractToAllRequests("off");
            Iterator iter = contractDo.getRows("ContractToProductMapping");
            JSONArray associatedProds = new JSONArray();
            // Names come from the product map first and fall back to the asset component name. The
            // {id, text} pairs go to the request as productsSelect2Data.
            Map prodsHash = SCPProductUtil.getInstance().getProductsAsHash();
            while(iter.hasNext()) {
                Row row = (Row) iter.next();
                Long prodId = (Long) row.get("PRODUCTID");
                JSONObject obj = new JSONObject();
                obj.put("id", prodId);
                if(prodsHash.get(prodId)!=null)
                obj.put("text", prodsHash.get(prodId));
                else
                obj.put("text", AssetUtil.getInstance().getComponentName(prodId));
                associatedProds.put(obj);
            }
            req.setAttribute("productsSelect2Data", associatedProds);
        }
    }

    /**
     * Throws when another contract of the same account, returned for the given start and end,
     * clashes. When products are listed, only contracts mapped to one of those IDs or to no product
     * (all products) count, and an update skips the contract being edited.
     */
    public void checkProductOverLap(AccountContractForm f, Long startLong, Long endLong, boolean addContract) throws Exception {
        // sq must already carry criteria, because crit.and is called on it. With the flag "on"
        // there is no product filter, so any contract in range clashes. For example, when editing
        // contract 5 with "3,4", another contract mapped to 4 or to no product throws, while
        // contract 5 itself is skipped.
        SCPAccountContractForm form = (SCPAccountContractForm)f;
        Long accountId = form.getAccountId();
        SelectQueryImpl sq = SCPBillingUtil.getInstance().getContractsInBetweenSql(accountId, startLong, endLong);
        sq.addJoin(new Join("AccountContract","ContractToProductMapping", new String[]{"CONTRACTID"}, new String[]{"CONTRACTID"}, 1));
        Criteria crit = sq.getCriteria();
        if(!"on".equals(form.getApplyContractToAllRequests())){
            // Product IDs are passed as the split strings. The OR with PRODUCTID = null matches
            // contracts that have no mapping row.
            crit = crit.and(new Criteria(Column.getColumn("ContractToProductMapping", "PRODUCTID"), form.getProductsList().split(","), QueryConstants.IN)
                    .or(new Criteria(Column.getColumn("ContractToProductMapping", "PRODUCTID"), null, QueryConstants.EQUAL)));
        }
        if(!addContract){
            // On update, getItemID must parse as a Long.
            crit = crit.and(new Criteria(Column.getColumn("AccountContract", "CONTRACTID"),Long.valueOf(f.getItemID()),QueryConstants.NOT_EQUAL));
        }
        sq.addSelectColumn(new Column("AccountContract", "*"));
        sq.setCriteria(crit);
        DataObject duplicateContractDO = DataAccessUtil.getInstance().get(sq);
        if(duplicateContractDO !=null  && !duplicateContractDO.isEmpty()){
                throw new DataAccessException("Overlapping Contract for Same Product");
        }
    }
    @Override
    protected HashMap getDetailsViewProps(DataObject contractDO,ServicePlanDetails spDet) throws Exception {
        // Adds "mappedProds": names joined with ", ", such as "A, B", or the localized
        // all-products text when no mapping table is present. If every name resolves to null, the
        // value is an empty string.
        HashMap detailsViewProps = super.getDetailsViewProps(contractDO, spDet);
        Locale locale = ResourcesUtil.getInstance().getLocale(ServiceDeskUtil.getInstance().getUserId());
        SDResourceBundle bnd = new SDResourceBundle(locale);
        Long accountId = (Long) contractDO.getFirstValue("AccountContract","ACCOUNTID");
        boolean containsProdMapping = contractDO.containsTable("ContractToProductMapping");
        // Names are looked up among the account's products first and fall back to the asset
        // component name; null names are skipped.
        Map prodsForAccount = SCPProductUtil.getInstance().getProductsAsHash(accountId);
        StringBuffer prodsForContractStr = new StringBuffer();
        if(containsProdMapping) {
            Iterator iter = contractDO.getRows("ContractToProductMapping");
            boolean prodMapFlag = false;
            while(iter.hasNext()) {
                String prodName = null;
                Row row = (Row) iter.next();
                Long prodId = (Long) row.get("PRODUCTID");
                if(prodsForAccount.get(prodId)!=null){
                prodName = (String)prodsForAccount.get(prodId);
                }else{
                prodName = AssetUtil.getInstance().getComponentName(prodId);
                }
                if(prodName != null){
                  if(prodMapFlag)
                      prodsForContractStr.append(", "+prodName);
                  else{
                    // The first resolved name starts a new buffer, and each later one is appended
                    // with a ", " prefix.
                    prodsForContractStr = new StringBuffer(prodName);
                    prodMapFlag = true;
                  }
                }
            }
        }
        else {
            // The label uses the current user's locale, not the request's.
            prodsForContractStr = new StringBuffer(bnd.getString("scp.product.allProducts"));
        }
        detailsViewProps.put("mappedProds", prodsForContractStr.toString());
        return detailsViewProps;
    }

 
}
