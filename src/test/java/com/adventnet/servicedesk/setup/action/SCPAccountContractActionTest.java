/*
 * Drives SCPAccountContractAction through save, edit and view, and checks the forward it picks and
 * the request attributes it leaves. The run helper builds a request from a dynamic proxy that
 * answers only parameters, attribute writes and the locale. Attributes persist in one map across
 * the runs of a test, so later assertions read what the latest run wrote. Contracts and their
 * product mappings are checked straight in the store.
 */
package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.servicedesk.setup.form.SCPAccountContractForm;
import com.adventnet.servicedesk.utils.DataAccessUtil;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.Test;

/** Runs the action as Struts does: the form filled from the request, then execute with the mapping's forwards. */
public class SCPAccountContractActionTest {
    private final Map<String, Object> attributes = new HashMap<>();

    private String run(String mode, String contractId, SCPAccountContractForm form) throws Exception {
        Map<String, String> parameters = Map.of("mode", mode, "contractId", contractId);
        // Proxy.newProxyInstance routes every interface call to the lambda, and the switch on the
        // method name decides the answer.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{HttpServletRequest.class},
                (proxy, method, args) -> switch (method.getName()) {
                    case "getParameter" -> parameters.get(args[0]);
                    // The proxy returns the previous map value here, which is ignored because
                    // setAttribute is void.
                    case "setAttribute" -> attributes.put((String) args[0], args[1]);
                    case "getLocale" -> Locale.ENGLISH;
                    // Throwing here shows at once when the action uses a request method that this
                    // test does not model.
                    default -> throw new UnsupportedOperationException(method.getName());
                });
        ActionMapping mapping = new ActionMapping();
        for (String name : new String[]{"AuthError", "form", "details"}) {
            mapping.addForwardConfig(new ActionForward(name, "/" + name + ".jsp", false));
        }
        // The response argument is null, so the action has to finish without touching it.
        ActionForward forward = new SCPAccountContractAction().execute(mapping, form, request, null);
        // Every run, whatever its mode, has to set the Contracts tab name.
        assertEquals("Contracts", attributes.get("tabName"));
        return forward.getName();
    }

    private SCPAccountContractForm form(String itemID, long accountId, String from, String to, String products, String applyToAll) {
        SCPAccountContractForm form = new SCPAccountContractForm();
        form.setItemID(itemID);
        form.setAccountId(accountId);
        form.setContractName("Contract " + from);
        form.setFromDate(from);
        form.setToDate(to);
        form.setProductsList(products);
        form.setApplyContractToAllRequests(applyToAll);
        return form;
    }

    private String mappedProducts() {
        // Reads the product summary that the last save or view left in the details properties:
        // comma-separated names, or All Products.
        return (String) ((Map) attributes.get("detailsViewProps")).get("mappedProds");
    }

    private List<Object> mappedProductIds(Object contractId) {
        return DataAccessUtil.getInstance().getColumnValues("ContractToProductMapping", "PRODUCTID",
                new Criteria(Column.getColumn("ContractToProductMapping", "CONTRACTID"), contractId, QueryConstants.EQUAL));
    }

    @Test
    public void savedContractMapsItsProductsAndOverlapsAreRefused() throws Exception {
        assertEquals("details", run("save", "", form("", 1, "2031-01-01", "2031-12-31", "1,2", null)));
        assertEquals("Laptop, Printer", mappedProducts());
        List<Object> ids = DataAccessUtil.getInstance().getColumnValues("AccountContract", "CONTRACTID",
                new Criteria(Column.getColumn("AccountContract", "CONTRACTNAME"), "Contract 2031-01-01", QueryConstants.EQUAL));
        assertEquals(List.of(1L, 2L), mappedProductIds(ids.get(0)));

        // A second contract for account 1 that overlaps in June and shares product 2 is refused
        // and sent back to the form; with only product 3 it saves.
        assertEquals("form", run("save", "", form("", 1, "2031-06-01", "2031-06-30", "2", null)));
        assertEquals("Overlapping Contract for Same Product", attributes.get("errorMessage"));
        assertEquals("details", run("save", "", form("", 1, "2031-06-01", "2031-06-30", "3", null)));
        // Globex's contract 2 has no product mapping: it covers all products.
        assertEquals("form", run("save", "", form("", 2, "2025-03-01", "2025-03-31", "2", null)));
    }

    @Test
    public void updatingAContractRewritesItsMappingOnlyWhileInactive() throws Exception {
        assertEquals("details", run("save", "", form("", 1, "2033-01-01", "2033-12-31", "1", null)));
        String itemID = String.valueOf(DataAccessUtil.getInstance().getColumnValues("AccountContract", "CONTRACTID",
                new Criteria(Column.getColumn("AccountContract", "CONTRACTNAME"), "Contract 2033-01-01", QueryConstants.EQUAL)).get(0));
        // Saving with an itemID updates that contract, and applying it to all requests with an
        // empty product list clears its mappings.
        assertEquals("details", run("save", "", form(itemID, 1, "2033-01-01", "2033-12-31", "", "on")));
        assertEquals("All Products", mappedProducts());
        assertTrue(mappedProductIds(Long.valueOf(itemID)).isEmpty());

        // Contract 1 keeps products 1 and 3 although the form sends 2, so its stored mapping stays
        // as it was.
        assertEquals("details", run("save", "", form("1", 2, "2026-01-01", "2026-12-31", "2", null)));
        assertEquals(List.of(1L, 3L), mappedProductIds(1L));
    }

    @Test
    public void editFormAndDetailsNameEveryMappedProduct() throws Exception {
        SCPAccountContractForm form = new SCPAccountContractForm();
        assertEquals("form", run("edit", "1", form));
        // Edit mode fills the form passed in from the stored contract, so the same object is read
        // back.
        assertEquals("off", form.getApplyContractToAllRequests());
        assertEquals("2026-01-01", form.getFromDate());
        // The picker data lists each mapped product of contract 1 as an id and text pair in JSON.
        assertEquals("[{\"id\":1,\"text\":\"Laptop\"},{\"id\":3,\"text\":\"Old Router\"}]", attributes.get("productsSelect2Data").toString());

        assertEquals("details", run("view", "1", new SCPAccountContractForm()));
        assertEquals("Laptop, Old Router", mappedProducts());
        // Contract 2 has no mapping, which the details show as All Products.
        assertEquals("details", run("view", "2", new SCPAccountContractForm()));
        assertEquals("All Products", mappedProducts());
    }
}
