/*
 * Serves one internal API call, which reads a request's details when the caller shows an approval
 * key of that request. It checks the method and the entity chain, then runs a single join filtered
 * by both the request id and the key. It builds the JSON reply, adding the requester email and the
 * template only when input.includes lists them. A failure returns status 4000; a success returns
 * 2000 with request_detail.request.
 */
package com.manageengine.servicedesk.sdpapi.v2.util;

import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;

/** Answers the internal API calls of the pages from the database. */
public class SDPAPIV2Util {

    private static final SDPAPIV2Util INSTANCE = new SDPAPIV2Util();

    public static SDPAPIV2Util getInstance() {
        return INSTANCE;
    }

    /**
     * Answers GET [{entity: requests, id}, {entity: request_detail}] for a caller that holds an
     * approval key of that request (input.approvalKey); any other call fails.
     */
    public JSONObject makeInternalAPIV3Call(String method, LinkedList chain, JSONObject input, HttpServletRequest request) {
        // Each chain entry is a map with an entity, and the first also has an id; any other
        // method, length or entity skips the query.
        boolean requestDetail = "GET".equals(method) && chain.size() == 2
                && "requests".equals(((Map) chain.get(0)).get("entity")) && "request_detail".equals(((Map) chain.get(1)).get("entity"));
        // No row, and so the failure reply, when the key is missing, belongs to another request,
        // or the request has no approval levels.
        List<Map<String, Object>> rows = !requestDetail ? List.of() : SDDataManager.getInstance().getRows(
                "SELECT w.WORKORDERID, w.TITLE, w.DESCRIPTION, w.STATUS, w.CREATEDTIME, u.USERID, u.FIRSTNAME, u.EMAILID,"
                + " t.TEMPLATEID, t.NAME AS TEMPLATENAME FROM WorkOrder w"
                + " JOIN ApprovalLevel l ON l.WORKORDERID = w.WORKORDERID JOIN Approval a ON a.LEVELID = l.LEVELID"
                + " LEFT JOIN SDUser u ON u.USERID = w.REQUESTERID LEFT JOIN RequestTemplate t ON t.TEMPLATEID = w.TEMPLATEID"
                + " WHERE w.WORKORDERID = ? AND a.APPROVALKEY = ?", ((Map) chain.get(0)).get("id"), input.optString("approvalKey", null));
        if (rows.isEmpty()) {
            return new JSONObject().put("response_status", new JSONObject().put("status_code", 4000).put("status", "failed")
                    .put("message", "The request can't be read with this approval key."));
        }
        Map<String, Object> row = rows.get(0);
        // includes is optional; without it only the core fields and the requester's id and name
        // are sent.
        List<Object> includes = input.has("includes") ? input.getJSONArray("includes").toList() : List.of();
        Timestamp created = (Timestamp) row.get("CREATEDTIME");
        JSONObject details = new JSONObject().put("id", row.get("WORKORDERID")).put("subject", row.get("TITLE"))
                .put("description", row.get("DESCRIPTION")).put("status", new JSONObject().put("name", row.get("STATUS")));
        if (created != null) {
            // value holds epoch milliseconds as a string; display_value adds hours and minutes to
            // the product DateFormat, so dd/MM/yyyy becomes dd/MM/yyyy HH:mm.
            details.put("created_time", new JSONObject().put("value", String.valueOf(created.getTime()))
                    .put("display_value", new SimpleDateFormat(AssetUtil.date_format + " HH:mm").format(created)));
        }
        // The left join leaves USERID null when the request has no requester, and then requester
        // is left out.
        if (row.get("USERID") != null) {
            JSONObject requester = new JSONObject().put("id", row.get("USERID")).put("name", row.get("FIRSTNAME"));
            // email_id is added only when requester_detail is listed.
            details.put("requester", includes.contains("requester_detail") ? requester.put("email_id", row.get("EMAILID")) : requester);
        }
        // The template is added only when it is listed and the request has one.
        if (row.get("TEMPLATEID") != null && includes.contains("request_template")) {
            details.put("template", new JSONObject().put("id", row.get("TEMPLATEID")).put("name", row.get("TEMPLATENAME")));
        }
        return new JSONObject().put("request_detail", new JSONObject().put("request", details))
                .put("response_status", new JSONObject().put("status_code", 2000).put("status", "success"));
    }
}
