<%-- Rows of the request's details, included inside the approval page's table: the WOProp fields
     that are not in nonViewableFields, then the service cost and the service resources when set. --%>
<%@ page pageEncoding="UTF-8" session="false" import="java.util.*, org.json.JSONObject, org.owasp.encoder.Encode, com.adventnet.servicedesk.utils.CurrencyUtil" %>
<%
    Map woProp = (Map) request.getAttribute("WOProp");
    Set nonViewableFields = (Set) request.getAttribute("nonViewableFields");
    if (woProp != null) {
        for (Object field : new TreeSet(woProp.keySet())) {
            if (nonViewableFields == null || !nonViewableFields.contains(field)) {
%>
<tr class="wo-field"><td class="fieldname"><%= Encode.forHtml(String.valueOf(field)) %></td><td><%= Encode.forHtml(String.valueOf(woProp.get(field))) %></td></tr>
<%
            }
        }
    }
    List costInfo = (List) request.getAttribute("templateCostInfo");
    if (costInfo != null) {
%>
<tr class="service-cost"><td class="fieldname">Service cost</td><td><%= Encode.forHtml(new CurrencyUtil().getBaseCurrencySymbol() + " " + costInfo.get(0)) %> <%= Encode.forHtml(String.valueOf(costInfo.get(1))) %></td></tr>
<%
    }
    JSONObject resources = (JSONObject) request.getAttribute("SERVICE_RESOURCES");
    if (resources != null) {
        for (String name : new TreeSet<String>(resources.keySet())) {
%>
<tr class="service-resource"><td class="fieldname"><%= Encode.forHtml(name) %></td><td><%= Encode.forHtml(String.valueOf(resources.get(name))) %></td></tr>
<%
        }
    }
%>
