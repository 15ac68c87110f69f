<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>${tabName}</title></head>
<body>
<h1>${tabName}</h1>
<p class="error">${errorMessage}</p>
<form action="AccountContract.do" method="post">
    <input type="hidden" name="mode" value="save">
    <input type="hidden" name="itemID" value="${SCPAccountContractForm.itemID}">
    <input type="hidden" name="accountId" value="${SCPAccountContractForm.accountId}">
    <p>Name <input name="contractName" value="${SCPAccountContractForm.contractName}"></p>
    <p>From <input type="date" name="fromDate" value="${SCPAccountContractForm.fromDate}">
        To <input type="date" name="toDate" value="${SCPAccountContractForm.toDate}"></p>
    <p><label><input type="checkbox" name="applyContractToAllRequests"
        ${SCPAccountContractForm.applyContractToAllRequests == 'on' ? 'checked' : ''}> Apply contract to all requests</label></p>
    <p>Products (comma-separated IDs) <input id="productsList" name="productsList" value="${SCPAccountContractForm.productsList}"></p>
    <p>Selected products: <span id="productsSelect2Data">${productsSelect2Data}</span></p>
    <p><input type="submit" value="Save"></p>
</form>
<script>
    var selected = ${empty productsSelect2Data ? '[]' : productsSelect2Data};
    if (selected.length) {
        document.getElementById('productsList').value = selected.map(function (p) { return p.id; }).join(',');
    }
</script>
</body>
</html>
