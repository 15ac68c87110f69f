<%@ page contentType="text/html; charset=UTF-8" import="java.util.Map" %>
<html>
<head><title>${tabName}</title></head>
<body>
<h1>${tabName}</h1>
<table>
<% for (Map.Entry<?, ?> entry : ((Map<?, ?>) request.getAttribute("detailsViewProps")).entrySet()) { %>
    <tr><th><%= entry.getKey() %></th><td id="<%= entry.getKey() %>"><%= entry.getValue() %></td></tr>
<% } %>
</table>
</body>
</html>
