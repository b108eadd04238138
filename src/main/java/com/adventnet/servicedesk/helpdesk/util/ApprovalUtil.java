package com.adventnet.servicedesk.helpdesk.util;

import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Finds and checks the approval that an approval link names. */
public class ApprovalUtil {

    public static final String PENDING = "Pending Approval";

    public static final int INVALID_KEY = 60001;
    public static final int APPROVAL_ACTED = 60003;
    public static final int NEXT_STAGE_DECIDED = 60004;
    public static final int SINGLE_STAGE_DECIDED = 60005;
    public static final int NOT_THE_APPROVER = 60012;
    public static final int REQUEST_CANCELLED = 70003;

    private static final ApprovalUtil INSTANCE = new ApprovalUtil();

    public static ApprovalUtil getInstance() {
        return INSTANCE;
    }

    public String getApprovalKeyForId(Long approvalId) {
        return (String) SDDataManager.getInstance().getValue("SELECT APPROVALKEY FROM Approval WHERE APPROVALID = ?", approvalId);
    }

    /**
     * Empty when the key is a pending approval of the request, on a level not yet decided, for the
     * signed-in user if there is one. Otherwise the map holds the errorcode, and for an approval or
     * level already decided, its status. The first argument is not read.
     */
    public HashMap<String, Object> validateRequestApproval(Object context, Long woId, Long loggedInUserId, String key) {
        HashMap<String, Object> result = new HashMap<>();
        List<Map<String, Object>> rows = SDDataManager.getInstance().getRows(
                "SELECT a.APPROVERID, a.STATUS, l.STATUS AS LEVELSTATUS, w.STATUS AS REQUESTSTATUS,"
                + " (SELECT COUNT(*) FROM ApprovalLevel x WHERE x.WORKORDERID = w.WORKORDERID) AS LEVELS"
                + " FROM Approval a JOIN ApprovalLevel l ON l.LEVELID = a.LEVELID JOIN WorkOrder w ON w.WORKORDERID = l.WORKORDERID"
                + " WHERE a.APPROVALKEY = ? AND w.WORKORDERID = ?", key, woId);
        if (rows.isEmpty()) {
            result.put("errorcode", INVALID_KEY);
            return result;
        }
        Map<String, Object> approval = rows.get(0);
        if ("Cancelled".equals(approval.get("REQUESTSTATUS"))) {
            result.put("errorcode", REQUEST_CANCELLED);
        } else if (loggedInUserId != null && !loggedInUserId.equals(approval.get("APPROVERID"))) {
            result.put("errorcode", NOT_THE_APPROVER);
        } else if (!PENDING.equals(approval.get("STATUS"))) {
            result.put("errorcode", APPROVAL_ACTED);
            result.put("status", approval.get("STATUS"));
        } else if (!PENDING.equals(approval.get("LEVELSTATUS"))) {
            result.put("errorcode", ((Number) approval.get("LEVELS")).intValue() == 1 ? SINGLE_STAGE_DECIDED : NEXT_STAGE_DECIDED);
            result.put("status", approval.get("LEVELSTATUS"));
        }
        return result;
    }
}
