<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Not permitted</title></head>
<body>
<h1>Not permitted</h1>
<p>This page is not available: the billing contract module is turned off.</p>
</body>
</html>
