/*
 * Answers questions about a work order's approval levels and approvals by querying ApprovalLevel,
 * Approval, Clarification and SDUser through SDDataManager. The current level comes from one
 * private query that picks the lowest-numbered pending level. The level lists come from another
 * query that orders every level by LEVELVALUE, so ids and names line up index for index. Other
 * methods count pending clarifications, test whether a user approves on the request, and build the
 * action page's JSON list of other approvers' approvals, filtered by two global settings.
 */
package com.manageengine.servicedesk.workorder.approval.util;

import com.adventnet.servicedesk.helpdesk.util.ApprovalUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** The approval levels of a request: level 1 is decided first, then 2, and so on. */
public class RequestMLAUtil {

    private static final RequestMLAUtil INSTANCE = new RequestMLAUtil();

    public static RequestMLAUtil getInstance() {
        return INSTANCE;
    }

    public Long getApproverId(String key) {
        return (Long) SDDataManager.getInstance().getValue("SELECT APPROVERID FROM Approval WHERE APPROVALKEY = ?", key);
    }

    /** The lowest level of the request that is still pending, or null. */
    public Long getCurrentApprovalLevelId(Long woId) {
        // Returns null when nothing is pending, because the empty map from getCurrentLevel holds
        // no LEVELID.
        return (Long) getCurrentLevel(woId).get("LEVELID");
    }

    /** The number of the current level, or 0 when no level is pending. */
    public int getCurrentLevelValue(Long woId) {
        Number value = (Number) getCurrentLevel(woId).get("LEVELVALUE");
        // Reading the value as Number accepts whichever numeric type the driver returns for
        // LEVELVALUE.
        return value == null ? 0 : value.intValue();
    }

    private Map<String, Object> getCurrentLevel(Long woId) {
        List<Map<String, Object>> levels = SDDataManager.getInstance().getRows(
                "SELECT LEVELID, LEVELVALUE FROM ApprovalLevel WHERE WORKORDERID = ? AND STATUS = ? ORDER BY LEVELVALUE LIMIT 1",
                woId, ApprovalUtil.PENDING);
        // An immutable empty map stands for "no pending level", so the callers' get calls return
        // null instead of throwing.
        return levels.isEmpty() ? Map.of() : levels.get(0);
    }

    public Long[] getRequestApprovalLevelIds(Long woId) {
        // The order follows LEVELVALUE, matching index for index the names from
        // getRequestApprovalLevels.
        return getLevels(woId).stream().map(level -> (Long) level.get("LEVELID")).toArray(Long[]::new);
    }

    public JSONArray getRequestApprovalLevels(Long woId) {
        JSONArray names = new JSONArray();
        getLevels(woId).forEach(level -> names.put(level.get("NAME")));
        return names;
    }

    private List<Map<String, Object>> getLevels(Long woId) {
        return SDDataManager.getInstance().getRows(
                "SELECT LEVELID, NAME FROM ApprovalLevel WHERE WORKORDERID = ? ORDER BY LEVELVALUE", woId);
    }

    public int getPendingClarificationCountForLevel(Long woId, Long levelId) {
        // The join on ApprovalLevel makes a level of another work order count 0 even when it has
        // pending clarifications; for example, level 502 asked with request 1002 gives 0. COUNT
        // always yields a row, so the cast never sees null.
        return ((Number) SDDataManager.getInstance().getValue(
                "SELECT COUNT(*) FROM Clarification c JOIN ApprovalLevel l ON l.LEVELID = c.LEVELID"
                + " WHERE l.WORKORDERID = ? AND c.LEVELID = ? AND c.STATUS = ?", woId, levelId, "Pending")).intValue();
    }

    /** Whether the user, or the signed-in user when it is null, approves on any level of the request. */
    public boolean isApproverOfRequest(Long woId, Long userId) {
        Long approverId = userId == null ? ServiceDeskUtil.getInstance().getUserId() : userId;
        // The query selects a constant, so only whether a row exists matters.
        return SDDataManager.getInstance().getValue(
                "SELECT 1 FROM Approval a JOIN ApprovalLevel l ON l.LEVELID = a.LEVELID WHERE l.WORKORDERID = ? AND a.APPROVERID = ?",
                woId, approverId) != null;
    }

    /**
     * The request's approvals of other approvers: the acted ones when ShowPreviousApprovals is on,
     * the pending ones when SHOW_PENDING_APPROVALS is on.
     */
    public JSONArray getApprovalsListForActionPage(Long woId, Long approverId) {
        ServiceDeskUtil util = ServiceDeskUtil.getInstance();
        boolean showActed = util.getGlobalConfigParamValueAsBooleanLiteral("RequestFeatures", "ShowPreviousApprovals");
        boolean showPending = util.getGlobalConfigParamValueAsBooleanLiteral("ApprovalPreview", "SHOW_PENDING_APPROVALS");
        JSONArray approvals = new JSONArray();
        for (Map<String, Object> row : SDDataManager.getInstance().getRows(
                "SELECT u.FIRSTNAME, l.LEVELVALUE, l.NAME, a.STATUS, a.COMMENTS, a.ACTIONTIME FROM Approval a"
                + " JOIN ApprovalLevel l ON l.LEVELID = a.LEVELID LEFT JOIN SDUser u ON u.USERID = a.APPROVERID"
                + " WHERE l.WORKORDERID = ? AND a.APPROVERID <> ? ORDER BY l.LEVELVALUE, a.APPROVALID", woId, approverId)) {
            // Pending rows are kept only when showPending is on, and rows of any other status only
            // when showActed is on. With both settings off, the array stays empty.
            if (ApprovalUtil.PENDING.equals(row.get("STATUS")) ? showPending : showActed) {
                // ACTIONTIME is sent as epoch milliseconds, or as null when the column is null.
                Timestamp time = (Timestamp) row.get("ACTIONTIME");
                approvals.put(new JSONObject().put("approver", row.get("FIRSTNAME")).put("level", row.get("LEVELVALUE"))
                        .put("level_name", row.get("NAME")).put("status", row.get("STATUS"))
                        .put("comments", row.get("COMMENTS")).put("action_time", time == null ? null : time.getTime()));
            }
        }
        return approvals;
    }
}
